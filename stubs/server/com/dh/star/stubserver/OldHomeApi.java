/*
 * The old app's home page in the stand-in for the app's servers, written from the app's calls
 * (Fragment/Main1, mainFragment, Entity/GetData/Reportaction, NewMain/Search, Message, TodayRecommend,
 * SwipeToDismiss/MyAdapter, Act/Ddtail); wuliu envelopes {"data":{...}} in, {"data":{"success":0,
 * "msg":..,"info":..}} out:
 * - /v3/getzxinfo.php -> info.UIblocks[{lists[{listname, modules[{functionID, modulename, moduleinfo,
 *   picURL, para}]}]}] (seed.json oldNews);
 * - /v3/reportaction.php {userid, functionid, para}: logs the use of a module;
 * - /v3/getfunctionurl.php {functionid} -> info{functionname, url} (seed.json oldFunctions);
 * - /v3/getmycity.php {userid} -> info{isset 1|0, city}; /v3/setmycity.php {userid, city};
 * - /v3/searchkw.php (the app writes /v3//searchkw.php) {keyword} -> info{modulecount, modules[{functionID,
 *   para, modulename, moduleinfo, picURL, type1 (服务 | 资讯), type2 (where it is found)}]}: the home
 *   modules and news whose name or text holds the keyword;
 * - /v3/getmsgtypes.php {userid} -> info{count, types[{typenameid, typename, typepic, content, timestamp}]};
 *   /v3/getmsginfo.php {typenameid} -> info{count, msgs[{pic, title, content, timestamp, url}]};
 *   /v3/delmsgtype.php {userid, typenameid} -> info{count (types deleted), types (those left)};
 * - /yuanmeng/reportgeneused.php {userid, starttime, duration}: logs a stay on the gene page.
 */
