/*
 * A two-stage picker. load() fetches a list over HTTP, fills the parallel arrays names and ids,
 * and shows names in an AdapterRoom, so a list position indexes both arrays. onItemClick reads
 * provinceID to tell the stages apart. While it is null, a click records the province and calls
 * load() again for that province's cities; after that, a click packs the result and closes. Both
 * requests send the stored service_bind value as supportid to the uurl.wuliu host.
 */
package com.dh.star.Act;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ab.util.AbSharedUtil;
import com.dh.star.Adapter.AdapterRoom;
import com.dh.star.App.BaseActivity;
import com.dh.star.DefinedView.NoNet;
import com.dh.star.R;
import com.dh.star.Util.uurl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 选择收货地址的省和市: 先列出省, 选中后列出该省的市, 选中市后返回.
 * 返回结果码 0, 附 Bundle "bundle" {provinceName, provinceID, cityName, cityID}; 按返回键退出时不附数据.
 */
public class getProvince_city extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * These parallel arrays are replaced on each successful load; index i of both belongs to list
     * row i.
     */
    private ListView lv_area;
    private String[] names;
    private String[] ids;
    /** 已选的省; 为 null 时列表为省 */
    private String provinceName, provinceID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_province_city);
        initTitleIcon("选择省份", 1, 0, "", "");
        lv_area = (ListView) findViewById(R.id.lv_area);
        lv_area.setOnItemClickListener(this);
        load("http://" + uurl.wuliu + "/address.php?action=getProvinces&supportid="
                + AbSharedUtil.getString(this, "service_bind"), "Provinces");
    }

    /**
     * 取地区列表(数组 key 下的 {id, name}) 并显示
     */
    private void load(String url, final String key) {
        x.http().get(new RequestParams(url), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("省市列表返回：", result);
                try {
                    JSONObject object = new JSONObject(result);
                    // A missing success field counts as 0, which means OK. Any other value shows
                    // the server's msg and leaves the current list and arrays in place.
                    if (object.optInt("success", 0) != 0) {
                        toast(object.optString("msg"));
                        return;
                    }
                    // A missing array key, or an element without name or id, throws JSONException
                    // and ends in the "数据有误" toast.
                    JSONArray array = object.getJSONArray(key);
                    names = new String[array.length()];
                    ids = new String[array.length()];
                    for (int i = 0; i < array.length(); i++) {
                        names[i] = array.getJSONObject(i).getString("name");
                        ids[i] = array.getJSONObject(i).getString("id");
                    }
                    lv_area.setAdapter(new AdapterRoom(getProvince_city.this, names));
                } catch (JSONException e) {
                    toast("数据有误");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Any request failure, whatever its cause, shows the no-network dialog and leaves
                // the list unchanged.
                new NoNet(getProvince_city.this).showNoNetDialog();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (provinceID == null) {
            provinceName = names[position];
            provinceID = ids[position];
            tv.setText("选择城市");
            // Emptying the list matters here: provinceID is already set, so a tap on a stale
            // province row before the cities arrive would be returned as the city.
            lv_area.setAdapter(null);
            // The city list comes back under the lowercase key "cities", unlike "Provinces" in the
            // first request.
            load("http://" + uurl.wuliu + "/address.php?action=getCities&proviceid=" + provinceID
                    + "&supportid=" + AbSharedUtil.getString(this, "service_bind"), "cities");
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("provinceName", provinceName);
            bundle.putString("provinceID", provinceID);
            bundle.putString("cityName", names[position]);
            bundle.putString("cityID", ids[position]);
            Intent intent = new Intent();
            intent.putExtra("bundle", bundle);
            // 0 equals Activity.RESULT_CANCELED, which a back press also returns, so the caller
            // must tell the two apart by whether the returned Intent is non-null.
            setResult(0, intent);
            finish();
        }
    }
}
