// Stand-in for the phone app's backend: checkout and payment, wallet, VIP, orders, coupons, missions, sign-in, gifts.
package stubs.backend;

import static stubs.backend.PhoneRoutes.error;
import static stubs.backend.PhoneRoutes.find;
import static stubs.backend.PhoneRoutes.ok;
import static stubs.backend.PhoneRoutes.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * The phone API's money side. Products: "phone_courses" (a course's goods_id, PayInfo type 1), "phone_goods" (other goods, type 7),
 * "phone_vip_packages", "phone_lives" with the lessons of "phone_live_lessons", "phone_grade_levels". What a user has:
 * "phone_wallets" (coins, income, withdrawable money, VIP end), "phone_tickets" (coupons), "phone_orders",
 * "phone_bills", "phone_user_gifts", "phone_cards" (recharge cards), "phone_promo_coupons" (coupons a user may send),
 * "phone_missions" with each user's progress in "phone_mission_states" and sign-ins in "phone_signins".
 * An order is paid here only when coins and a coupon cover it all; whatever is left for Alipay or WeChat stays
 * unpaid. One coin pays one yuan.
 */
final class PhonePayRoutes {
    private static final String EDU = "edu.yusi.tv";
    private static final String SCHOOL = "school.example";
    private static final String SERVICE = "api.service.example";
    private static final String EDU2 = "edu.example";

    /** Order types as the order list and PayInfo know them. */
    static final String ORDER_COURSE = "0";
    static final String ORDER_VIP = "1";
    static final String ORDER_LIVE = "5";
    static final String ORDER_GRADE = "6";
    static final String ORDER_CHARGE = "100016";
    static final String ORDER_GOODS = "101024";

    private static final String[] BANKS = {"中国工商银行", "中国建设银行", "中国农业银行", "招商银行"};

    static final int ORDER_UNPAID = 1;
    static final int ORDER_PAID = 4;

    private PhonePayRoutes() {
    }

    static void register() {
        // checkout: what an order costs and what may be deducted, then the order
        Routes.add(EDU, "pay/mobile3/payinfo", ex -> goodsPayInfo(ex, "1", ex.param("id")));
        Routes.add(EDU, "mobile4006/allonlypayorder/payinfo", ex -> goodsPayInfo(ex, "7", ex.param("goods_id")));
        Routes.add(SCHOOL, "mobile3052/user/checkorder", PhonePayRoutes::vipPayInfo);
        Routes.add(EDU, "mobile4000/shop/payinfo", PhonePayRoutes::livePayInfo);
        Routes.add(SCHOOL, "mobile4001/grade/payinfo", PhonePayRoutes::gradePayInfo);
        Routes.add(EDU, "pay/mobile3/addorder", ex -> addGoodsOrder(ex, "1", ex.param("id"), ORDER_COURSE));
        Routes.add(EDU, "mobile4006/allonlypayorder/addorder", ex -> addGoodsOrder(ex, "7", ex.param("goods_id"), ORDER_GOODS));
        Routes.add(EDU, "mobile3052/user/addorder", PhonePayRoutes::addVipOrder);
        Routes.add(EDU, "mobile4000/shop/addliveorder", PhonePayRoutes::addLiveOrder);
        Routes.add(EDU, "mobile4001/grade/addorder", PhonePayRoutes::addGradeOrder);
        // paying and checking
        Routes.add(PhoneRoutes.COURSES, "pay/mobile3/payorder", ex -> payOrder(ex, ex.param("id"), 1));
        Routes.add(SCHOOL, "mobile3/grade/orderpay", ex -> payOrder(ex, ex.param("oid"), 100));
        Routes.add(EDU, "pay/mobile3/checkorderresult", PhonePayRoutes::checkOrder);
        Routes.add(EDU, "mobile3/grade/ordercheck", PhonePayRoutes::checkGradeOrder);
        // orders
        Routes.add(PhoneRoutes.COURSES, "mobile4000/mycenter/order", PhonePayRoutes::orders);
        // wallet
        Routes.add(PhoneRoutes.COURSES, "mobile4000/mycenter/wallet", PhonePayRoutes::wallet);
        Routes.add(PhoneRoutes.API, "pay/mobile3/webaddrechangeorder", PhonePayRoutes::addChargeOrder);
        Routes.add(EDU, "act/card/rechange", PhonePayRoutes::cardRecharge);
        Routes.add(EDU2, "mobile4000/my/income", ex -> incomeOrPay(ex, true));
        Routes.add(EDU2, "mobile4000/my/pay", ex -> incomeOrPay(ex, false));
        Routes.add(PhoneRoutes.COURSES, "mobile4000/mycenter/bill", PhonePayRoutes::bills);
        Routes.add(EDU, "mobile4000/mycenter/withdrawmoneyindex", PhonePayRoutes::withdrawIndex);
        Routes.add(EDU, "mobile4000/mycenter/dowithdrawmoney", PhonePayRoutes::withdraw);
        // VIP
        Routes.add(SERVICE, "mobile3052/user/getviplist", PhonePayRoutes::vipList);
        Routes.add(SERVICE, "mobile3/my/userinfo", PhonePayRoutes::userInfo);
        // coupons and promotion
        Routes.add(PhoneRoutes.COURSES, "mobile4000/youhuiquan/ticket", PhonePayRoutes::tickets);
        Routes.add(PhoneRoutes.API, "mobile4000/youhuiquan/givebyseller", PhonePayRoutes::giveTicket);
        Routes.add(EDU, "mobile4000/youhuiquan/sendcouponlist", PhonePayRoutes::promoCoupons);
        Routes.add(PhoneRoutes.COURSES, "mobile4000/youhuiquan/sendcoupon", PhonePayRoutes::sendCoupon);
        // missions, sign-in, gifts, and the counters on the Mine tab
        Routes.add(PhoneRoutes.CAMPUS, "mobile4000/mission/missionlist", PhonePayRoutes::missions);
        Routes.add(PhoneRoutes.API, "mobile4000/mission/getmission", ex -> missionStep(ex, 0, 1, "任务已领取"));
        Routes.add(PhoneRoutes.CAMPUS, "mobile4000/mission/missioncompleted", ex -> missionStep(ex, 2, 3, "任务尚未完成"));
        Routes.add(PhoneRoutes.COURSES, "mobile4000/mycenter/signin", PhonePayRoutes::signIn);
        Routes.add(PhoneRoutes.CAMPUS, "mobile4000/gift/getgiftnumbytype", PhonePayRoutes::gifts);
        Routes.add(PhoneRoutes.CAMPUS, "mobile4000/mycenter/home", PhonePayRoutes::mineHome);
    }

