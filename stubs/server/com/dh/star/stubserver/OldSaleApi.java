/*
 * The old app's specialist and salesman tools in the stand-in for the app's servers, written from the
 * app's calls (NewService.ServicePerson and its fragments, PersonInfo, AddBankInfo, QianYue, UserInfo,
 * Activate, UserFeedback / NeedToSolved, PurchaseRecords, MyAchievement, MyServiceGoods, SaleMan.MyWishList).
 * Wuliu scripts take {"data":{"userid","session",...}} and answer {"data":{"success":0,"msg":..,"userdata":..}}:
 * - /support/unbindsupport.php {supportID}: 11230 when the user is bound to no specialist;
 * - /support/addbankinfo.php, /support/updatebankinfo.php {supportid, bankid, bankname, bankbrach};
 * - /support/getcopyrighturl.php {comid} -> {url, copyrightid}; /support/ensurecopyright.php {comid,
 *   copyrightid, supportID}: the specialist signs his company's agreement;
 * - /support/getalluserinfo.php, /support/getuseractiveinfo.php, /support/getproxyactiveinfo.php {supportid}:
 *   the users bound to the specialist, the cards they activated and those he activated for them;
 * - /support/getunfeedback.php, /support/gethadfeedback.php {supportid}, /support/dofeedback.php {supportid,
 *   cum_id, answer}: the questions of his users and his answers;
 * - /support/getsailsinfo.php {supportid, searchtimestamp, start, count}, /v3/getusertradeinfo.php
 *   {starttimestamp, endtimestamp, start, count}: his sales, or a user's purchases, newest first;
 * - /support/getbonustotal.php, /support/getbonusdetail.php {supportid, starttime, endtime} (the months
 *   with sales, and the sales of one), /support/getproductbonusinfo.php {supportid}: the bonus per product;
 * - /getfillinfolist.php {sessionid, productdata[{productid, count}]} -> data.infodata ("PID" = ID number);
 *   /getuseridinfo.php {supportid, username, mobile} -> data.userid;
 * - SOAP applyService {userID, cards[{servicesID, count}]} -> {retCode, retMsg, sarial, cards[{cardnum,
 *   cardpwd, servicesID}]}: the cards of an order, placed later by epay order_data.php;
 * - /getqrcode.php {serial, supportid, userid} -> userdata.url (the QR code the customer pays with);
 *   /getpaystate.php {supportid, serial} -> data.paystate: 0 paid, 1 failed, 2 waiting. Payment is
 *   billing and is not served: an order stays unpaid unless a test marks it paid.
 */
package com.dh.star.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

public class OldSaleApi {
    /** The user is bound to no specialist (ServiceBottom reads this code). */
    private static final int NOT_BOUND = 11230;
    /** Months of the bonus pages are those of the company's clock. */
    private static final TimeZone CHINA = TimeZone.getTimeZone("GMT+8");

    private final Store store;
    private final Random random = new Random();

    private OldSaleApi(Store store) {
        this.store = store;
    }

    static void register(Router router, Store store) {
        OldSaleApi api = new OldSaleApi(store);
        router.on("POST", "/support/unbindsupport.php", api::unbind);
        router.on("POST", "/support/addbankinfo.php", request -> api.bank(request, true));
        router.on("POST", "/support/updatebankinfo.php", request -> api.bank(request, false));
        router.on("POST", "/support/getcopyrighturl.php", api::copyrightUrl);
        router.on("POST", "/support/ensurecopyright.php", api::ensureCopyright);
        router.on("POST", "/support/getalluserinfo.php", api::allUsers);
        router.on("POST", "/support/getuseractiveinfo.php", request -> api.activations(request, false));
        router.on("POST", "/support/getproxyactiveinfo.php", request -> api.activations(request, true));
        router.on("POST", "/support/getunfeedback.php", request -> api.feedback(request, false));
        router.on("POST", "/support/gethadfeedback.php", request -> api.feedback(request, true));
        router.on("POST", "/support/dofeedback.php", api::doFeedback);
        router.on("POST", "/support/getsailsinfo.php", api::sailsInfo);
        router.on("POST", "/v3/getusertradeinfo.php", api::tradeInfo);
        router.on("POST", "/support/getbonustotal.php", api::bonusTotal);
        router.on("POST", "/support/getbonusdetail.php", api::bonusDetail);
        router.on("POST", "/support/getproductbonusinfo.php", api::productBonus);
        router.on("POST", "/getfillinfolist.php", api::fillInfoList);
        router.on("POST", "/getuseridinfo.php", api::userIdInfo);
        router.on("POST", "/getqrcode.php", api::qrCode);
        router.on("POST", "/getpaystate.php", api::payState);
        SoapApi.method("applyService", api::applyService);
    }

