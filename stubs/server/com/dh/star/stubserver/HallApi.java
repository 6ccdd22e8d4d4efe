/*
 * The health-hall paths of TransferServer (healthcenter/healthcenterInfo, healthcenter/update,
 * healthcenter/healthcenterOrder, healthcenter/clickOrder) of the stand-in for the app's servers,
 * written from the app's calls (NewHealthHallFragemnt, HealthallEditUserInfoActivity, OrderFragemnt,
 * OrderDetailsActivity). A supporter's hall has a name, a description and an avatar (head_img, JSON
 * text {"articleID","imgUrl"} naming one of the xnyx_health_center_avatar articles); its orders are
 * those its user placed ("self") and those of the users the user invited ("user").
 */
package com.dh.star.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class HallApi {
    private static final String ROOT = "/TransferServer/";
    private static final String AVATARS = "xnyx_health_center_avatar";
    private static final String NO_ORDERS = "暂无订单";

    private final Store store;

    private HallApi(Store store) {
        this.store = store;
    }

    static void register(Router router, Store store) {
        HallApi api = new HallApi(store);
        router.on("POST", ROOT + "healthcenter/healthcenterInfo", api::healthcenterInfo);
        router.on("POST", ROOT + "healthcenter/update", api::update);
        router.on("POST", ROOT + "healthcenter/healthcenterOrder", api::healthcenterOrder);
        router.on("POST", ROOT + "healthcenter/clickOrder", api::clickOrder);
    }

    /**
     * healthcenter/healthcenterInfo {supportid}: name, desc, head_img, the paid orders of the hall and
     * their amount, and the user's level (as the me tab shows it).
     */
    private Reply healthcenterInfo(Request request) {
        Store.Hall hall = store.hall(Json.string(TransferServerApi.input(request), "supportid"));
        if (hall == null) {
            return TransferServerApi.fail("用户不存在");
        }
        Store.User user = store.userBySupportID(hall.supportID);
        int paid = 0;
        float sales = 0;
        for (Store.Order order : store.ordersOf(hallUsers(user))) {
            if ("1".equals(order.state)) {
                paid++;
                sales += Float.parseFloat(order.total);
            }
        }
        String level = store.account(user.userID).level;
        String headImg = hall.headImg;
        if (headImg == null) {
            List<Store.Article> avatars = store.articles(AVATARS);
            headImg = avatars.isEmpty() ? Json.obj("articleID", 0, "imgUrl", "").toString()
                    : Json.obj("articleID", avatars.get(0).id, "imgUrl", avatars.get(0).imageUrl).toString();
        }
        return TransferServerApi.ok("", Json.obj("supportid", hall.supportID, "name", hall.name,
                "desc", hall.desc == null ? "" : hall.desc, "head_img", headImg,
                // visits are counted by the hall's H5 page, which is not served here
                "scan_count", 0, "order_count", paid, "sale_count", (int) sales,
                "teamLevel", "0".equals(level) ? "馆长" : "v" + level + "馆长"));
    }

    /** healthcenter/update supportID, name (1 to 7 characters), desc (up to 18), headImg (JSON text): the hall's profile. */
    private Reply update(Request request) {
        Map<String, String> form = request.form();
        Store.Hall hall = store.hall(form.get("supportID"));
        String name = form.get("name");
        String desc = form.get("desc");
        String headImg = form.get("headImg");
        if (hall == null) {
            return TransferServerApi.coded("1", "用户不存在", null);
        }
        if (name == null || name.trim().isEmpty() || name.length() >= 8) {
            return TransferServerApi.coded("1", "姓名有误", null);
        }
        if (desc == null || desc.length() > 18) {
            return TransferServerApi.coded("1", "简介有误", null);
        }
        JsonElement image = null;
        try {
            image = headImg == null ? null : JsonParser.parseString(headImg);
        } catch (JsonParseException e) {
            // not JSON: refused below
        }
        if (image == null || !image.isJsonObject() || !image.getAsJsonObject().has("articleID")
                || !image.getAsJsonObject().has("imgUrl")) {
            return TransferServerApi.coded("1", "头像有误", null);
        }
        synchronized (store) {
            hall.name = name;
            hall.desc = desc;
            hall.headImg = headImg;
        }
        return TransferServerApi.coded("200", "修改成功", null);
    }

    /** healthcenter/healthcenterOrder {supportid, userID}: the hall's own orders and its team's, or 暂无订单. */
    private Reply healthcenterOrder(Request request) {
        JsonObject data = TransferServerApi.input(request);
        Store.User user = store.userBySupportID(Json.string(data, "supportid"));
        if (user == null) {
            return TransferServerApi.fail("用户不存在");
        }
        List<String> team = new ArrayList<>();
        for (Store.User member : store.team(user)) {
            team.add(member.userID);
        }
        return TransferServerApi.ok("", Json.obj("self", orders(Collections.singletonList(user.userID)),
                "user", orders(team)));
    }

    /** healthcenter/clickOrder {orderid}: receiver, times, amounts and goods of a placed order. */
    private Reply clickOrder(Request request) {
        Store.Order order = store.order(Json.string(TransferServerApi.input(request), "orderid"));
        if (order == null || order.state == null) {
            return TransferServerApi.fail("订单不存在");
        }
        float goods = 0;
        for (Store.Line line : order.lines) {
            goods += Float.parseFloat(line.price) * line.count;
        }
        return TransferServerApi.ok("", Json.obj("orderid", order.orderid, "rece_name", order.receiver,
                "rece_add", order.address, "mobile", order.mobile, "timestamp", String.valueOf(order.time),
                // payment is not served here: no pay time, no platform
                "pay_time", "0", "pay_platform", 0,
                "pay_total", OrderApi.money(goods), "pay_wl", order.freight,
                "discount", OrderApi.money((float) order.pointUsed / OrderApi.POINTS_PER_YUAN),
                "pay_money", order.total, "product", products(order)));
    }

    private List<String> hallUsers(Store.User user) {
        List<String> users = new ArrayList<>();
        users.add(user.userID);
        for (Store.User member : store.team(user)) {
            users.add(member.userID);
        }
        return users;
    }

    /** The placed orders of these users as the order list reads them; the text 暂无订单 when there are none. */
    private JsonElement orders(List<String> userIDs) {
        JsonArray list = new JsonArray();
        for (Store.Order order : store.ordersOf(userIDs)) {
            float draw = 0;
            for (Store.Line line : order.lines) {
                draw += Float.parseFloat(store.product(line.productID).draw) * line.count;
            }
            list.add(Json.obj("orderid", order.orderid, "state", order.state, "draw", OrderApi.money(draw),
                    "timestamp", String.valueOf(order.time), "product", products(order)));
        }
        return list.size() == 0 ? Json.value(NO_ORDERS) : list;
    }

    private JsonArray products(Store.Order order) {
        JsonArray list = new JsonArray();
        for (Store.Line line : order.lines) {
            Store.Product product = store.product(line.productID);
            list.add(Json.obj("icon", product.image, "productName", product.name, "count", String.valueOf(line.count),
                    "price", OrderApi.money(Float.parseFloat(line.price) * line.count)));
        }
        return list;
    }
}
