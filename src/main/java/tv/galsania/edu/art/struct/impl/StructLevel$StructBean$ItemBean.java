package tv.galsania.edu.art.struct.impl;

/**
 * One entry of list_level, with a type id, a value and a name.
 */
public class StructLevel$StructBean$ItemBean {
    public int type_id;

    public int value;

    public String name;
}
