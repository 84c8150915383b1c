/*
 * Holds a pay record under pay_info, which starts as an empty StructInfo so callers can read its
 * fields without checking the wrapper for null.
 */
package tv.galsania.edu.art.struct.bean;

public class TopPayInfo {

    public StructInfo pay_info = new StructInfo();

    public static class StructInfo {

        public String id;
        public String receipt;              //补票id
        public String goods_id;
        public String customer;              //所属用户
        public String status;               //补票状态 1 支付成功
        public String orderid;

    }

}
