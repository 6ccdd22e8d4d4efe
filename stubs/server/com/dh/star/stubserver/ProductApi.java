/*
 * The product paths of TransferServer (product/getproducttypes, product/getProductType,
 * product/getproductinfo, product/modifyProductState, healthcenter/showAllProduct) of the stand-in for
 * the app's servers, written from the app's calls (ProductsAtivity, ProductsAdapter,
 * ProductsDetailActivity, NewHealthHallFragemnt, PouductManagementFragemnt, HeldthPouductMangerAdapter).
 * The catalogue is seed.json's productTypes and products; "state" of a product is 1 while it is on the
 * shelf of the supporter's health hall. Replies {"data":{"success":0,"msg":"...","info":{...}}}.
 */
package com.dh.star.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ProductApi {
    private static final String ROOT = "/TransferServer/";
    /** The H5 product page (ApiConsts' H5 host); the app appends &productid=... */
    static final String PRODUCT_PAGE = "http://shared.company-a.example/view/product/detail.html?from=app";

    private final Store store;

    private ProductApi(Store store) {
        this.store = store;
    }

    static void register(Router router, Store store) {
        ProductApi api = new ProductApi(store);
        router.on("POST", ROOT + "product/getproducttypes", api::getProductTypes);
        router.on("POST", ROOT + "product/getProductType", api::getProductType);
        router.on("POST", ROOT + "product/getproductinfo", api::getProductInfo);
        router.on("POST", ROOT + "product/modifyProductState", api::modifyProductState);
        router.on("POST", ROOT + "healthcenter/showAllProduct", api::showAllProduct);
    }

    /** product/getproducttypes {userID}: the categories, {"types":[{typeid, typename, desc = icon}]}. */
    private Reply getProductTypes(Request request) {
        JsonArray types = new JsonArray();
        for (Store.ProductType type : store.productTypes()) {
            types.add(Json.obj("typeid", type.typeid, "typename", type.typename, "desc", type.icon));
        }
        return TransferServerApi.ok("", Json.obj("types", types));
    }

    /** product/getProductType {userID, supportid, typeid}: the products of a category, with their state on the supporter's shelf. */
    private Reply getProductType(Request request) {
        JsonObject data = TransferServerApi.input(request);
        String supportID = Json.string(data, "supportid");
        List<Integer> shelf = shelf(supportID);
        JsonArray products = new JsonArray();
        for (Store.Product product : store.productsOfType(Json.string(data, "typeid"))) {
            JsonObject json = productJson(product, shelf.contains(product.id));
            JsonArray subproducts = subproducts(product);
            float min = Float.parseFloat(product.price);
            float max = min;
            for (int i = 0; i < subproducts.size(); i++) {
                float price = subproducts.get(i).getAsJsonObject().get("subprice").getAsFloat();
                min = Math.min(min, price);
                max = Math.max(max, price);
            }
            json.add("multinfo", Json.obj("count", subproducts.size(), "minprice", (int) min, "maxprice", (int) max,
                    "subproducts", subproducts));
            products.add(json);
        }
        return TransferServerApi.ok("", Json.obj("counts", products.size(), "supportid", supportID, "product", products));
    }

    /** product/getproductinfo {userID, productid}: {"product":{...}} with its variants in multinfo. */
    private Reply getProductInfo(Request request) {
        JsonObject data = TransferServerApi.input(request);
        Store.Product product = store.product(CartApi.number(data, "productid"));
        if (product == null) {
            return TransferServerApi.fail("商品不存在");
        }
        Store.User user = store.userByID(Json.string(data, "userID"));
        JsonObject json = productJson(product, user != null && shelf(user.supportID).contains(product.id));
        JsonArray multinfo = new JsonArray();
        if (!product.subproducts.isEmpty()) {
            multinfo.add(Json.obj("subproducts", subproducts(product)));
        }
        json.add("multinfo", multinfo);
        return TransferServerApi.ok("", Json.obj("product", json, "userID", Json.string(data, "userID")));
    }

    /** product/modifyProductState {userid, supportid, productid}: puts the product on the hall's shelf or takes it off. */
    private Reply modifyProductState(Request request) {
        JsonObject data = TransferServerApi.input(request);
        Store.Hall hall = store.hall(Json.string(data, "supportid"));
        if (hall == null) {
            return TransferServerApi.fail("用户不存在");
        }
        Store.Product product = store.product(CartApi.number(data, "productid"));
        if (product == null) {
            return TransferServerApi.fail("商品不存在");
        }
        boolean on;
        synchronized (store) {
            on = !hall.shelf.contains(product.id);
            if (on) {
                hall.shelf.add(product.id);
            } else {
                hall.shelf.remove(Integer.valueOf(product.id));
            }
        }
        return TransferServerApi.ok(on ? "上架成功" : "下架成功", Json.obj("state", on ? 1 : 0));
    }

    /** healthcenter/showAllProduct {supportid}: the products on the hall's shelf. */
    private Reply showAllProduct(Request request) {
        String supportID = Json.string(TransferServerApi.input(request), "supportid");
        if (store.hall(supportID) == null) {
            return TransferServerApi.fail("用户不存在");
        }
        JsonArray products = new JsonArray();
        for (int id : shelf(supportID)) {
            products.add(productJson(store.product(id), true));
        }
        return TransferServerApi.ok("", Json.obj("product", products));
    }

    private List<Integer> shelf(String supportID) {
        Store.Hall hall = supportID == null ? null : store.hall(supportID);
        synchronized (store) {
            return hall == null ? new ArrayList<Integer>() : new ArrayList<>(hall.shelf);
        }
    }

    /** A product as the app's product beans read it (multinfo added by the caller). */
    static JsonObject productJson(Store.Product product, boolean onShelf) {
        JsonArray types = new JsonArray();
        for (String type : product.types) {
            types.add(type);
        }
        return Json.obj("product_id", product.id, "product_name", product.name, "product_desc", product.desc,
                "keyword", product.name, "icon", product.image, "smallimg", product.image, "bigimg", product.image,
                "hotimg", product.image, "price_s", product.price, "price_o", product.originalPrice,
                "price_m", product.memberPrice, "draw", product.draw, "small_draw", product.smallDraw,
                "product_type", product.productType, "type", types, "producturl", PRODUCT_PAGE,
                "state", onShelf ? 1 : 0, "multtype", product.subproducts.isEmpty() ? 0 : 1, "isvip", 0,
                "point", product.point);
    }

    private JsonArray subproducts(Store.Product product) {
        JsonArray list = new JsonArray();
        for (int id : product.subproducts) {
            Store.Product sub = store.product(id);
            list.add(Json.obj("subproductid", sub.id, "subproductname", sub.name, "subproducttag", sub.desc,
                    "subprice", Float.parseFloat(sub.price)));
        }
        return list;
    }
}
