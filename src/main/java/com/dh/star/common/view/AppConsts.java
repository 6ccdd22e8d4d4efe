/*
 * Holds app-wide constants: request codes for camera, album and address selection, and string keys
 * for other code. Each string value is the literal key itself, so changing one changes what every
 * user of that constant reads or writes.
 */
package com.dh.star.common.view;

/**
 * 应用相关的常量设置map key值 图片相关
 *
 */

public class AppConsts {

    // 相机图片标识
    public static final int REQUEST_CODE_CAMERA = 3001;
    // 从相册获取图片的标识
    public static final int REQUEST_CODE_ALBUM = 3002;
    // 选择地址的标识
    public static final int REQUEST_CODE_ADDRESS = 3003;

    public static final String KEY_GUIDE_SHOWN = "guideShown";

    public static final String KEY_URL = "url";
    public static final String KEY_PLATFORM = "platform";
    public static final String KEY_OPEN_ID = "openId";
    public static final String KEY_NICKNAME = "nickname";
    public static final String KEY_CAN_SHARE = "canShare";
    public static final String KEY_IMAGES = "images";
    public static final String KEY_USER_ID = "userid";
    public static final String KEY_USER_TYPE = "user_type";
    public static final String KEY_USER_INFO = "userinfo";
    public static final String KEY_IS_LOGIN = "islogin";
    public static final String KEY_XN_POINT = "xn_point";
    /**
     * Unlike most keys here, these two values repeat their constant names.
     */
    public static final String KEY_BANNER_TITLE = "KEY_BANNER_TITLE";
    public static final String KEY_BANNER_TITLE_AD = "KEY_BANNER_TITLE_AD";

    public static final String KEY_ADDRESS_SELECT = "address_select";

    public static final String KEY_ADDRESS = "address";

    public static final String KEY_PRODUCT_ID = "p_id";

    public static final String INCOME = "income";

    public static final String KEY_SUPPORT_ID = "supportID";
    public static final String KEY_CARTS = "carts";

    /**
     * Public and empty; the class holds only static constants.
     */
    public AppConsts() {

    }
}
