// Stand-in for the TV app's backend: checkout and payment (pay info, orders, the pay-order and order-check steps, the
// payment QR code a phone scans), VIP packages, top-up and prepaid cards. Payments answer unpaid.
package stubs.backend;

import static stubs.backend.TvRoutes.HOST;
import static stubs.backend.TvRoutes.error;
import static stubs.backend.TvRoutes.file;
import static stubs.backend.TvRoutes.find;
import static stubs.backend.TvRoutes.jsonList;
import static stubs.backend.TvRoutes.ok;
import static stubs.backend.TvRoutes.user;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import javax.imageio.ImageIO;

/**
 * Orders are records of tv_orders ("type" 0 goods, 1 VIP, 2 master class, 6 top-up, with the item in "type_id";
 * "state" 1 submitted, 2 waiting to be paid, 4 paid, 8 failed, 32 given up). Creating an order keeps it waiting to be paid; the pay-order
 * step works out what is left after the ticket, balance and points the app sends and keeps them on
 * the order, and nothing ever pays it: the order check answers its state, which stays unpaid. The
 * classic screens order a course by its tvid with a deduction and pay by the QR code each order
 * answers; a classic order whose total is zero is paid at once.
 */
final class TvPayRoutes {
    static final int TYPE_GOODS = 0;
    static final int TYPE_VIP = 1;
    static final int TYPE_MASTER = 2;
    static final int TYPE_CHARGE = 6;

    private TvPayRoutes() {
    }

