/*
 * Shows a paged list of articles filtered by three tags (gender, age and stage), each held as an
 * id and a title. Tags are set by showInfo, by picker screens through onActivityResult, or by
 * replaying a saved search record. Tobelist sends the current tags and the page number in a GET
 * path, and setTobelistdata turns the reply into adapter items, fetching products for product
 * items through SmallHelpPouduct. pageNum is shared state: load-more increments it, filter changes
 * and Refresh reset it to 1, and page 1 replaces the adapter while later pages append to
 * tobelistMore. Search also posts the tags as a search record built by RecordSearch.
 */
package com.dh.star.firstpage.tobetaught.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.dh.star.R;
import com.dh.star.bean.assistant.pouduct;
import com.dh.star.common.activity.BaseActivity;
import com.dh.star.common.netrquest.ResultCallBack;
import com.dh.star.common.utils.SharedUtils;
import com.dh.star.firstpage.firstapi.FirstApiConts;
import com.dh.star.firstpage.tobetaught.activity.AgeActivity;
import com.dh.star.firstpage.tobetaught.activity.GenderActivity;
import com.dh.star.firstpage.tobetaught.activity.RecorDingActivity;
import com.dh.star.firstpage.tobetaught.activity.StageActivity;
import com.dh.star.firstpage.tobetaught.adapter.TobetaughtAdaPter;
import com.dh.star.firstpage.tobetaught.bean.Age;
import com.dh.star.firstpage.tobetaught.bean.RecorDing;
import com.dh.star.firstpage.tobetaught.bean.Sample;
import com.dh.star.firstpage.tobetaught.bean.Sex;
import com.dh.star.firstpage.tobetaught.bean.Stage;
import com.dh.star.firstpage.tobetaught.bean.ToBo;
import com.dh.star.http.ApiConsts;
import com.dh.star.http.HttpOutputEntity;
import com.dh.star.http.HttpRequest;
import com.google.gson.Gson;
import com.litesuits.http.response.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * description : 待教导 Fragment
 */
public class ToBeFragemnt extends Fragment implements View.OnClickListener,ResultCallBack,TobetaughtAdaPter.Myinterface{

    @BindView(R.id.tobe_first_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.gender_text)
    TextView gender_text;
    @BindView(R.id.age_text)
    TextView age_text;
    @BindView(R.id.stage_text)
    TextView stage_text;
    @BindView(R.id.recording)
    TextView recording;
    @BindView(R.id.gender_ray)
    RelativeLayout gender_ray;
    @BindView(R.id.age_ray)
    RelativeLayout age_ray;
    @BindView(R.id.stage_ray)
    RelativeLayout stage_ray;
    @BindView(R.id.searchfor_lay)
    LinearLayout searchfor_lay;
    /**
     * Used only for load-more, because initviews turns pull-to-refresh off.
     */
    @BindView(R.id.smart_refreshlayout)
    public SmartRefreshLayout refreshLayout;
    /**
     * Inflated once in onCreate, and every onCreateView call returns this same view tree.
     */
    View view;
    TobetaughtAdaPter tobetaughtAdaPter;
    private Intent intent; //页面跳转
    /**
     * One-based page shared by load-more, filter resets, the failure rollback in Tobelist and the
     * page-1 check in setTobelistdata.
     */
    private int pageNum; //页码
    /**
     * Kept as a string because it goes straight into a URL path segment.
     */
    private String pageSize = "15";
    /**
     * Sent unchanged as the last path segment of every list request.
     */
    private String state = "q";

    /**
     * Holds only the items parsed from the latest reply and is cleared at the start of each
     * setTobelistdata.
     */
    ArrayList<TobetaughtAdaPter.CargoAssistantItemBean> tobelist = new ArrayList<>(); //当前页数据
    /**
     * Accumulates items across pages, is cleared when page 1 arrives, and is handed to the adapter
     * for later pages.
     */
    ArrayList<TobetaughtAdaPter.CargoAssistantItemBean> tobelistMore = new ArrayList<>(); //累计加载的数据

    /**
     * These stay 0 until a tag is chosen; showInfo replaces 0 with fallback ids.
     */
    public int  ageid ,sexid ,stageid; //赋值条件id

    public String agename ,stageneam ,sexname; //赋值条件名称

    /**
     * Count entries accumulated across pages and cleared when page 1 arrives.
     */
    List<ToBo.DataBean.CountBean>  countBeanList;

    public static final String TAG = ToBeFragemnt.class.getSimpleName();

