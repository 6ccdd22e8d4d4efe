/*
 * Lets the user pick a province before going on to city selection. onCreate starts an asynchronous
 * xUtils GET for the province list and keeps the forOrderList extra from the launching intent. On
 * success the JSON is parsed with Gson into two parallel arrays of names and ids, each name-to-id
 * pair is saved in shared preferences, and only then are the adapter and click listener attached.
 * A click stores the chosen name, closes this screen and opens SelectCity, passing the name and
 * forOrderList along.
 */
package com.dh.star.Adapter;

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
import com.dh.star.Act.SelectCity;
import com.dh.star.Act.UserCenter.ForOrderList;
import com.dh.star.Act.UserCenter.Province;
import com.dh.star.R;
import com.dh.star.Util.uurl;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SelectProvince extends AppCompatActivity{
   private ListView listview;
   private String[]provinceName;
   private  String[]provinceID;
   /**
    * Static, so it is shared by every instance of this activity and replaced each time onCreate
    * runs.
    */
   private static ArrayList<ForOrderList> forOrderList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_province);
        // The request starts before listview is assigned on the next lines; onSuccess uses
        // listview, so it depends on the response arriving after onCreate has finished.
        getprovince();
        forOrderList= (ArrayList) getIntent().getSerializableExtra("forOrderList");
        listview= (ListView) findViewById(R.id.lv_province);
    }

    public void getprovince(){
        // The bound support id from shared preferences goes straight into the query string.
        String supportid = AbSharedUtil.getString(this, "service_bind");
        String url="http://"+ uurl.wuliu +
                "/address.php?action=getProvinces&supportid=" + supportid;
        RequestParams params=new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("111111111111","onSuccess: "+result);
                Gson gson = new Gson();
                Province jsonBean = gson.fromJson(result,Province.class);
                List<Province.ProvincesEntity> list = jsonBean.getProvinces();

                // The size check keeps get(1) from throwing IndexOutOfBoundsException when the
                // list has fewer than two entries.
                if (list.size() > 1) Log.d("33333",jsonBean.getProvinces().get(1).getName());

                // provinceName and provinceID share indexes, so position i in the list maps to the
                // same province in both arrays.
                provinceName=new String[list.size()];
                provinceID=new String[list.size()];
                for (int i=0;i<list.size();i++){
                    provinceName[i]=list.get(i).getName();
                    provinceID[i]=list.get(i).getId();
                    // Each province name becomes a preference key for its id; if two entries share
                    // a name, the later id overwrites the earlier one.
                    AbSharedUtil.putString(SelectProvince.this,provinceName[i],provinceID[i]);
                    Log.d("444444444",provinceName[i]);
                }

                // The adapter is attached only once the arrays are filled, because getCount reads
                // provinceName.length and would throw on a null array.
                listview.setAdapter(new ProvinceAdapter());
                listview.setOnItemClickListener(new ItemClickEvent());

            }

            // A failure is logged and told to the user, and the screen closes.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.i("cuowu..........",ex.toString());
                Toast.makeText(SelectProvince.this, "获取省份列表失败，请重试", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Log.i("cuowu..........",cex.toString());
            }

            @Override
            public void onFinished() {

            }
        });
    }


    class ProvinceAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return provinceName.length;
        }

        @Override
        public Object getItem(int position) {
            // Rows are read directly from provinceName by position, so getItem and getItemId are
            // not used to find the data.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView==null){
                convertView= LayoutInflater.from(SelectProvince.this).inflate(R.layout.adapter_room,null);
                mHolder=new ViewHolder();
                mHolder.province= (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(mHolder);
            }else {
                mHolder= (ViewHolder) convertView.getTag();
            }

            mHolder.province.setText(provinceName[position]);
            return convertView;
        }


    }

    private class ViewHolder{
        private TextView province;
    }
    private ViewHolder mHolder;

    class  ItemClickEvent implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            Log.i("选择了省：",provinceName[position]);
            // The chosen name is saved under "finalprovince" and also passed as the "city" extra.
            // Calling finish first still lets startActivity open SelectCity, because finish only
            // schedules the removal of this screen.
            AbSharedUtil.putString(SelectProvince.this,"finalprovince",provinceName[position]);
            finish();
            Intent intent=new Intent(SelectProvince.this, SelectCity.class);
            intent.putExtra("city",provinceName[position]);
            intent.putExtra("forOrderList",forOrderList);
            startActivity(intent);


        }
    }
}
