/*
 * Picks the home-screen UI layout data for the app, then moves on to an update check or back to
 * the main screen. The constructor does all the work. It may first store a built-in layout and
 * zeroed version keys through setData. If the device is online, it buckets the screen density and
 * calls getLastUIversion. When the server's comid/comversion/baseversion triple differs from the
 * stored one, selectGoods keeps the product list on the application object and then calls
 * getAllUIinfo, which saves the layout, the triple and the flags. The unchanged path and the saved
 * path both end by calling getNewVersionInfo when toNextAct is set, or by finishing and posting a
 * DefaultClass event when isToMain is set.
 */
package com.dh.star.Entity.GetData;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.ab.util.AbSharedUtil;
import com.ab.util.AbStrUtil;
import com.ab.util.AbWifiUtil;
import com.dh.star.Act.UserCenter.RespondNewVersionInfo;
import com.dh.star.App.application;
import com.dh.star.DefinedView.NoNet;
import com.dh.star.Entity.DefaultClass;
import com.dh.star.Entity.GetTimeStamp;
import com.dh.star.Entity.GetallUIinfo;
import com.dh.star.Entity.GetallUIinfoResult;
import com.dh.star.Entity.GetlastUIversion;
import com.dh.star.Entity.GetlastUIversionResult;
import com.dh.star.Entity.SelectGoods;
import com.dh.star.Entity.SelectGoodsResult;
import com.dh.star.MyUtils.AboutPhoneInfo;
import com.dh.star.MyUtils.ShowToast;
import com.dh.star.NewMain.MainTab2;
import com.dh.star.R;
import com.dh.star.Util.ObjectSharedPreferences;
import com.dh.star.Util.uurl;
import com.google.gson.Gson;
import com.ido.util.StringUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 加载UI版本：（1）本地需要默认版本时，重置版本号并调用setData设置默认版本；
 * （2）没有网络时按照默认版本继续；
 * （3）有网络时获取最新UI版本号，和本地保存的版本号对比，不同则先查询商品，再获取所有ui信息，和版本号一起存入SharedPreferences；
 * （4）版本号相同或保存完成后，检查应用更新或回到首页
 */
public class SetDefaultVersion {

    /**
     * Host screen used for SharedPreferences, toasts, dialogs and navigation. Most exit paths call
     * finish on it.
     */
    Activity activity;
    /**
     * When true, a successful version check continues to the app update check and then to
     * MainTab2. deal() overwrites it before showing the update dialog, so the dialog buttons know
     * whether opening MainTab2 is allowed.
     */
    boolean toNextAct;
    /**
     * Consulted only when toNextAct is false. In that case the activity is finished and a
     * DefaultClass carrying tab is posted on the default EventBus.
     */
    boolean isToMain;
    /**
     * Tab index copied into the DefaultClass event on the isToMain path.
     */
    int tab;

    /**
     * Building an instance starts the whole flow. Everything after getLastUIversion runs later in
     * asynchronous HTTP callbacks that read these four fields.
     */
    public SetDefaultVersion(Activity activity, boolean toNextAct, boolean isToMain, int tab) {
        this.activity = activity;
        this.toNextAct = toNextAct;
        this.isToMain = isToMain;
        this.tab = tab;

        // Defaults to true, so on a first run (key never written) the version keys are reset and a
        // default layout is stored. Only a successful getAllUIinfo writes false, so later starts
        // skip this reset.
        boolean isExistDefaultVersion = AbSharedUtil.getBoolean(activity, "isExistDefaultVersion", true);

        if (isExistDefaultVersion) {
            // Storing "0" for all three keys makes the later string comparison differ from any
            // server triple except "0","0","0". A fresh download is then attempted.
            AbSharedUtil.putString(activity, "comid", "0");
            AbSharedUtil.putString(activity, "comversion", "0");
            AbSharedUtil.putString(activity, "baseversion", "0");
            // Runs before the connectivity check, so a layout is stored under defaultVersion even
            // when the device is offline.
            setData();
        }

        // Cleared on every start. Only a successful getAllUIinfo sets it back to true, so it is
        // true only when a new layout was saved during this run.
        AbSharedUtil.putBoolean(activity, "isRefresh", false);
        //获取UI信息，首先判断是否有网络，如果没有网络则按照默认版本，如果联网则获取最新版本信息
        boolean iconnectNet = AbWifiUtil.isConnectivity(activity);
        Log.i("是否有网络", ";" + iconnectNet);
        // Offline: no version or update check is made. With toNextAct the app goes straight to
        // MainTab2 using whatever layout is stored. Otherwise nothing else happens and the
        // activity stays open.
        if (!iconnectNet) {
            if (toNextAct) {
                Intent intent = new Intent(activity, MainTab2.class);
                activity.startActivity(intent);
                activity.finish();
            }
        } else {
            // Reads the physical display density to choose a size bucket that is reported to the
            // server.
            DisplayMetrics metric = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
            int densityDPI = metric.densityDpi;
            String level;
            // Upper bounds are inclusive. For example, 240 dpi gives D1, 320 gives D2, 420 gives
            // D3 and 480 gives D4.
            if (densityDPI <= 240) {
                level = "D1";
            } else if (densityDPI <= 320) {
                level = "D2";
            } else if (densityDPI <= 470) {
                level = "D3";
            } else {
                level = "D4";
            }
            // The bucket is used only as the first part of the deviceinfo string in the version
            // request.
            getLastUIversion(level);
        }
    }

