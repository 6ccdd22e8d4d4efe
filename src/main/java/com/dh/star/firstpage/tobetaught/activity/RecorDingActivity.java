/*
 * Shows the sale search records of the account stored under "supportID" and hands the tapped
 * record back to the caller. onCreate binds the list, reads the account id, then setRecorDing
 * issues a GET whose success callback passes the raw response text to setRecorDingData. That
 * method parses the text again with Gson, turns each record's logDetail tags into a tag list, and
 * binds the adapter. The field list is shared by the adapter and the click listener, which returns
 * the record at the tapped position with result code 4 and closes the screen.
 */
package com.dh.star.firstpage.tobetaught.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.dh.star.R;
import com.dh.star.common.activity.BaseActivity;
import com.dh.star.common.utils.SharedUtils;
import com.dh.star.common.utils.StatusBarUtil;
import com.dh.star.firstpage.firstapi.FirstApiConts;
import com.dh.star.firstpage.tobetaught.adapter.RecordingAdapter;
import com.dh.star.firstpage.tobetaught.bean.RecorDing;
import com.dh.star.http.HttpOutputEntity;
import com.dh.star.http.HttpRequest;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.litesuits.http.response.Response;

import java.util.List;

import org.json.JSONException;

public class RecorDingActivity extends BaseActivity {

    /**
     * TAG is also the Bundle key under which the picked record is returned, so the caller must
     * read it with this key.
     */
    public static final String TAG = RecorDingActivity.class.getSimpleName();
    /**
     * Neither paging value changes anywhere in this class, so only page 1 with 10 records is ever
     * requested.
     */
    private String pageNum = "1";
    private String pageSize = "10";
    private String accountId;
    @BindView(R.id.recording_list)
    ListView listView;

    private RecordingAdapter recordingAdapter;
    /**
     * Stays null until a response parses; the click listener indexes into this same list by row
     * position.
     */
    private List<RecorDing.DataBean.SaleSearchRecsBean> list;

    RecorDing.DataBean.SaleSearchRecsBean recsBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recording_layout);
        goBack(findViewById(R.id.back));
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.transparent));
        // Binding runs after setContentView so that listView can be found in the inflated layout.
        ButterKnife.bind(this);

        accountId = SharedUtils.getSharedUtils().getData(this, "supportID");

        setRecorDing();
    }

    private void setRecorDing() {
        String url = accountId;
        String pageNums = pageNum;
        String pageSizes = pageSize;

        HttpRequest.HttpResultListener<HttpOutputEntity<RecorDing>> listtener = new HttpRequest.HttpResultListener<HttpOutputEntity<RecorDing>>() {
            @Override
            public void onSuccess(HttpOutputEntity<RecorDing> data, Response<String> response) throws JSONException {
                Log.e(TAG, "请求成功返回的信息是：" + data.toString());
                // Only a successful response is processed, and it is the original response text
                // that gets forwarded, not the already-typed entity.
                if (data.isSuccess() && data != null) {
                    setRecorDingData(data.getOriginalData());
                }
            }

            @Override
            public void onFailure(String errorInfo, Response<String> response) {
                // A failure is only logged, so the list stays empty and no adapter is set.
                Log.i(TAG, "返回的错误信息是：" + errorInfo);
            }
        };
        // The path is built as Sales_Search_Record/{accountId}/sale_search_record/{page}/{size},
        // for example .../abc/sale_search_record/1/10; the anonymous TypeReference keeps the
        // generic response type for parsing.
        HttpRequest.getInstance(this).executeGet("", FirstApiConts.Sales_Search_Record + "/" + url + "/sale_search_record/" + pageNums + "/" + pageSizes, new
                TypeReference<HttpOutputEntity<RecorDing>>() {
                }, listtener);
    }

    /**
     * Parses the raw response and moves each record's tags onto the bean before binding the list.
     * The adapter is set even if a record's tags fail to parse.
     */
    private void setRecorDingData(String string) {
        try {
            // If this parse or getData() throws, list stays null and the method returns at the
            // null check below without setting an adapter.
            RecorDing recorDing = new Gson().fromJson(string, RecorDing.class);
            list = recorDing.getData().getSaleSearchRecs();
            for (int i = 0; i < list.size(); i++) {
                RecorDing.DataBean.SaleSearchRecsBean saleSearchRecsBean = list.get(i);
                // The inner try is per record, so a bad logDetail only leaves that one record
                // without a tag list while the loop goes on.
                try {
                    // logDetail holds the tag list as an escaped JSON string; unwrap it into a plain array
                    String string1 = saleSearchRecsBean.getLogDetail();
                    // Example: {"tags":"[{\"id\":1}]"} becomes {"tags":[{"id":1}]} once the
                    // string value of tags is parsed as JSON, keeping any escaped text intact.
                    JsonObject detail = new JsonParser().parse(string1).getAsJsonObject();
                    JsonElement tags = detail.get("tags");
                    // Only a string-valued tags entry is parsed again; an entry that is already an
                    // array is kept as it is, and a missing one leads to a null tag list.
                    if (tags != null && tags.isJsonPrimitive()) {
                        detail.add("tags", new JsonParser().parse(tags.getAsString()));
                    }
                    // Temp declares only tags, so Gson ignores every other key in the detail
                    // object.
                    Temp temp = new Gson().fromJson(detail, Temp.class);
                    saleSearchRecsBean.setTagList(temp.getTags());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after parse errors too; a null list means nothing was parsed, so the screen
        // keeps an empty list.
        if (list == null) {
            return;
        }
        recordingAdapter = new RecordingAdapter(this, list);
        listView.setAdapter(recordingAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows map one to one onto list entries, so position indexes the record directly.
                recsBean = list.get(position);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable(TAG, recsBean);
                intent.putExtras(bundle);
                // The caller must match result code 4 and the TAG key to read the chosen record.
                setResult(4,intent);
                finish();

            }
        });

    }

    /**
     * Used only as the Gson target for the unwrapped tags array of a record's logDetail.
     */
    class Temp {
        private List<RecorDing.DataBean.SaleSearchRecsBean.ItemTag> tags;

        public List<RecorDing.DataBean.SaleSearchRecsBean.ItemTag> getTags() {
            return tags;
        }

        public void setTags(List<RecorDing.DataBean.SaleSearchRecsBean.ItemTag> tags) {
            this.tags = tags;
        }
    }
}
