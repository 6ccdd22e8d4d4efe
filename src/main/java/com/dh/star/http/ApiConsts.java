/*
 * Builds every server address the app calls as a public static string, by joining a root chosen
 * from the inherited environment switch with an endpoint path. Five private methods map the
 * environment to a root for the main, WULIU, PAY, H5 and DIALY_SIGN servers. All constants are
 * computed once, during class initialization, so the environment must be set before anything first
 * touches ApiConsts. Changing it later leaves every address as it was.
 */
package com.dh.star.http;

/**
 * API terminal manager
 */
public class ApiConsts extends EnvironmentConst {

    /**
     * Application root address
     */
    private static final String API_ROOT_INNER = "http://192.168.5.22:8081/TransferServer/";
    /**
     * Main-server roots, one per environment; each ends with "/", so endpoint paths are appended
     * without a leading slash.
     */
    private static final String API_ROOT_DEV = "http://server.company-b.example:8081/TransferServer/";
    private static final String API_ROOT_DEBUG = "http://203.0.113.16:8081/TransferServer/";
    private static final String API_ROOT_PRODUCT = "http://203.0.113.125:8081/TransferServer/";//正式服
    private static final String WULIU_API_ROOT_INNER = "http://192.168.5.22:8081/TransferServer/";
    private static final String WULIU_API_ROOT_DEV = "http://wuliu.company-a.example/";
    private static final String WULIU_API_ROOT_DEBUG = "http://203.0.113.16/wuliu/";
    private static final String WULIU_API_ROOT_PRODUCT = "http://server.company-b.example:8081/TransferServer/";

    /**
     * PAY roots: INNER, DEV and PRODUCT hold the same value, and only DEBUG differs.
     */
    private static final String PAY_API_ROOT_INNER = "http://epay.company-a.example/";
    private static final String PAY_API_ROOT_DEV = "http://epay.company-a.example/";
    private static final String PAY_API_ROOT_DEBUG = "http://203.0.113.16/";
    private static final String PAY_API_ROOT_PRODUCT = "http://epay.company-a.example/";


    /**
     * These are not final, so they are not compile-time constants and are read in textual order
     * during static initialization. They must stay declared above the H5 constants that use them,
     * or the switch would read null.
     */
    private static String API_ROOT_DEBUG_H5 = "http://203.0.113.16/shared/";
    private static String API_ROOT_DEV_H5 = "http://shared.company-a.example/";

    /**
     * Joins the fixed DEBUG WULIU root directly instead of going through a switch, so the value is
     * the same in every environment. Both operands are constants, so the compiler folds it into
     * one string.
     */
    public static final String NEW_VERSION = WULIU_API_ROOT_DEBUG
            + "yxadmin/appupdate.php?action=getvar&clienttype=android&apptype=yx";
    private static String API_ROOT_DEV_activity ="http://wchat.company-b.example/shared/view/";

    /**
     * Picks the main root for the current environment; with DEV, NEW_MAINLOGIN becomes the DEV
     * root followed by "saler/login". All four enum values are listed, so the empty default is
     * reached only if a value is added; the constants would then be bare relative paths such as
     * "saler/login". A null environment makes the switch throw NullPointerException, which
     * surfaces as ExceptionInInitializerError because this runs during class initialization.
     */
    private static String getROOTURLByEnviromentConst() {
        String url = "";
        switch (environment) {
            case INNER: {
                url = API_ROOT_INNER;
            }
            break;
            case DEV: {
                url = API_ROOT_DEV;
            }
            break;
            case DEBUG: {
                url = API_ROOT_DEBUG;
            }
            break;
            case PRODUCT: {
                url = API_ROOT_PRODUCT;
            }
            break;
            default: {
            }
            break;
        }
        return url;
    }