    /**
     * Read from the shared preference "supportID" in initviews and sent only by RecordSearch.
     */
    private  String  accountId ;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound here, before initviews runs, because initviews registers listeners
        // on the bound fields.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.tobe_fragment, null, false);
        ButterKnife.bind(this, view);
        initviews();
        // The tag lists may arrive before this fragment is created; show what showInfo kept then.
        gender_text.setText(sexname);
        age_text.setText(agename);
        stage_text.setText(stageneam);
        // First load uses page 1 (set by initviews) and whatever tags exist so far, which are ids
        // of 0 if showInfo has not yet run.
        Tobelist(pageNum);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return view;
    }

    private void initviews(){
        pageNum =1;
        countBeanList =new ArrayList<>();
        accountId = SharedUtils.getSharedUtils().getData(getActivity(), "supportID");
        recording.setOnClickListener(this);
        gender_ray.setOnClickListener(this);
        age_ray.setOnClickListener(this);
        stage_ray.setOnClickListener(this);
        searchfor_lay.setOnClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);

        refreshLayout.setEnableRefresh(false);  //是否开启下拉刷新功能

        // A static setting, so it applies to SmartRefreshLayout in general rather than to this
        // layout alone.
        SmartRefreshLayout.setDefaultRefreshFooterCreater(new DefaultRefreshFooterCreater() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context);
            }
        });
        //滚动加载数据
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page is advanced before the request; onFailure in Tobelist steps it back if
                // that load fails.
                pageNum++;
                Tobelist(pageNum);
            }
        });

    }

    /**
     * Fields are stored before any view is touched, so if this runs before onCreate has bound the
     * views, the failing setText is caught and onCreate shows the stored names later.
     */
    public void showInfo(String sexName, int sexId, String ageName,int ageId, String stateName, int stateId) {
        try {
            sexname = sexName;
            // Example: showInfo("A", 0, "B", 5, "C", 7) stores sexid 236 and ages 5 and 7, but
            // does not reload because the check below uses the raw sexId.
            sexid = sexId== 0 ? 236: sexId;
            agename = ageName;
            ageid = ageId== 0 ? 240: ageId;
            stageneam = stateName;
            stageid = stateId== 0 ? 244: stateId;
            gender_text.setText(sexName);
            stage_text.setText(stateName);
            age_text.setText(ageName);
            // Reload only when all three incoming ids are nonzero; otherwise the fallback ids wait
            // for the next load.
            if(sexId!=0&&stateId!=0&&ageId!=0){
                pageNum = 1;
                Tobelist(pageNum);
            }
        } catch (Exception e) {

        }

    }


    @Override
    public void onClick(View v) {
        // Each picker gets its own request code, but onActivityResult routes replies by result
        // code (1 to 4), not by these codes.
        switch (v.getId()) {
            case R.id.recording: //查询记录
                intent = new Intent(getActivity(), RecorDingActivity.class);
                startActivityForResult(intent, 400);
                break;
            case R.id.gender_ray: //性别选择
                intent = new Intent(getActivity(), GenderActivity.class);
                intent.putExtra("TobeHomeInfo", "gender");
                startActivityForResult(intent, 100);
                break;
            case R.id.age_ray:  //年龄段
                intent = new Intent(getActivity(), AgeActivity.class);
                intent.putExtra("TobeHomeInfo", "age");
                startActivityForResult(intent, 200);
                break;
            case R.id.stage_ray: //阶段
                intent = new Intent(getActivity(), StageActivity.class);
                intent.putExtra("TobeHomeInfo", "stage");
                startActivityForResult(intent, 300);
                break;
            case R.id.searchfor_lay: //查找
                // Search restarts at page 1, then separately posts the current tags as a search
                // record; the two requests do not wait on each other.
                pageNum = 1;
                Tobelist(pageNum);
                //保存选中的标签
                BaseActivity.postString(getActivity(), FirstApiConts.Sales_Search, RecordSearch(), this, 1);
                break;
        }
    }
    //返回数据
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result codes 1 to 3 only update one tag and its label, so the list changes on the next
        // search; code 4 replaces all three tags and reloads. Any other result code changes
        // nothing.
        super.onActivityResult(requestCode, resultCode, data);
        Bundle bundle;
        switch (resultCode) {
            case 1:
                bundle = data.getExtras();
                Sex.DataBean.ArticlesBean dataBean = (Sex.DataBean.ArticlesBean) bundle.getSerializable(GenderActivity.TAG);
                sexid = dataBean.getId();
                sexname = dataBean.getTitle();
                gender_text.setText(dataBean.getTitle());
                break;
            case 2:
                bundle = data.getExtras();
                Age.DataBean.ArticlesBean agedatabean = (Age.DataBean.ArticlesBean) bundle.getSerializable(AgeActivity.TAG);
                ageid = agedatabean.getId();
                agename = agedatabean.getTitle();
                age_text.setText(agename);
                break;
            case 3:
                bundle = data.getExtras();
                Stage.DataBean.ArticlesBean stagebean = (Stage.DataBean.ArticlesBean) bundle.getSerializable(StageActivity.TAG);
                stageid = stagebean.getId();
                stageneam = stagebean.getTitle();
                stage_text.setText(stageneam);
                break;
            case 4:
                bundle = data.getExtras();
                RecorDing.DataBean.SaleSearchRecsBean recsBean = (RecorDing.DataBean.SaleSearchRecsBean) bundle.getSerializable(RecorDingActivity.TAG);
                if(recsBean!=null) {
                    try {
                        // Tag list order is gender, age, stage, the same order Tobelist and
                        // RecordSearch write. If an index is missing, the exception stops here,
                        // the tags already set stay changed, and no reload happens.
                        sexid = recsBean.getTagList().get(0).getId();
                        sexname = recsBean.getTagList().get(0).getTitle();
                        gender_text.setText(recsBean.getTagList().get(0).getTitle());
                        ageid = recsBean.getTagList().get(1).getId();
                        agename = recsBean.getTagList().get(1).getTitle();
                        age_text.setText(recsBean.getTagList().get(1).getTitle());
                        stageid = recsBean.getTagList().get(2).getId();
                        stageneam = recsBean.getTagList().get(2).getTitle();
                        stage_text.setText(recsBean.getTagList().get(2).getTitle());
                        pageNum = 1;
                        Tobelist(pageNum);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                break;
        }
    }


    /**
     * 待教导列表
     * @param pageNum
     */
    private void Tobelist(final int pageNum){

        ArrayList<Sample> samples = new ArrayList<>();
        Sample sample = new Sample();
        sample.setId(sexid);
        sample.setTitle(sexname);
        samples.add(sample);

        Sample sample2 = new Sample();
        sample2.setId(ageid);
        sample2.setTitle(agename);
        samples.add(sample2);

        Sample sample3 = new Sample();
        sample3.setId(stageid);
        sample3.setTitle(stageneam);
        samples.add(sample3);

         String commonTags = new Gson().toJson(samples);
        //base64编码
        String params =commonTags;
        byte[] bytes = params.getBytes();
        // "/" in the Base64 text would split the path segment, so it is sent as "_".
        params = Base64.encodeToString(bytes, Base64.NO_WRAP).replace("/", "_");

        // The special-tags segment is always the Base64 form of an empty JSON array.
        String specialTags = Base64.encodeToString("[]".getBytes(), Base64.NO_WRAP);
        Log.i("Result",commonTags);
        // Path order is common tags, special tags, page, page size, state.
        String s =""+pageNum;
        String pageSize =""+this.pageSize;
        String state =""+this.state;

        HttpRequest.HttpResultListener<HttpOutputEntity<ToBo>> listtener = new HttpRequest.HttpResultListener<HttpOutputEntity<ToBo>>() {
            @Override
            public void onSuccess(HttpOutputEntity<ToBo> data, Response<String> response) throws JSONException {
                // The footer is closed on both success and failure so load-more can fire again.
                refreshLayout.finishLoadmore();
                if (data.isSuccess() && data != null) {
                    setTobelistdata(data.getOriginalData());
                }
            }

            @Override
            public void onFailure(String errorInfo, Response<String> response) {
                refreshLayout.finishLoadmore();
                // Example: load-more moves 2 to 3 and that load fails, so the field goes back to 2
                // and the next scroll asks for 3 again. If a filter reset has already set it to 1,
                // it is left alone.
                if (pageNum > 1 && ToBeFragemnt.this.pageNum == pageNum) {
                    ToBeFragemnt.this.pageNum = pageNum - 1;
                }
            }
        };
         HttpRequest.getInstance(getActivity()).executeGet("", FirstApiConts.CHECK_THE_ARTICLE+ "/" + params + "/" + specialTags+"/"+s+"/"+pageSize+"/"+state , new TypeReference< HttpOutputEntity<ToBo> >(){}, listtener);
    }

    private void setTobelistdata(String data) {
        // The reply's original JSON text is parsed again here into ToBo.
        final ToBo toBo = new Gson().fromJson(data, ToBo.class);
        List<ToBo.DataBean.ArticlesBean> articlesBeen = toBo.getData().getArticles();
        List<ToBo.DataBean.CountBean> countBeen = toBo.getData().getCount();
        tobelist.clear();
        // The field pageNum, not the page that was requested, decides whether this reply starts a
        // new list.
        if (pageNum == 1) {
            tobelistMore.clear();
            countBeanList.clear();
        }
        countBeanList.addAll(countBeen);
        if (articlesBeen != null && articlesBeen.size() > 0) {
            for (int i = 0;i<articlesBeen.size();i++) {
                ToBo.DataBean.ArticlesBean bean =articlesBeen.get(i);
                String arrjosn = bean.getAttrJson();
                // Each article's attribute JSON picks its view type: desc_image gives ONE,
                // big_image gives TWO, pro_image gives THERR plus a product fetch. Any other
                // module type leaves the type unset but still adds the item.
                ToBo.PouductArrt pouductArrt = new Gson().fromJson(arrjosn, ToBo.PouductArrt.class);

                bean.setPouductArrt(pouductArrt);
                TobetaughtAdaPter.CargoAssistantItemBean itemBean = new TobetaughtAdaPter.CargoAssistantItemBean();
                itemBean.setBean(bean);
                if(pouductArrt!=null&&pouductArrt.getModuleType().equals("m_article_desc_image")){
                    itemBean.setType(TobetaughtAdaPter.ItemType.ITEM_TYPE_ONE);
                }else  if(pouductArrt!=null&&pouductArrt.getModuleType().equals("m_article_big_image")){
                    itemBean.setType(TobetaughtAdaPter.ItemType.ITEM_TYPE_TWO);
                }else  if(pouductArrt!=null&&pouductArrt.getModuleType().equals("m_article_pro_image")){
                    //说明是产品
                    itemBean.setType(TobetaughtAdaPter.ItemType.ITEM_TYPE_THERR);
                    // The product reply is written to this item (a later page-1 load may have
                    // replaced the list by then).
                    SmallHelpPouduct(pouductArrt.getRef_product_id(0),itemBean);
                }
                tobelist.add(itemBean);
            }
        }
        // Page 1 builds a new adapter from this page alone. Later pages give the adapter the
        // accumulated list and counts.
        if(pageNum==1) {
            tobetaughtAdaPter = new TobetaughtAdaPter(countBeen,tobelist, getActivity(),this);
            recyclerView.setAdapter(tobetaughtAdaPter);
            tobelistMore.addAll(tobelist);
            tobetaughtAdaPter.notifyDataSetChanged();
        }else{
            tobelistMore.addAll(tobelist);
            tobetaughtAdaPter.setList(tobelistMore);
            tobetaughtAdaPter.setCountBeen(countBeanList);
            tobetaughtAdaPter.notifyDataSetChanged();
        }

    }


    /**
     * 请求助销产品
     */
    private void SmallHelpPouduct(String id ,final TobetaughtAdaPter.CargoAssistantItemBean itemBean) {

        String s = "idList="+id;
        HttpRequest.HttpResultListener<pouduct> listtener = new HttpRequest.HttpResultListener<pouduct>() {
            @Override
            public void onSuccess(pouduct data, Response<String> response) throws JSONException {

                List<pouduct.DataBean> productBeanList = data.getData();
                itemBean.setProducts(productBeanList);
                tobetaughtAdaPter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String errorInfo, Response<String> response) {
                Log.i(TAG, "返回的错误信息是：" + errorInfo);
            }
        };


        HttpRequest.getInstance(getActivity()).executeGet("", ApiConsts.SmallHelpPouduct + "?" + s, new TypeReference<pouduct>() {
        }, listtener);

    }



    /**
     * 销售记忆查询保存记录
     * @return
     */
    public String   RecordSearch (){
        ArrayList<Sample> samples = new ArrayList<>();
        Sample sample = new Sample();
        sample.setId(sexid);
        sample.setTitle(sexname);
        samples.add(sample);

        Sample sample2 = new Sample();
        sample2.setId(ageid);
        sample2.setTitle(agename);
        samples.add(sample2);

        Sample sample3 = new Sample();
        sample3.setId(stageid);
        sample3.setTitle(stageneam);
        samples.add(sample3);

        String commonTags = new Gson().toJson(samples);
        // Example shape: accountId=<id>&unionId=sale_search_record&tags=[...], with the tags JSON
        // appended as it is.
        String param ="accountId="+accountId+"&"+"unionId=sale_search_record" +"&"+"tags="+commonTags;
        return param;
    }





    @Override
    public void callBack(Object object, int type) {
        object.toString();
    }

    /**
     * The adapter receives this fragment as its Myinterface in setTobelistdata, so this call
     * reloads page 1 with the current tags.
     */
    @Override
    public void Refresh() {
        pageNum =1;
        Tobelist(pageNum);
    }
}
