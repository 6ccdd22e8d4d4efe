/*
 * Checkout and orders of the stand-in for the app's servers, written from the app's calls
 * (QRDDActivity, HDSPActivity, PayManager, PopuGiftActivity):
 * - TransferServer buy/applyServer (the service cards of an order, its serial, coin cost and discount),
 *   buy/addPointDiscountLog (the coins an order uses) and buy/showPresentList (the gifts of an activity
 *   product), answered {"data":{"success":0,"msg":"...","info":...}};
 * - the wuliu scripts /getwuliuaddress.php ({"data":{"success":0,"session":n,"userdata":{...}}}) and
 *   /getcost.php (a bare {"success":0,"session":n,"cost":n}, no envelope either way);
 * - epay /order_data.php, which places the order applied for under its serial ("ls").
 * Payment is billing and is not served: a placed order stays unpaid (state "0").
 */
package com.dh.star.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Random;

public class OrderApi {
    private static final String ROOT = "/TransferServer/";
    /** 星宁币 that make one yuan of discount. */
    static final int POINTS_PER_YUAN = 10;
    /** Insufficient 星宁币 (QRDDActivity / HDSPActivity read this code). */
    private static final int NOT_ENOUGH_POINTS = 10001;

    private final Store store;
    private final Random random = new Random();

    private OrderApi(Store store) {
        this.store = store;
    }

    static void register(Router router, Store store) {
        OrderApi api = new OrderApi(store);
        router.on("POST", ROOT + "buy/applyServer", api::applyServer);
        router.on("POST", ROOT + "buy/addPointDiscountLog", api::addPointDiscountLog);
        router.on("POST", ROOT + "buy/showPresentList", api::showPresentList);
        router.on("POST", "/getwuliuaddress.php", api::getWuliuAddress);
        router.on("POST", "/getcost.php", api::getCost);
        router.on("POST", "/order_data.php", request -> OldMallApi.withTopLevelResult(api.orderData(request)));
    }

    static String money(float amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }

    /**
     * buy/applyServer {userID, cards:[{servicesID, count}]}: checks stock and 星宁币, then issues a card
     * (number and password) per line under a new serial; the coins beyond the order's coin cost
     * discount it.
     */
    private Reply applyServer(Request request) {
        JsonObject data = TransferServerApi.input(request);
        Store.User user = store.userByID(Json.string(data, "userID"));
        if (user == null) {
            return TransferServerApi.fail("用户不存在");
        }
        JsonElement cards = data.get("cards");
        if (cards == null || !cards.isJsonArray() || cards.getAsJsonArray().size() == 0) {
            return TransferServerApi.fail("没有商品");
        }
        Store.Order order = new Store.Order();
        float goods = 0;
        for (JsonElement element : cards.getAsJsonArray()) {
            JsonObject card = element.getAsJsonObject();
            Store.Product product = store.product(CartApi.number(card, "servicesID"));
            int count = CartApi.number(card, "count");
            if (product == null || count < 1) {
                return TransferServerApi.fail("商品有误");
            }
            if (count > product.stock) {
                return TransferServerApi.fail(product.name + "库存不足");
            }
            Store.Line line = new Store.Line();
            line.productID = product.id;
            line.count = count;
            line.price = product.price;
            order.lines.add(line);
            order.tgPoint += product.point * count;
            goods += Float.parseFloat(product.price) * count;
        }
        if (order.tgPoint > user.point) {
            return Reply.json(Json.result(NOT_ENOUGH_POINTS, "星宁币不足", null));
        }
        order.point = Math.min(user.point - order.tgPoint, (int) (goods * POINTS_PER_YUAN));
        order.orderid = store.newOrderID();
        order.userID = user.userID;
        JsonArray issued = new JsonArray();
        for (int i = 0; i < order.lines.size(); i++) {
            Store.Line line = order.lines.get(i);
            line.cardnum = order.orderid + "-" + (i + 1);
            line.cardpwd = String.format("%06d", random.nextInt(1000000));
            issued.add(Json.obj("servicesID", String.valueOf(line.productID), "count", String.valueOf(line.count),
                    "cardnum", line.cardnum, "cardpwd", line.cardpwd, "comid", ""));
        }
        store.putOrder(order);
        return TransferServerApi.ok("", Json.obj("success", "0", "userID", user.userID, "sarial", order.orderid,
                "point", String.valueOf(order.point), "tgPoint", String.valueOf(order.tgPoint),
                "discount", money((float) order.point / POINTS_PER_YUAN), "totalpoint", String.valueOf(user.point), "paytotal", money(goods),
                "cards", issued));
    }

