/*
 * Lets the user pick a province and returns it to the caller. onCreate binds the list, sends a GET
 * request to GET_PROVINCE with the stored "supportID" as parameters, and installs the click
 * handler. setData parses the raw response into OriginalData and gives each province an uppercase
 * sort letter taken from the first character of its name. It then sorts the provinces with
 * PinyinComparator and binds a SortAdapter. Tapping a row puts that Province into the result
 * Bundle under TAG and finishes with RESULT_OK.
 */
package com.dh.star.myself.a.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.TypeReference;
import com.dh.star.R;
import com.dh.star.bean.Province;
import com.dh.star.common.activity.BaseActivity;
import com.dh.star.common.utils.ChineseCharToEn;
import com.dh.star.common.utils.PinyinComparator;
import com.dh.star.common.utils.SharedUtils;
import com.dh.star.http.ApiConsts;
import com.dh.star.http.HttpOutputEntity;
import com.dh.star.http.HttpRequest;
import com.dh.star.myself.a.adapter.SortAdapter;
import com.google.gson.Gson;
import com.litesuits.http.response.Response;

import java.util.Collections;
import java.util.List;

/**
 * 获取所有省
 */
public class ProvinceActivity extends BaseActivity {
    /**
     * Also used as the Bundle key for the chosen Province, so callers read the result under
     * "ProvinceActivity".
     */
    public static final String TAG = ProvinceActivity.class.getSimpleName();
    ListView mListView;
    SortAdapter mSortAdapter;
    /**
     * Set in setData to the sorted list. The adapter is built on this same list, so row positions
     * index straight into it.
     */
    List<Province> mList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_selecter);
        mListView = (ListView)findViewById(R.id.country_lvcountry);
        loadProvince();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Rows exist only after setData has bound an adapter, so mList is always set by
                // the time a click arrives.
                Province province = mList.get(i);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable(TAG,province);
                intent.putExtras(bundle);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    private void loadProvince() {
        String params = SharedUtils.getSharedUtils().getData(this, "supportID");
        HttpRequest.HttpResultListener<HttpOutputEntity<List<Province>>> resultListener =
                new HttpRequest.HttpResultListener<HttpOutputEntity<List<Province>>>() {

                    @Override
                    public void onSuccess(HttpOutputEntity<List<Province>> data, Response<String> response) {
                        // Any non-null raw text goes to setData. The success and msg fields of the
                        // body are parsed but not read.
                        if (data.getOriginalData() != null){
                            setData(data.getOriginalData());
                        }else {
                            Log.e(TAG, "error : null");
                        }
                    }

                    @Override
                    public void onFailure(String errorInfo, Response<String> response) {
                        Log.e(TAG, "error : " + errorInfo);
                        // Failures are also shown to the user as a short toast.
                        Toast.makeText(ProvinceActivity.this, errorInfo, Toast.LENGTH_SHORT).show();
                    }
                };
        HttpRequest.getInstance(this).executeGet(params,ApiConsts.GET_PROVINCE,
                new TypeReference<HttpOutputEntity<List<Province>>>(){}, resultListener);
    }

    private void setData(String data) {
        // Gson maps the JSON key "Provinces" (capital P) onto the field of the same name. If that
        // key is absent, the list is null and the loop below throws NullPointerException.
        OriginalData originalData = new Gson().fromJson(data, OriginalData.class);
        ChineseCharToEn toEn = new ChineseCharToEn();
        for(Province province:originalData.getProvinces()){
            // Only the first character of each name is converted, so every name must be non-empty;
            // charAt(0) on an empty name throws StringIndexOutOfBoundsException.
            String pinyin = toEn.getFirstLetter(String
                    .valueOf(province.getName().charAt(0)));
            province.setSortLetters(pinyin.toUpperCase());
            Log.i(TAG, province.toString());
        }
        mList = originalData.getProvinces();
        // Sorted in place, after every province has its sort letter assigned.
        Collections.sort(mList,new PinyinComparator());
        mSortAdapter = new SortAdapter(this, mList);
        mListView.setAdapter(mSortAdapter);
    }


    /**
     * Gson target for the whole response body. success and msg are kept alongside the province
     * list.
     */
    static class OriginalData {
        private int success;
        private String msg;
        private List<Province> Provinces;

        public int getSuccess() {
            return success;
        }

        public void setSuccess(int success) {
            this.success = success;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public List<Province> getProvinces() {
            return Provinces;
        }

        public void setProvinces(List<Province> provinces) {
            Provinces = provinces;
        }
    }
}
