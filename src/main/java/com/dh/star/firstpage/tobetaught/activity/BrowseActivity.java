/*
 * Shows a client's browsing history. onCreate reads the account id saved under "supportID" and the
 * openId extra, then setBrowse issues a GET whose success callback hands the raw response to
 * setBrowseData. That method parses the list of log entries and decodes each entry's nested JSON
 * strings into Details and Cookies objects. It then shows the total visit count and fills the list
 * view.
 */
package com.dh.star.firstpage.tobetaught.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.dh.star.R;
import com.dh.star.common.activity.BaseActivity;
import com.dh.star.common.utils.SharedUtils;
import com.dh.star.common.utils.StatusBarUtil;
import com.dh.star.common.view.MyListView;
import com.dh.star.firstpage.firstapi.FirstApiConts;
import com.dh.star.firstpage.tobetaught.adapter.BrowseAdapter;
import com.dh.star.firstpage.tobetaught.bean.Browse;
import com.dh.star.http.HttpOutputEntity;
import com.dh.star.http.HttpRequest;
import com.google.gson.Gson;
import com.litesuits.http.response.Response;

import java.util.List;

import org.json.JSONException;

public class BrowseActivity extends BaseActivity {
    public static final String TAG = BrowseActivity.class.getSimpleName();
    @BindView(R.id.conmue_text)
    TextView conmue_text;
    @BindView(R.id.browes_list)
    MyListView browes_list;
    private List<String> list;
    private String pageNum = "1";
    private String pageSize = "15";
    private BrowseAdapter browseAdapter;
    private String accountId;
    String openId = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.browse_layout);
        ButterKnife.bind(this);
        goBack(findViewById(R.id.back));
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.transparent));
        accountId = SharedUtils.getSharedUtils().getData(this, "supportID");
        openId = getIntent().getStringExtra("openId");
        setBrowse();


    }

    /**
     * 获取浏览记录
     */
    private void setBrowse() {

        // The path segments are, in order, account id, openId, page number and page size. This
        // gives Browsing_History_Client/<accountId>/<openId>/1/15, the first page of 15 entries.
        String cstmrId = accountId;
        String openid = openId;
        String UmnId = pageNum;
        String categoryId = pageSize;

        HttpRequest.HttpResultListener<HttpOutputEntity<Browse>> listtener = new HttpRequest.HttpResultListener<HttpOutputEntity<Browse>>() {
            @Override
            public void onSuccess(HttpOutputEntity<Browse> data, Response<String> originalData) throws JSONException {
                Log.e(TAG, "请求成功返回的信息是：" + data.toString());
                if (data.isSuccess()) {
                    if (data != null) {
                        // The raw response text is passed on and parsed again with Gson.
                        setBrowseData(data.getOriginalData());
                    }
                }
            }

            @Override
            public void onFailure(String errorInfo, Response<String> originalData) {
                Log.i(TAG, "返回的错误信息是：" + errorInfo);
            }
        };
        HttpRequest.getInstance(this).executeGet("", FirstApiConts.Browsing_History_Client + "/" + cstmrId + "/" + openid + "/" + UmnId + "/" + categoryId, new TypeReference<HttpOutputEntity<Browse>>() {
        }, listtener);


    }

    private void setBrowseData(String data) {
        Browse browse = new Gson().fromJson(data, Browse.class);
        List<Browse.DataBean.GuestCustomerLogsBean> guestCustomerLogs = browse.getData().getGuestCustomerLogs();
        if (guestCustomerLogs != null && guestCustomerLogs.size() > 0) {
            //遍历访问记录集合
            for (int i = 0; i < guestCustomerLogs.size(); i++) {
                Browse.DataBean.GuestCustomerLogsBean guestCustomerLogsBean = guestCustomerLogs.get(i);
                // logDetail and cookie arrive as JSON text embedded inside the JSON. Each is
                // parsed separately and stored back on the same bean for the adapter to read.
                String details = guestCustomerLogsBean.getLogDetail();
                String cookies = guestCustomerLogsBean.getCookie();
                Browse.Details details1 = new Gson().fromJson(details, Browse.Details.class);
                Browse.Cookies cookies1 = new Gson().fromJson(cookies, Browse.Cookies.class);
                guestCustomerLogsBean.setDetails(details1);
                guestCustomerLogsBean.setCookies(cookies1);
            }
        }

        if (guestCustomerLogs != null && guestCustomerLogs.size() > 0) {
            // This must follow the loop above, which attached the Cookies object. The total is
            // read from the first entry only; for example, allCount 7 shows 总次数： 7次.
            conmue_text.setText("总次数： " + guestCustomerLogs.get(0).getCookies().getAllCount() + "次");
        }
        // The adapter is set even when the log list is null or empty, in which case the count text
        // keeps its layout value.
        browseAdapter = new BrowseAdapter(this, guestCustomerLogs);
        browes_list.setAdapter(browseAdapter);
    }
}
