/*
 * The teaching-material paths of the sign / consultant service (/action/apl/base/..., both hosts) of
 * the stand-in for the app's servers, written from the app's calls (firstpage/tobetaught, and the
 * health hall's tags): material matched to a customer profile, saved searches, the dealer's customers
 * with their stars, tags, reads and orders (the products the material presents: CmsApi
 * helper/productList). GETs are read as HttpOutputEntity, so they answer
 * {"data":{"success":0,"msg":"...",<fields>}}; form posts (postString) get {"code":"200",...}.
 * Material, customers, reads and orders are catalogue (seed.json); tags, stars and searches are kept
 * in the Store.
 */
package com.dh.star.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TeachApi {
    private static final String ROOT = "/action/apl/base/";
    /** The module of the teaching material. */
    static final String MATERIAL = "xnyx_material";
    /** The unionId the customers' orders are recorded under. */
    private static final String PLAN_ORDER = "xnyx_guest_plan_order";

    private final Store store;

    private TeachApi(Store store) {
        this.store = store;
    }

    static void register(Router router, Store store) {
        TeachApi api = new TeachApi(store);
        router.onPrefix("GET", ROOT + "listArticlesByTags/", api::listArticlesByTags);
        router.on("POST", ROOT + "recordSaleSearch", api::recordSaleSearch);
        router.onPrefix("GET", ROOT + "listSaleSearchs/", api::listSaleSearchs);
        router.onPrefix("GET", ROOT + "listGuestHelperCustomers/", api::listGuestHelperCustomers);
        router.onPrefix("GET", ROOT + "listRecordOrders/", api::listRecordOrders);
        router.on("POST", ROOT + "addGuestStar", request -> api.star(request, true));
        router.on("POST", ROOT + "deleteGuestStar", request -> api.star(request, false));
        router.onPrefix("GET", ROOT + "selTagsByUnionId/", api::selTagsByUnionId);
        router.on("POST", ROOT + "makeTags", api::makeTags);
        router.onPrefix("GET", ROOT + "listGuestCustomeLogs/", api::listGuestCustomeLogs);
    }

    /** The path segments after the prefix. */
    private static String[] segments(Request request, String prefix) {
        return request.path.substring((ROOT + prefix).length()).split("/");
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            throw new Request.BadRequest("not a number: " + text);
        }
    }

    /** The items of page (from 1) of size. */
    private static <T> List<T> page(List<T> list, String page, String size) {
        int from = (number(page) - 1) * number(size);
        if (from < 0 || from >= list.size()) {
            return new ArrayList<>();
        }
        return list.subList(from, Math.min(list.size(), from + number(size)));
    }

    /** The ids (0 left out) of a tag list [{"id":..,"title":..}] sent as Base64 of its JSON text. */
    private static List<Integer> tagIds(String base64) {
        List<Integer> ids = new ArrayList<>();
        try {
            String text = new String(Base64.getDecoder().decode(base64), Charset.forName("UTF-8"));
            for (JsonElement tag : JsonParser.parseString(text).getAsJsonArray()) {
                int id = tag.getAsJsonObject().get("id").getAsInt();
                if (id != 0) {
                    ids.add(id);
                }
            }
        } catch (IllegalArgumentException | IllegalStateException | NullPointerException | JsonParseException e) {
            throw new Request.BadRequest("tags are not Base64 of a JSON tag list: " + base64);
        }
        return ids;
    }

    /**
     * listArticlesByTags/{Base64 [sex, age, stage]}/{Base64 features}/{page}/{size}/{state}, '/' sent as '_':
     * the material that carries every one of the profile's tags and, when features are given, at
     * least one of them; with each article its shares and the customers it won.
     */
    private Reply listArticlesByTags(Request request) {
        String[] s = segments(request, "listArticlesByTags/");
        int n = s.length;
        if (n != 5) {
            throw new Request.BadRequest("listArticlesByTags/{common}/{special}/{page}/{size}/{state}");
        }
        String common = s[0].replace('_', '/');
        List<Integer> features = tagIds(s[n - 4].replace('_', '/'));
        JsonArray articles = new JsonArray();
        JsonArray counts = new JsonArray();
        List<Store.Article> matching = new ArrayList<>();
        for (Store.Article article : store.articlesWithTags(MATERIAL, tagIds(common))) {
            boolean featured = features.isEmpty();
            for (Integer feature : features) {
                featured |= article.tags.contains(feature);
            }
            if (featured) {
                matching.add(article);
            }
        }
        for (Store.Article article : page(matching, s[n - 3], s[n - 2])) {
            articles.add(Json.obj("id", article.id, "title", article.title, "titleDescribe", article.titleDescribe,
                    "imageUrl", article.imageUrl, "publishTime", article.publishTime,
                    "attrJson", article.attrJson == null ? null : article.attrJson.toString()));
            counts.add(Json.obj("count", store.shareCount(article.id), "guestCount", store.guestCount(article.id)));
        }
        return Reply.json(Json.result(0, "", Json.obj("articles", articles, "count", counts)));
    }

    /** recordSaleSearch accountId, unionId, tags (JSON text [{id,title}...]): saves the search. */
    private Reply recordSaleSearch(Request request) {
        Map<String, String> form = request.form();
        String tags = form.get("tags");
        try {
            JsonParser.parseString(tags).getAsJsonArray();
        } catch (IllegalStateException | NullPointerException | JsonParseException e) {
            return Reply.json(Json.coded("300", "标签格式错误", null));
        }
        store.addSaleSearch(form.get("accountId"), form.get("unionId"), tags);
        return Reply.json(Json.coded("200", "保存成功", null));
    }

    /** listSaleSearchs/{accountId}/{unionId}/{page}/{size}: the saved searches, newest first. */
    private Reply listSaleSearchs(Request request) {
        String[] s = segments(request, "listSaleSearchs/");
        if (s.length < 4) {
            throw new Request.BadRequest("listSaleSearchs/{accountId}/{unionId}/{page}/{size}");
        }
        JsonArray records = new JsonArray();
        for (Store.SaleSearch search : page(store.saleSearches(s[0], s[1]), s[2], s[3])) {
            records.add(Json.obj("logDetail", Json.obj("tags", search.tags).toString()));
        }
        return Reply.json(Json.result(0, "", Json.obj("saleSearchRecs", records)));
    }

    /** listGuestHelperCustomers/{supportID}/{source: all, p, c, weixin}/{page}/{size}/...: the dealer's customers. */
    private Reply listGuestHelperCustomers(Request request) {
        String[] s = segments(request, "listGuestHelperCustomers/");
        if (s.length < 4) {
            throw new Request.BadRequest("listGuestHelperCustomers/{supportID}/{source}/{page}/{size}");
        }
        List<Store.GuestCustomer> customers = new ArrayList<>();
        for (Store.GuestCustomer customer : store.guestCustomers(s[0])) {
            if ("all".equals(s[1]) || s[1].equals(customer.source)) {
                customers.add(customer);
            }
        }
        JsonArray list = new JsonArray();
        for (Store.GuestCustomer customer : page(customers, s[2], s[3])) {
            list.add(Json.obj("id", customer.id, "openId", customer.openId, "headImageUrl", customer.headImageUrl,
                    "nickName", customer.nickName, "source", customer.source, "tagStarTime", store.starTime(customer.id),
                    "lastBrowserTime", customer.lastBrowserTime, "createTime", customer.createTime));
        }
        return Reply.json(Json.result(0, "", Json.obj("guestHelperCustomers", list)));
    }

    /**
     * listRecordOrders/{supportID}/xnyx_guest_plan_order/{page}/{size}: the orders of the dealer's
     * customers, each as JSON text {productInfo (JSON text of its lines), mobile, guestHelperCustomer}.
     */
    private Reply listRecordOrders(Request request) {
        String[] s = segments(request, "listRecordOrders/");
        if (s.length < 4) {
            throw new Request.BadRequest("listRecordOrders/{supportID}/{unionId}/{page}/{size}");
        }
        List<Store.GuestOrder> orders = PLAN_ORDER.equals(s[1]) ? store.guestOrders(s[0]) : new ArrayList<Store.GuestOrder>();
        JsonArray records = new JsonArray();
        for (Store.GuestOrder order : page(orders, s[2], s[3])) {
            JsonArray lines = new JsonArray();
            for (Store.OrderedProduct line : order.products) {
                Store.Product product = store.product(line.productID);
                if (product != null) {
                    lines.add(Json.obj("productName", product.name, "price", product.price, "number", line.number));
                }
            }
            Store.GuestCustomer customer = store.guestCustomer(order.customerId);
            JsonObject detail = Json.obj("productInfo", lines.toString(), "mobile", order.mobile,
                    "guestHelperCustomer", Json.obj("id", customer.id, "headImageUrl", customer.headImageUrl,
                            "nickName", customer.nickName, "createTime", order.createTime,
                            "tagStarTime", store.starTime(customer.id)));
            records.add(Json.obj("logDetail", detail.toString()));
        }
        return Reply.json(Json.result(0, "", Json.obj("saleSearchRecs", records)));
    }

    /** addGuestStar / deleteGuestStar id=<customer id>: stars the customer now, or takes the star away. */
    private Reply star(Request request, boolean on) {
        String id = request.form().get("id");
        Store.GuestCustomer customer;
        try {
            customer = store.guestCustomer(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            customer = null;
        }
        if (customer == null) {
            return Reply.json(Json.coded("300", "顾客不存在", null));
        }
        store.setStar(customer.id, on ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) : null);
        return Reply.json(Json.coded("200", on ? "已加星标" : "已取消星标", null));
    }

    /** selTagsByUnionId/{unionId}/{type}: the tags in the order given; not tagged yet is a failure. */
    private Reply selTagsByUnionId(Request request) {
        String[] s = segments(request, "selTagsByUnionId/");
        if (s.length < 2) {
            throw new Request.BadRequest("selTagsByUnionId/{unionId}/{type}");
        }
        List<Store.Tag> tags = store.tags(s[1], s[0]);
        if (tags == null) {
            return Reply.json(Json.result(1, "暂无标签", null));
        }
        JsonArray list = new JsonArray();
        for (Store.Tag tag : tags) {
            list.add(Json.obj("id", tag.id, "title", tag.title));
        }
        return Reply.json(Json.result(0, "", Json.obj("tags", list)));
    }

    /** makeTags={"tags":[{"id":..,"title":..}...],"type":..,"unionId":..}: replaces the tags. */
    private Reply makeTags(Request request) {
        JsonObject body;
        try {
            body = JsonParser.parseString(request.form().get("makeTags")).getAsJsonObject();
        } catch (IllegalStateException | NullPointerException | JsonParseException e) {
            throw new Request.BadRequest("makeTags is not a JSON object");
        }
        String type = Json.string(body, "type");
        String unionId = Json.string(body, "unionId");
        if (type == null || unionId == null || !body.has("tags") || !body.get("tags").isJsonArray()) {
            return Reply.json(Json.coded("300", "参数错误", null));
        }
        List<Store.Tag> tags = new ArrayList<>();
        for (JsonElement element : body.getAsJsonArray("tags")) {
            Store.Tag tag = new Store.Tag();
            tag.id = Json.string(element.getAsJsonObject(), "id");
            tag.title = Json.string(element.getAsJsonObject(), "title");
            tags.add(tag);
        }
        store.setTags(type, unionId, tags);
        return Reply.json(Json.coded("200", "打标签成功", null));
    }

    /**
     * listGuestCustomeLogs/{supportID}/{openId}/{page}/{size}: the articles a customer of this dealer
     * read, newest first, each with logDetail {"article":{..}} and cookie {allCount, source, count} as
     * JSON texts.
     */
    private Reply listGuestCustomeLogs(Request request) {
        String[] s = segments(request, "listGuestCustomeLogs/");
        if (s.length < 4) {
            throw new Request.BadRequest("listGuestCustomeLogs/{supportID}/{openId}/{page}/{size}");
        }
        Store.GuestCustomer customer = store.guestCustomerByOpenId(s[1]);
        List<Store.GuestLog> logs = customer != null && customer.supportID.equals(s[0])
                ? store.guestLogs(s[1]) : new ArrayList<Store.GuestLog>();
        // per article: its newest read (for the source) and how often it was read
        Map<Integer, Store.GuestLog> newest = new LinkedHashMap<>();
        Map<Integer, Integer> reads = new LinkedHashMap<>();
        for (Store.GuestLog log : logs) {
            if (!newest.containsKey(log.articleID)) {
                newest.put(log.articleID, log);
            }
            reads.put(log.articleID, reads.containsKey(log.articleID) ? reads.get(log.articleID) + 1 : 1);
        }
        JsonArray list = new JsonArray();
        for (Store.GuestLog log : page(new ArrayList<>(newest.values()), s[2], s[3])) {
            Store.Article article = store.article(log.articleID);
            JsonObject detail = Json.obj("article", article == null ? null : Json.obj("imageUrl", article.imageUrl,
                    "title", article.title, "publishTime", article.publishTime));
            JsonObject cookie = Json.obj("allCount", logs.size(), "source", log.source, "count", reads.get(log.articleID));
            list.add(Json.obj("logDetail", detail.toString(), "cookie", cookie.toString()));
        }
        return Reply.json(Json.result(0, "", Json.obj("guestCustomerLogs", list)));
    }
}