    // ---- checkout ----

    private static String goodsPayInfo(Exchange ex, String type, String id) {
        JsonObject user = PhoneRoutes.user(ex);
        if (user == null) {
            return error(-1014, "请先登录");
        }
        JsonObject goods = goods(ex, type, id);
        if (goods == null) {
            return error(-2001, "商品不存在");
        }
        JsonObject info = info(goods.get("name").getAsString(), num(goods, "price"), str(goods, "date_period"));
        JsonObject answer = payInfo(ex, user, info, num(goods, "price"));
        if ("1".equals(type)) {
            if (!isVip(ex, user)) {
                answer.addProperty("vip", "开通会员，全部课程免费学");
            }
            JsonObject experience = new JsonObject();
            experience.addProperty("msg", "使用体验卡抵扣");
            experience.addProperty("url", "http://" + EDU2 + "/mobile4000/experience/select?goods_id=" + id);
            answer.add("experience", experience);
        }
        return answer.toString();
    }

    private static String vipPayInfo(Exchange ex) {
        JsonObject user = PhoneRoutes.user(ex);
        if (user == null) {
            return error(-1014, "请先登录");
        }
        JsonObject vip = find(ex.store().records("phone_vip_packages"), "ID", ex.param("ID"));
        if (vip == null) {
            return error(-2001, "会员套餐不存在");
        }
        JsonObject info = info(vip.get("title").getAsString(), num(vip, "price"), vip.get("num").getAsString() + "天");
        return payInfo(ex, user, info, num(vip, "price")).toString();
    }

    private static String livePayInfo(Exchange ex) {
        JsonObject user = PhoneRoutes.user(ex);
        if (user == null) {
            return error(-1014, "请先登录");
        }
        JsonObject room = find(ex.store().records("phone_lives"), "crid", ex.param("crid"));
        List<JsonObject> lessons = lessons(ex, room, ex.param("csids"));
        if (lessons.isEmpty()) {
            return error(-2002, "请选择要购买的直播课");
        }
        double price = 0;
        JsonArray list = new JsonArray();
        for (JsonObject lesson : lessons) {
            price += num(lesson, "realprice");
            list.add(lesson);
        }
        JsonObject info = info(room.get("title").getAsString(), price, null);
        info.add("title", room.get("title"));
        info.add("list", list);
        return payInfo(ex, user, info, price).toString();
    }

    private static String gradePayInfo(Exchange ex) {
        JsonObject user = PhoneRoutes.user(ex);
        if (user == null) {
            return error(-1014, "请先登录");
        }
        JsonObject level = find(ex.store().records("phone_grade_levels"), "lid", ex.param("lid"));
        if (level == null) {
            return error(-2001, "考级级别不存在");
        }
        JsonObject info = info(level.get("name").getAsString(), num(level, "price"), str(level, "exam_date"));
        JsonObject answer = payInfo(ex, user, info, num(level, "price"));
        answer.add("warning_title", level.get("warning"));
        return answer.toString();
    }

    private static JsonObject info(String name, double price, String period) {
        JsonObject info = new JsonObject();
        info.addProperty("name", name);
        info.addProperty("price", money(price));
        info.addProperty("date_period", period);
        return info;
    }

    /** The pay info answer: the product, the user's coins and the coupons that fit its price. */
    private static JsonObject payInfo(Exchange ex, JsonObject user, JsonObject info, double price) {
        JsonObject wallet = wallet(ex, user);
        JsonObject answer = ok();
        answer.add("info", info);
        JsonObject jingbi = new JsonObject();
        jingbi.addProperty("rate", "1");
        jingbi.addProperty("lines", money(num(wallet, "jingbi")));
        answer.add("jingbi", jingbi);
        JsonArray tickets = new JsonArray();
        for (JsonObject t : ex.store().records("phone_tickets")) {
            if (mine(t, user) && t.get("state").getAsInt() == 1 && num(t, "min") <= price) {
                JsonObject b = new JsonObject();
                b.add("user_ticket_id", t.get("user_ticket_id"));
                b.addProperty("money", money(num(t, "money")));
                b.add("title_new", t.get("title"));
                b.add("period_new", t.get("period"));
                b.addProperty("desc_new", condition(t));
                b.addProperty("color", "#ff6a00");
                tickets.add(b);
            }
        }
        answer.add("ticket", tickets);
        return answer;
    }