package com.dh.star.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class OldHomeApi {
    private final Store store;

    private OldHomeApi(Store store) {
        this.store = store;
    }

    static void register(Router router, Store store) {
        OldHomeApi api = new OldHomeApi(store);
        router.on("POST", "/v3/getzxinfo.php", api::news);
        router.on("POST", "/v3/reportaction.php", api::reportAction);
        router.on("POST", "/v3/getfunctionurl.php", api::functionUrl);
        router.on("POST", "/v3/getmycity.php", api::myCity);
        router.on("POST", "/v3/setmycity.php", api::setMyCity);
        router.on("POST", "/v3/searchkw.php", api::search);
        router.on("POST", "/v3//searchkw.php", api::search);
        router.on("POST", "/v3/getmsgtypes.php", api::msgTypes);
        router.on("POST", "/v3/getmsginfo.php", api::messages);
        router.on("POST", "/v3/delmsgtype.php", api::deleteMsgType);
        router.on("POST", "/yuanmeng/reportgeneused.php", api::reportGeneUse);
    }

    private static Reply ok(JsonObject info) {
        return Reply.json(Json.result(0, "", info == null ? null : Json.obj("info", info)));
    }

    private static Reply fail(String msg) {
        return Reply.json(Json.result(1, msg, null));
    }

    private static int number(JsonObject data, String key) {
        String value = Json.string(data, key);
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new Request.BadRequest(key + " is not a number");
        }
    }

    private Reply news(Request request) {
        JsonObject block = Json.obj("lists", store.oldNews());
        JsonArray blocks = new JsonArray();
        blocks.add(block);
        return ok(Json.obj("UIblocks", blocks));
    }

    private Reply reportAction(Request request) {
        JsonObject data = OldStartApi.data(request);
        Store.Action action = new Store.Action();
        action.userID = Json.string(data, "userid");
        action.functionID = number(data, "functionid");
        action.para = Json.string(data, "para");
        action.starttime = System.currentTimeMillis() / 1000;
        store.addAction(action);
        return ok(null);
    }

    private Reply functionUrl(Request request) {
        Store.OldFunction function = store.oldFunction(number(OldStartApi.data(request), "functionid"));
        if (function == null) {
            return fail("该功能暂未开放");
        }
        return ok(Json.obj("functionname", function.functionname, "url", function.url));
    }

    private Reply myCity(Request request) {
        Store.User user = store.userByID(Json.string(OldStartApi.data(request), "userid"));
        String city = user == null ? null : store.myCity(user.userID);
        return ok(Json.obj("isset", city == null ? 0 : 1, "city", city == null ? "" : city));
    }

    private Reply setMyCity(Request request) {
        JsonObject data = OldStartApi.data(request);
        Store.User user = store.userByID(Json.string(data, "userid"));
        String city = Json.string(data, "city");
        if (user == null) {
            return fail("请先登录");
        }
        if (city == null || city.trim().isEmpty()) {
            return fail("城市为空");
        }
        store.setMyCity(user.userID, city);
        return ok(null);
    }

    private Reply search(Request request) {
        String keyword = Json.string(OldStartApi.data(request), "keyword");
        if (keyword == null || keyword.trim().isEmpty()) {
            return fail("请输入关键词");
        }
        JsonArray modules = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonElement block : store.oldUI().UIblocks) {
            String where = block.getAsJsonObject().get("blockname").getAsString();
            for (JsonElement module : block.getAsJsonObject().getAsJsonArray("modules")) {
                match(module.getAsJsonObject(), keyword, where, modules, seen);
            }
        }
        for (JsonElement list : store.oldNews()) {
            String where = list.getAsJsonObject().get("listname").getAsString();
            for (JsonElement module : list.getAsJsonObject().getAsJsonArray("modules")) {
                match(module.getAsJsonObject(), keyword, where, modules, seen);
            }
        }
        return ok(Json.obj("modulecount", modules.size(), "modules", modules));
    }

    /** Adds the module when its name or text holds the keyword (once per function, para and name). */
    private static void match(JsonObject module, String keyword, String where, JsonArray out, List<String> seen) {
        String name = Json.string(module, "modulename");
        String info = Json.string(module, "moduleinfo");
        int functionID = module.get("functionID").getAsInt();
        String key = functionID + "/" + Json.string(module, "para") + "/" + name;
        if (seen.contains(key) || !((name != null && name.contains(keyword)) || (info != null && info.contains(keyword)))) {
            return;
        }
        seen.add(key);
        out.add(Json.obj("functionID", functionID, "para", Json.string(module, "para"), "modulename", name,
                "moduleinfo", info, "picURL", Json.string(module, "picURL"),
                "type1", functionID < 10000 ? "服务" : "资讯", "type2", where));
    }

    private JsonArray types(String userID) {
        JsonArray types = new JsonArray();
        for (Store.MsgType type : store.msgTypes(userID)) {
            List<Store.Msg> messages = store.messages(type.typenameid);
            types.add(Json.obj("typenameid", type.typenameid, "typename", type.typename, "typepic", type.typepic,
                    "content", type.content, "timestamp", messages.isEmpty() ? 0 : messages.get(0).timestamp));
        }
        return types;
    }

    private Reply msgTypes(Request request) {
        Store.User user = store.userByID(Json.string(OldStartApi.data(request), "userid"));
        if (user == null) {
            return fail("请先登录");
        }
        JsonArray types = types(user.userID);
        return ok(Json.obj("count", types.size(), "types", types));
    }

    private Reply messages(Request request) {
        JsonArray msgs = new JsonArray();
        for (Store.Msg msg : store.messages(number(OldStartApi.data(request), "typenameid"))) {
            msgs.add(Json.obj("pic", msg.pic, "title", msg.title, "content", msg.content,
                    "timestamp", msg.timestamp, "url", msg.url));
        }
        return ok(Json.obj("count", msgs.size(), "msgs", msgs));
    }

    private Reply deleteMsgType(Request request) {
        JsonObject data = OldStartApi.data(request);
        Store.User user = store.userByID(Json.string(data, "userid"));
        if (user == null) {
            return fail("请先登录");
        }
        boolean deleted = store.deleteMsgType(user.userID, number(data, "typenameid"));
        return ok(Json.obj("count", deleted ? 1 : 0, "types", types(user.userID)));
    }

    private Reply reportGeneUse(Request request) {
        JsonObject data = OldStartApi.data(request);
        Store.Action use = new Store.Action();
        use.userID = Json.string(data, "userid");
        use.starttime = number(data, "starttime");
        use.duration = number(data, "duration");
        store.addGeneUse(use);
        return ok(null);
    }
}
