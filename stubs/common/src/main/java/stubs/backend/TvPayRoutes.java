// Stand-in for the TV app's backend: course orders, the payment QR codes and the order status the app polls.
// Payments answer unpaid: no order is ever paid here, except an order whose total is zero.
package stubs.backend;

import static stubs.backend.TvRoutes.HOST;
import static stubs.backend.TvRoutes.error;
import static stubs.backend.TvRoutes.find;
import static stubs.backend.TvRoutes.ok;
import static stubs.backend.TvRoutes.user;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import javax.imageio.ImageIO;

/** Orders are kept in {@code tv_orders} (see {@link TvPersonalRoutes}). */
final class TvPayRoutes {
    private TvPayRoutes() {
    }

    static void register() {
        // a new order for course id, at price × discount / 100 less the deduction; a zero total is paid at once
        Routes.add(HOST, "pay/tv/addorder", ex -> {
            JsonObject user = user(ex);
            if (user == null) {
                return error("-2001", "请先登录");
            }
            JsonObject course = TvPersonalRoutes.course(ex, ex.param("id"));
            if (course == null) {
                return error("-1", "课程不存在");
            }
            double total = Math.max(0, TvPersonalRoutes.price(course) - parse(ex.param("deduct")));
            List<JsonObject> orders = ex.store().records("tv_orders");
            int id = 9001;
            for (JsonObject o : orders) {
                id = Math.max(id, o.get("order_id").getAsInt() + 1);
            }
            JsonObject order = new JsonObject();
            order.addProperty("order_id", String.valueOf(id));
            order.add("userid", user.get("userid"));
            order.add("tvid", course.get("tvid"));
            order.addProperty("order_price", String.format("%.2f", total));
            order.addProperty("order_statuscode", total == 0 ? "4" : "1");
            order.addProperty("order_creatime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            orders.add(0, order);
            return payment(order);
        });
        // paying an open order (status 1 or 2) again
        Routes.add(HOST, "pay/tv/payorder", ex -> {
            JsonObject order = order(ex);
            if (order == null) {
                return error("-1", "订单不存在");
            }
            int status = order.get("order_statuscode").getAsInt();
            if (status != 1 && status != 2) {
                return error("-1", "订单" + TvPersonalRoutes.ORDER_STATUS[status]);
            }
            return payment(order);
        });
        Routes.add(HOST, "pay/tv/checkorderresult", ex -> {
            JsonObject order = order(ex);
            if (order == null) {
                return error("-1", "订单不存在");
            }
            JsonObject data = new JsonObject();
            data.add("order_status", order.get("order_statuscode"));
            data.addProperty("order_desc", TvPersonalRoutes.ORDER_STATUS[order.get("order_statuscode").getAsInt()]);
            JsonObject answer = ok();
            answer.add("data", data);
            return answer.toString();
        });
        // the QR code a phone scans to pay an order: a PNG of the order's payment page address
        Routes.add(HOST, "pay/tv/qrcode", ex -> {
            if (find(ex.store().records("tv_orders"), "order_id", ex.param("id")) == null) {
                ex.status(404);
                return error("-1", "订单不存在");
            }
            ex.bytes(qrPng("http://" + HOST + "/?urlparam=pay/tv/scan&id=" + ex.param("id")), "image/png");
            return null;
        });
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

    private static double parse(String number) {
        return number == null || number.isEmpty() ? 0 : Double.parseDouble(number);
    }

    /** The signed-in user's order named by the id parameter, or null. */
    private static JsonObject order(Exchange ex) {
        JsonObject user = user(ex);
        JsonObject order = find(ex.store().records("tv_orders"), "order_id", ex.param("id"));
        return user == null || order == null || !order.get("userid").equals(user.get("userid")) ? null : order;
    }

    private static String payment(JsonObject order) {
        JsonObject data = new JsonObject();
        data.addProperty("order_id", order.get("order_id").getAsInt());
        data.addProperty("qrcode", "http://" + HOST + "/?urlparam=pay/tv/qrcode&id=" + order.get("order_id").getAsString());
        JsonObject answer = ok();
        answer.add("data", data);
        return answer.toString();
    }
}
