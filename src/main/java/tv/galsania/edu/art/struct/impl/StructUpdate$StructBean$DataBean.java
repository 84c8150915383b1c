/*
 * Six public String fields with no methods, so every value, the version ones included, is kept as
 * text.
 */
package tv.galsania.edu.art.struct.impl;

public class StructUpdate$StructBean$DataBean {

    public String version;
    public String ver_channel;
    public String ver_force_version;
    public String ver_desc;
    public String ver_name;
    public String ver_path;
}