    /**
     * 设置默认版本数据
     */
    public void setData() {
        // Reloads whatever bean was stored under defaultVersion, whether it was built here earlier
        // or downloaded by getAllUIinfo. The built-in layout is constructed only when nothing is
        // stored.
        GetallUIinfoResult getallUIinfoResult = (GetallUIinfoResult) ObjectSharedPreferences.getBean(activity, "defaultVersion");
        if (getallUIinfoResult == null) {
            getallUIinfoResult = new GetallUIinfoResult();
            //第一个data里所有的数据
            GetallUIinfoResult.DataBean dataBean1 = getallUIinfoResult.getDataBean();
            GetallUIinfoResult.DataBean.InfoBeanX dataBean = dataBean1.getDataBean();
            // Fixed header values for the built-in layout. The baseversion of 0 matches the "0"
            // the constructor writes to the baseversion key.
            dataBean.setBaseupdatetime(1482403319);
            dataBean.setBaseversion(0);
            dataBean.setBlockcount(7);

            //UIblocks
            List<GetallUIinfoResult.DataBean.InfoBeanX.UIblocksBean> uIblocksBeen = dataBean.newUIblocksBeanList();

            //第1个block标题广告
            GetallUIinfoResult.DataBean.InfoBeanX.UIblocksBean uIblocksBean = dataBean.newUIblocksBean();
            uIblocksBean.setBlockID(1);
            uIblocksBean.setBlockname("标题广告");
            uIblocksBean.setModulecount(3);
            uIblocksBean.setSubversion(1);
            uIblocksBean.setUpdatetime(1475855999);


            // Every block's module list, modules and info bean are created through the first
            // block's factory methods, even for blocks 2 to 7.
            List<GetallUIinfoResult.DataBean.InfoBeanX.UIblocksBean.ModulesBean> modulesBeen = uIblocksBean.newModulesBeenList();
            GetallUIinfoResult.DataBean.InfoBeanX.UIblocksBean.ModulesBean modulesBean = uIblocksBean.newModulesBean();
            modulesBean.setModulesID(1);
            modulesBean.setFunctionID(10001);
            modulesBean.setModulename("推广1");
            modulesBean.setModuleinfo("");
            // Banner pictures are served from the uurl.wuliu host, under a folder named by block
            // ID (1 here, 2 and 7 below).
            modulesBean.setPicURL("http://" + uurl.wuliu + "/v3/img/1/2016122200001.jpg");
            modulesBean.setPara("");

            GetallUIinfoResult.DataBean.InfoBeanX.UIblocksBean.ModulesBean modulesBean2 = uIblocksBean.newModulesBean();
            modulesBean2.setModulesID(2);
            modulesBean2.setFunctionID(10002);
            modulesBean2.setModulename("推广2");
            modulesBean2.setModuleinfo("");
            modulesBean2.setPicURL("http://" + uurl.wuliu + "/v3/img/1/2016122200002.jpg");
            modulesBean2.setPara("");

            GetallUIinfoResult.DataBean.InfoBeanX.UIblocksBean.ModulesBean modulesBean3 = uIblocksBean.newModulesBean();
            modulesBean3.setModulesID(3);
            modulesBean3.setFunctionID(10003);
            modulesBean3.setModulename("推广3");
            modulesBean3.setModuleinfo("");
            modulesBean3.setPicURL("http://" + uurl.wuliu + "/v3/img/1/2016122200003.jpg");
            modulesBean3.setPara("");

            // Module IDs run in sequence across all blocks: 1–3 here, then 4–6, 7–10, 11–16, 17–19
            // and 20–22, with 23 used by block 7's info entry.
            modulesBeen.add(modulesBean);
            modulesBeen.add(modulesBean2);
            modulesBeen.add(modulesBean3);
            uIblocksBean.setModules(modulesBeen);
            // Every block here sets hasmore to 0 except block 7, which sets 1.
            uIblocksBean.setHasmore(0);

            // Info beans of blocks 1 to 6 carry only an empty none value. Block 7's info bean is
            // the only one with a module filled in.
            GetallUIinfoResult.DataBean.InfoBeanX.UIblocksBean.InfoBean infoBean = uIblocksBean.newInfoBean();
            infoBean.setNone("");
            uIblocksBean.setInfo(infoBean);


            //第2个block基础功能
            GetallUIinfoResult.DataBean.InfoBeanX.UIblocksBean uIblocksBean2 = dataBean.newUIblocksBean();
            uIblocksBean2.setBlockID(2);
            uIblocksBean2.setBlockname("基础功能");
            // In every block, modulecount equals the number of modules added to its list: 3, 3, 4,
            // 6, 3 and 3.
            uIblocksBean2.setModulecount(3);
            uIblocksBean2.setSubversion(1);
            uIblocksBean2.setUpdatetime(1475855999);

            List<GetallUIinfoResult.DataBean.InfoBeanX.UIblocksBean.ModulesBean> modulesBeen2 = uIblocksBean.newModulesBeenList();
            GetallUIinfoResult.DataBean.InfoBeanX.UIblocksBean.ModulesBean modulesBean2_1 = uIblocksBean.newModulesBean();
            modulesBean2_1.setModulesID(4);
            modulesBean2_1.setFunctionID(9);
            modulesBean2_1.setModulename("紧急救援");
            modulesBean2_1.setModuleinfo("");
            modulesBean2_1.setPicURL("http://" + uurl.wuliu + "/v3/img/2/2016122200004.jpg");
            modulesBean2_1.setPara("");

            GetallUIinfoResult.DataBean.InfoBeanX.UIblocksBean.ModulesBean modulesBean2_2 = uIblocksBean.newModulesBean();
            modulesBean2_2.setModulesID(5);
            modulesBean2_2.setFunctionID(1);
            modulesBean2_2.setModulename("私人医生");
            modulesBean2_2.setModuleinfo("");
            modulesBean2_2.setPicURL("http://" + uurl.wuliu + "/v3/img/2/2016122200005.jpg");
            modulesBean2_2.setPara("");

            GetallUIinfoResult.DataBean.InfoBeanX.UIblocksBean.ModulesBean modulesBean2_3 = uIblocksBean.newModulesBean();
            modulesBean2_3.setModulesID(6);
            modulesBean2_3.setFunctionID(4);
            modulesBean2_3.setModulename("预约挂号");
            modulesBean2_3.setModuleinfo("");
            modulesBean2_3.setPicURL("http://" + uurl.wuliu + "/v3/img/2/2016122200006.jpg");
            modulesBean2_3.setPara("");

            modulesBeen2.add(modulesBean2_1);
            modulesBeen2.add(modulesBean2_2);
            modulesBeen2.add(modulesBean2_3);
            uIblocksBean2.setModules(modulesBeen2);
            uIblocksBean2.setHasmore(0);

            GetallUIinfoResult.DataBean.InfoBeanX.UIblocksBean.InfoBean infoBean2 = uIblocksBean.newInfoBean();
            infoBean2.setNone("");
            uIblocksBean2.setInfo(infoBean2);


            //第3个block头条消息
            GetallUIinfoResult.DataBean.InfoBeanX.UIblocksBean uIblocksBean3 = dataBean.newUIblocksBean();
            uIblocksBean3.setBlockID(3);
            uIblocksBean3.setBlockname("头条消息");
            uIblocksBean3.setModulecount(4);
            uIblocksBean3.setSubversion(1);
            uIblocksBean3.setUpdatetime(1475855999);

            // Block 3 entries are text only: each has an empty picture URL, and the headline is
            // the module name.
            List<GetallUIinfoResult.DataBean.InfoBeanX.UIblocksBean.ModulesBean> modulesBeen3 = uIblocksBean.newModulesBeenList();
            GetallUIinfoResult.DataBean.InfoBeanX.UIblocksBean.ModulesBean modulesBean3_1 = uIblocksBean.newModulesBean();
            modulesBean3_1.setModulesID(7);
            modulesBean3_1.setFunctionID(10004);
            modulesBean3_1.setModulename("吃货想减肥，如何管住嘴？");
            modulesBean3_1.setModuleinfo("");
            modulesBean3_1.setPicURL("");
            modulesBean3_1.setPara("");

            GetallUIinfoResult.DataBean.InfoBeanX.UIblocksBean.ModulesBean modulesBean3_2 = uIblocksBean.newModulesBean();
            modulesBean3_2.setModulesID(8);
            modulesBean3_2.setFunctionID(10005);
            modulesBean3_2.setModulename("10年后你会得冠心病吗？");
            modulesBean3_2.setModuleinfo("");
            modulesBean3_2.setPicURL("");
            modulesBean3_2.setPara("");

            GetallUIinfoResult.DataBean.InfoBeanX.UIblocksBean.ModulesBean modulesBean3_3 = uIblocksBean.newModulesBean();
            modulesBean3_3.setModulesID(9);
            modulesBean3_3.setFunctionID(10006);
            modulesBean3_3.setModulename("常按肌肤毒素,帮你青春永常驻！");
            modulesBean3_3.setModuleinfo("");
            modulesBean3_3.setPicURL("");
            modulesBean3_3.setPara("");

            GetallUIinfoResult.DataBean.InfoBeanX.UIblocksBean.ModulesBean modulesBean3_4 = uIblocksBean.newModulesBean();
            modulesBean3_4.setModulesID(10);
            modulesBean3_4.setFunctionID(10007);
            modulesBean3_4.setModulename("三月不减肥，四月徒伤悲，运动前后的食物搭配");
            modulesBean3_4.setModuleinfo("");
            modulesBean3_4.setPicURL("");
            modulesBean3_4.setPara("");

            modulesBeen3.add(modulesBean3_1);
            modulesBeen3.add(modulesBean3_2);
            modulesBeen3.add(modulesBean3_3);
            modulesBeen3.add(modulesBean3_4);
            uIblocksBean3.setModules(modulesBeen3);
            uIblocksBean3.setHasmore(0);

            GetallUIinfoResult.DataBean.InfoBeanX.UIblocksBean.InfoBean infoBean3 = uIblocksBean.newInfoBean();
            infoBean3.setNone("");
            uIblocksBean3.setInfo(infoBean3);


            //第4个block最新活动
            GetallUIinfoResult.DataBean.InfoBeanX.UIblocksBean uIblocksBean4 = dataBean.newUIblocksBean();
            uIblocksBean4.setBlockID(4);
            uIblocksBean4.setBlockname("最新活动");
            // Six modules, each with a short description in moduleinfo.
            uIblocksBean4.setModulecount(6);
            uIblocksBean4.setSubversion(1);
            uIblocksBean4.setUpdatetime(1475855999);

            List<GetallUIinfoResult.DataBean.InfoBeanX.UIblocksBean.ModulesBean> modulesBeen4 = uIblocksBean.newModulesBeenList();
            GetallUIinfoResult.DataBean.InfoBeanX.UIblocksBean.ModulesBean modulesBean4_1 = uIblocksBean.newModulesBean();
            modulesBean4_1.setModulesID(11);
            modulesBean4_1.setFunctionID(8);
            modulesBean4_1.setModulename("基因服务");
            modulesBean4_1.setModuleinfo("随时查询您的基因报告");
            modulesBean4_1.setPicURL("");
            modulesBean4_1.setPara("");

            GetallUIinfoResult.DataBean.InfoBeanX.UIblocksBean.ModulesBean modulesBean4_2 = uIblocksBean.newModulesBean();
            modulesBean4_2.setModulesID(12);
            modulesBean4_2.setFunctionID(6);
            modulesBean4_2.setModulename("在线问诊");
            modulesBean4_2.setModuleinfo("随着查询您的健康状况");
            modulesBean4_2.setPicURL("");
            modulesBean4_2.setPara("");

            GetallUIinfoResult.DataBean.InfoBeanX.UIblocksBean.ModulesBean modulesBean4_3 = uIblocksBean.newModulesBean();
            modulesBean4_3.setModulesID(13);
            modulesBean4_3.setFunctionID(1006);
            modulesBean4_3.setModulename("每日签到");
            modulesBean4_3.setModuleinfo("每日一签，海量积分随心送");
            modulesBean4_3.setPicURL("");
            modulesBean4_3.setPara("");

            GetallUIinfoResult.DataBean.InfoBeanX.UIblocksBean.ModulesBean modulesBean4_4 = uIblocksBean.newModulesBean();
            modulesBean4_4.setModulesID(14);
            modulesBean4_4.setFunctionID(3);
            modulesBean4_4.setModulename("重疾绿通");
            modulesBean4_4.setModuleinfo("健康评估，发现您健康的隐藏问题");
            modulesBean4_4.setPicURL("");
            modulesBean4_4.setPara("");

            GetallUIinfoResult.DataBean.InfoBeanX.UIblocksBean.ModulesBean modulesBean4_5 = uIblocksBean.newModulesBean();
            modulesBean4_5.setModulesID(15);
            modulesBean4_5.setFunctionID(2);
            modulesBean4_5.setModulename("陪诊导医");
            modulesBean4_5.setModuleinfo("重疾绿通重疾绿通");
            modulesBean4_5.setPicURL("");
            modulesBean4_5.setPara("");

            GetallUIinfoResult.DataBean.InfoBeanX.UIblocksBean.ModulesBean modulesBean4_6 = uIblocksBean.newModulesBean();
            modulesBean4_6.setModulesID(16);
            modulesBean4_6.setFunctionID(7);
            modulesBean4_6.setModulename("健康评估");
            modulesBean4_6.setModuleinfo("陪诊导医陪诊导医");
            modulesBean4_6.setPicURL("");
            modulesBean4_6.setPara("");

            modulesBeen4.add(modulesBean4_1);
            modulesBeen4.add(modulesBean4_2);
            modulesBeen4.add(modulesBean4_3);
            modulesBeen4.add(modulesBean4_4);
            modulesBeen4.add(modulesBean4_5);
            modulesBeen4.add(modulesBean4_6);
            uIblocksBean4.setModules(modulesBeen4);
            uIblocksBean4.setHasmore(0);

            GetallUIinfoResult.DataBean.InfoBeanX.UIblocksBean.InfoBean infoBean4 = uIblocksBean.newInfoBean();
            infoBean4.setNone("");
            uIblocksBean4.setInfo(infoBean4);


            //第6个block推荐产品
            GetallUIinfoResult.DataBean.InfoBeanX.UIblocksBean uIblocksBean6 = dataBean.newUIblocksBean();
            uIblocksBean6.setBlockID(6);
            uIblocksBean6.setBlockname("推荐产品");
            uIblocksBean6.setModulecount(3);
            uIblocksBean6.setSubversion(1);
            uIblocksBean6.setUpdatetime(1475855999);

            // All three entries share functionID 101 and are told apart only by para values "21",
            // "22" and "23".
            List<GetallUIinfoResult.DataBean.InfoBeanX.UIblocksBean.ModulesBean> modulesBeen6 = uIblocksBean.newModulesBeenList();

            GetallUIinfoResult.DataBean.InfoBeanX.UIblocksBean.ModulesBean modulesBean6_1 = uIblocksBean.newModulesBean();
            modulesBean6_1.setModulesID(17);
            modulesBean6_1.setFunctionID(101);
            modulesBean6_1.setModulename("基础套餐");
            modulesBean6_1.setModuleinfo("私人医生+紧急救援\"");
            modulesBean6_1.setPicURL("");
            modulesBean6_1.setPara("21");

            GetallUIinfoResult.DataBean.InfoBeanX.UIblocksBean.ModulesBean modulesBean6_2 = uIblocksBean.newModulesBean();
            modulesBean6_2.setModulesID(18);
            modulesBean6_2.setFunctionID(101);
            modulesBean6_2.setModulename("优享套餐");
            modulesBean6_2.setModuleinfo("私人医生+紧急救援+重疾绿通");
            modulesBean6_2.setPicURL("");
            modulesBean6_2.setPara("22");

            GetallUIinfoResult.DataBean.InfoBeanX.UIblocksBean.ModulesBean modulesBean6_3 = uIblocksBean.newModulesBean();
            modulesBean6_3.setModulesID(19);
            modulesBean6_3.setFunctionID(101);
            modulesBean6_3.setModulename("尊享套餐");
            modulesBean6_3.setModuleinfo("");
            modulesBean6_3.setPicURL("");
            modulesBean6_3.setPara("23");

            modulesBeen6.add(modulesBean6_1);
            modulesBeen6.add(modulesBean6_2);
            modulesBeen6.add(modulesBean6_3);

            uIblocksBean6.setModules(modulesBeen6);
            uIblocksBean6.setHasmore(0);

            GetallUIinfoResult.DataBean.InfoBeanX.UIblocksBean.InfoBean infoBean6 = uIblocksBean.newInfoBean();
            infoBean6.setNone("");
            uIblocksBean6.setInfo(infoBean6);

            //第7个block  热门活动
            GetallUIinfoResult.DataBean.InfoBeanX.UIblocksBean uIblocksBean7 = dataBean.newUIblocksBean();
            uIblocksBean7.setBlockID(7);
            uIblocksBean7.setBlockname("热门活动");
            uIblocksBean7.setModulecount(3);
            uIblocksBean7.setSubversion(1);
            uIblocksBean7.setUpdatetime(1475855999);

            // Unlike blocks 3, 4 and 6, these entries carry picture URLs, under the 7 folder.
            List<GetallUIinfoResult.DataBean.InfoBeanX.UIblocksBean.ModulesBean> modulesBeen7 = uIblocksBean.newModulesBeenList();
            GetallUIinfoResult.DataBean.InfoBeanX.UIblocksBean.ModulesBean modulesBean7_1 = uIblocksBean.newModulesBean();
            modulesBean7_1.setModulesID(20);
            modulesBean7_1.setFunctionID(10008);
            modulesBean7_1.setModulename("生存狂业务活动");
            modulesBean7_1.setModuleinfo("");
            modulesBean7_1.setPicURL("http://" + uurl.wuliu + "/v3/img/7/2016122200014.jpg");
            modulesBean7_1.setPara("");

            GetallUIinfoResult.DataBean.InfoBeanX.UIblocksBean.ModulesBean modulesBean7_2 = uIblocksBean.newModulesBean();
            modulesBean7_2.setModulesID(21);
            modulesBean7_2.setFunctionID(10009);
            modulesBean7_2.setModulename("示例公司道路救援上线");
            modulesBean7_2.setModuleinfo("随着查询您的健康状况");
            modulesBean7_2.setPicURL("http://" + uurl.wuliu + "/v3/img/7/2016122200015.jpg");
            modulesBean7_2.setPara("");

            GetallUIinfoResult.DataBean.InfoBeanX.UIblocksBean.ModulesBean modulesBean7_3 = uIblocksBean.newModulesBean();
            modulesBean7_3.setModulesID(22);
            modulesBean7_3.setFunctionID(10010);
            modulesBean7_3.setModulename("示例伙伴入驻示例平台");
            modulesBean7_3.setModuleinfo("每日一签，连续7日有好礼");
            modulesBean7_3.setPicURL("http://" + uurl.wuliu + "/v3/img/7/2016122200016.jpg");
            modulesBean7_3.setPara("");

            modulesBeen7.add(modulesBean7_1);
            modulesBeen7.add(modulesBean7_2);
            modulesBeen7.add(modulesBean7_3);

            uIblocksBean7.setModules(modulesBeen7);
            // The only block with hasmore set to 1. Its info bean below is filled as module 23
            // with functionID 301 and the name 更多.
            uIblocksBean7.setHasmore(1);

            GetallUIinfoResult.DataBean.InfoBeanX.UIblocksBean.InfoBean infoBean7 = uIblocksBean.newInfoBean();
            infoBean7.setNone("");
            infoBean7.setModulesID(23);
            infoBean7.setFunctionID(301);
            infoBean7.setModulename("更多");
            infoBean7.setModuleinfo("");
            infoBean7.setPicURL("");
            infoBean7.setPara("");
            uIblocksBean7.setInfo(infoBean7);


            // Adding order is display order. The block IDs added are 1, 2, 3, 4, 6 and 7.
            uIblocksBeen.add(uIblocksBean);
            uIblocksBeen.add(uIblocksBean2);
            uIblocksBeen.add(uIblocksBean3);
            uIblocksBeen.add(uIblocksBean4);
            uIblocksBeen.add(uIblocksBean6);
            uIblocksBeen.add(uIblocksBean7);

            // Nests the result as InfoBeanX inside DataBean inside GetallUIinfoResult, the same
            // shape Gson parses from the server in getAllUIinfo.
            dataBean.setUIblocks(uIblocksBeen);
            dataBean1.setInfo(dataBean);
            getallUIinfoResult.setData(dataBean1);

        }
        // Both branches end here. The flag is set to true, and the new or reloaded bean is written
        // back under defaultVersion, the same key getAllUIinfo overwrites with server data.
        AbSharedUtil.putBoolean(activity, "isExistDefaultVersion", true);
        ObjectSharedPreferences.putBean(activity, "defaultVersion", getallUIinfoResult);
    }

