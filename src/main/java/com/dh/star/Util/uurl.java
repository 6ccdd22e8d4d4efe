package com.dh.star.Util;

import android.content.Context;
import android.widget.Toast;

/**
 * Server addresses of the app.
 * wuliu, epay and sms are host[/path] without scheme (callers write "http://" + uurl.wuliu + "/x.php");
 * ympzService and the END_POINTs are full URLs. The fields are not final: creating a uurl (the
 * hidden switch on the feedback screen) points them all at the test servers.
 */
public class uurl {

    /** 物流、商城、业务员等 PHP 接口 */
    public static String wuliu = "wuliu.company-a.example";
    /** 下单支付 */
    public static String epay = "epay.company-a.example";
    /** 短信 */
    public static String sms = "sms.company-a.example";
    /** 陪诊导医预约 */
    public static String ympzService = "http://wuliu.company-a.example/yuanmeng/ympzservice.php";

    /** 主 WebService */
    public static String NAME_SPACE = "http://ws.example/xn/webservice/";
    public static String END_POINT = "http://ws.example/xn/webservice/xnService";

    /** 设备 WebService */
    public static String NAME_SPACE_DEVICE = "http://ws.example/xn/webservice/device/";
    public static String END_POINT_DEVICE = "http://ws.example/xn/webservice/deviceService";

    /** 省、市、医院 WebService */
    public static String NAME_SPACE_TWO = "http://ws.example/xn/webservice/";
    public static String END_POINT_TWO = "http://ws.example/xn/webservice/getProvinceService";

    /**
     * 切换到测试服务器
     */
    public uurl(Context context) {
        wuliu = "wuliu.test.company-a.example";
        epay = "epay.test.company-a.example";
        sms = "sms.test.company-a.example";
        ympzService = "http://wuliu.test.company-a.example/yuanmeng/ympzservice.php";
        END_POINT = "http://ws.test.example/xn/webservice/xnService";
        END_POINT_DEVICE = "http://ws.test.example/xn/webservice/deviceService";
        END_POINT_TWO = "http://ws.test.example/xn/webservice/getProvinceService";
        Toast.makeText(context, "已切换到测试服务器", Toast.LENGTH_SHORT).show();
    }
}
