/*
 * Hosts the assistant section: a ViewPager of three fragments (hot products, knowledge cards,
 * common problems) under a horizontal column bar whose items come from the server. onCreate starts
 * the column request first, then builds the pager and the bar, then sets the logging fields. The
 * reply arrives later, builds an AssistantColumnAdapter and attaches it to the bar, and it needs
 * column_recyclerview already assigned by initViews. Clicking a column posts a click statistic and
 * moves the pager, while swiping the pager updates the column selection, so both stay on the same
 * index.
 */
package com.dh.star.firstpage.activity.getanassistant;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.TypeReference;
import com.dh.star.R;
import com.dh.star.app.AppContext;
import com.dh.star.bean.assistant.AssistantColumn;
import com.dh.star.common.activity.BaseActivity;
import com.dh.star.common.netrquest.ResultCallBack;
import com.dh.star.common.utils.SharedUtils;
import com.dh.star.common.view.GridSpacingItemDecoration;
import com.dh.star.firstpage.activity.getanassistant.adapter.AssistantColumnAdapter;
import com.dh.star.firstpage.activity.getanassistant.adapter.ViewPagerAdapter;
import com.dh.star.firstpage.activity.getanassistant.fragment.CommonProblemFragment;
import com.dh.star.firstpage.activity.getanassistant.fragment.KnowledgeCardFragment;
import com.dh.star.firstpage.activity.getanassistant.fragment.ProductAnalysisFragment;
import com.dh.star.http.ApiConsts;
import com.dh.star.http.HttpOutputEntity;
import com.dh.star.http.HttpRequest;
import com.google.gson.Gson;
import com.litesuits.http.response.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class CargoAssistantActivity extends BaseActivity implements ResultCallBack{
    public static final String TAG=CargoAssistantActivity.class.getSimpleName();
    private RecyclerView column_recyclerview;
    private List<Fragment> fragmentList;
    private FragmentManager fragmentManager;
    private ViewPagerAdapter adapter;
    private ViewPager viewPager;
    private AssistantColumnAdapter assistantColumnAdapter;
    /**
     * Paging values placed into the request path, giving page 1 with 15 items.
     */
    private String pageNum = "1";
    private String pageSize = "15";
    private AssistantColumn assistantColumn;
    /**
     * Empty bean until a successful reply replaces it with the parsed column data.
     */
    private AssistantColumn.DataBean dataBean= new AssistantColumn.DataBean();
    /**
     * The logging fields are filled at the end of onCreate and read by tongji on each column
     * click.
     */
    private String LOG_URL;
    private String accountid;
    private String logDetail;
    private String logType;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cargoassistan_activity_laout);
        goBack(findViewById(R.id.back));
        columnData();
        initViews();
        LOG_URL= ApiConsts.ADD_GENERAL_LOG;
        logDetail="{\"action\":\"onclick\"}";
        // Account id is read from shared storage under "userid" through the application context.
        accountid = SharedUtils.getSharedUtils().getData(AppContext.getInstance().getBaseContext(),"userid");
        logType="info";
    }

    private void initViews() {
        initViewPager();
        // Overrides the default page chosen in initViewPager; the extra indexes fragmentList, so 0
        // opens hot products, 1 knowledge cards and 2 common problems.
        viewPager.setCurrentItem(getIntent().getIntExtra("CargoAssistantviewPager", 0));
        column_recyclerview = (RecyclerView) findViewById(R.id.column_recyclerview);
        LinearLayoutManager linearmanager = new LinearLayoutManager(this);
        linearmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Spacing decoration given a span count of 5 and the Padding dimension in pixels.
        column_recyclerview.addItemDecoration(new GridSpacingItemDecoration(5,
                getResources().getDimensionPixelSize(R.dimen.Padding), true));
        column_recyclerview.setHasFixedSize(true);
        column_recyclerview.setLayoutManager(linearmanager);
    }

    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.column_view_pager);
        CommonProblemFragment commonProblemFragment = new CommonProblemFragment();
        KnowledgeCardFragment knowledgeCardFragment = new KnowledgeCardFragment();
        ProductAnalysisFragment productAnalysisFragment = new ProductAnalysisFragment();
        fragmentList = new ArrayList<>();
        // This order fixes the indices that column positions and the start-page extra refer to.
        fragmentList.add(productAnalysisFragment);//热门产品
        fragmentList.add(knowledgeCardFragment);//知识卡片
        fragmentList.add(commonProblemFragment);//常见问题
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
                public void onPageSelected(int position) {
                if (assistantColumnAdapter != null) {
                    assistantColumnAdapter.updateSelectedItem(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //生成适配器
        fragmentManager = getSupportFragmentManager();
        adapter = new ViewPagerAdapter(fragmentManager, fragmentList);
        //设置适配器
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0); // 默认为第一个
        //设置viewpager的缓存范围，
        viewPager.setOffscreenPageLimit(fragmentList.size());
    }
    /**
     * 获取栏目对象出来
     */
    private void columnData() {
        String pageNum = this.pageNum;
        String pageSize = this.pageSize;
        HttpRequest.HttpResultListener<HttpOutputEntity<Object>> listtener = new HttpRequest.HttpResultListener<HttpOutputEntity<Object>>() {
            @Override
            public void onSuccess(HttpOutputEntity<Object> data, Response<String> response) throws JSONException {
                // The raw response text is parsed with Gson into AssistantColumn; any exception
                // while parsing or attaching the adapter is only logged.
                if (data.isSuccess()) {
                    if (data != null) {
                        try {
                            String originalData = data.getOriginalData();
                            assistantColumn = new Gson().fromJson(originalData,AssistantColumn.class);
                            dataBean = assistantColumn.getData();
                            // A new adapter is built from the reply and attached, and its click
                            // listener wires column taps to logging and page switching.
                            assistantColumnAdapter = new AssistantColumnAdapter(dataBean);
                            column_recyclerview.setAdapter(assistantColumnAdapter);
                            assistantColumnAdapter.setOnItemClickListener(new AssistantColumnAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    // A column's position is also its fragment index, so the same
                                    // number drives both the statistic and the page change.
                                    tongji(position);
                                    changeFragment(position);
                                }
                            });
                        } catch (Exception e) {
                            Log.e(TAG,"error : "+e.toString());
                        }
                    }

                }
            }

            @Override
            public void onFailure(String error, Response<String> response) {
                Log.i(TAG,"返回的错误信息是："+error);
            }
        };
        // GET to COMUN_LIST followed by "/xnyx_guest_helper/1/15" with the default paging values.
        HttpRequest.getInstance(this).executeGet("",
                ApiConsts.COMUN_LIST +"/xnyx_guest_helper/" + pageNum + "/" + pageSize,
                new TypeReference<HttpOutputEntity<Object>>(){},
                listtener);
    }

    private void tongji(int position) {
        if(fragmentList.get(position) instanceof ProductAnalysisFragment){//热门产品
        }else if(fragmentList.get(position) instanceof KnowledgeCardFragment){//知识卡片
        }else if(fragmentList.get(position) instanceof CommonProblemFragment){//常见问题
        }

        // Whichever fragment sits at the position, the same module name "xnyx_asked_questions" is
        // sent, with this activity as the result callback.
        BaseActivity.postString(CargoAssistantActivity.this, LOG_URL,
                statistics("xnyx_asked_questions", logDetail, accountid),CargoAssistantActivity.this, 1);
    }
    private void changeFragment(int position) {
        viewPager.setCurrentItem(position);
        // Updating the adapter directly covers a tap on the page already shown, where
        // setCurrentItem does not fire onPageSelected.
        assistantColumnAdapter.updateSelectedItem(position);
    }

    /**
     * Example: with the fields set in onCreate this gives
     * projectName=xnyx&module=xnyx_asked_questions&logType=info&logDetail={"action":"onclick"}&accountid=<userid>.
     */
    public String statistics(String module, String logDetail, String accountid){
        String params = "projectName=xnyx"
                +"&module="+module
                +"&logType="+logType
                +"&logDetail="+logDetail
                +"&accountid="+accountid;
        return params;
    }

    @Override
    public void callBack(Object object, int nFlag) {

    }
}