    /**
     * 获取最新UI的版本号
     */
    private void getLastUIversion(final String model) {

        // Timestamp string used as the request's timestamp field.
        String sessionid = new GetTimeStamp().genTimeStamp();
        Log.i("sjian-----", "" + sessionid);
        String url = "http://" + uurl.wuliu + "/v3/getlastUIversion.php";
        RequestParams params = new RequestParams(url);
        GetlastUIversion getlastUIversion = new GetlastUIversion();
        // Envelope fields are fixed: app type, client type, empty signature and protocol version
        // "1".
        getlastUIversion.setApptype("xn");
        getlastUIversion.setClienttype("android");
        getlastUIversion.setSignature("");
        getlastUIversion.setVersion("1");
        getlastUIversion.setTimestamp(sessionid);
        GetlastUIversion.DataBean dataBean = getlastUIversion.getDataBean();
        // The user id key name comes from resources. If no id is stored, an empty string is sent
        // instead.
        if (!AbStrUtil.isEmpty(AbSharedUtil.getString(activity, activity.getString(R.string.uid)))) {
            dataBean.setUserid(AbSharedUtil.getString(activity, activity.getString(R.string.uid)));
        } else {
            dataBean.setUserid("");
        }
        // For example, bucket "D2" on a device whose model string is "X1" sends "D2;X1".
        dataBean.setDeviceinfo(model + ";" + android.os.Build.MODEL);
        dataBean.setDevicewidth(new AboutPhoneInfo(activity).getWidthScreen());
        dataBean.setDeviceheight(new AboutPhoneInfo(activity).getHeightScreen());
        // Sends the installed versionCode as appbuild, together with the screen width and height
        // in pixels.
        dataBean.setAppbuild(AboutPhoneInfo.getVersionCode(activity));
        Log.i("手机型号，屏幕宽高，build", Build.MODEL + ";" + new AboutPhoneInfo(activity).getWidthScreen() + ";" + new AboutPhoneInfo(activity).getHeightScreen() + ";" + AboutPhoneInfo.getVersionCode(activity));

        getlastUIversion.setData(dataBean);
        Gson gson = new Gson();
        final String get = gson.toJson(getlastUIversion);
        Log.i("获取最新UI版本号：", get);
        // The whole request is sent as one JSON string under a parameter with an empty name.
        // getAllUIinfo and selectGoods build their requests the same way.
        params.addParameter("", get);
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("获取最新UI版本号回为：", result);
                Gson gson = new Gson();

                GetlastUIversionResult getlastUIversionResult = gson.fromJson(result, GetlastUIversionResult.class);
                // A success code of 0 is the only accepted outcome. Any other code shows the
                // server's msg, and the flow stops with the activity left open.
                if (getlastUIversionResult.getData().getSuccess() == 0) {
                    Log.i("得到所有ui信息返回详细内容为：", getlastUIversionResult.getData().toString());
                    //把返回的和本地的存的版本号做对比

                    String comid1 = getlastUIversionResult.getData().getInfo().getComid();
                    // The server's comversion is turned into a String so all three values can be
                    // compared as text with the stored strings. A stored "3" matches a server
                    // value of 3, but "03" would not.
                    String comversion1 = String.valueOf(getlastUIversionResult.getData().getInfo().getComversion());
                    String baseversion1 = getlastUIversionResult.getData().getInfo().getBaseversion();


                    String comid = AbSharedUtil.getString(activity, "comid");
                    String comversion = AbSharedUtil.getString(activity, "comversion");
                    String baseversion = AbSharedUtil.getString(activity, "baseversion");

                    // A blank local value or any mismatch triggers a full refresh. For example,
                    // stored "0","0","0" after a default reset against a server triple of
                    // "5","2","1" calls selectGoods with the server's values.
                    if (StringUtil.isBlank(comid) || StringUtil.isBlank(comversion) || StringUtil.isBlank(baseversion)
                            || !comid1.equals(comid) || !comversion1.equals(comversion) || !baseversion1.equals(baseversion)) {
                        //调取商品查询接口，保存最新商品，然后获取最新ui
                        selectGoods(comid1, comversion1, baseversion1);
                        // Returns so that navigation happens only once the chained product and UI
                        // downloads finish, inside getAllUIinfo's callback.
                        return;
                    }


                    // Versions already match, so nothing is downloaded. toNextAct takes priority
                    // over isToMain, and if both are false the activity is left as is.
                    if (toNextAct) {
                        //检查升级开始
                        Toast.makeText(activity, "正在检查更新", Toast.LENGTH_LONG).show();
                        //开始进行更新，检测最新版跳转显示
                        getNewVersionInfo();
                    } else if (isToMain) {
                        // The activity is finished before the event is posted. The DefaultClass
                        // event carries the requested tab to whatever subscriber handles it.
                        activity.finish();
                        DefaultClass dc = new DefaultClass();
                        dc.setDefaultTab(tab);
                        EventBus.getDefault().post(dc);
                    }

                } else {
                    // Server-side failure: only the server message is shown, with no navigation
                    // and no retry.
                    Toast.makeText(activity, getlastUIversionResult.getData().getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.i("获取最新UI版本号失败了：", ex.toString());
                // A network or parse failure shows the no-network dialog instead of navigating.
                // The stored layout and version keys stay as they were.
                new NoNet(activity).showNoNetDialog();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public boolean onCache(String result) {
                // Returning false tells xUtils not to use a cached response in place of the
                // network reply. The other two requests' callbacks do the same.
                return false;
            }
        });
    }