    private static String addGoodsOrder(Exchange ex, String goodsType, String id, String orderType) {
        JsonObject user = PhoneRoutes.user(ex);
        if (user == null) {
            return error(-1014, "请先登录");
        }
        JsonObject goods = goods(ex, goodsType, id);
        if (goods == null) {
            return error(-2001, "商品不存在");
        }
        JsonObject order = newOrder(ex, user, orderType, id, goods.get("name").getAsString(), num(goods, "price"));
        order.add("tvid", goods.get("tvid"));
        order.add("type_name", goods.get("type_name"));
        return orderAnswer(order);
    }

    private static String addVipOrder(Exchange ex) {
        JsonObject user = PhoneRoutes.user(ex);
        if (user == null) {
            return error(-1014, "请先登录");
        }
        JsonObject vip = find(ex.store().records("phone_vip_packages"), "ID", ex.param("id"));
        if (vip == null) {
            return error(-2001, "会员套餐不存在");
        }
        JsonObject order = newOrder(ex, user, ORDER_VIP, ex.param("id"), vip.get("title").getAsString(), num(vip, "price"));
        order.addProperty("type_name", "会员");
        return orderAnswer(order);
    }

    private static String addLiveOrder(Exchange ex) {
        JsonObject user = PhoneRoutes.user(ex);
        if (user == null) {
            return error(-1014, "请先登录");
        }
        JsonObject room = find(ex.store().records("phone_lives"), "crid", ex.param("crid"));
        List<JsonObject> lessons = lessons(ex, room, ex.param("csids"));
        if (lessons.isEmpty()) {
            return error(-2002, "请选择要购买的直播课");
        }
        double price = 0;
        JsonArray csids = new JsonArray();
        JsonArray names = new JsonArray();
        for (JsonObject lesson : lessons) {
            price += num(lesson, "realprice");
            csids.add(lesson.get("csid"));
            names.add(lesson.get("schedule_name"));
        }
        JsonObject order = newOrder(ex, user, ORDER_LIVE, ex.param("crid"), room.get("title").getAsString(), price);
        order.addProperty("type_name", "直播课");
        order.add("csids", csids);
        JsonObject datas = new JsonObject();
        datas.add("order_id", order.get("oid"));
        datas.add("title", room.get("title"));
        datas.add("schedule_name", names);
        JsonObject answer = ok();
        answer.add("datas", datas);
        return answer.toString();
    }

    private static String addGradeOrder(Exchange ex) {
        JsonObject user = PhoneRoutes.user(ex);
        if (user == null) {
            return error(-1014, "请先登录");
        }
        JsonObject level = find(ex.store().records("phone_grade_levels"), "lid", ex.param("lid"));
        if (level == null) {
            return error(-2001, "考级级别不存在");
        }
        JsonObject order = newOrder(ex, user, ORDER_GRADE, ex.param("lid"), level.get("name").getAsString(), num(level, "price"));
        order.addProperty("type_name", "考级报名");
        for (String k : new String[] {"lid", "sid", "eid"}) {
            order.addProperty(k, ex.param(k));
        }
        return orderAnswer(order);
    }