    /**
     * Same mapping over the WULIU roots; it feeds the upload, cash-out, cart, user-info and
     * address constants further down.
     */
    private static String getWULIU_API_ROOTByEnviromentConst() {
        String url = "";
        switch (environment) {
            case INNER: {
                url = WULIU_API_ROOT_INNER;
            }
            break;
            case DEV: {
                url = WULIU_API_ROOT_DEV;
            }
            break;
            case DEBUG: {
                url = WULIU_API_ROOT_DEBUG;
            }
            break;
            case PRODUCT: {
                url = WULIU_API_ROOT_PRODUCT;
            }
            break;
            default: {
            }
            break;
        }
        return url;
    }

    /**
     * Same mapping over the PAY roots; it feeds the two payment callback addresses and
     * SUBMIT_ORDER.
     */
    private static String getPAY_API_ROOTByEnviromentConst() {
        String url = "";
        switch (environment) {
            case INNER: {
                url = PAY_API_ROOT_INNER;
            }
            break;
            case DEV: {
                url = PAY_API_ROOT_DEV;
            }
            break;
            case DEBUG: {
                url = PAY_API_ROOT_DEBUG;
            }
            break;
            case PRODUCT: {
                url = PAY_API_ROOT_PRODUCT;
            }
            break;
            default: {
            }
            break;
        }
        return url;
    }

    /**
     * INNER, PRODUCT and DEV fall through to the DEV H5 root, and only DEBUG selects the debug H5
     * root. Switching to PRODUCT therefore leaves the H5 page addresses on the DEV root.
     */
    private static String getPAY_API_ROOTH5EnviromentConst() {
        String url = "";
        switch (environment) {
            case INNER:
            case PRODUCT:
            case DEV: {
                url = API_ROOT_DEV_H5;
            }
            break;
            case DEBUG: {
                url = API_ROOT_DEBUG_H5;
            }
            break;
            default: {
            }
            break;
        }
        return url;
    }

    /**
     * These roots have no trailing slash, so every path joined to them starts with "/". Being
     * non-final, they must be declared above their first use. If they were moved below
     * HEDLTH_ARTICLE, the switch would return null, and the constant would start with the text
     * "null/action/...".
     */
    private static String API_ROOT_DEV_DIALY_SIGN = "http://sign.company-a.example";
    private static String API_ROOT_DEBUG_DIALY_SIGN = "http://dev.sign.company-a.example";

    /**
     * Same fall-through as the H5 method: INNER, PRODUCT and DEV share one DIALY_SIGN root, and
     * DEBUG uses the other.
     */
    private static String getAPI_ROOT_DEBUG_DIALY_SIGN() {
        String url = "";
        switch (environment) {
            case INNER:
            case PRODUCT:
            case DEV: {
                url = API_ROOT_DEV_DIALY_SIGN;
            }
            break;
            case DEBUG: {
                url = API_ROOT_DEBUG_DIALY_SIGN;
            }
            break;
            default: {
            }
            break;
        }
        return url;
    }

    /**
     * Each constant calls its root method again during class initialization, in textual order. The
     * root is therefore read from whatever environment held when the class was first loaded.
     */
    public static final String NEW_MAINLOGIN = getROOTURLByEnviromentConst() + "saler/login";
    public static final String TRIPARTITE_LOGIN = getROOTURLByEnviromentConst() + "saler/thridLogin";//第三方登陆
    public static final String CAREER_LIST = getROOTURLByEnviromentConst() + "saler/jobList";//职业列表
    public static final String REGISTERED_LOGIN = getROOTURLByEnviromentConst() + "saler/reg";//提交资料（注册）

    public static final String REVISION_PAGE = getROOTURLByEnviromentConst() + "newHomePage/newHomePage";//首页
    public static final String PURCHASE_STATUS = getROOTURLByEnviromentConst() + "newHomePage/checkBuyState";//购买状态
    public static final String BOU_GHT = getROOTURLByEnviromentConst() + "buy/getUserOrderByProduct";//是否购买
    public static final String GIFTS_SHOW = getROOTURLByEnviromentConst() + "buy/showPresentList";//低值易耗品展示
    public static final String BULLETBOX = getROOTURLByEnviromentConst() + "newHomePage/getArticlesByCategoryAlias";//公共服务
    public static final String SEND_SMS = getROOTURLByEnviromentConst() + "data/createIDCode";//获取验证码
    public static final String SHORT_LINK = getROOTURLByEnviromentConst() + "share/shareMaterial";//获取短链和图片