    /**
     * 获取所有ui信息
     */
    private void getAllUIinfo(final String Comid, final String Comversion, final String Baseversion) {
        // Asks for the complete layout that matches the triple chosen in getLastUIversion.
        String sessionid = new GetTimeStamp().genTimeStamp();
        Log.i("sjian-----", "" + sessionid);
        String url = "http://" + uurl.wuliu + "/v3/getallUIinfo.php";
        RequestParams params = new RequestParams(url);
        GetallUIinfo getallUIinfo = new GetallUIinfo();
        getallUIinfo.setApptype("xn");
        getallUIinfo.setClienttype("android");
        getallUIinfo.setSignature("");
        getallUIinfo.setVersion("1");
        getallUIinfo.setTimestamp(sessionid);
        GetallUIinfo.DataBean dataBean = getallUIinfo.getDataBean();
        if (!AbStrUtil.isEmpty(AbSharedUtil.getString(activity, activity.getString(R.string.uid)))) {
            dataBean.setUserid(AbSharedUtil.getString(activity, activity.getString(R.string.uid)));
        } else {
            dataBean.setUserid("");
        }
        dataBean.setComid(Comid);
        dataBean.setComversion(Comversion);
        // Baseversion must be a decimal integer string, because Integer.valueOf throws
        // NumberFormatException otherwise. comid and comversion are sent as strings.
        dataBean.setBaseversion(Integer.valueOf(Baseversion));
        getallUIinfo.setData(dataBean);
        Gson gson = new Gson();
        final String get = gson.toJson(getallUIinfo);
        Log.i("得到所有ui信息参数为：", get);
        params.addParameter("", get);
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("得到所有ui信息返回为：", result);
                Gson gson = new Gson();
                // On success the whole parsed result, not just its data, is stored, so setData and
                // other readers of defaultVersion get the same top-level type.
                GetallUIinfoResult getallUIinfoResult = gson.fromJson(result, GetallUIinfoResult.class);
                if (getallUIinfoResult.getData().getSuccess() == 0) {
                    Log.i("得到所有ui信息返回详细内容为：", getallUIinfoResult.toString());
                    //保存ui信息，保存版本号
                    ObjectSharedPreferences.putBean(activity, "defaultVersion", getallUIinfoResult);
                    //设置isExistDefaultVersion为false，不再使用默认版本
                    AbSharedUtil.putBoolean(activity, "isExistDefaultVersion", false);
                    //设置从网络获得首页信息
                    AbSharedUtil.putBoolean(activity, "isRefresh", true);
                    //保存本地版本号
                    AbSharedUtil.putString(activity, "comid", Comid);
                    AbSharedUtil.putString(activity, "comversion", Comversion);
                    AbSharedUtil.putString(activity, "baseversion", Baseversion);

                    // Same branching as the unchanged-version path in getLastUIversion: update
                    // check when toNextAct is set, otherwise finish and post the tab when isToMain
                    // is set.
                    if (toNextAct) {
                        //检查升级开始
                        Toast.makeText(activity, "正在检查更新", Toast.LENGTH_LONG).show();
                        //开始进行更新，检测最新版跳转显示
                        getNewVersionInfo();
                    } else if (isToMain) {
                        activity.finish();
                        DefaultClass dc = new DefaultClass();
                        dc.setDefaultTab(tab);
                        EventBus.getDefault().post(dc);
                    }
                } else {
                    // On failure nothing is saved, so the version keys keep their old values and
                    // the next start tries the download again.
                    Toast.makeText(activity, getallUIinfoResult.getData().getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.i("得到所有ui信息返回失败了：", ex.toString());
                new NoNet(activity).showNoNetDialog();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public boolean onCache(String result) {
                return false;
            }
        });
    }