    private static Reply ok(String msg, JsonObject fields) {
        return Reply.json(Json.result(0, msg, fields));
    }

    private static Reply fail(String msg) {
        return Reply.json(Json.result(1, msg, null));
    }

    /** The specialist record of the user asking (userid), when it is the one named by key; else null. */
    private Store.Specialist own(JsonObject data, String key) {
        Store.User user = store.userByID(Json.string(data, "userid"));
        String supportID = Json.string(data, key);
        if (user == null || supportID == null || supportID.isEmpty() || !supportID.equals(user.salesSupportID)) {
            return null;
        }
        return store.specialist(supportID);
    }

    // ---- binding, bank card, agreement ----

    /** unbindsupport.php {userid, supportID}: the user leaves his specialist. */
    private Reply unbind(Request request) {
        JsonObject data = OldStartApi.data(request);
        Store.User user = store.userByID(Json.string(data, "userid"));
        if (user == null) {
            return fail("用户不存在");
        }
        synchronized (store) {
            if (user.boundSupportID.isEmpty()) {
                return Reply.json(Json.result(NOT_BOUND, "您已解除绑定", null));
            }
            if (!user.boundSupportID.equals(Json.string(data, "supportID"))) {
                return fail("您未绑定该服务专员");
            }
            user.boundSupportID = "";
        }
        return ok("解绑成功", null);
    }

    /** addbankinfo.php / updatebankinfo.php {userid, supportid, bankid, bankname, bankbrach}: the specialist's bank card. */
    private Reply bank(Request request, boolean add) {
        JsonObject data = OldStartApi.data(request);
        Store.Specialist specialist = own(data, "supportid");
        String bankid = Json.string(data, "bankid");
        String bankname = Json.string(data, "bankname");
        String branch = Json.string(data, "bankbrach");
        if (specialist == null) {
            return fail("您不是服务专员");
        }
        if (bankid == null || !bankid.matches("\\d{12,19}")) {
            return fail("银行卡号有误");
        }
        if (bankname == null || bankname.trim().isEmpty() || branch == null || branch.trim().isEmpty()) {
            return fail("请填写银行和开户行");
        }
        synchronized (store) {
            if (add && !specialist.bankid.isEmpty()) {
                return fail("已添加银行卡");
            }
            if (!add && specialist.bankid.isEmpty()) {
                return fail("尚未添加银行卡");
            }
            specialist.bankid = bankid;
            specialist.bankname = bankname;
            specialist.bankbranch = branch;
        }
        return ok("提交成功", null);
    }

    /** getcopyrighturl.php {comid}: the agreement of the company. */
    private Reply copyrightUrl(Request request) {
        JsonObject data = OldStartApi.data(request);
        Store.Copyright copyright = store.copyright(Json.string(data, "comid"));
        if (copyright == null) {
            return fail("该公司没有协议");
        }
        return ok("", Json.obj("userdata", Json.obj("url", copyright.url, "copyrightid", copyright.copyrightid,
                "userid", Json.string(data, "userid"))));
    }

    /** ensurecopyright.php {userid, comid, copyrightid, supportID}: the specialist signs his company's agreement. */
    private Reply ensureCopyright(Request request) {
        JsonObject data = OldStartApi.data(request);
        Store.Specialist specialist = own(data, "supportID");
        Store.Copyright copyright = store.copyright(Json.string(data, "comid"));
        if (specialist == null) {
            return fail("您不是服务专员");
        }
        if (copyright == null || !copyright.comid.equals(specialist.comid)
                || !String.valueOf(copyright.copyrightid).equals(Json.string(data, "copyrightid"))) {
            return fail("协议有误");
        }
        synchronized (store) {
            specialist.issigned = "1";
        }
        return ok("签约成功", null);
    }

