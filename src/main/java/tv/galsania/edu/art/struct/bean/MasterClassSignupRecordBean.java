/*
 * Holds a sign-up record's name and tel as public Strings, with no logic.
 */
package tv.galsania.edu.art.struct.bean;

public class MasterClassSignupRecordBean {

    public String name;
    public String tel;
}
