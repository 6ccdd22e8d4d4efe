/*
 * The product share paths of TransferServer (share/shareProduct, share/shareMaterial) of the stand-in
 * for the app's servers, written from the app's calls (common.utils.AppUtil.shareProduct,
 * TobetaughtAdaPter, ProductsDetailActivity's page bridge). The link shared is the product's H5 page
 * for the sharing supporter. Replies {"data":{"success":0,"msg":"...","info":{...}}}.
 */
package com.dh.star.stubserver;

import com.google.gson.JsonObject;

public class ShareApi {
    private static final String ROOT = "/TransferServer/";

    private final Store store;

    private ShareApi(Store store) {
        this.store = store;
    }

    static void register(Router router, Store store) {
        ShareApi api = new ShareApi(store);
        router.on("POST", ROOT + "share/shareProduct", api::shareProduct);
        router.on("POST", ROOT + "share/shareMaterial", api::shareMaterial);
    }

    /** The product page as shared by a supporter. */
    static String link(Store.Product product, String supportID) {
        return ProductApi.PRODUCT_PAGE + "&productid=" + product.id + "&supportid=" + supportID;
    }

    /** share/shareProduct {productID, supportID}: title, desc, url, img and the share's code. */
    private Reply shareProduct(Request request) {
        JsonObject data = TransferServerApi.input(request);
        String supportID = Json.string(data, "supportID");
        Store.Product product = store.product(CartApi.number(data, "productID"));
        if (store.userBySupportID(supportID) == null) {
            return TransferServerApi.fail("用户不存在");
        }
        if (product == null) {
            return TransferServerApi.fail("商品不存在");
        }
        return TransferServerApi.ok("", Json.obj("title", product.name, "desc", product.desc,
                "url", link(product, supportID), "img", product.image, "imageUrl", product.image,
                "shareType", 0, "code", supportID + "_" + product.id));
    }

    /** share/shareMaterial {supportID, materialID}: the material's text with the supporter's link, and its three pictures. */
    private Reply shareMaterial(Request request) {
        JsonObject data = TransferServerApi.input(request);
        String supportID = Json.string(data, "supportID");
        Store.Material material = store.material(CartApi.number(data, "materialID"));
        if (store.userBySupportID(supportID) == null) {
            return TransferServerApi.fail("用户不存在");
        }
        if (material == null) {
            return TransferServerApi.fail("素材不存在");
        }
        String content = material.content + " " + link(store.product(material.productID), supportID);
        return TransferServerApi.ok("", Json.obj("content", content, "img1", material.img1, "img2", material.img2,
                "img3", material.img3));
    }
}