    // ---- users, activations, feedback ----

    /** getalluserinfo.php {userid, supportid}: the users bound to the specialist. */
    private Reply allUsers(Request request) {
        JsonObject data = OldStartApi.data(request);
        Store.Specialist specialist = own(data, "supportid");
        if (specialist == null) {
            return fail("您不是服务专员");
        }
        JsonArray users = new JsonArray();
        for (Store.User user : store.customers(specialist.supportID)) {
            users.add(Json.obj("name", user.name, "mobile", user.mobile, "pid", user.idCardNum,
                    "userid", user.userID, "birthday", user.birthday, "sex", user.sex));
        }
        return ok("", Json.obj("userdata", Json.obj("count", users.size(), "supportid", specialist.supportID,
                "userid", Json.string(data, "userid"), "users", users)));
    }

    /** getuseractiveinfo.php / getproxyactiveinfo.php {userid, supportid}: activations by or for the users. */
    private Reply activations(Request request, boolean proxy) {
        JsonObject data = OldStartApi.data(request);
        Store.Specialist specialist = own(data, "supportid");
        if (specialist == null) {
            return fail("您不是服务专员");
        }
        JsonArray users = new JsonArray();
        for (Store.SaleActivation activation : store.activations(specialist.supportID, proxy)) {
            Store.User user = store.user(activation.mobile);
            users.add(Json.obj("activetime", activation.activetime, "name", user.name,
                    "cardnumber", activation.cardnumber, "mobile", user.mobile, "pid", user.idCardNum,
                    "userid", user.userID, "birthday", user.birthday, "sex", String.valueOf(user.sex)));
        }
        return ok("", Json.obj("userdata", Json.obj("count", users.size(), "supportid", specialist.supportID,
                "userid", Json.string(data, "userid"), "users", users)));
    }

    /** getunfeedback.php / gethadfeedback.php {userid, supportid}: the open or answered questions of the users. */
    private Reply feedback(Request request, boolean answered) {
        JsonObject data = OldStartApi.data(request);
        Store.Specialist specialist = own(data, "supportid");
        if (specialist == null) {
            return fail("您不是服务专员");
        }
        JsonArray feedbacks = new JsonArray();
        synchronized (store) {
            for (Store.Feedback feedback : store.feedbackTo(specialist.supportID, answered)) {
                Store.User user = store.user(feedback.mobile);
                JsonObject row = Json.obj("cum_id", feedback.cum_id, "ask", feedback.ask, "asktime", feedback.asktime,
                        "username", user.name, "userid", user.userID);
                if (answered) {
                    row.addProperty("state", 1);
                    row.add("answer", Json.obj("answer", feedback.answer, "answertime", feedback.answertime,
                            "name", specialist.supportname));
                }
                feedbacks.add(row);
            }
        }
        return ok("", Json.obj("userdata", Json.obj("count", feedbacks.size(), "userid", Json.string(data, "userid"),
                "feedbacks", feedbacks)));
    }

    /** dofeedback.php {userid, supportid, cum_id, answer}: answers (or edits the answer to) a question of a user. */
    private Reply doFeedback(Request request) {
        JsonObject data = OldStartApi.data(request);
        Store.Specialist specialist = own(data, "supportid");
        Store.Feedback feedback = store.feedback(Json.string(data, "cum_id"));
        String answer = Json.string(data, "answer");
        if (specialist == null) {
            return fail("您不是服务专员");
        }
        if (feedback == null || !store.customers(specialist.supportID).contains(store.user(feedback.mobile))) {
            return fail("问题不存在");
        }
        if (answer == null || answer.trim().isEmpty()) {
            return fail("请输入答案");
        }
        store.answer(feedback, answer);
        return ok("提交成功", null);
    }

    // ---- sales and bonuses ----

    /** getsailsinfo.php {userid, supportid, searchtimestamp, start, count}: the specialist's sales up to the time. */
    private Reply sailsInfo(Request request) {
        JsonObject data = OldStartApi.data(request);
        Store.Specialist specialist = own(data, "supportid");
        if (specialist == null) {
            return fail("您不是服务专员");
        }
        return salesPage(data, store.sales(specialist.supportID, null), 0, number(data, "searchtimestamp"));
    }

