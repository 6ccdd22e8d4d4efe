/*
 * The CMS and log paths of the sign service (/action/apl/base/cms/..., /action/apl/base/log/...,
 * /action/apl/base/helper/productList) of the stand-in for the app's servers, written from the app's
 * calls (the daily sign, the customer assistant's three tabs, their share logs and click logs).
 * GETs are read as HttpOutputEntity, then re-parsed with Gson: {"data":{"success":0,"msg":"",
 * "articles":[...],"count":[{"count":n}...]}} with count[i] the shares of articles[i]; form posts
 * (BaseActivity.postString) get {"code":"200",...}. productList answers {"data":[{"product":{...}}]}.
 */
package com.dh.star.stubserver;

import com.google.gson.JsonArray;

import java.util.List;
import java.util.Map;

public class CmsApi {
    private static final String ROOT = "/action/apl/base/";
    /** The page a product is shared with (the helper's shareUrl); the app appends ?sellUserID=&supportID=&product_id=. */
    static final String SHARE_PAGE = "http://shared.company-a.example/view/product/share.html";

    private final Store store;

    private CmsApi(Store store) {
        this.store = store;
    }

    static void register(Router router, Store store) {
        CmsApi api = new CmsApi(store);
        router.onPrefix("GET", ROOT + "cms/articles/", api::articles);
        router.onPrefix("GET", ROOT + "cms/columns/", api::columns);
        router.on("POST", ROOT + "log/add", api::logAdd);
        router.on("POST", ROOT + "log/addGeneralLog", api::addGeneralLog);
        router.on("GET", ROOT + "helper/productList", api::productList);
    }

    /**
     * The <module>/<page>/<size> after a prefix; page counts from 1; page or size 0 asks for the whole
     * list (the health hall).
     */
    private static String[] modulePage(Request request, String prefix) {
        String[] parts = request.path.substring(prefix.length()).split("/");
        if (parts.length != 3 || !parts[1].matches("\\d+") || !parts[2].matches("\\d+")) {
            throw new Request.BadRequest("expected <module>/<page>/<size>");
        }
        return parts;
    }

    /** The items of one page of a list (all of them for page or size 0). */
    static <T> List<T> page(List<T> list, String page, String size) {
        if (Integer.parseInt(page) == 0 || Integer.parseInt(size) == 0) {
            return list;
        }
        int perPage = Integer.parseInt(size);
        int from = Math.min(list.size(), (Integer.parseInt(page) - 1) * perPage);
        return list.subList(from, Math.min(list.size(), from + perPage));
    }

    // ---- paths ----

    /** cms/articles/<module>/<page>/<size>: one page of a module's articles, newest first, with their share counts. */
    private Reply articles(Request request) {
        String[] parts = modulePage(request, ROOT + "cms/articles/");
        String module = parts[0];
        JsonArray articles = new JsonArray();
        JsonArray counts = new JsonArray();
        for (Store.Article article : page(store.articles(module), parts[1], parts[2])) {
            articles.add(Json.obj("id", article.id,
                    "title", article.title,
                    "titleDescribe", article.titleDescribe,
                    "imageUrl", article.imageUrl,
                    "publishTime", article.publishTime,
                    "articleContent", article.articleContent,
                    "attrJson", article.attrJson == null ? null : article.attrJson.toString()));
            counts.add(Json.obj("count", store.shareCount(module, article.id)));
        }
        return Reply.json(Json.result(0, "", Json.obj("articles", articles, "count", counts)));
    }

    /** cms/columns/<module>/<page>/<size>: the columns of a module. */
    private Reply columns(Request request) {
        String[] parts = modulePage(request, ROOT + "cms/columns/");
        JsonArray columns = new JsonArray();
        for (Store.Column column : page(store.columns(parts[0]), parts[1], parts[2])) {
            columns.add(Json.obj("name", column.name));
        }
        return Reply.json(Json.result(0, "", Json.obj("columns", columns)));
    }

    /** log/add mobile, articleID, platform, shareModule, ...: a user shared an article of shareModule. */
    private Reply logAdd(Request request) {
        Map<String, String> form = request.form();
        Store.User user = store.user(form.get("mobile"));
        if (user == null) {
            return TransferServerApi.coded("1", "用户不存在", null);
        }
        String module = form.get("shareModule");
        int articleID = number(form.get("articleID"));
        // teaching material (TeachApi) is logged under the module it was shared as
        if (module == null || store.article(module, articleID) == null && store.article(TeachApi.MATERIAL, articleID) == null) {
            return TransferServerApi.coded("1", "文章不存在", null);
        }
        store.addShare(module, articleID, user.mobile, form.get("platform"));
        return TransferServerApi.coded("200", "分享成功", Json.obj("count", store.shareCount(module, articleID)));
    }

    /** log/addGeneralLog projectName, module, logType, logDetail, accountid: a click is logged. */
    private Reply addGeneralLog(Request request) {
        Map<String, String> form = request.form();
        String project = form.get("projectName");
        String module = form.get("module");
        if (project == null || project.isEmpty() || module == null || module.isEmpty()) {
            return TransferServerApi.coded("1", "缺少projectName或module", null);
        }
        store.addGeneralLog(form);
        return TransferServerApi.coded("200", "", null);
    }

    /** helper/productList?idList=<id>[,<id>...]: the products an assistant article refers to. */
    private Reply productList(Request request) {
        String idList = request.query("idList");
        if (idList == null || idList.isEmpty()) {
            throw new Request.BadRequest("idList is missing");
        }
        JsonArray data = new JsonArray();
        for (String id : idList.split(",")) {
            Store.Product product = store.product(number(id.trim()));
            if (product != null) {
                data.add(Json.obj("product", Json.obj("productId", String.valueOf(product.id),
                        "productName", product.name,
                        "priceS", product.price,
                        "priceO", product.originalPrice,
                        "iconurl", product.image,
                        "big", product.image,
                        "shareUrl", SHARE_PAGE)));
            }
        }
        return Reply.json(Json.obj("data", data));
    }

    /** A whole number; -1 when absent or not a number. */
    static int number(String text) {
        return text != null && text.matches("-?\\d+") ? Integer.parseInt(text) : -1;
    }
}