    /**
     * epay order_data.php {userid, session, ls, total_fee, carddata:[{servicesID, cardnum, cardpwd,
     * price, count}..., {servicesID:"wl", cardnum:<address id>, price:<freight>}]}: places the order
     * applied for under serial ls, unpaid; the cards must be those issued for it.
     */
    private Reply orderData(Request request) {
        JsonObject data = TransferServerApi.input(request);
        JsonElement session = data.get("session");
        Store.User user = store.userByID(Json.string(data, "userid"));
        Store.Order order = store.order(Json.string(data, "ls"));
        JsonElement carddata = data.get("carddata");
        if (user == null || order == null || !order.userID.equals(user.userID)) {
            return CartApi.fail("订单不存在", session);
        }
        if (order.state != null) {
            return CartApi.fail("订单已提交", session);
        }
        if (carddata == null || !carddata.isJsonArray()) {
            return CartApi.fail("carddata为空", session);
        }
        Store.Address address = null;
        float freight = 0;
        int matched = 0;
        for (JsonElement element : carddata.getAsJsonArray()) {
            JsonObject card = element.getAsJsonObject();
            if ("wl".equals(Json.string(card, "servicesID"))) {
                address = store.address(CartApi.number(card, "cardnum"));
                if (address == null || !address.userID.equals(user.userID)) {
                    return CartApi.fail("收货地址不存在", session);
                }
                freight = Float.parseFloat(Json.string(card, "price"));
                continue;
            }
            Store.Line line = null;
            for (Store.Line issued : order.lines) {
                if (issued.cardnum.equals(Json.string(card, "cardnum")) && issued.cardpwd.equals(Json.string(card, "cardpwd"))) {
                    line = issued;
                }
            }
            if (line == null) {
                return CartApi.fail("卡号或密码有误", session);
            }
            line.price = Json.string(card, "price");
            matched++;
        }
        if (matched != order.lines.size()) {
            return CartApi.fail("订单商品不全", session);
        }
        synchronized (store) {
            if (address != null) {
                order.receiver = address.receiver;
                order.mobile = address.mobile;
                order.address = address.address;
            } else {
                Object name = store.profile(user.userID).get("userName");
                order.receiver = name == null ? user.name : name.toString();
                order.mobile = user.mobile;
                order.address = "";
            }
            order.freight = money(freight);
            order.total = money(Float.parseFloat(Json.string(data, "total_fee")));
            order.time = System.currentTimeMillis() / 1000;
            order.state = "0";
        }
        return Reply.json(Json.result(0, "下单成功", Json.obj("session", session, "info", Json.obj("orderid", order.orderid))));
    }

    /** buy/addPointDiscountLog {userID, serial, point, share_discount}: the 星宁币 the order uses for its discount. */
    private Reply addPointDiscountLog(Request request) {
        JsonObject data = TransferServerApi.input(request);
        Store.Order order = store.order(Json.string(data, "serial"));
        if (order == null || !order.userID.equals(Json.string(data, "userID"))) {
            return TransferServerApi.fail("订单不存在");
        }
        int point = CartApi.number(data, "point");
        if (point < 0 || point > order.point) {
            return TransferServerApi.fail("星宁币有误");
        }
        synchronized (store) {
            order.pointUsed = point;
        }
        return TransferServerApi.ok("", null);
    }

    /** buy/showPresentList {productid}: the gifts offered with an activity product. */
    private Reply showPresentList(Request request) {
        Store.Product product = store.product(CartApi.number(TransferServerApi.input(request), "productid"));
        if (product == null) {
            return TransferServerApi.fail("商品不存在");
        }
        JsonArray gifts = new JsonArray();
        for (int id : product.gifts) {
            Store.Product gift = store.product(id);
            gifts.add(Json.obj("product_id", gift.id, "product_name", gift.name, "product_desc", gift.desc,
                    "icon", gift.image, "bigimg", gift.image, "price_s", gift.price, "price_o", gift.originalPrice,
                    "price_m", gift.memberPrice, "product_type", gift.productType, "producturl", ProductApi.PRODUCT_PAGE));
        }
        return Reply.json(Json.result(0, "", Json.obj("info", gifts)));
    }

    /** getwuliuaddress.php {userid, session}: the user's delivery addresses and the default one. */
    private Reply getWuliuAddress(Request request) {
        JsonObject data = TransferServerApi.input(request);
        Store.User user = store.userByID(Json.string(data, "userid"));
        if (user == null) {
            return CartApi.fail("用户不存在", data.get("session"));
        }
        JsonArray list = new JsonArray();
        int defaultID = 0;
        for (Store.Address address : store.addresses(user.userID)) {
            list.add(Json.obj("id", address.id, "receiver", address.receiver, "mobile", address.mobile,
                    "address", address.address, "default", address.isDefault, "type", address.type,
                    "provinceid", address.provinceid, "cityid", address.cityid,
                    "provincename", address.provincename, "cityename", address.cityename));
            if (address.isDefault) {
                defaultID = address.id;
            }
        }
        return CartApi.ok("", data.get("session"), Json.obj("userid", user.userID, "defaultid", defaultID,
                "count", list.size(), "wuliu", list));
    }

    /**
     * getcost.php {sessionid, supported = the buyer's supportID (the old app: its bound specialist's, or
     * "0"), wuliuid, products:[{productid, count}]}: the freight of one parcel to the address, the highest
     * freight of the goods in it (of either catalogue).
     */
    private Reply getCost(Request request) {
        JsonObject data = request.json();
        JsonElement session = data.get("sessionid");
        Store.User user = store.userBySupportID(Json.string(data, "supported"));
        Store.Address address = store.address(CartApi.number(data, "wuliuid"));
        JsonElement products = data.get("products");
        if (address == null || (user != null && !address.userID.equals(user.userID))) {
            return Reply.json(Json.obj("success", 1, "msg", "收货地址不存在", "session", session));
        }
        if (products == null || !products.isJsonArray()) {
            return Reply.json(Json.obj("success", 1, "msg", "products为空", "session", session));
        }
        int cost = 0;
        for (JsonElement element : products.getAsJsonArray()) {
            Store.Product product = store.product(CartApi.number(element.getAsJsonObject(), "productid"));
            Store.OldProduct oldProduct = store.oldProduct(Json.string(element.getAsJsonObject(), "productid"));
            if (product == null && oldProduct == null) {
                return Reply.json(Json.obj("success", 1, "msg", "商品不存在", "session", session));
            }
            cost = Math.max(cost, product != null ? product.freight : oldProduct.freight);
        }
        return Reply.json(Json.obj("success", 0, "msg", "", "session", session, "cost", cost));
    }
}
