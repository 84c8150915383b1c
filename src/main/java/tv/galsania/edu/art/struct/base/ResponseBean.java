/*
 * returnCode decides success, empty or error; returnMsg is passed on as error text.
 */
package tv.galsania.edu.art.struct.base;

public class ResponseBean {
	public String returnCode;
	public String returnMsg;

}