    //拿到版本信息
    public void getNewVersionInfo() {
        // Fixed GET query for the latest and minimum build numbers. Unlike the UI requests, this
        // one carries no JSON body.
        String url = "http://203.0.113.10/sales/php/appupdate.php?action=getvar&clienttype=android&apptype=xn";
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CacheCallback<String>() {
            // These fields hold the parsed reply between onSuccess and deal(), which both live in
            // this callback object.
            private int newbuild;
            private String newvernumber;
            private int minbuild;
            private String minnewvernumber;

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                RespondNewVersionInfo respondNewVersionInfo = gson.fromJson(result, RespondNewVersionInfo.class);
                // newbuild and minbuild are compared with the installed versionCode. The
                // version-name strings are used only in the dialog text and the log.
                newbuild = respondNewVersionInfo.getNewbuild();
                newvernumber = respondNewVersionInfo.getNewvernumber();
                minbuild = respondNewVersionInfo.getMinbuild();
                minnewvernumber = respondNewVersionInfo.getMinnewvernumber();
                Log.i("从网路上获取的版本信息：", "最新build：" + newbuild + "最新vernumber:" + newvernumber + "最小build:" + minbuild + "vernumber:" + minnewvernumber + "当前version：" + getVersion(activity) + "当前versionCode：" + getVersionCode(activity));
                deal();
            }

            /**
             * 处理拿到的版本更新信息
             */
            private void deal() {
                // Checks are made in order, minimum first. For example, with minbuild 6 and
                // newbuild 8, installed code 5 gets a forced update, 7 gets an optional one, and 8
                // or above goes to MainTab2. The last condition is always true when it is reached.
                String nowVersion = getVersion(activity);
                int nowVersionCode = getVersionCode(activity);
                //如果小于最低版本必须升级
                if (nowVersionCode < minbuild) {
                    //显示升级对话框
                    toNextAct = false;
                    showUpdataDialog("你现在的版本是：" + nowVersion + ",最新版本为：" + newvernumber + "，如果要使用必须下载更新。");
                }else if(nowVersionCode<newbuild){
                    // With toNextAct true, both dialog buttons also open MainTab2, so the update
                    // can be skipped.
                    toNextAct = true;
                    showUpdataDialog("你现在的版本是：" + nowVersion + ",最新版本为：" + newvernumber + "，可以下载更新。");
                }else if(nowVersionCode>=newbuild){
                    //跳到首页
                    Intent intent = new Intent(activity, MainTab2.class);
                    activity.startActivity(intent);
                    activity.finish();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The update check failing shows the no-network dialog and does not open MainTab2.
                new NoNet(activity).showNoNetDialog();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public boolean onCache(String result) {
                return false;
            }
        });
    }