    private static JsonObject newOrder(Exchange ex, JsonObject user, String type, String typeId, String title, double price) {
        List<JsonObject> orders = ex.store().records("phone_orders");
        JsonObject order = new JsonObject();
        order.addProperty("oid", String.valueOf(20270001 + orders.size()));
        order.add("userid", user.get("userid"));
        order.addProperty("type", type);
        order.addProperty("type_id", typeId);
        order.addProperty("title", title);
        order.addProperty("price", price);
        order.addProperty("state", ORDER_UNPAID);
        order.addProperty("time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        orders.add(0, order);
        return order;
    }

    private static String orderAnswer(JsonObject order) {
        JsonObject info = new JsonObject();
        info.add("order_id", order.get("oid"));
        JsonObject answer = ok();
        answer.add("orderinfo", info);
        return answer.toString();
    }

    /**
     * Pays an order with what the user holds here: coins ("paycash", one coin a yuan) and a coupon ("ticketid").
     * The answer says what is left to pay ("paymoney", in cents when {@code unit} is 100); the order is paid only
     * when nothing is left, and only then are the coins and the coupon spent.
     */
    private static String payOrder(Exchange ex, String id, int unit) {
        JsonObject user = PhoneRoutes.user(ex);
        if (user == null) {
            return error(-1014, "请先登录");
        }
        JsonObject order = find(ex.store().records("phone_orders"), "oid", id);
        if (order == null || !mine(order, user)) {
            return error(-2003, "订单不存在");
        }
        if (order.get("state").getAsInt() == ORDER_PAID) {
            return error(-2004, "订单已支付");
        }
        double need = num(order, "price");
        JsonObject ticket = null;
        if (ex.param("ticketid") != null) {
            ticket = find(ex.store().records("phone_tickets"), "user_ticket_id", ex.param("ticketid"));
            if (ticket == null || !mine(ticket, user) || ticket.get("state").getAsInt() != 1 || num(ticket, "min") > need) {
                return error(-2005, "优惠券不可用");
            }
            need -= Math.min(need, num(ticket, "money"));
        }
        double cash = ex.param("paycash") == null ? 0 : Double.parseDouble(ex.param("paycash"));
        JsonObject wallet = wallet(ex, user);
        if (cash > num(wallet, "jingbi") + 0.001) {
            return error(-2006, "金币余额不足");
        }
        need -= Math.min(need, cash);
        if (need < 0.005) {
            wallet.addProperty("jingbi", num(wallet, "jingbi") - cash);
            if (ticket != null) {
                ticket.addProperty("state", 2);
            }
            paid(ex, user, order, cash);
        }
        JsonObject answer = ok();
        answer.addProperty("paymoney", need < 0.005 ? 0 : Math.round(need * unit * 100) / 100.0);
        return answer.toString();
    }

    /** What an order's payment brings: a bill line, the VIP time it buys, missions it completes. */
    private static void paid(Exchange ex, JsonObject user, JsonObject order, double coins) {
        order.addProperty("state", ORDER_PAID);
        if (coins > 0) {
            bill(ex, user, 2, -coins, "支付订单：" + order.get("title").getAsString(), "已支付");
        }
        if (ORDER_VIP.equals(str(order, "type"))) {
            JsonObject vip = find(ex.store().records("phone_vip_packages"), "ID", str(order, "type_id"));
            JsonObject wallet = wallet(ex, user);
            LocalDate from = isVip(ex, user) ? LocalDate.parse(str(wallet, "vip_endtime")) : LocalDate.now();
            wallet.addProperty("vip_endtime", from.plusDays(vip.get("num").getAsLong()).toString());
            missionDone(ex, user, "vip");
        }
    }

    private static String checkOrder(Exchange ex) {
        JsonObject order = find(ex.store().records("phone_orders"), "oid", ex.param("id"));
        if (order == null) {
            return error(-2003, "订单不存在");
        }
        boolean paid = order.get("state").getAsInt() == ORDER_PAID;
        JsonObject data = new JsonObject();
        data.addProperty("order_status", String.valueOf(order.get("state").getAsInt()));
        data.addProperty("order_desc", paid ? "支付成功" : "订单未支付");
        JsonObject answer = ok();
        answer.add("data", data);
        return answer.toString();
    }

    private static String checkGradeOrder(Exchange ex) {
        JsonObject order = find(ex.store().records("phone_orders"), "oid", ex.param("oid"));
        if (order == null) {
            return error(-2003, "订单不存在");
        }
        JsonObject answer = ok();
        answer.addProperty("orstate", order.get("state").getAsInt() == ORDER_PAID ? 1 : 0);
        return answer.toString();
    }

    // ---- orders ----

    private static String orders(Exchange ex) {
        JsonObject user = PhoneRoutes.user(ex);
        if (user == null) {
            return error(-1014, "请先登录");
        }
        String state = ex.param("state");
        String type = ex.param("type");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : ex.store().records("phone_orders")) {
            if (mine(o, user) && (state == null || str(o, "state").equals(state)) && (type == null || str(o, "type").equals(type))) {
                list.add(orderItem(ex, o));
            }
        }
        JsonObject answer = page(ex, list);
        JsonArray filters = new JsonArray();
        filters.add(filter("全部", 0, 0));
        filters.add(filter("待支付", 2, ORDER_UNPAID));
        filters.add(filter("已支付", 2, ORDER_PAID));
        filters.add(filter("课程", 1, 0));
        filters.add(filter("会员", 1, 1));
        filters.add(filter("直播课", 1, 5));
        filters.add(filter("考级", 1, 6));
        answer.add("type", filters);
        return answer.toString();
    }

    private static JsonObject filter(String title, int kind, int value) {
        JsonObject f = new JsonObject();
        f.addProperty("title", title);
        f.addProperty("state", kind);
        f.addProperty("type", value);
        return f;
    }

    private static JsonObject orderItem(Exchange ex, JsonObject o) {
        boolean unpaid = o.get("state").getAsInt() == ORDER_UNPAID;
        JsonObject item = new JsonObject();
        for (String k : new String[] {"oid", "type", "type_id", "type_name", "time", "tvid", "lid", "sid", "eid", "csids"}) {
            if (o.has(k)) {
                item.add(k, o.get(k));
            }
        }
        item.addProperty("state", String.valueOf(o.get("state").getAsInt()));
        item.addProperty("total_price", money(num(o, "price")));
        item.addProperty("needpay", money(unpaid ? num(o, "price") : 0));
        item.addProperty("is_need_pay", unpaid);
        item.addProperty("states", unpaid ? (ORDER_CHARGE.equals(str(o, "type")) ? "去充值" : "去支付") : "已支付");
        JsonArray lines = new JsonArray();
        JsonObject room = o.has("csids") ? find(ex.store().records("phone_lives"), "crid", str(o, "type_id")) : null;
        if (room != null) {
            for (com.google.gson.JsonElement csid : o.getAsJsonArray("csids")) {
                JsonObject lesson = lessons(ex, room, csid.getAsString()).get(0);
                lines.add(orderLine(str(lesson, "schedule_name"), str(room, "title"), num(lesson, "realprice"), unpaid));
            }
        } else {
            lines.add(orderLine(str(o, "title"), str(o, "type_name"), num(o, "price"), unpaid));
        }
        item.addProperty("total_num", String.valueOf(lines.size()));
        item.add("list", lines);
        return item;
    }

    private static JsonObject orderLine(String title, String desc, double price, boolean unpaid) {
        JsonObject line = new JsonObject();
        line.addProperty("title", title);
        line.addProperty("desc", desc);
        line.addProperty("price", money(price));
        line.addProperty("btn_title", unpaid ? "待支付" : "已支付");
        line.addProperty("btn_color", unpaid ? "ff6a00" : "01b6fb");
        return line;
    }

    // ---- wallet ----

    private static String wallet(Exchange ex) {
        JsonObject user = PhoneRoutes.user(ex);
        if (user == null) {
            return error(-1014, "请先登录");
        }
        JsonObject w = wallet(ex, user);
        JsonObject list = new JsonObject();
        for (String k : new String[] {"jingbi", "total_income", "month_income", "today_income", "can_withdraw_money",
                "freeze_money", "xia_num", "xiaxia_num"}) {
            list.add(k, w.get(k));
        }
        list.addProperty("mystatic_h5", "http://" + EDU2 + "/mobile4000/mycenter/static?uid=" + user.get("userid").getAsString());
        JsonObject answer = ok();
        answer.add("list", list);
        return answer.toString();
    }

