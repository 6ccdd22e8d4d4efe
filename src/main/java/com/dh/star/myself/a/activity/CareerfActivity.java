/*
 * Fetches the job list from the server and lets the user pick one, returning the choice to the
 * calling activity. onCreate wires the list's click handler and starts the request. callBack
 * parses the reply into the list field and a new adapter, and the click handler later indexes that
 * list by position. The chosen JobsEntity goes back serialized in the result intent under the TAG
 * key.
 */
package com.dh.star.myself.a.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dh.star.R;
import com.dh.star.common.activity.BaseActivity;
import com.dh.star.common.netrquest.ResultCallBack;
import com.dh.star.http.ApiConsts;
import com.dh.star.login.bean.JobInfoBean;
import com.dh.star.myself.a.adapter.CareerfAdapter;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

public class CareerfActivity extends BaseActivity implements ResultCallBack {

    private ListView listView;
    private CareerfAdapter careerfAdapter;
    private List<JobInfoBean.DataEntity.JobsEntity> list;
    public static final String TAG = CareerfActivity.class.getSimpleName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.careerf_item);
        goBack(findViewById(R.id.back));

        listView = (ListView) findViewById(R.id.Careerf_list);
        //listView的条目点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // list is filled only in callBack, in the same step that sets the adapter, so rows
                // exist to tap only after a successful load.
                JobInfoBean.DataEntity.JobsEntity jobInfoBean = list.get(position);
                Intent intent = new Intent();
                Bundle b = new Bundle();
                b.putSerializable(TAG, jobInfoBean);
                intent.putExtras(b);
                setResult(RESULT_OK, intent);//传递一个resultcode
                // This second call replaces the RESULT_OK set just above, so the caller receives
                // result code 2000 with the same intent.
                setResult(2000, intent);
                finish();
            }
        });

        PerfectuserList();
    }

    /**
     * 网络请求获取职业列表
     */
    private void PerfectuserList() {
        //参数
        String http = "";

        // Flag 1 tags this request so callBack can tell its reply apart.
        BaseActivity.postString(this, ApiConsts.CAREER_LIST, http, this, 1);
    }




    @Override
    public void callBack(Object object, int flag) {
        try {
            Gson gson = new Gson();
            JSONObject json = new JSONObject(object.toString());
            String code = json.getString("code");

            //获取职业信息
            if (flag == 1 && code.equals("200")) {
                JobInfoBean jobInfoBean = gson.fromJson(object.toString(), JobInfoBean.class);
                list = jobInfoBean.getData().getJobs();
                careerfAdapter = new CareerfAdapter(list, this);
                listView.setAdapter(careerfAdapter);


            }

        } catch (Exception e) {
            Log.e(TAG, "Failed to read job list response", e);
        }

    }
}
