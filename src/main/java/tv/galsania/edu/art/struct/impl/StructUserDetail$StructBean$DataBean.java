/*
 * Plain record of public fields with no methods, where level and score are ints and the other
 * nine, including watch_course_num and reg_time, are strings that callers must parse themselves.
 */
package tv.galsania.edu.art.struct.impl;

public class StructUserDetail$StructBean$DataBean {
    public String nick;
    public String username;
    public String phone;
    public String picture;
    public String sex;
    public int level;
    public int score;
    public String reg_time;
    public String watch_course_num;
    public String watch_time;
    public String last_logintime;

}