    /**
     * 得到手机版本号
     *
     * @param context
     * @return
     */
    public static String getVersion(Context context) {
        // Returns the installed versionName. If the package cannot be found, it returns the
        // exception's text instead, which then shows up in the dialog message.
        String verName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            verName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            verName = e.toString();
        }
        return verName;
    }

    /**
     * 得到手机内部版本号
     *
     * @param context
     * @return
     */
    public static int getVersionCode(Context context) {
        // Falls back to 0 when the package is not found. In deal() any positive minbuild then
        // forces the update dialog.
        int verCode = 0;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            verCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verCode;
    }

    /**
     * 对话框
     */
    protected void showUpdataDialog(String message) {
        // The dialog's message is the only thing that changes per call. The buttons decide what to
        // do by reading toNextAct when they are clicked.
        AlertDialog.Builder builer = new AlertDialog.Builder(activity);
        builer.setTitle("提示");
        builer.setMessage(message);
        builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {


                // For an optional update, MainTab2 is started first and the download page is
                // opened on top of it. For a forced update only the download page opens.
                if(toNextAct){
                    //跳到首页
                    Intent intent = new Intent(activity, MainTab2.class);
                    activity.startActivity(intent);
                }

                Log.i("下载apk,更新", "下载apk,更新");
                // Opened through ACTION_VIEW, so any app that handles this web URL shows the
                // download page. This activity is finished afterwards in both cases.
                String url = "http://app.qq.com/#id=detail&appid=YOUR_APP_ID";
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                activity.startActivity(intent);
                activity.finish();
            }
        });
        builer.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling an optional update continues to MainTab2. Cancelling a forced one
                // only finishes this activity.
                if (toNextAct) {
                    Intent intent = new Intent(activity, MainTab2.class);
                    activity.startActivity(intent);
                    activity.finish();
                }else{
                    activity.finish();
                }
            }
        });

        AlertDialog dialog = builer.create();
        dialog.show();
    }


    /**
     * 获取商品表数据
     */
    public void selectGoods(final String Comid, final String Comversion, final String Baseversion) {
        // The timestamp is parsed with Integer.parseInt here, unlike the other two requests. It
        // must be a decimal string that fits in an int, or NumberFormatException is thrown before
        // any request is sent.
        String sessionid = new GetTimeStamp().genTimeStamp();
        Log.i("sjian-----", "" + sessionid);
        String url = "http://" + uurl.wuliu + "/getallproducts.php";
        RequestParams params = new RequestParams(url);
        SelectGoods selectGoods = new SelectGoods();
        selectGoods.setApptype("xn");
        selectGoods.setClienttype("android");
        selectGoods.setSignature("");
        selectGoods.setVersion(1);
        // This request's envelope uses a numeric version and timestamp, where the UI requests use
        // strings.
        selectGoods.setTimestamp(Integer.parseInt(sessionid));
        SelectGoods.DataEntity dataEntity = selectGoods.getDataEntity();
        if (!AbStrUtil.isEmpty(AbSharedUtil.getString(activity, activity.getString(R.string.uid)))) {
            dataEntity.setUserid(AbSharedUtil.getString(activity, activity.getString(R.string.uid)));
        } else {
            dataEntity.setUserid("");
        }
        // The same timestamp value is also sent as the session.
        dataEntity.setSession(Integer.parseInt(sessionid));
        selectGoods.setData(dataEntity);
        Gson gson = new Gson();
        final String get = gson.toJson(selectGoods);
        Log.i("查询所有产品传参数为：", get);
        params.addParameter("", get);
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("查询所有产返回：", result);

                // Reuses the Gson instance created above, which the anonymous class captures.
                SelectGoodsResult selectGoodsResult = gson.fromJson(result, SelectGoodsResult.class);
                if (selectGoodsResult.getData().getSuccess() == 0) {
                    Log.i("查询所有产品成功：", "1");
                    List<SelectGoodsResult.DataEntity.UserdataEntity.ProductsEntity> allProducts = selectGoodsResult.getData().getUserdata().getProducts();
                    // The product list is kept on the application object, so it lives as long as
                    // the process rather than this activity.
                    application applicationContext = (application) activity.getApplicationContext();
                    applicationContext.setAllProducts(allProducts);
                    // The UI layout is requested only after the products are stored. The three
                    // version strings from getLastUIversion are passed through unchanged, so they
                    // are saved only when getAllUIinfo succeeds.
                    getAllUIinfo(Comid,Comversion,Baseversion);
                } else {
                    // On failure the chain stops here. The layout and version keys are not
                    // touched, so the next start compares and retries.
                    ShowToast.showToast(activity, selectGoodsResult.getData().getMsg(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network failure stops the chain before the UI download and shows the
                // no-network dialog.
                new NoNet(activity).showNoNetDialog();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public boolean onCache(String result) {
                return false;
            }
        });
    }
}
