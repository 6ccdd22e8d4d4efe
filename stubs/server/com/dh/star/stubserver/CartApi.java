/*
 * The cart scripts of the wuliu PHP host (/getcarts.php, /addcart.php, /reducecart.php) of the
 * stand-in for the app's servers, written from the app's calls (ShoppingCartActivity and its adapter,
 * ProductsDetailActivity, ProductsAtivity, NewHealthHallFragemnt, GiftActivity). http.HttpRequest posts
 * {"data":{"userid":..,"session":n,...},"timestamp":..}; the app reads
 * {"data":{"success":0,"session":n,"userdata":{"carts":[Cart...],"procount":n}}} and drops a reply
 * whose session is not the one it sent.
 */
package com.dh.star.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public class CartApi {
    private final Store store;

    private CartApi(Store store) {
        this.store = store;
    }

    static void register(Router router, Store store) {
        CartApi api = new CartApi(store);
        // the old app's requests get the old app's side of the same carts (OldMallApi)
        OldMallApi old = new OldMallApi(store);
        router.on("POST", "/getcarts.php", request -> OldMallApi.isOldApp(request) ? old.getCarts(request) : api.getCarts(request));
        router.on("POST", "/addcart.php", request -> OldMallApi.isOldApp(request) ? old.addCart(request) : api.addCart(request));
        router.on("POST", "/reducecart.php", request -> OldMallApi.isOldApp(request) ? old.reduceCart(request) : api.reduceCart(request));
        router.on("POST", "/clearcart.php", old::clearCart);
    }

    // ---- envelopes of the wuliu scripts ----

    /** {"data":{"success":0,"msg":msg,"session":session,"userdata":userdata}} */
    static Reply ok(String msg, JsonElement session, JsonElement userdata) {
        return Reply.json(Json.result(0, msg, Json.obj("session", session, "userdata", userdata)));
    }

    static Reply fail(String msg, JsonElement session) {
        return Reply.json(Json.result(1, msg, Json.obj("session", session)));
    }

    /** An int member; -1 when absent or not a number. */
    static int number(JsonObject object, String key) {
        String text = Json.string(object, key);
        try {
            return text == null ? -1 : (int) Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    // ---- paths ----

    /** getcarts.php {userid, session}: the user's cart. */
    private Reply getCarts(Request request) {
        JsonObject data = TransferServerApi.input(request);
        Store.User user = store.userByID(Json.string(data, "userid"));
        if (user == null) {
            return fail("用户不存在", data.get("session"));
        }
        return ok("", data.get("session"), cartJson(user.userID));
    }

    /** addcart.php {userid, session, product_id, number}: adds number pieces of a product. */
    private Reply addCart(Request request) {
        JsonObject data = TransferServerApi.input(request);
        Store.User user = store.userByID(Json.string(data, "userid"));
        if (user == null) {
            return fail("用户不存在", data.get("session"));
        }
        Store.Product product = store.product(number(data, "product_id"));
        if (product == null) {
            return fail("商品不存在", data.get("session"));
        }
        int count = number(data, "number");
        if (count < 1) {
            return fail("数量有误", data.get("session"));
        }
        store.addToCart(user.userID, product.id, count);
        return ok("加入购物车成功", data.get("session"), cartJson(user.userID));
    }

    /** reducecart.php {userid, session, carts:[{product_id, number}]}: takes the pieces out of the cart. */
    private Reply reduceCart(Request request) {
        JsonObject data = TransferServerApi.input(request);
        Store.User user = store.userByID(Json.string(data, "userid"));
        if (user == null) {
            return fail("用户不存在", data.get("session"));
        }
        JsonElement lines = data.get("carts");
        if (lines == null || !lines.isJsonArray()) {
            return fail("carts为空", data.get("session"));
        }
        for (JsonElement line : lines.getAsJsonArray()) {
            JsonObject cart = line.getAsJsonObject();
            int count = number(cart, "number");
            if (count > 0) {
                store.addToCart(user.userID, number(cart, "product_id"), -count);
            }
        }
        return ok("", data.get("session"), cartJson(user.userID));
    }

    /** {"carts":[{product_id, product_name, desc, iconurl, price_s, price_o, number, product_type}], "procount": pieces} */
    private JsonObject cartJson(String userID) {
        JsonArray carts = new JsonArray();
        int pieces = 0;
        for (Map.Entry<Integer, Integer> line : store.cart(userID).entrySet()) {
            Store.Product product = store.product(line.getKey());
            if (product == null) {
                // a line of the old app's catalogue
                continue;
            }
            carts.add(Json.obj("product_id", String.valueOf(product.id), "product_name", product.name,
                    "desc", product.desc, "iconurl", product.image, "price_s", product.price,
                    "price_o", product.originalPrice, "number", String.valueOf(line.getValue()),
                    "product_type", String.valueOf(product.productType)));
            pieces += line.getValue();
        }
        return Json.obj("carts", carts, "procount", pieces);
    }
}
