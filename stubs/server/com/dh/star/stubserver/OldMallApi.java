/*
 * The old app's mall in the stand-in for the app's servers, written from the app's calls (Fragment/Main2,
 * Act/Mall1, Mall1_1, Mall1_1_1, MallCart1, PeiSong, BianJiAddress, Entity/GetData/Usertradeinfo, Act/Mall):
 * - wuliu scripts, posted as the JSON envelope {"apptype":"xn",...,"version":1,"data":{"userid":..,...}}
 *   and answered {"data":{"success":0,"msg":"...",...}}: /v3/getproducttypes.php, /getproducts.php,
 *   /gethotproducts.php, /v3/getsharedinfo.php (the old catalogue, seed.json oldProducts and the keys
 *   oldProductTypes, oldHotProducts, oldSpecialProducts) and the delivery addresses /addwuliuaddress.php,
 *   /changewuliuaddress.php, /deletewuliuaddress.php, /setdefaultwuliu.php (the store's one list of
 *   addresses, which /getwuliuaddress.php of OrderApi lists);
 * - the old app's side of the cart scripts (CartApi sends it the requests of the old app): the cart
 *   lines of the old catalogue as {"carts":[{product_id, number}], "userid", "count" = pieces};
 * - SOAP getProducts of the legacy mall: the old catalogue, its special products apart.
 */
package com.dh.star.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

public class OldMallApi {
    private final Store store;

    OldMallApi(Store store) {
        this.store = store;
    }

    static void register(Router router, Store store) {
        OldMallApi api = new OldMallApi(store);
        router.on("POST", "/v3/getproducttypes.php", api::productTypes);
        router.on("POST", "/getproducts.php", api::products);
        router.on("POST", "/gethotproducts.php", api::hotProducts);
        router.on("POST", "/v3/getsharedinfo.php", api::sharedInfo);
        router.on("POST", "/addwuliuaddress.php", api::addAddress);
        router.on("POST", "/changewuliuaddress.php", api::changeAddress);
        router.on("POST", "/deletewuliuaddress.php", api::deleteAddress);
        router.on("POST", "/setdefaultwuliu.php", api::setDefault);
        SoapApi.method("getProducts", api::soapProducts);
    }

    /**
     * A request of the old app: its envelopes are Gson beans whose version is a number, the new app's
     * (fastjson of HttpInputEntity) carry the text "1".
     */
    static boolean isOldApp(Request request) {
        JsonElement version = request.json().get("version");
        return version != null && version.isJsonPrimitive() && version.getAsJsonPrimitive().isNumber();
    }

    /**
     * A reply {"data":{"success":..,"msg":..}} that also carries success and msg at the top, as the
     * old app reads epay's order_data.php (Entity/Send_order_dataResult).
     */
    static Reply withTopLevelResult(Reply reply) {
        JsonObject json = new JsonParser().parse(new String(reply.body, Charset.forName("UTF-8"))).getAsJsonObject();
        JsonObject data = json.getAsJsonObject("data");
        json.add("success", data.get("success"));
        json.add("msg", data.get("msg"));
        return Reply.json(json);
    }

    private static Reply ok(String msg, JsonObject fields) {
        return Reply.json(Json.result(0, msg, fields));
    }

    private static Reply fail(String msg) {
        return Reply.json(Json.result(1, msg, null));
    }

    private Store.User user(JsonObject data) {
        return store.userByID(Json.string(data, "userid"));
    }

    // ---- catalogue ----

    /** v3/getproducttypes.php {userid}: the categories, {"info":{"count":n,"types":[{typenameid, typename, typepic}]}}. */
    private Reply productTypes(Request request) {
        List<Store.OldProductType> types = store.oldProductTypes();
        JsonArray list = new JsonArray();
        for (Store.OldProductType type : types) {
            list.add(Json.obj("typenameid", type.typenameid, "typename", type.typename, "typepic", type.typepic));
        }
        return ok("", Json.obj("info", Json.obj("count", list.size(), "types", list)));
    }

    /** The fields of a product of the old catalogue, as the app reads them. */
    private static JsonObject productJson(Store.OldProduct product) {
        return Json.obj("product_id", product.product_id, "product_name", product.product_name,
                "product_desc", product.product_desc, "product_type", product.product_type, "kind", product.kind,
                "isvip", product.isvip, "price_s", product.price_s, "price_o", product.price_o, "price_m", product.price_m,
                "icon", product.icon, "hotimg", product.hotimg, "bigimg", product.bigimg, "smallimg", product.smallimg,
                "producturl", product.producturl);
    }

    /** getproducts.php {kind, session, userid}: the products of a category; supportid is empty, as in the app's sample reply. */
    private Reply products(Request request) {
        JsonObject data = TransferServerApi.input(request);
        String kind = Json.string(data, "kind");
        JsonArray list = new JsonArray();
        for (Store.OldProduct product : store.oldProducts()) {
            if (product.kind.equals(kind)) {
                list.add(productJson(product));
            }
        }
        return ok("", Json.obj("session", data.get("session"), "userdata",
                Json.obj("userid", Json.string(data, "userid"), "supportid", "", "count", list.size(), "products", list)));
    }