    private static String addChargeOrder(Exchange ex) {
        JsonObject user = PhoneRoutes.user(ex);
        if (user == null) {
            return error(-1014, "请先登录");
        }
        double cash = ex.param("cash") == null ? 0 : Double.parseDouble(ex.param("cash"));
        if (cash <= 0) {
            return error(-2007, "请选择充值金额");
        }
        JsonObject order = newOrder(ex, user, ORDER_CHARGE, "0", "充值" + money(cash) + "金币", cash);
        order.addProperty("type_name", "充值");
        JsonObject info = new JsonObject();
        info.add("order_id", order.get("oid"));
        info.addProperty("money", cash);
        JsonObject answer = ok();
        answer.add("order_info", info);
        return answer.toString();
    }

    private static String cardRecharge(Exchange ex) {
        JsonObject user = PhoneRoutes.user(ex);
        if (user == null) {
            return error(-1014, "请先登录");
        }
        JsonObject card = find(ex.store().records("phone_cards"), "id", ex.param("id"));
        if (card == null || !card.get("pwd").getAsString().equals(ex.param("pwd"))) {
            return error(-2008, "卡号或充值码错误");
        }
        if (card.has("used_by")) {
            return error(-2009, "该卡已被使用");
        }
        card.add("used_by", user.get("userid"));
        JsonObject w = wallet(ex, user);
        w.addProperty("jingbi", num(w, "jingbi") + num(card, "money"));
        bill(ex, user, 1, num(card, "money"), "学习卡兑换", "已到账");
        JsonObject data = new JsonObject();
        data.addProperty("money", card.get("money").getAsInt());
        JsonObject answer = ok();
        answer.add("data", data);
        return answer.toString();
    }