    /** getusertradeinfo.php {userid, starttimestamp, endtimestamp, start, count}: the user's purchases. */
    private Reply tradeInfo(Request request) {
        JsonObject data = OldStartApi.data(request);
        Store.User user = store.userByID(Json.string(data, "userid"));
        if (user == null) {
            return fail("用户不存在");
        }
        return salesPage(data, store.sales(null, user.mobile), number(data, "starttimestamp"), number(data, "endtimestamp"));
    }

    private Reply salesPage(JsonObject data, List<Store.Sale> sales, long from, long to) {
        List<Store.Sale> inTime = new ArrayList<>();
        for (Store.Sale sale : sales) {
            if (sale.timestamp >= from && sale.timestamp <= to) {
                inTime.add(sale);
            }
        }
        int start = (int) Math.max(0, number(data, "start"));
        int count = (int) Math.max(0, number(data, "count"));
        JsonArray saildata = new JsonArray();
        for (Store.Sale sale : inTime.subList(Math.min(start, inTime.size()), Math.min(start + count, inTime.size()))) {
            Store.User buyer = store.user(sale.mobile);
            JsonArray products = new JsonArray();
            int pieces = 0;
            double total = sale.wuliuprice;
            for (Store.SaleLine line : sale.products) {
                Store.OldProduct product = store.oldProduct(line.product_id);
                products.add(Json.obj("productname", product.product_name, "price", line.price,
                        "count", line.count, "producticon", product.icon));
                pieces += line.count;
                total += Double.parseDouble(line.price) * line.count;
            }
            saildata.add(Json.obj("serial", sale.serial, "count", pieces, "totalprice", money(total),
                    "wuliuprice", sale.wuliuprice, "timestamp", String.valueOf(sale.timestamp),
                    "username", buyer.name, "userid", buyer.userID, "products", products));
        }
        return ok("", Json.obj("userdata", Json.obj("count", saildata.size(), "start", start, "saildata", saildata)));
    }

