/*
 * Builds endpoint URL constants by prefixing fixed paths with a root chosen from
 * FirstEnviromentConst.firstEnvironment. The root is picked once, during class initialization, so
 * changing the environment afterwards leaves every URL here unchanged; set it before FirstApiConts
 * is first used.
 */
package com.dh.star.firstpage.firstapi;

/**
 * 功能：相关的api
 */

public class FirstApiConts {
    /**
     * These roots must stay above the URL constants: static initializers run top to bottom, and
     * being non-final they would still be null if declared later, giving URLs that start with
     * "null".
     */
    private static String API_ROOT_DEBUG_CONSULTANT_PROGRAM = "http://dev.consultant.example";
    private static String API_ROOT_DEV_CONSULTANT_PROGRAM = "http://consultant.example";

    // 按当前环境选择接口根地址，其他环境返回空串
    private static String getAPI_ROOT_DEBUG_DIALY_SIGN() {
        String url = "";
        // A null firstEnvironment makes this switch throw and fails class initialization; INNER
        // and PRODUCT match no case, so each URL becomes only its path, e.g.
        // "/action/apl/base/recordOrder".
        switch (FirstEnviromentConst.firstEnvironment) {
            case DEBUG:
                url = API_ROOT_DEBUG_CONSULTANT_PROGRAM;
                break;
            case DEV:
                url = API_ROOT_DEV_CONSULTANT_PROGRAM;
                break;
        }
        return url;
    }

    //查看文章
    public static final String CHECK_THE_ARTICLE = getAPI_ROOT_DEBUG_DIALY_SIGN() + "/action/apl/base/listArticlesByTags";
    //客户
    public static final String Customer_Source =getAPI_ROOT_DEBUG_DIALY_SIGN()+"/action/apl/base/getGuestHelperCustomer";
    public static final String Customer_Source_Time = getAPI_ROOT_DEBUG_DIALY_SIGN()+"/action/apl/base/listGuestHelperCustomers";
    public static final String Browsing_History = getAPI_ROOT_DEBUG_DIALY_SIGN()+"/action/apl/base/recordCustomerLog";
    public static final String Browsing_History_Client = getAPI_ROOT_DEBUG_DIALY_SIGN()+"/action/apl/base/listGuestCustomeLogs";
    public static final String Sales_Search = getAPI_ROOT_DEBUG_DIALY_SIGN()+"/action/apl/base/recordSaleSearch";
    public static final String Sales_Search_Record = getAPI_ROOT_DEBUG_DIALY_SIGN()+"/action/apl/base/listSaleSearchs";
    public static final String IntoASingle = getAPI_ROOT_DEBUG_DIALY_SIGN()+"/action/apl/base/recordOrder";
    public static final String Agent_IntoASingle = getAPI_ROOT_DEBUG_DIALY_SIGN()+"/action/apl/base/listRecordOrders";


    public static final String Starred = getAPI_ROOT_DEBUG_DIALY_SIGN()+"/action/apl/base/addGuestStar";
    public static final String Cancel_Starred = getAPI_ROOT_DEBUG_DIALY_SIGN()+"/action/apl/base/deleteGuestStar";
}
