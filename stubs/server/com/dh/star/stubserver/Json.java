/*
 * JSON helpers of the stand-in for the app's servers, with the reply envelopes the app reads:
 * result() = {"data":{"success":0,"msg":"...",...}} (HttpOutputEntity / HttpResult: success 0 is ok;
 * TransferServer puts the payload under "info", the wuliu scripts under "userdata", the sign service
 * beside success), and coded() = {"code":"200","msg":"...","data":{...}} (form posts of
 * BaseActivity.postString).
 */
package com.dh.star.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

public class Json {
    /** An object from key, value pairs (String, Number, Boolean, JsonElement or null). */
    public static JsonObject obj(Object... keyValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            object.add((String) keyValues[i], value(keyValues[i + 1]));
        }
        return object;
    }

    public static JsonElement value(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        }
        if (value instanceof JsonElement) {
            return (JsonElement) value;
        }
        if (value instanceof Number) {
            return new JsonPrimitive((Number) value);
        }
        if (value instanceof Boolean) {
            return new JsonPrimitive((Boolean) value);
        }
        return new JsonPrimitive(value.toString());
    }

    /** {"data":{"success":success,"msg":msg, ...fields}} */
    public static JsonObject result(int success, String msg, JsonObject fields) {
        JsonObject data = obj("success", success, "msg", msg);
        if (fields != null) {
            for (Map.Entry<String, JsonElement> field : fields.entrySet()) {
                data.add(field.getKey(), field.getValue());
            }
        }
        return obj("data", data);
    }

    /** {"code":code,"msg":msg,"data":data} (data left out when null). */
    public static JsonObject coded(String code, String msg, JsonObject data) {
        JsonObject reply = obj("code", code, "msg", msg);
        if (data != null) {
            reply.add("data", data);
        }
        return reply;
    }

    /** A member as text; null when absent or null. */
    public static String string(JsonObject object, String key) {
        JsonElement element = object == null ? null : object.get(key);
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (!element.isJsonPrimitive()) {
            throw new Request.BadRequest(key + " is not a value");
        }
        return element.getAsString();
    }
}