    public static final String LOGIN = getROOTURLByEnviromentConst() + "saler/salesLogin";//医美师登录
    public static final String VERIFICATION = getROOTURLByEnviromentConst() + "saler/checkMobile";//验证手机号是否存在
    public static final String THREEBIND = getROOTURLByEnviromentConst() + "saler/sales3Bind";//第三方登录与销售绑定
    public static final String THREELOGIN = getROOTURLByEnviromentConst() + "saler/sales3Login";//第三方登录
    public static final String YG_LOGIN = getROOTURLByEnviromentConst() + "saler/salesIDLogin";//ID登录
    public static final String AD = getROOTURLByEnviromentConst() + "saler/getSlideShow";//广告
    public static final String TGCP = getROOTURLByEnviromentConst() + "saler/getSalesProduct";//推广产品
    public static final String GRXX = getROOTURLByEnviromentConst() + "saler/getSalesState";//个人信息
    public static final String RMYP = getROOTURLByEnviromentConst() + "product/getProductType";//热门药品
    public static final String GRFX = getROOTURLByEnviromentConst() + "saler/getShareMaterial";//个人分享
    public static final String SPLB = getROOTURLByEnviromentConst() + "product/getProductType";//商品列表
    public static final String YPLB = getROOTURLByEnviromentConst() + "product/getproducttypes";//药品列表
    public static final String MODIFY_PRODUCT_STATE = getROOTURLByEnviromentConst()
            + "product/modifyProductState";//上下架
    public static final String SHARE_PRODUCT = getROOTURLByEnviromentConst() + "share/shareProduct";//分享产品链接和图片
    public static final String SHARE_PRODUCT_SUCCESS = getROOTURLByEnviromentConst() + "share/shareSuccess";//分享产品成功回调
    public static final String SPXQ = getROOTURLByEnviromentConst() + "product/getproductinfo";//商品详情
    public static final String INVITE_SHARE = getROOTURLByEnviromentConst() + "share/shareInviteSuccess";//邀请合伙人分享成功
    public static final String MY_INVITATION = getROOTURLByEnviromentConst() + "saler/InviteInfo";//我的邀请信息
    public static final String SALESTEAM_MONTH = getROOTURLByEnviromentConst() + "saler/SalesTeamMonth";//团排行
    public static final String SALES_INVITE = getROOTURLByEnviromentConst() + "saler/salesInvite";//我邀请的合伙人
    public static final String SALES_INCENTIVES = getROOTURLByEnviromentConst() + "saler/salesSerial";//我的激励之旅
    /**
     * These two paths carry a ".php" suffix but are joined to the main root, not the WULIU root.
     */
    public static final String GET_POINT = getROOTURLByEnviromentConst() + "point/getuserpoint.php";//查询积分
    public static final String GET_POINT_DETAIL = getROOTURLByEnviromentConst() + "point/getuserpointdetail.php";//消费记录
    public static final String APPLY_CARD = getROOTURLByEnviromentConst() + "buy/applyServer";//申请权益卡
    public static final String DISCOUNT_LOG = getROOTURLByEnviromentConst() + "buy/addPointDiscountLog";//折扣记录
    public static final String XNB_API_ROOT = getROOTURLByEnviromentConst() + "point/getuserpointdetail";


    public static final String HEDLTH_INFO = getROOTURLByEnviromentConst() + "healthcenter/healthcenterInfo";//专家在线
    public static final String HEDLTH_EDIT_INFO = getROOTURLByEnviromentConst() + "healthcenter/update";//修改健康管家资料
    public static final String HEDLTH_POUDUCT = getROOTURLByEnviromentConst() + "product/getproducttypes";//健康管家 商品列表

