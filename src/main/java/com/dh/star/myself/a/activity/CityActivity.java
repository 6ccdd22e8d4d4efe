/*
 * Shows the cities of the province whose id arrives in the intent, sorted by the first pinyin
 * letter of each name, and hands the tapped city back to the caller. onCreate reads the id and
 * starts loadProvince, which sends a GET with the province id and the stored supportID. On
 * success, setData parses the raw payload with Gson into OriginalData, gives each city an
 * uppercase initial and sorts with PinyinComparator. It then binds the list to CitySortAdapter.
 * The click handler reads mList, which only holds data once setData has run.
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
import com.dh.star.bean.City;
import com.dh.star.common.activity.BaseActivity;
import com.dh.star.common.utils.ChineseCharToEn;
import com.dh.star.common.utils.SharedUtils;
import com.dh.star.http.ApiConsts;
import com.dh.star.http.HttpOutputEntity;
import com.dh.star.http.HttpRequest;
import com.dh.star.myself.a.adapter.CitySortAdapter;
import com.google.gson.Gson;
import com.litesuits.http.response.Response;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 *
 * 选择省市区
 *
 */

public class CityActivity extends BaseActivity {

    /**
     * Serves as the intent key twice: for the incoming province id and for the City returned as
     * the result.
     */
    public  static final String TAG = CityActivity.class.getSimpleName();

    int proviceID;
    ListView mListView;
    CitySortAdapter mSortAdapter;
    List<City> mList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_selecter);

        mListView = (ListView)findViewById(R.id.country_lvcountry);
        // Falls back to 100 when the caller passes no province id.
        proviceID = getIntent().getIntExtra(TAG,100);
        loadProvince();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions match mList because the adapter was built from this same sorted list
                // instance.
                City mCity = mList.get(position);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();

                bundle.putSerializable(TAG, mCity);
                intent.putExtras(bundle);
                // The caller gets result code 1001 and must read the City under the key TAG.
                setResult(1001,intent);
                CityActivity.this.finish();
            }


        });
    }

    /**
     * 请求城市数据
     */
    private void loadProvince() {
        String supportID = SharedUtils.getSharedUtils().getData(this,"supportID");

        // Starts with the bare province id, so ApiConsts.GET_CITY must end where that value
        // belongs; for example, id 12 and supportID s1 give "12&supportid=s1".
        String mUrls = proviceID+"&"+"supportid="+supportID;
        /**请求网络数据*/
        HttpRequest.HttpResultListener<HttpOutputEntity<List<City>>> listListener = new HttpRequest.HttpResultListener<HttpOutputEntity<List<City>>>() {
            @Override
            public void onSuccess(HttpOutputEntity<List<City>> data, Response<String> res) {

                // A null payload is only logged, and the list keeps no adapter.
                if (data.getOriginalData() != null ) {
                    setData(data.getOriginalData());
                } else {
                    Log.e(TAG,"error : null");
                }
            }

            @Override
            public void onFailure(String error, Response<String> res) {
                Log.e(TAG, "error : " + error);
                Toast.makeText(CityActivity.this, error, Toast.LENGTH_SHORT).show();
            }
        };
        HttpRequest.getInstance(this).executeGet("", ApiConsts.GET_CITY  + mUrls, new TypeReference<HttpOutputEntity<List<City>>>() {
        }, listListener);
    }

    /**
     * Gson fills this by field name, so the JSON key must be "cities"; the getter name getCitys
     * has no effect on parsing.
     */
    static  class OriginalData{

        private int success;
        private String msg;
        private List<City> cities;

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

        public List<City> getCitys() {
            return cities;
        }

        public void setCitys(List<City> Provinces) {
            this.cities = Provinces;
        }
    }

    /**
     * 显示城市数据
     * @param currentList
     */
    private void setData(String currentList) {
        OriginalData data = new Gson().fromJson(currentList,OriginalData.class);
        ChineseCharToEn characterParser = new ChineseCharToEn();


        if(data.getCitys() != null){
            for(City city : data.getCitys()){
                //汉字转换成拼音
                city.setSortLetters(characterParser.getFirstLetter(String.valueOf(city.getName().charAt(0))).toUpperCase());
                Log.i(TAG, city.toString());
            }
            /*
             * 按照字母进行排序
			 */
            mList = data.getCitys();
            // Sorts the parsed list in place, and the adapter and the click handler share that
            // same list.
            Collections.sort(mList,new PinyinComparator());

            mSortAdapter = new CitySortAdapter(this, mList);
            mListView.setAdapter(mSortAdapter);
        }
    }

    class PinyinComparator implements Comparator<City> {

        public int compare(City o1, City o2) {
            // Cities with equal letters tie. "@" always goes first and "#" always goes last, and
            // other letters compare as strings, so the order is "@", "A" … "Z", "#".
            if (o1.getSortLetters().equals(o2.getSortLetters())) {
                return 0;
            } else if (o1.getSortLetters().equals("@")
                    || o2.getSortLetters().equals("#")) {
                return -1;
            } else if (o1.getSortLetters().equals("#")
                    || o2.getSortLetters().equals("@")) {
                return 1;
            } else {
                return o1.getSortLetters().compareTo(o2.getSortLetters());
            }
        }
    }

}
