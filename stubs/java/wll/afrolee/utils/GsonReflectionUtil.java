// Stand-in for the wll helpers (wll.afrolee.utils), written from this app's calls:
// GsonReflectionUtil.getInstance().getGson() to read the image picker's "return_data"
// (Act/Tab01Icon1, Act/UserCenter/UserCenter).
package wll.afrolee.utils;

import com.google.gson.Gson;

public class GsonReflectionUtil {

    private static GsonReflectionUtil instance;

    private final Gson gson = new Gson();

    private GsonReflectionUtil() {
    }

    public static synchronized GsonReflectionUtil getInstance() {
        if (instance == null) {
            instance = new GsonReflectionUtil();
        }
        return instance;
    }

    public Gson getGson() {
        return gson;
    }
}