    static void register() {
        Routes.add(HOST, "pay/tv/vippackage", ex -> {
            JsonObject answer = ok();
            answer.addProperty("pic", "http://image.school.example/vip/banner.jpg");
            answer.addProperty("protocol", "http://www.school.example/vip/protocol.html");
            answer.addProperty("activation", "http://www.school.example/vip/activation.html");
            answer.addProperty("is_activation", true);
            JsonArray list = new JsonArray();
            ex.store().records("tv_vip_packages").forEach(list::add);
            answer.add("list", list);
            return answer.toString();
        });
        Routes.add(HOST, "pay/tv/payinfo", ex -> {
            JsonObject goods = find(ex.store().records("tv_goods"), "goods_id", ex.param("id"));
            if (goods == null) {
                return error("-601", "商品不存在");
            }
            JsonObject course = course(goods.get("tvid").getAsString());
            return payInfo(ex, goods.get("goods_id").getAsString(), course.get("name").getAsString(),
                    goods.get("date_period").getAsString(), price(ex, goods), true);
        });
        Routes.add(HOST, "pay/tv/payinfovip", ex -> {
            JsonObject pack = find(ex.store().records("tv_vip_packages"), "ID", ex.param("ID"));
            if (pack == null) {
                return error("-601", "会员套餐不存在");
            }
            return payInfo(ex, pack.get("ID").getAsString(), pack.get("title").getAsString(),
                    pack.get("num").getAsString() + "天", pack.get("price").getAsDouble(), false);
        });
        Routes.add(HOST, "pay/tv/addorder", ex -> {
            if (ex.param("deduct") != null) {
                return courseOrder(ex);
            }
            JsonObject goods = find(ex.store().records("tv_goods"), "goods_id", ex.param("id"));
            if (goods == null) {
                return error("-601", "商品不存在");
            }
            String tvid = goods.get("tvid").getAsString();
            return createOrder(ex, TYPE_GOODS, goods.get("goods_id").getAsLong(), tvid,
                    course(tvid).get("name").getAsString(), price(ex, goods));
        });
        Routes.add(HOST, "pay/tv/createordervip", ex -> {
            JsonObject pack = find(ex.store().records("tv_vip_packages"), "ID", ex.param("id"));
            if (pack == null) {
                return error("-601", "会员套餐不存在");
            }
            return createOrder(ex, TYPE_VIP, pack.get("ID").getAsLong(), null, pack.get("title").getAsString(),
                    pack.get("price").getAsDouble());
        });
        Routes.add(HOST, "pay/tv/charge", ex -> {
            double cash = parse(ex.param("cash"));
            if (cash <= 0) {
                return error("-602", "请选择充值金额");
            }
            return createOrder(ex, TYPE_CHARGE, 0, null, "账户充值", cash);
        });
        Routes.add(HOST, "pay/tv/payorder", ex -> {
            JsonObject user = user(ex);
            if (user == null) {
                return error("-2001", "请先登录");
            }
            JsonObject order = order(ex, user, ex.param("id"));
            if (order == null) {
                return error("-603", "订单不存在");
            }
            if (order.get("state").getAsInt() == 4) {
                return error("-604", "订单已支付");
            }
            double left = order.get("price").getAsDouble();
            JsonObject ticket = find(ex.store().records("tv_tickets"), "user_ticket_id", ex.param("ticketid"));
            if (ticket != null && ticket.get("userid").getAsString().equals(user.get("userid").getAsString())) {
                left -= Math.min(left, ticket.get("money").getAsDouble());
            }
            double cash = Math.min(parse(ex.param("paycash")), parse(user.get("money").getAsString()));
            left -= Math.min(left, cash);
            left -= Math.min(left, parse(ex.param("studentscore")));
            for (String key : new String[] {"type", "ticketid", "paycash", "studentscore"}) {
                if (ex.param(key) != null) {
                    order.addProperty("pay_" + key, ex.param(key));
                }
            }
            order.addProperty("needpay", Math.round(left * 100) / 100.0);
            JsonObject answer = ok();
            answer.addProperty("paymoney", order.get("needpay").getAsDouble());
            answer.add("data", qrData(order.get("oid").getAsLong()));
            return answer.toString();
        });
        Routes.add(HOST, "pay/tv/checkorderresult", ex -> {
            JsonObject user = user(ex);
            JsonObject order = user == null ? null : order(ex, user, ex.param("id"));
            if (order == null) {
                return error("-603", "订单不存在");
            }
            int state = order.get("state").getAsInt();
            JsonObject data = new JsonObject();
            data.addProperty("order_status", String.valueOf(state));
            data.addProperty("order_desc", state == 4 ? "支付成功" : state == 32 ? "已放弃支付" : "订单未支付");
            JsonObject answer = ok();
            answer.add("data", data);
            return answer.toString();
        });
        Routes.add(HOST, "pay/tv/chargeinfo", ex -> {
            JsonArray list = new JsonArray();
            for (int money : new int[] {50, 100, 200, 500}) {
                JsonObject item = new JsonObject();
                item.addProperty("get_cash1", "充" + money + "元");
                item.addProperty("get_cash2", money >= 200 ? "（送" + money / 10 + "元）" : "");
                item.addProperty("rechange_money", money);
                list.add(item);
            }
            JsonObject answer = ok();
            answer.addProperty("banner", "http://image.school.example/charge/banner.jpg");
            answer.add("list", list);
            return answer.toString();
        });
        Routes.add(HOST, "pay/tv/cardcharge", ex -> {
            JsonObject user = user(ex);
            if (user == null) {
                return error("-2001", "请先登录");
            }
            JsonObject card = find(ex.store().records("tv_cards"), "id", ex.param("id"));
            if (card == null || !card.get("pwd").getAsString().equals(ex.param("pwd"))) {
                return error("-605", "卡号或密码错误");
            }
            if (card.get("used").getAsBoolean()) {
                return error("-606", "该卡已使用");
            }
            card.addProperty("used", true);
            double money = parse(user.get("money").getAsString()) + card.get("money").getAsDouble();
            user.addProperty("money", String.format("%.2f", money));
            JsonObject data = new JsonObject();
            data.addProperty("money", card.get("money").getAsString());
            JsonObject answer = ok();
            answer.add("data", data);
            return answer.toString();
        });
        Routes.add(HOST, "pay/tv/taobao", ex -> {
            JsonObject answer = ok();
            answer.addProperty("picture", "http://image.school.example/charge/card.jpg");
            answer.addProperty("desc", "学习卡可在网店购买，购买后在此输入卡号和密码充值");
            answer.addProperty("url", "http://shop.school.example/card");
            return answer.toString();
        });
        // the QR code a phone scans to pay an order: a PNG of the order's payment page address
        Routes.add(HOST, "pay/tv/qrcode", ex -> {
            if (find(ex.store().records("tv_orders"), "oid", ex.param("id")) == null) {
                ex.status(404);
                return error("-603", "订单不存在");
            }
            ex.bytes(qrPng("http://" + HOST + "/?urlparam=pay/tv/scan&id=" + ex.param("id")), "image/png");
            return null;
        });
        Routes.add(HOST, "config/tv/declare", ex -> {
            JsonObject declare = new JsonObject();
            declare.addProperty("title", "会员服务协议");
            declare.addProperty("content", "开通会员后，在会员有效期内可学习全部会员课程。会员费用一经支付不予退还。");
            declare.addProperty("time", "2016-09-01");
            JsonObject data = new JsonObject();
            data.add("declare", declare);
            JsonObject answer = ok();
            answer.add("data", data);
            return answer.toString();
        });
    }

    /** A home course by its tvid. */
    static JsonObject course(String tvid) throws IOException {
        return find(jsonList(file(HOST + "/user/tv/home").getAsJsonArray("list")), "tvid", tvid);
    }

    /** The goods' price for the session's user: the VIP price for a VIP. */
    static double price(Exchange ex, JsonObject goods) {
        JsonObject user = user(ex);
        boolean vip = user != null && user.get("vipstate").getAsInt() == 1;
        return goods.get(vip ? "vip_price" : "price").getAsDouble();
    }

