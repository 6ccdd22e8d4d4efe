/*
 * The home-tab paths of TransferServer (newHomePage/newHomePage, newHomePage/checkBuyState,
 * buy/getUserOrderByProduct, saler/getSalesProduct, saler/getShareMaterial) of the stand-in for the
 * app's servers, written from the app's calls (NewFirstPageFragment, AdWebActivity, SignUpActivity,
 * GiftActivity, FriendCircleActivity). http.HttpRequest posts {"data":{...},"timestamp":n}; replies
 * {"data":{"success":0,"msg":"...","info":...}}. The home page's blocks are seed.json's homePage; a
 * product is "bought" when the user has a paid order holding it; the specials are the products sold
 * for a price plus 星宁币 (point > 0).
 */
package com.dh.star.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class HomeApi {
    private static final String ROOT = "/TransferServer/";
    /** The share log module of share materials (Store.addShare / shareCount). */
    static final String MATERIAL = "material";

    private final Store store;

    private HomeApi(Store store) {
        this.store = store;
    }

    static void register(Router router, Store store) {
        HomeApi api = new HomeApi(store);
        router.on("POST", ROOT + "newHomePage/newHomePage", api::newHomePage);
        router.on("POST", ROOT + "newHomePage/checkBuyState", api::checkBuyState);
        router.on("POST", ROOT + "buy/getUserOrderByProduct", api::getUserOrderByProduct);
        router.on("POST", ROOT + "saler/getSalesProduct", api::getSalesProduct);
        router.on("POST", ROOT + "saler/getShareMaterial", api::getShareMaterial);
    }

    /** The product of a home-page entry, as Article.Product reads it. */
    private static JsonObject articleProduct(Store.Product product) {
        return Json.obj("product_id", product.id,
                "product_name", product.name,
                "point", product.point,
                "producturl", ProductApi.PRODUCT_PAGE,
                "price_m", product.memberPrice,
                "draw", product.draw,
                "small_draw", product.smallDraw);
    }

    /** The user an app request names by userID, or null. */
    private Store.User user(JsonObject data) {
        return store.userByID(Json.string(data, "userID"));
    }

    // ---- paths ----

    /** newHomePage/newHomePage {userID}: the home page, one page holding its blocks in seed order. */
    private Reply newHomePage(Request request) {
        if (user(TransferServerApi.input(request)) == null) {
            return TransferServerApi.fail("用户不存在");
        }
        JsonArray blocks = new JsonArray();
        int block = 0;
        for (Store.HomeCategory category : store.homePage()) {
            block++;
            JsonArray articles = new JsonArray();
            int index = 0;
            for (Store.HomeArticle entry : category.article) {
                index++;
                Store.Product product = entry.productId == 0 ? null : store.product(entry.productId);
                articles.add(Json.obj("articleid", block * 100 + index,
                        "categoryAlias", category.categoryAlias,
                        "articleTitle", text(entry.articleTitle),
                        "articleDescribe", text(entry.articleDescribe),
                        "articleText", text(entry.articleText),
                        "articleIcon", text(entry.articleIcon),
                        "articleBanner", text(entry.articleBanner),
                        "others", text(entry.others),
                        "product", product == null ? null : articleProduct(product)));
            }
            blocks.add(Json.obj("categoryAlias", category.categoryAlias, "article", articles));
        }
        JsonArray pages = new JsonArray();
        pages.add(Json.obj("subCategory", blocks));
        return TransferServerApi.ok("", pages);
    }

    /** newHomePage/checkBuyState {userID, productid:[ids]}: state 1 for each product the user bought, else 0. */
    private Reply checkBuyState(Request request) {
        JsonObject data = TransferServerApi.input(request);
        Store.User user = user(data);
        if (user == null) {
            return TransferServerApi.fail("用户不存在");
        }
        JsonElement ids = data.get("productid");
        if (ids == null || !ids.isJsonArray()) {
            return TransferServerApi.fail("缺少productid");
        }
        JsonArray states = new JsonArray();
        for (JsonElement id : ids.getAsJsonArray()) {
            int productID = CmsApi.number(id.isJsonNull() ? null : id.getAsString());
            if (store.product(productID) == null) {
                return TransferServerApi.fail("商品不存在");
            }
            states.add(Json.obj("productid", productID, "state", store.hasBought(user.userID, productID) ? 1 : 0));
        }
        return Reply.json(Json.result(0, "", Json.obj("userID", user.userID, "productid", states)));
    }

    /**
     * buy/getUserOrderByProduct {userID, productid}: the user's sign-up for an activity product: the
     * product, the receiver and phone of the user's latest paid order of it (before one, the account's
     * name and phone), and the gifts that come with it.
     */
    private Reply getUserOrderByProduct(Request request) {
        JsonObject data = TransferServerApi.input(request);
        Store.User user = user(data);
        if (user == null) {
            return TransferServerApi.fail("用户不存在");
        }
        Store.Product product = store.product(CartApi.number(data, "productid"));
        if (product == null) {
            return TransferServerApi.fail("商品不存在");
        }
        String receiver = user.name;
        String mobile = user.mobile;
        List<String> me = new ArrayList<>();
        me.add(user.userID);
        for (Store.Order order : store.ordersOf(me)) {
            if ("1".equals(order.state) && holds(order, product.id)) {
                receiver = order.receiver;
                mobile = order.mobile;
                break;
            }
        }
        List<String> gifts = new ArrayList<>();
        for (int id : product.gifts) {
            Store.Product gift = store.product(id);
            if (gift != null) {
                gifts.add(gift.name);
            }
        }
        String present = gifts.isEmpty() ? "无赠品" : "赠品：" + String.join("、", gifts);
        return TransferServerApi.ok("", Json.obj("proName", product.name, "receName", receiver, "mobile", mobile,
                "hasPresent", present));
    }

    private static boolean holds(Store.Order order, int productID) {
        for (Store.Line line : order.lines) {
            if (line.productID == productID) {
                return true;
            }
        }
        return false;
    }

    /** saler/getSalesProduct: the specials, [{productid, point, name, priceS, priceO, icon, url}]. */
    private Reply getSalesProduct(Request request) {
        JsonArray specials = new JsonArray();
        for (Store.Product product : store.products()) {
            if (product.point > 0) {
                specials.add(Json.obj("productid", product.id, "point", product.point, "name", product.name,
                        "priceS", product.price, "priceO", product.originalPrice, "icon", product.image,
                        "url", ProductApi.PRODUCT_PAGE));
            }
        }
        return TransferServerApi.ok("", specials);
    }

    /** saler/getShareMaterial {userID, supportID}: the share materials, as posts of this user, with their share counts. */
    private Reply getShareMaterial(Request request) {
        Store.User user = user(TransferServerApi.input(request));
        if (user == null) {
            return TransferServerApi.fail("用户不存在");
        }
        JsonArray materials = new JsonArray();
        for (Store.Material material : store.materials()) {
            Store.Product product = store.product(material.productID);
            materials.add(Json.obj("id", material.id, "name", user.name, "content", material.content,
                    "headImg", "", "img1", material.img1, "img2", material.img2, "img3", material.img3,
                    "count", store.shareCount(MATERIAL, material.id),
                    "icon", product.image, "proName", product.name, "priceS", product.price,
                    "productid", product.id));
        }
        return TransferServerApi.ok("", materials);
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