    /** gethotproducts.php {userid, session, build}: the hot products. */
    private Reply hotProducts(Request request) {
        JsonObject data = TransferServerApi.input(request);
        JsonArray list = new JsonArray();
        for (Store.OldProduct product : store.oldHotProducts()) {
            list.add(productJson(product));
        }
        return ok("", Json.obj("session", data.get("session"), "userdata",
                Json.obj("userid", Json.string(data, "userid"), "count", list.size(), "products", list)));
    }

    /** v3/getsharedinfo.php {userid, productid}: what a share of the product says. */
    private Reply sharedInfo(Request request) {
        Store.OldProduct product = store.oldProduct(Json.string(TransferServerApi.input(request), "productid"));
        if (product == null) {
            return fail("商品不存在");
        }
        // the app appends "shared=1" to the url
        return ok("", Json.obj("info", Json.obj("title", product.product_name, "content", product.product_desc,
                "icon", product.icon, "url", product.producturl + "?")));
    }

    /** SOAP getProducts {userID, clientType}: {"retCode":"0","products":[...],"specialproducts":[...]}. */
    private String soapProducts(SoapApi.Call call) {
        List<Store.OldProduct> special = store.oldSpecialProducts();
        JsonArray products = new JsonArray();
        JsonArray specialProducts = new JsonArray();
        for (Store.OldProduct product : store.oldProducts()) {
            JsonObject item = Json.obj("id", Integer.parseInt(product.product_id), "product_id", product.product_id,
                    "product_name", product.product_name, "product_type", product.product_type, "iconurl", product.icon,
                    "price_s", product.price_s, "price_o", product.price_o, "producturl", product.producturl);
            (special.contains(product) ? specialProducts : products).add(item);
        }
        return Json.obj("retCode", "0", "retMsg", "", "products", products, "specialproducts", specialProducts).toString();
    }

    // ---- the old app's side of the cart (CartApi) ----

    /** {"userid":.., "count": pieces, "carts":[{product_id, number}]}: the lines of the old catalogue. */
    private JsonObject cartJson(String userID) {
        JsonArray carts = new JsonArray();
        int pieces = 0;
        for (Map.Entry<Integer, Integer> line : store.cart(userID).entrySet()) {
            if (store.oldProduct(String.valueOf(line.getKey())) != null) {
                carts.add(Json.obj("product_id", String.valueOf(line.getKey()), "number", line.getValue()));
                pieces += line.getValue();
            }
        }
        return Json.obj("userid", userID, "count", pieces, "carts", carts);
    }

    /** getcarts.php {userid}. */
    Reply getCarts(Request request) {
        JsonObject data = TransferServerApi.input(request);
        Store.User user = user(data);
        if (user == null) {
            return CartApi.fail("用户不存在", data.get("session"));
        }
        return CartApi.ok("", data.get("session"), cartJson(user.userID));
    }

    /** addcart.php {userid, session, product_id, number}. */
    Reply addCart(Request request) {
        JsonObject data = TransferServerApi.input(request);
        Store.User user = user(data);
        if (user == null) {
            return CartApi.fail("用户不存在", data.get("session"));
        }
        Store.OldProduct product = store.oldProduct(Json.string(data, "product_id"));
        if (product == null) {
            return CartApi.fail("商品不存在", data.get("session"));
        }
        int count = CartApi.number(data, "number");
        if (count < 1) {
            return CartApi.fail("数量有误", data.get("session"));
        }
        store.addToCart(user.userID, Integer.parseInt(product.product_id), count);
        return CartApi.ok("添加成功", data.get("session"), cartJson(user.userID));
    }

    /** reducecart.php {userid, session, carts:[{product_id, number}]}. */
    Reply reduceCart(Request request) {
        JsonObject data = TransferServerApi.input(request);
        Store.User user = user(data);
        if (user == null) {
            return CartApi.fail("用户不存在", data.get("session"));
        }
        JsonElement lines = data.get("carts");
        if (lines == null || !lines.isJsonArray()) {
            return CartApi.fail("carts为空", data.get("session"));
        }
        for (JsonElement line : lines.getAsJsonArray()) {
            JsonObject cart = line.getAsJsonObject();
            int count = CartApi.number(cart, "number");
            if (count > 0 && store.oldProduct(Json.string(cart, "product_id")) != null) {
                store.addToCart(user.userID, CartApi.number(cart, "product_id"), -count);
            }
        }
        return CartApi.ok("", data.get("session"), cartJson(user.userID));
    }

    /** clearcart.php {userid, session}: takes every line of the old catalogue out of the cart. */
    Reply clearCart(Request request) {
        JsonObject data = TransferServerApi.input(request);
        Store.User user = user(data);
        if (user == null) {
            return CartApi.fail("用户不存在", data.get("session"));
        }
        synchronized (store) {
            for (Map.Entry<Integer, Integer> line : store.cart(user.userID).entrySet()) {
                if (store.oldProduct(String.valueOf(line.getKey())) != null) {
                    store.addToCart(user.userID, line.getKey(), -line.getValue());
                }
            }
        }
        return CartApi.ok("", data.get("session"), cartJson(user.userID));
    }