    /** getbonustotal.php {userid, supportid, starttime, endtime}: the bonus of the time and the months with sales in it. */
    private Reply bonusTotal(Request request) {
        JsonObject data = OldStartApi.data(request);
        Store.Specialist specialist = own(data, "supportid");
        if (specialist == null) {
            return fail("您不是服务专员");
        }
        long start = number(data, "starttime");
        long end = number(data, "endtime");
        Map<String, List<Store.Sale>> months = new LinkedHashMap<>();
        double total = 0;
        for (Store.Sale sale : salesBetween(specialist, start, end)) {
            Calendar calendar = Calendar.getInstance(CHINA, Locale.ROOT);
            calendar.setTimeInMillis(sale.timestamp * 1000);
            String month = calendar.get(Calendar.YEAR) + "-" + calendar.get(Calendar.MONTH);
            if (!months.containsKey(month)) {
                months.put(month, new ArrayList<Store.Sale>());
            }
            months.get(month).add(sale);
            total += bonus(specialist, sale);
        }
        JsonArray monthdata = new JsonArray();
        for (List<Store.Sale> sales : months.values()) {
            Calendar calendar = Calendar.getInstance(CHINA, Locale.ROOT);
            calendar.setTimeInMillis(sales.get(0).timestamp * 1000);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            calendar.set(year, month, 1, 0, 0, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            long monthStart = calendar.getTimeInMillis() / 1000;
            calendar.add(Calendar.MONTH, 1);
            long monthEnd = calendar.getTimeInMillis() / 1000 - 1;
            double monthTotal = 0;
            for (Store.Sale sale : sales) {
                monthTotal += bonus(specialist, sale);
            }
            monthdata.add(Json.obj("year", year, "month", month + 1, "count", sales.size(),
                    "total", round(monthTotal), "starttime", Math.max(start, monthStart), "endtime", Math.min(end, monthEnd)));
        }
        return ok("", Json.obj("userdata", Json.obj("supportid", specialist.supportID, "starttime", String.valueOf(start),
                "endtime", String.valueOf(end), "total", round(total), "count", monthdata.size(),
                "monthcount", monthdata.size(), "monthdata", monthdata)));
    }

    /** getbonusdetail.php {userid, supportid, starttime, endtime}: the sales of the time with their bonuses. */
    private Reply bonusDetail(Request request) {
        JsonObject data = OldStartApi.data(request);
        Store.Specialist specialist = own(data, "supportid");
        if (specialist == null) {
            return fail("您不是服务专员");
        }
        long start = number(data, "starttime");
        long end = number(data, "endtime");
        JsonArray serialdata = new JsonArray();
        double total = 0;
        for (Store.Sale sale : salesBetween(specialist, start, end)) {
            JsonArray products = new JsonArray();
            int pieces = 0;
            for (Store.SaleLine line : sale.products) {
                Store.OldProduct product = store.oldProduct(line.product_id);
                products.add(Json.obj("productname", product.product_name, "icon", product.icon, "price", line.price,
                        "bonus", bonusOf(specialist, line.product_id), "count", line.count));
                pieces += line.count;
            }
            double bonus = bonus(specialist, sale);
            total += bonus;
            serialdata.add(Json.obj("serial", sale.serial, "timestamp", String.valueOf(sale.timestamp),
                    "username", store.user(sale.mobile).name, "count", String.valueOf(pieces),
                    "bonus", money(bonus), "products", products));
        }
        return ok("", Json.obj("userdata", Json.obj("supportid", specialist.supportID, "starttime", String.valueOf(start),
                "endtime", String.valueOf(end), "total", round(total), "count", serialdata.size(), "serialdata", serialdata)));
    }

    /** getproductbonusinfo.php {userid, supportid}: the products of the specialist's company and the bonus on each. */
    private Reply productBonus(Request request) {
        JsonObject data = OldStartApi.data(request);
        Store.Specialist specialist = own(data, "supportid");
        if (specialist == null) {
            return fail("您不是服务专员");
        }
        JsonArray products = new JsonArray();
        for (Store.ProductBonus bonus : store.productBonuses(specialist.comid)) {
            Store.OldProduct product = store.oldProduct(bonus.product_id);
            products.add(Json.obj("product_id", product.product_id, "icon", product.icon,
                    "product_name", product.product_name, "price", product.price_s, "bonus", bonus.bonus));
        }
        return ok("", Json.obj("userdata", Json.obj("count", products.size(), "supportid", specialist.supportID,
                "comid", specialist.comid, "userid", Json.string(data, "userid"), "products", products)));
    }

    /** The specialist's sales in [start, end], newest first. */
    private List<Store.Sale> salesBetween(Store.Specialist specialist, long start, long end) {
        List<Store.Sale> list = new ArrayList<>();
        for (Store.Sale sale : store.sales(specialist.supportID, null)) {
            if (sale.timestamp >= start && sale.timestamp <= end) {
                list.add(sale);
            }
        }
        return list;
    }

    /** The bonus of one unit of a product for the specialist's company ("0.00" when none). */
    private String bonusOf(Store.Specialist specialist, String productID) {
        for (Store.ProductBonus bonus : store.productBonuses(specialist.comid)) {
            if (bonus.product_id.equals(productID)) {
                return bonus.bonus;
            }
        }
        return "0.00";
    }

    private double bonus(Store.Specialist specialist, Store.Sale sale) {
        double bonus = 0;
        for (Store.SaleLine line : sale.products) {
            bonus += Double.parseDouble(bonusOf(specialist, line.product_id)) * line.count;
        }
        return bonus;
    }

    // ---- ordering for a customer ----

    /** getfillinfolist.php {sessionid, productdata[{productid, count}]}: what the order needs filled in. */
    private Reply fillInfoList(Request request) {
        JsonObject data = OldStartApi.data(request);
        JsonElement productdata = data.get("productdata");
        if (productdata == null || !productdata.isJsonArray() || productdata.getAsJsonArray().size() == 0) {
            return fail("请选择商品");
        }
        JsonArray infodata = new JsonArray();
        for (JsonElement element : productdata.getAsJsonArray()) {
            String productID = Json.string(element.getAsJsonObject(), "productid");
            if (store.oldProduct(productID) == null) {
                return fail("商品不存在");
            }
            for (String info : store.fillInfo(productID)) {
                if (!infodata.contains(Json.value(info))) {
                    infodata.add(info);
                }
            }
        }
        return ok("", Json.obj("sessionid", data.get("sessionid"), "infodata", infodata));
    }

    /** getuseridinfo.php {supportid, username, mobile}: the account of a registered customer. */
    private Reply userIdInfo(Request request) {
        JsonObject data = OldStartApi.data(request);
        Store.User user = store.user(Json.string(data, "mobile"));
        if (user == null) {
            return fail("用户不存在");
        }
        if (!user.name.equals(Json.string(data, "username"))) {
            return fail("姓名与手机号不符");
        }
        return ok("", Json.obj("userid", user.userID));
    }

    /**
     * SOAP applyService {userID, cards[{servicesID, count}]}: issues a card (number and password) per
     * unit ordered under a new serial, at the products' prices; order_data.php places the order.
     */
    private String applyService(SoapApi.Call call) {
        JsonObject arg = call.arg0();
        Store.User user = store.userByID(Json.string(arg, "userID"));
        JsonElement cards = arg.get("cards");
        if (user == null) {
            return Json.obj("retCode", "40102", "retMsg", "用户不存在").toString();
        }
        if (cards == null || !cards.isJsonArray() || cards.getAsJsonArray().size() == 0) {
            return Json.obj("retCode", "1", "retMsg", "请选择商品").toString();
        }
        Store.Order order = new Store.Order();
        order.orderid = store.newOrderID();
        order.userID = user.userID;
        JsonArray issued = new JsonArray();
        for (JsonElement element : cards.getAsJsonArray()) {
            JsonObject card = element.getAsJsonObject();
            Store.OldProduct product = store.oldProduct(Json.string(card, "servicesID"));
            int count = CartApi.number(card, "count");
            if (product == null || count < 1) {
                return Json.obj("retCode", "1", "retMsg", "商品有误").toString();
            }
            for (int i = 0; i < count; i++) {
                Store.Line line = new Store.Line();
                line.productID = Integer.parseInt(product.product_id);
                line.count = 1;
                line.price = product.price_s;
                line.cardnum = order.orderid + "-" + (order.lines.size() + 1);
                line.cardpwd = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
                order.lines.add(line);
                issued.add(Json.obj("cardnum", line.cardnum, "cardpwd", line.cardpwd, "servicesID", product.product_id));
            }
        }
        store.putOrder(order);
        return Json.obj("retCode", "0", "retMsg", "", "sarial", order.orderid, "cards", issued).toString();
    }

    /** getqrcode.php {serial, supportid, userid}: the QR code the customer pays a placed order with. */
    private Reply qrCode(Request request) {
        JsonObject data = OldStartApi.data(request);
        Store.Order order = store.order(Json.string(data, "serial"));
        if (order == null || order.state == null || !order.userID.equals(Json.string(data, "userid"))) {
            return fail("订单不存在");
        }
        if ("1".equals(order.state)) {
            return fail("订单已支付");
        }
        store.setQrSeller(order.orderid, Json.string(data, "supportid"));
        return ok("", Json.obj("userdata", Json.obj("url", "http://epay.company-a.example/qrcode/" + order.orderid + ".png")));
    }

    /** getpaystate.php {supportid, serial}: 0 paid, 1 payment failed, 2 waiting. */
    private Reply payState(Request request) {
        JsonObject data = OldStartApi.data(request);
        Store.Order order = store.order(Json.string(data, "serial"));
        if (order == null || order.state == null) {
            return fail("订单不存在");
        }
        int paystate = "1".equals(order.state) ? 0 : "2".equals(order.state) ? 1 : 2;
        return ok("", Json.obj("serial", order.orderid, "paystate", paystate));
    }

    // ---- helpers ----

    /** A member as a number (0 when absent or not a number). */
    private static long number(JsonObject object, String key) {
        try {
            String text = Json.string(object, key);
            return text == null ? 0 : (long) Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String money(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }

    private static double round(double amount) {
        return Math.round(amount * 100) / 100.0;
    }
}