    /** The income (money in) or pay (money out) lines of the user's bills, grouped by month, filtered by "type". */
    private static String incomeOrPay(Exchange ex, boolean income) {
        JsonObject user = PhoneRoutes.user(ex);
        if (user == null) {
            return error(-1014, "请先登录");
        }
        String type = ex.param("type");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : ex.store().records("phone_bills")) {
            if (mine(b, user) && (num(b, "money") > 0) == income && (type == null || str(b, "type").equals(type))) {
                JsonObject line = new JsonObject();
                line.addProperty("price", (income ? "+" : "") + money(num(b, "money")));
                line.add("info", b.get("intro"));
                line.add("paytime", b.get("creatime"));
                line.addProperty("type", str(b, "creatime").substring(0, 7));
                list.add(line);
            }
        }
        int num = ex.intParam("num", 20);
        JsonObject answer = ok();
        answer.add("list", Paging.slice(list, ex.intParam("page", 1), num));
        answer.addProperty("totalCount", list.size());
        answer.addProperty("totalPage", (list.size() + num - 1) / num);
        JsonArray types = new JsonArray();
        for (Object[] t : income ? new Object[][] {{1, "充值兑换"}, {3, "推广收益"}} : new Object[][] {{2, "购买课程"}, {4, "提现"}}) {
            JsonObject o = new JsonObject();
            o.addProperty("type", (Integer) t[0]);
            o.addProperty("title", (String) t[1]);
            types.add(o);
        }
        answer.add("type", types);
        return answer.toString();
    }

    private static String bills(Exchange ex) {
        JsonObject user = PhoneRoutes.user(ex);
        if (user == null) {
            return error(-1014, "请先登录");
        }
        int type = ex.intParam("type", 0);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : ex.store().records("phone_bills")) {
            if (mine(b, user) && (type == 0 || b.get("type").getAsInt() == type)) {
                JsonObject item = b.deepCopy();
                item.addProperty("creatime_month", str(b, "creatime").substring(5, 16));
                list.add(item);
            }
        }
        JsonObject answer = page(ex, list);
        JsonArray types = new JsonArray();
        String[] titles = {"全部", "充值兑换", "消费", "推广收益", "提现"};
        for (int i = 0; i < titles.length; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("title", titles[i]);
            o.addProperty("typeid", i);
            types.add(o);
        }
        answer.add("type_list", types);
        return answer.toString();
    }

    private static String withdrawIndex(Exchange ex) {
        JsonObject user = PhoneRoutes.user(ex);
        if (user == null) {
            return error(-1014, "请先登录");
        }
        double can = num(wallet(ex, user), "can_withdraw_money");
        JsonObject answer = ok();
        answer.addProperty("can_withdraw_money", can);
        answer.addProperty("percent", "5%");
        answer.addProperty("reality_can_withdraw_money", Math.floor(can * 95) / 100);
        JsonArray tip = new JsonArray();
        tip.add("每次提现金额不能超过可提现金额");
        tip.add("提现将扣除5%手续费");
        tip.add("提现申请提交后，金额将先被冻结");
        tip.add("审核通过后三个工作日内到账");
        answer.add("tip", tip);
        JsonArray banks = new JsonArray();
        for (int i = 0; i < BANKS.length; i++) {
            JsonObject b = new JsonObject();
            b.addProperty("bankid", i + 1);
            b.addProperty("banktitle", BANKS[i]);
            banks.add(b);
        }
        answer.add("banktype", banks);
        return answer.toString();
    }

    private static String withdraw(Exchange ex) {
        JsonObject user = PhoneRoutes.user(ex);
        if (user == null) {
            return error(-1014, "请先登录");
        }
        double money = Double.parseDouble(ex.param("money"));
        JsonObject w = wallet(ex, user);
        if (money <= 0 || money > num(w, "can_withdraw_money") + 0.001) {
            return error(-2010, "提现金额不能超过可提现金额");
        }
        int bank = ex.intParam("banktype", 0);
        if (bank < 1 || bank > BANKS.length) {
            return error(-2011, "请选择银行");
        }
        w.addProperty("can_withdraw_money", num(w, "can_withdraw_money") - money);
        w.addProperty("freeze_money", num(w, "freeze_money") + money);
        bill(ex, user, 4, -money, "提现到" + BANKS[bank - 1], "审核中");
        return ok().toString();
    }

    // ---- VIP ----

    private static String vipList(Exchange ex) {
        JsonObject answer = ok();
        JsonArray list = new JsonArray();
        ex.store().records("phone_vip_packages").forEach(list::add);
        answer.add("list", list);
        answer.addProperty("protocol", "http://" + EDU2 + "/mobile4000/vip/protocol");
        answer.addProperty("pic", "");
        answer.addProperty("is_activation", false);
        return answer.toString();
    }

    private static String userInfo(Exchange ex) {
        JsonObject user = PhoneRoutes.user(ex);
        if (user == null) {
            return error(-1014, "请先登录");
        }
        JsonObject w = wallet(ex, user);
        JsonObject data = new JsonObject();
        for (String k : new String[] {"userid", "username", "nick", "picture", "phone", "sex", "birthday"}) {
            data.add(k, user.get(k));
        }
        data.addProperty("certify", PhoneCertifyRoutes.certified(user) ? 1 : 0);
        data.addProperty("vipstate", isVip(ex, user) ? 1 : 0);
        data.addProperty("vip_endtime", str(w, "vip_endtime"));
        data.addProperty("money", num(w, "jingbi"));
        JsonObject answer = ok();
        answer.add("data", data);
        return answer.toString();
    }

    // ---- coupons and promotion ----

    private static String tickets(Exchange ex) {
        JsonObject user = PhoneRoutes.user(ex);
        if (user == null) {
            return error(-1014, "请先登录");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : ex.store().records("phone_tickets")) {
            if (mine(t, user)) {
                JsonObject item = new JsonObject();
                item.add("ticket_id", t.get("ticket_id"));
                item.add("user_ticket_id", t.get("user_ticket_id"));
                item.add("state", t.get("state"));
                item.addProperty("left_1", "￥" + money(num(t, "money")));
                item.addProperty("left_2", condition(t));
                item.add("right_1", t.get("title"));
                item.add("right_2", t.get("period"));
                item.add("right_3", t.get("from"));
                list.add(item);
            }
        }
        return page(ex, list).toString();
    }

    /** A seller gives one of their state-4 coupons to the user of a phone number, who can then use it. */
    private static String giveTicket(Exchange ex) {
        JsonObject user = PhoneRoutes.user(ex);
        if (user == null) {
            return error(-1014, "请先登录");
        }
        JsonObject ticket = find(ex.store().records("phone_tickets"), "user_ticket_id", ex.param("user_ticket_id"));
        if (ticket == null || !mine(ticket, user) || ticket.get("state").getAsInt() != 4) {
            return error(-2012, "该优惠券不能赠送");
        }
        JsonObject to = receiver(ex);
        if (to == null) {
            return error(-2013, ex.param("phone") == null || ex.param("phone").isEmpty() ? "请输入手机号" : "该手机号尚未注册");
        }
        ticket.add("userid", to.get("userid"));
        ticket.addProperty("state", 1);
        ticket.addProperty("from", "来自" + user.get("nick").getAsString() + "的赠送");
        missionDone(ex, user, "coupon");
        return ok().toString();
    }

    private static String promoCoupons(Exchange ex) {
        JsonObject user = PhoneRoutes.user(ex);
        if (user == null) {
            return error(-1014, "请先登录");
        }
        JsonArray info = new JsonArray();
        for (JsonObject c : ex.store().records("phone_promo_coupons")) {
            if (mine(c, user)) {
                JsonObject item = new JsonObject();
                item.add("pcid", c.get("pcid"));
                item.addProperty("left_1", "￥" + money(num(c, "money")));
                item.addProperty("left_2", condition(c));
                item.add("right_1", c.get("title"));
                item.add("right_2", c.get("period"));
                item.addProperty("right_3", "推广券");
                info.add(item);
            }
        }
        JsonObject answer = ok();
        answer.addProperty("intro", "把推广券送给好友，好友用券购课后你将获得推广收益");
        answer.add("info", info);
        return answer.toString();
    }

    /** Sends a new coupon made from one of the user's promotion coupons to the user of a phone number. */
    private static String sendCoupon(Exchange ex) {
        JsonObject user = PhoneRoutes.user(ex);
        if (user == null) {
            return error(-1014, "请先登录");
        }
        JsonObject promo = find(ex.store().records("phone_promo_coupons"), "pcid", ex.param("pcid"));
        if (promo == null || !mine(promo, user)) {
            return error(-2012, "推广券不存在");
        }
        JsonObject to = receiver(ex);
        if (to == null) {
            return error(-2013, ex.param("phone") == null || ex.param("phone").isEmpty() ? "请输入手机号" : "该手机号尚未注册");
        }
        List<JsonObject> tickets = ex.store().records("phone_tickets");
        JsonObject t = new JsonObject();
        t.addProperty("user_ticket_id", 90001 + tickets.size());
        t.add("ticket_id", promo.get("pcid"));
        t.add("userid", to.get("userid"));
        for (String k : new String[] {"money", "min", "title", "period"}) {
            t.add(k, promo.get(k));
        }
        t.addProperty("from", "来自" + user.get("nick").getAsString() + "的推广");
        t.addProperty("state", 1);
        tickets.add(t);
        missionDone(ex, user, "coupon");
        return ok().toString();
    }

    private static JsonObject receiver(Exchange ex) {
        return find(ex.store().records("phone_users"), "phone", ex.param("phone"));
    }

    // ---- missions, sign-in, gifts ----

    private static String missions(Exchange ex) {
        JsonObject user = PhoneRoutes.user(ex);
        if (user == null) {
            return error(-1014, "请先登录");
        }
        JsonArray datas = new JsonArray();
        for (JsonObject m : ex.store().records("phone_missions")) {
            JsonObject item = m.deepCopy();
            item.remove("kind");
            item.addProperty("status", missionState(ex, user, str(m, "mid")).get("status").getAsInt());
            datas.add(item);
        }
        JsonObject answer = ok();
        answer.add("datas", datas);
        return answer.toString();
    }

    /** Moves the user's mission "mid" from status {@code from} to {@code to}; a finished one pays its reward. */
    private static String missionStep(Exchange ex, int from, int to, String refusal) {
        JsonObject user = PhoneRoutes.user(ex);
        if (user == null) {
            return error(-1014, "请先登录");
        }
        JsonObject mission = find(ex.store().records("phone_missions"), "mid", ex.param("mid"));
        if (mission == null) {
            return error(-2014, "任务不存在");
        }
        JsonObject state = missionState(ex, user, ex.param("mid"));
        if (state.get("status").getAsInt() != from) {
            return error(-2015, refusal);
        }
        state.addProperty("status", to);
        if (to == 3) {
            JsonObject reward = mission.getAsJsonObject("reward");
            if (reward.get("type").getAsInt() == 1) {
                JsonObject w = wallet(ex, user);
                w.addProperty("jingbi", num(w, "jingbi") + reward.get("value").getAsDouble());
                bill(ex, user, 1, reward.get("value").getAsDouble(), "任务奖励：" + str(mission, "mtitle"), "已到账");
            } else {
                addGift(ex, user, str(reward, "name"), str(reward, "pic"), reward.get("value").getAsLong());
            }
        }
        return ok().toString();
    }

    private static JsonObject missionState(Exchange ex, JsonObject user, String mid) {
        List<JsonObject> states = ex.store().records("phone_mission_states");
        for (JsonObject s : states) {
            if (mine(s, user) && s.get("mid").getAsString().equals(mid)) {
                return s;
            }
        }
        JsonObject s = new JsonObject();
        s.add("userid", user.get("userid"));
        s.addProperty("mid", mid);
        s.addProperty("status", 0);
        states.add(s);
        return s;
    }

    /** A taken mission of this kind is done: it can be collected. */
    private static void missionDone(Exchange ex, JsonObject user, String kind) {
        for (JsonObject m : ex.store().records("phone_missions")) {
            JsonObject s = missionState(ex, user, str(m, "mid"));
            if (kind.equals(str(m, "kind")) && s.get("status").getAsInt() == 1) {
                s.addProperty("status", 2);
            }
        }
    }

    private static String signIn(Exchange ex) {
        JsonObject user = PhoneRoutes.user(ex);
        if (user == null) {
            return error(-1014, "请先登录");
        }
        if (signedInToday(ex, user)) {
            return error(-2016, "今天已经签到过了");
        }
        JsonObject s = new JsonObject();
        s.add("userid", user.get("userid"));
        s.addProperty("date", LocalDate.now().toString());
        ex.store().records("phone_signins").add(s);
        addGift(ex, user, "鲜花", "http://" + PhoneRoutes.COURSES + "/img/gift/flower.png", 1);
        missionDone(ex, user, "signin");
        JsonObject answer = ok();
        answer.addProperty("words", "签到成功，获得鲜花1朵");
        answer.addProperty("add_num", 1);
        return answer.toString();
    }

    private static boolean signedInToday(Exchange ex, JsonObject user) {
        String today = LocalDate.now().toString();
        return ex.store().records("phone_signins").stream().anyMatch(s -> mine(s, user) && today.equals(str(s, "date")));
    }

    private static String gifts(Exchange ex) {
        JsonObject user = PhoneRoutes.user(ex);
        if (user == null) {
            return error(-1014, "请先登录");
        }
        List<JsonObject> list = new ArrayList<>();
        ex.store().records("phone_user_gifts").stream().filter(g -> mine(g, user)).forEach(list::add);
        return page(ex, list).toString();
    }

    static void addGift(Exchange ex, JsonObject user, String title, String icon, long n) {
        List<JsonObject> gifts = ex.store().records("phone_user_gifts");
        for (JsonObject g : gifts) {
            if (mine(g, user) && title.equals(str(g, "title"))) {
                g.addProperty("havedNum", g.get("havedNum").getAsLong() + n);
                return;
            }
        }
        JsonObject g = new JsonObject();
        g.add("userid", user.get("userid"));
        g.addProperty("title", title);
        g.addProperty("icon", icon);
        g.addProperty("havedNum", n);
        gifts.add(g);
    }

    /** The Mine tab's answer (its data file) with the user's own sign-in, coins, VIP time and counters. */
    private static String mineHome(Exchange ex) throws java.io.IOException {
        JsonObject answer = TvRoutes.file(PhoneRoutes.CAMPUS + "/mobile4000/mycenter/home");
        JsonObject user = PhoneRoutes.user(ex);
        if (user == null) {
            return answer.toString();
        }
        JsonObject w = wallet(ex, user);
        answer.addProperty("user_identify", "4".equals(str(user, "identity")) ? "T1" : "S1");
        answer.addProperty("is_certify", PhoneCertifyRoutes.certified(user));
        answer.addProperty("is_signin", signedInToday(ex, user));
        answer.addProperty("jingbi_total", num(w, "jingbi"));
        answer.addProperty("is_vip", isVip(ex, user));
        answer.getAsJsonArray("endwise_config_first").get(2).getAsJsonObject()
                .addProperty("desc", isVip(ex, user) ? "会员有效期至 " + str(w, "vip_endtime") : "");
        JsonArray counters = new JsonArray();
        counters.add(counter("订单", "user_order", count(ex, "phone_orders", o -> mine(o, user))));
        counters.add(counter("优惠券", "user_coupon", count(ex, "phone_tickets", t -> mine(t, user) && t.get("state").getAsInt() == 1)));
        long gifts = 0;
        for (JsonObject g : ex.store().records("phone_user_gifts")) {
            gifts += mine(g, user) ? g.get("havedNum").getAsLong() : 0;
        }
        counters.add(counter("礼物", "user_gift", gifts));
        answer.add("broadwise_config", counters);
        return answer.toString();
    }

    private static JsonObject counter(String title, String jump, long n) {
        JsonObject c = new JsonObject();
        c.addProperty("title", title);
        c.addProperty("jump_protocol", "yusieduclass3://app/html?jump_type=" + jump);
        c.addProperty("num", n);
        return c;
    }

    private static long count(Exchange ex, String records, Predicate<JsonObject> p) {
        return ex.store().records(records).stream().filter(p).count();
    }

    // ---- helpers ----

    /** Other goods (type 7) from "phone_goods"; a course's goods (type 1) is the course of that goods_id. */
    private static JsonObject goods(Exchange ex, String type, String id) {
        if ("1".equals(type)) {
            JsonObject c = find(ex.store().records("phone_courses"), "goods_id", id);
            JsonObject g = c == null ? null : new JsonObject();
            if (g != null) {
                g.add("name", c.get("name"));
                g.add("price", c.get("nowprice"));
                g.add("date_period", c.get("date_period"));
                g.add("tvid", c.get("tvid"));
                g.addProperty("type_name", "视频课程");
            }
            return g;
        }
        JsonObject g = find(ex.store().records("phone_goods"), "id", id);
        return g != null && type.equals(str(g, "type")) ? g : null;
    }

    /** The room's lessons whose csid is among the comma-separated csids, as the checkout lists them. */
    private static List<JsonObject> lessons(Exchange ex, JsonObject room, String csids) {
        List<JsonObject> out = new ArrayList<>();
        for (String csid : room == null || csids == null ? new String[0] : csids.split(",")) {
            JsonObject l = find(ex.store().records("phone_live_lessons"), "csid", csid);
            if (l != null && PhoneLessonRoutes.roomOf(ex, csid) == room) {
                JsonObject line = new JsonObject();
                line.add("csid", l.get("csid"));
                line.add("schedule_name", l.get("title"));
                line.add("price", l.get("old_price"));
                line.add("realprice", l.get("live_price"));
                line.add("reprice", l.get("replay_price"));
                out.add(line);
            }
        }
        return out;
    }

    /** The user's wallet, made empty on first use. */
    static JsonObject wallet(Exchange ex, JsonObject user) {
        List<JsonObject> wallets = ex.store().records("phone_wallets");
        JsonObject w = find(wallets, "userid", user.get("userid").getAsString());
        if (w == null) {
            w = new JsonObject();
            w.add("userid", user.get("userid"));
            for (String k : new String[] {"jingbi", "total_income", "month_income", "today_income", "can_withdraw_money",
                    "freeze_money", "xia_num", "xiaxia_num"}) {
                w.addProperty(k, 0);
            }
            wallets.add(w);
        }
        return w;
    }

    private static boolean isVip(Exchange ex, JsonObject user) {
        String end = str(wallet(ex, user), "vip_endtime");
        return end != null && !LocalDate.parse(end).isBefore(LocalDate.now());
    }

    private static void bill(Exchange ex, JsonObject user, int type, double money, String intro, String status) {
        List<JsonObject> bills = ex.store().records("phone_bills");
        JsonObject b = new JsonObject();
        b.addProperty("id", 5001 + bills.size());
        b.add("userid", user.get("userid"));
        b.addProperty("type", type);
        b.addProperty("creatime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        b.addProperty("money", money);
        b.addProperty("status_title", status);
        b.addProperty("intro", intro);
        bills.add(0, b);
    }

    private static boolean mine(JsonObject record, JsonObject user) {
        return user.get("userid").getAsString().equals(str(record, "userid"));
    }

    private static String condition(JsonObject ticket) {
        return num(ticket, "min") > 0 ? "满" + money(num(ticket, "min")) + "元可用" : "无门槛";
    }

    private static double num(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsDouble() : 0;
    }

    /** An amount as the app shows it: at most two decimals, no trailing zeros. */
    static String money(double v) {
        return new BigDecimal(v).setScale(2, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /** A page of the list with the totals the phone lists page by. */
    private static JsonObject page(Exchange ex, List<JsonObject> all) {
        int num = ex.intParam("num", 20);
        JsonObject answer = ok();
        answer.add("list", Paging.slice(all, ex.intParam("page", 1), num));
        answer.addProperty("total_count", all.size());
        answer.addProperty("total_pages", (all.size() + num - 1) / Math.max(num, 1));
        return answer;
    }
}
