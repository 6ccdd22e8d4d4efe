package com.dh.star.common;

/**
 * Collects string keys and int request codes shared across the app. Each key's text, not the
 * constant's name, is what gets matched wherever the key is used, so every key's text must stay
 * distinct from the others to avoid collisions.
 */
public class AppConsts {
	public static final String KEY_USER_INFO = "userinfo";
	public static final String KEY_URL = "url";
	public static final String KEY_USER_ID = "userid";
	public static final String KEY_NICKNAME = "nickname";
	public static final String KEY_PLATFORM = "platform";
	public static final String KEY_OPEN_ID = "openId";
	public static final String KEY_XN_POINT = "xn_point";
	public static final String KEY_PRODUCT_ID = "p_id";
	/**
	 * Some values differ from their constant names, such as KEY_USER_TEL, whose text is itself,
	 * and STAGENAME, whose text is "stageneam". Lookups match on the text, so changing it makes
	 * them miss anything saved under the old text.
	 */
	public static final String KEY_USER_TEL = "KEY_USER_TEL";
	public static final String KEY_IS_LOGIN = "islogin";//是否登陆
	public static final String KEY_ADDRESS_SELECT = "address_select";
	public static final String KEY_ADDRESS = "address";
	public static final String KEY_CARTS = "carts";//购物车
	public static final String KEY_IS_SHOWDIALOG = "isshowdialog";//是否显示过Dialog
	public static final String KEY_USER_TYPE="user_type";
	public static final String KEY_CAN_SHARE = "canShare";
	public static final String KEY_SUPPORT_ID = "supportID";
    public static final String KEY_TYPE_ID = "typeID";
	public static final String KEY_GUIDE_SHOWN = "guideShown";
	public static final String MOBILE_NUMBER = "MobileNumber";
	public static final String IS_ALERT_DIALOG = "IS_ALERTDIALOG";
	public static final String ISSHOWCALLBACK = "isshowcallback";
	public static final String TIMEDIAGLO = "timediaglo";
	public static final String STAGEID="stageid";// 所处阶段
	public static final String AGEID="ageid";
	public static final String SEXID="sexid";// 宝宝性别
	public static final String SIGNNAME="signame";
	public static final String AGENAME="agename";
	public static final String STAGENAME="stageneam";// 所处阶段
	public static final String SEXNAME="sexnaem";// 宝宝性别
	public static final String INCOME="income";//税后收入
	public static final String PRODCUT="PRODCUT";
	
	public static final String IS_HD_SP = "IS_HD_SP";
	
	// 拍照和相册请求码
	public static final int REQUEST_CODE_CAMERA = 3001;
	/**
	 * 3001, 3002 and 3003 are distinct, so wherever these codes are compared the camera, album and
	 * address requests can be told apart; any new code must not reuse them.
	 */
	public static final int REQUEST_CODE_ALBUM  = 3002;
	public static final int REQUEST_CODE_ADDRESS  = 3003;
	public static final String KEY_IMAGES = "images";
	
	public static final String TITLE = "title";
}