    static double parse(String s) {
        try {
            return s == null ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The user's order by id. */
    static JsonObject order(Exchange ex, JsonObject user, String oid) {
        JsonObject order = find(ex.store().records("tv_orders"), "oid", oid);
        return order != null && order.get("userid").getAsString().equals(user.get("userid").getAsString()) ? order : null;
    }

    static String createOrder(Exchange ex, int type, long typeId, String tvid, String title, double price) {
        JsonObject user = user(ex);
        if (user == null) {
            return error("-2001", "请先登录");
        }
        List<JsonObject> orders = ex.store().records("tv_orders");
        long oid = 7001;
        for (JsonObject o : orders) {
            oid = Math.max(oid, o.get("oid").getAsLong() + 1);
        }
        JsonObject order = new JsonObject();
        order.addProperty("oid", oid);
        order.addProperty("userid", user.get("userid").getAsString());
        order.addProperty("type", type);
        order.addProperty("type_id", typeId);
        if (tvid != null) {
            order.addProperty("tvid", tvid);
        }
        order.addProperty("title", title);
        order.addProperty("price", String.valueOf(price));
        order.addProperty("state", 2);
        order.addProperty("creatime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        order.addProperty("is_evaluate", false);
        orders.add(order);
        JsonObject info = new JsonObject();
        info.addProperty("order_id", String.valueOf(oid));
        info.addProperty("money", price);
        JsonObject answer = ok();
        answer.add("orderinfo", info);
        answer.add("order_info", info);
        answer.add("data", qrData(oid));
        return answer.toString();
    }

    /** A classic course order: the course's price × discount / 100 less the deduction; a zero total is paid at once. */
    private static String courseOrder(Exchange ex) throws IOException {
        JsonObject course = TvPersonalRoutes.course(ex, ex.param("id"));
        if (course == null) {
            return error("-601", "课程不存在");
        }
        JsonObject goods = find(ex.store().records("tv_goods"), "tvid", ex.param("id"));
        double total = Math.max(0, TvPersonalRoutes.price(course) - parse(ex.param("deduct")));
        String answer = createOrder(ex, TYPE_GOODS, goods == null ? 0 : goods.get("goods_id").getAsLong(), ex.param("id"),
                course.get("name").getAsString(), total);
        List<JsonObject> orders = ex.store().records("tv_orders");
        if (total == 0 && user(ex) != null) {
            orders.get(orders.size() - 1).addProperty("state", 4);
        }
        return answer;
    }

    /** The order's id and the address of its payment QR code. */
    private static JsonObject qrData(long oid) {
        JsonObject data = new JsonObject();
        data.addProperty("order_id", oid);
        data.addProperty("qrcode", "http://" + HOST + "/?urlparam=pay/tv/qrcode&id=" + oid);
        return data;
    }

    /** A PNG of the QR code of text. */
    static byte[] qrPng(String text) throws Exception {
        BitMatrix bits = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(bits.getWidth(), bits.getHeight(), BufferedImage.TYPE_BYTE_BINARY);
        for (int x = 0; x < bits.getWidth(); x++) {
            for (int y = 0; y < bits.getHeight(); y++) {
                image.setRGB(x, y, bits.get(x, y) ? 0xff000000 : 0xffffffff);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    /**
     * The checkout of one item for the session's user: the balance to deduct from, the tickets and
     * points vouchers not yet used or expired, and for goods the VIP price hint.
     */
    static String payInfo(Exchange ex, String id, String name, String period, double price, boolean goods) {
        JsonObject user = user(ex);
        if (user == null) {
            return error("-2001", "请先登录");
        }
        String userid = user.get("userid").getAsString();
        JsonObject info = new JsonObject();
        info.addProperty("ID", id);
        info.addProperty("name", name);
        info.addProperty("date_period", period);
        info.addProperty("price", String.valueOf(price));
        JsonObject cash = new JsonObject();
        cash.addProperty("lines", user.get("money").getAsString());
        cash.addProperty("rate", "1");
        JsonArray tickets = new JsonArray();
        for (JsonObject t : ex.store().records("tv_tickets")) {
            if (t.get("userid").getAsString().equals(userid) && t.get("status").getAsInt() == 0
                    && (!t.has("need_pay") || price >= t.get("need_pay").getAsDouble())) {
                tickets.add(t);
            }
        }
        JsonArray balances = new JsonArray();
        for (JsonObject j : ex.store().records("tv_jfks")) {
            if (j.get("userid").getAsString().equals(userid)) {
                balances.add(j);
            }
        }
        JsonObject answer = ok();
        answer.add("info", info);
        answer.add("cash", cash);
        answer.add("ticket", tickets);
        answer.add("list_balance", balances);
        answer.addProperty("vip", goods && user.get("vipstate").getAsInt() != 1 ? "开通会员，本课程享会员价" : "");
        return answer.toString();
    }
}
