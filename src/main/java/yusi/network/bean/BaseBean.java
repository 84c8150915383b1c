package yusi.network.bean;

/**
 * The envelope of every API answer: returnCode "0" is success, returnMsg the server's message, and
 * PHPSESSID the user session that login answers carry.
 */
public class BaseBean implements JavaBean {
    public String returnCode;
    public String returnMsg;
    public String PHPSESSID;
}
