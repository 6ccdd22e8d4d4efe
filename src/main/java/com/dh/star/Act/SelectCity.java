/*
 * Lists the cities of a province named in the intent, fetched by GET from the address service.
 * Tapping a city stores its name under "finalcity" and opens order1, passing the order list
 * through. The province id and "service_bind" value are read from shared preferences, with the
 * province name as the key for its id. Each fetched city name is stored there too, mapped to its
 * id. cityName and cityID are parallel arrays filled in onSuccess and read by the adapter and the
 * click listener.
 */
package com.dh.star.Act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.util.AbSharedUtil;
import com.ab.util.AbStrUtil;
import com.dh.star.Act.UserCenter.City;
import com.dh.star.Act.UserCenter.ForOrderList;
import com.dh.star.Act.UserCenter.order1;
import com.dh.star.R;
import com.dh.star.Util.uurl;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SelectCity extends AppCompatActivity {

    private String province;
    private ListView cityList;
    private String[] cityName;
    private String[] cityID;
    /**
     * Static, so it is shared across instances; it is set from the intent on each onCreate and
     * forwarded to order1.
     */
    private static ArrayList<ForOrderList> forOrderList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);

        // The "city" extra carries the province name, which is used below as a shared-preferences
        // key.
        province = getIntent().getStringExtra("city");
        forOrderList = (ArrayList<ForOrderList>) getIntent().getSerializableExtra("forOrderList");
        Log.i("选择了省：",province);
        cityList = (ListView)findViewById(R.id.lv_city);
        getCityData();

    }

    public void getCityData() {
        // The province id is looked up by province name in shared preferences.
        String proviceid = AbSharedUtil.getString(SelectCity.this, province);
        Log.i("proviceid",proviceid);
        String supportid = AbSharedUtil.getString(SelectCity.this, "service_bind");

        // The province id and supportid are appended directly into the query string.
        String url = "http://" + uurl.wuliu+ "/address.php?action=getCities&proviceid="+proviceid+"&supportid="+supportid;
        final RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("111111", result.toString());
                Gson gson = new Gson();
                City jsonBean = gson.fromJson(result, City.class);
                List<City.CitiesEntity> cities = jsonBean.getCities();
                // The first name is logged only when the list is non-empty; an empty list gives
                // zero-length arrays and an empty ListView.
                if (!cities.isEmpty()) {
                    Log.d("33333",cities.get(0).getName());
                }
                // Index i in cityName and cityID refers to the same city.
                cityName =new String[cities.size()];
                cityID = new String[cities.size()];
                Map<String,String> cityMap =new HashMap<String, String>();
                for (int i = 0;i<cities.size();i++) {
                    cityName[i] = cities.get(i).getName();
                    cityID[i] =cities.get(i).getId();
                    cityMap.put(cityName[i],cityID[i]);
                    // Each city name becomes a preferences key for its id, so a later name with
                    // the same text overwrites an earlier one.
                    AbSharedUtil.putString(SelectCity.this, cityName[i], cityID[i]);
                    Log.d("444444444",cityName[i]);
                }
                // The adapter is attached only after the arrays are filled, because getCount and
                // getView read them directly.
                setListAdapter();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.d("444444444","shibai");
                // On error the screen shows a toast and closes, since there is nothing to choose
                // from.
                Toast.makeText(SelectCity.this, "获取城市列表失败，请重试", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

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

    private void setListAdapter() {
        cityList.setAdapter(new cityAdapter());
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i("选择的市是：",cityName[position]);
                if(AbStrUtil.isEmpty(AbSharedUtil.getString(SelectCity.this, cityName[position]))){
                    AbSharedUtil.putString(SelectCity.this, "finalcity", "");
                }
                // The tapped name is stored as "finalcity" in every case.
                AbSharedUtil.putString(SelectCity.this, "finalcity", cityName[position]);
                // Finishing first keeps this screen out of the back stack; startActivity still
                // runs after finish in this callback.
                finish();
                Intent intent = new Intent(SelectCity.this,order1.class);
                intent.putExtra("forOrderList",forOrderList);
                startActivity(intent);
            }
        });
    }


    class cityAdapter extends BaseAdapter {
        private ViewHolder mHolder;
        @Override
        public int getCount() {
            // The row count comes from cityName, so this adapter must not be attached before the
            // arrays exist.
            return cityName.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows reuse the holder kept in the view's tag instead of looking up the
            // TextView again.
            if(convertView == null){
                convertView = LayoutInflater.from(SelectCity.this).inflate(R.layout.adapter_room,null);
                mHolder = new ViewHolder();
                mHolder.cityName = (TextView)convertView.findViewById(R.id.tv_name);
                convertView.setTag(mHolder);
            }else{
                mHolder = (ViewHolder)convertView.getTag();
            }
            mHolder.cityName.setText(cityName[position]);
            return convertView;
        }
    }

    private class ViewHolder{
        private TextView cityName;
    }
}