    // ---- delivery addresses ----

    /**
     * Fills the old app's fields of an address from {receiver, mobile, address, type, provinceid, cityid};
     * the error text, or null when they are good. A pickup address (type 1) names its city only.
     */
    private String fill(Store.Address address, JsonObject fields) {
        String receiver = Json.string(fields, "receiver");
        String mobile = Json.string(fields, "mobile");
        String text = Json.string(fields, "address");
        int type = CartApi.number(fields, "type");
        int provinceid = CartApi.number(fields, "provinceid");
        int cityid = CartApi.number(fields, "cityid");
        if (receiver == null || receiver.trim().isEmpty()) {
            return "请填写收件人";
        }
        if (mobile == null || mobile.trim().isEmpty()) {
            return "请填写联系号码";
        }
        if (text == null || text.trim().isEmpty()) {
            return "请填写详细地址";
        }
        if (type != 0 && type != 1) {
            return "配送方式有误";
        }
        String provincename = "";
        String cityname = null;
        for (Store.Province province : store.provinces()) {
            if (type == 0 && province.id != provinceid) {
                continue;
            }
            for (Store.City city : store.cities(province.id)) {
                if (city.id == cityid) {
                    provincename = type == 0 ? province.name : "";
                    cityname = city.name;
                }
            }
        }
        if (cityname == null) {
            return "请选择省市";
        }
        synchronized (store) {
            address.receiver = receiver;
            address.mobile = mobile;
            address.address = text;
            address.type = type;
            address.provinceid = type == 0 ? provinceid : 0;
            address.cityid = cityid;
            address.provincename = provincename;
            address.cityename = cityname;
        }
        return null;
    }

    /** addwuliuaddress.php {userid, session, userdata:{address, receiver, mobile, cityid, type, provinceid}}: the new id. */
    private Reply addAddress(Request request) {
        JsonObject data = TransferServerApi.input(request);
        Store.User user = user(data);
        if (user == null) {
            return CartApi.fail("用户不存在", data.get("session"));
        }
        JsonObject fields = data.has("userdata") && data.get("userdata").isJsonObject()
                ? data.getAsJsonObject("userdata") : new JsonObject();
        Store.Address checked = new Store.Address();
        String error = fill(checked, fields);
        if (error != null) {
            return CartApi.fail(error, data.get("session"));
        }
        Store.Address address = store.addAddress(user.userID, checked.receiver, checked.mobile, checked.address, false);
        fill(address, fields);
        return CartApi.ok("", data.get("session"), Json.obj("userid", user.userID, "newid", address.id,
                "count", store.addresses(user.userID).size()));
    }

    /** The user's address with the id a request names, or null. */
    private Store.Address ownAddress(Store.User user, int id) {
        Store.Address address = store.address(id);
        return address != null && address.userID.equals(user.userID) ? address : null;
    }

    /** changewuliuaddress.php {userid, session, userdata:{id, receiver, mobile, provinceid, cityid, type, address}}. */
    private Reply changeAddress(Request request) {
        JsonObject data = TransferServerApi.input(request);
        Store.User user = user(data);
        if (user == null) {
            return CartApi.fail("用户不存在", data.get("session"));
        }
        JsonObject fields = data.has("userdata") && data.get("userdata").isJsonObject()
                ? data.getAsJsonObject("userdata") : new JsonObject();
        Store.Address address = ownAddress(user, CartApi.number(fields, "id"));
        if (address == null) {
            return CartApi.fail("地址不存在", data.get("session"));
        }
        String error = fill(new Store.Address(), fields);
        if (error != null) {
            return CartApi.fail(error, data.get("session"));
        }
        fill(address, fields);
        return CartApi.ok("", data.get("session"), Json.obj("userid", user.userID));
    }

    /** deletewuliuaddress.php {userid, session, id}. */
    private Reply deleteAddress(Request request) {
        JsonObject data = TransferServerApi.input(request);
        Store.User user = user(data);
        if (user == null) {
            return CartApi.fail("用户不存在", data.get("session"));
        }
        Store.Address address = ownAddress(user, CartApi.number(data, "id"));
        if (address == null) {
            return CartApi.fail("地址不存在", data.get("session"));
        }
        store.removeAddress(address.id);
        return CartApi.ok("", data.get("session"), Json.obj("userid", user.userID,
                "count", store.addresses(user.userID).size()));
    }

    /** setdefaultwuliu.php {userid, session, defaultid}. */
    private Reply setDefault(Request request) {
        JsonObject data = TransferServerApi.input(request);
        Store.User user = user(data);
        if (user == null) {
            return CartApi.fail("用户不存在", data.get("session"));
        }
        Store.Address address = ownAddress(user, CartApi.number(data, "defaultid"));
        if (address == null) {
            return CartApi.fail("地址不存在", data.get("session"));
        }
        store.setDefaultAddress(user.userID, address.id);
        return Reply.json(Json.result(0, "", Json.obj("session", data.get("session"))));
    }
}