    /**
     * Paths joined to the DIALY_SIGN root begin with "/" because that root ends without one.
     */
    public static final String HEDLTH_ARTICLE = getAPI_ROOT_DEBUG_DIALY_SIGN() + "/action/apl/base/cms/articles";//日签获取文章列表
    public static final String HEDLTH_Lable = getAPI_ROOT_DEBUG_DIALY_SIGN() + "/action/apl/base/selTagsByUnionId";   //获取文章标签
    public static final String HEDLTH_USER_DISPLAY = getROOTURLByEnviromentConst() + "healthcenter/showAllProduct"; //滚动条
    public static final String HEDLTH_PLATFORM = getROOTURLByEnviromentConst() + "product/getProductType";//健康管家平台
    public static final String HIT_LABLE = getAPI_ROOT_DEBUG_DIALY_SIGN() + "/action/apl/base/makeTags";      //打标签接口
    public static final String HEDLTH_ORDER = getROOTURLByEnviromentConst() + "healthcenter/healthcenterOrder";//查看上家订单
    public static final String HEDLTH_ORDER_DETAILS = getROOTURLByEnviromentConst() + "healthcenter/clickOrder";//查看订单详情


    /**
     * Payment callback and order-submission addresses all come from the PAY root.
     */
    public static final String ALI_PAY_CALLBACK_URL = getPAY_API_ROOTByEnviromentConst() + "acallback.php";


    public static final String SUBMIT_ORDER = getPAY_API_ROOTByEnviromentConst() + "order_data.php";//提交订单


    public static final String WECHAT_CALLBACK_URL = getPAY_API_ROOTByEnviromentConst() + "wcallback.php";

    /**
     * From here down to GET_CITY, every address is built on the WULIU root.
     */
    public static final String UPLOAD_PICTURE = getWULIU_API_ROOTByEnviromentConst() + "picverify/pic_appup.php";
    public static final String USER_IDENTIFI = getWULIU_API_ROOTByEnviromentConst() + "picverify/pic_frominfo.php";


    public static final String GET_MONEY = getWULIU_API_ROOTByEnviromentConst() + "wx_transfers/pay/tx_app.php";
    public static final String GET_MONEY_LOG = getWULIU_API_ROOTByEnviromentConst() + "wx_transfers/pay/txlog.php";

    public static final String BIND_WECHAT = getWULIU_API_ROOTByEnviromentConst() + "yxadmin/xn_wx_result.php";//绑定微信

    public static final String LOAD_CART = getWULIU_API_ROOTByEnviromentConst() + "getcarts.php";
    public static final String ADD_TO_CART = getWULIU_API_ROOTByEnviromentConst() + "addcart.php";
    public static final String REMOVE_FROM_CART = getWULIU_API_ROOTByEnviromentConst() + "reducecart.php";

    public static final String GET_USER_INFO = getWULIU_API_ROOTByEnviromentConst() + "getuserinfo.php";
    public static final String GET_WULIU_ADDRESS = getWULIU_API_ROOTByEnviromentConst() + "getwuliuaddress.php";
    public static final String GET_WULIU_COST = getWULIU_API_ROOTByEnviromentConst() + "getcost.php";
    /**
     * MODIFY_USER_INFO, M0DIFY_USERINFO and SET_USERINFO resolve to the same address, as do
     * GET_USER_INFO and GET_USERINFO.
     */
    public static final String MODIFY_USER_INFO = getWULIU_API_ROOTByEnviromentConst() + "setuserinfo.php";

    /**
     * 修改用户资料
     */
    public static final String M0DIFY_USERINFO = getWULIU_API_ROOTByEnviromentConst() + "setuserinfo.php";
        /**
         * 读用户资料
         */
    public static final String GET_USERINFO = getWULIU_API_ROOTByEnviromentConst() + "getuserinfo.php";

        /**
         * 设置用户资料,重新提交资料
         */
    public static final String SET_USERINFO = getWULIU_API_ROOTByEnviromentConst() + "setuserinfo.php";

    /**
     * The address ends with an open query parameter, so the caller appends the id. For example,
     * HttpRequest.executeGet appends its input to the URL, which gives "...supportid=" followed by
     * the value passed.
     */
    public static final String GET_PROVINCE = getWULIU_API_ROOTByEnviromentConst()
            + "address.php?action=getProvinces&supportid=";
    /**
     * Like GET_PROVINCE, this ends with an open query parameter, so the caller appends the
     * province id.
     */
    public static final String GET_CITY = getWULIU_API_ROOTByEnviromentConst() + "address.php?action=getCities&proviceid=";


    /***************************
     * Pay Api H5*
     *****************************/

    public static final String FEEDBACK_NEW_APP =
            getPAY_API_ROOTH5EnviromentConst() + "view/personal_center/suggestion-new.html?userid=";//意见反馈

    /**
     * Unlike the surrounding H5 pages, this address takes no parameter and is used as is.
     */
    public static final String ABOUT_APP =
            getPAY_API_ROOTH5EnviromentConst() + "view/personal_center/about.html";//关于我们

    /**
     * Addresses ending in "userid=" expect the caller to append the user id.
     */
    public static final String HEALTH_APP =
            getPAY_API_ROOTH5EnviromentConst() + "view/seller/entrance_new.html?userid=";//我要开店

    public static final String FEEDBACK_APP =
            getPAY_API_ROOTH5EnviromentConst() + "personal_center/suggestion.html?userid=";//意见反馈

    public static final String XNSERVICE_APP =
            getPAY_API_ROOTH5EnviromentConst() + "view/personal_center/service.html?userid=";//服务

    /**
     * Ends with "code=", so the caller appends the invite code.
     */
    public static final String INVITEPARTNER_APP =
            getPAY_API_ROOTH5EnviromentConst() + "view/invite_share/share.html?code=";//邀请合伙人


    public static final String ADDRESS_APP =
            getPAY_API_ROOTH5EnviromentConst() + "view/personal_center/address-list-new-app.html?userid=";//地址


    /***************************
     * 行业动态*
     *****************************/
    public static final String GET_DAILY_SIGN_USER = getAPI_ROOT_DEBUG_DIALY_SIGN()+"/action/apl/dealer/dailySign/getDailySignUser";//获取活人感通知
    /**
     * LIST_DAILY_SIGN_PAGE, ARTICLE_LIST and HEDLTH_ARTICLE resolve to the same address on the
     * DIALY_SIGN root.
     */
    public static final String LIST_DAILY_SIGN_PAGE = getAPI_ROOT_DEBUG_DIALY_SIGN()+"/action/apl/base/cms/articles";//行业动态文章展示
    public static final String GET_OR_DAY = getAPI_ROOT_DEBUG_DIALY_SIGN()+"/action/apl/dealer/dailySign/homePageAlert";//打开应用获取日签信息
    public static final String UP_DATA_USER = getAPI_ROOT_DEBUG_DIALY_SIGN()+"/action/apl/dealer/dailySign/updateDailySign";//活人感未登录状态
    public static final String OR_DAY_PAGE = getAPI_ROOT_DEBUG_DIALY_SIGN()+"/action/apl/dealer/dailySign/getSharePic";//日签页面显示数据
    public static final String SHARE_REPORT = getAPI_ROOT_DEBUG_DIALY_SIGN()+"/action/apl/dealer/dailySign/shareDailySign";//是否上报分享成功
    public static final String COMUN_LIST = getAPI_ROOT_DEBUG_DIALY_SIGN()+"/action/apl/base/cms/columns";//专栏列表
    public static final String ARTICLE_LIST = getAPI_ROOT_DEBUG_DIALY_SIGN()+"/action/apl/base/cms/articles";//文章列表
    public static final String ARTICLE_DETAILS = getAPI_ROOT_DEBUG_DIALY_SIGN()+"/action/apl/base/cms/article";//文章详情页面
    public static  final String ToBETAUGHT_SHARE =getAPI_ROOT_DEBUG_DIALY_SIGN()+ "/action/apl/base/log/add";//待传授分享获取积分
    public static  final String SmallHelpPouduct =getAPI_ROOT_DEBUG_DIALY_SIGN()+ "/action/apl/base/helper/productList";//助手商品列表
    public static final String ADD_GENERAL_LOG = getAPI_ROOT_DEBUG_DIALY_SIGN() + "/action/apl/base/log/addGeneralLog";//助手统计
}
