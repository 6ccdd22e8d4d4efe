/*
 * Builds a home screen whose content comes from a stored layout description: up to seven numbered
 * blocks, each with fixed slots for images, labels and tap actions. It also adds a tabbed article
 * pager loaded from the network and lets the user view and change their city. onCreateView binds
 * the views through findv, reads the image flag and starts the banner timer. Every onResume then
 * re-runs initData, which rebuilds the blocks from the layout stored under "defaultVersion" and
 * starts network requests when a connection is present. Each request posts a Gson-serialised
 * envelope through xUtils, and every callback returns early once the fragment is no longer added.
 * The banner timer and the page listener share currentPost and imageViewList, and citiesData is a
 * static list shared by all instances.
 */
package com.dh.star.Fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.util.AbSharedUtil;
import com.ab.util.AbStrUtil;
import com.ab.util.AbWifiUtil;
import com.dh.star.DefinedView.NoNet;
import com.dh.star.Entity.GetData.Reportaction;
import com.dh.star.Entity.GetHotCityResult;
import com.dh.star.Entity.GetTimeStamp;
import com.dh.star.Entity.GetallUIinfoResult;
import com.dh.star.Entity.Gethotcity;
import com.dh.star.Entity.GetmycityResult;
import com.dh.star.Entity.GetzxinfoResult;
import com.dh.star.Entity.SetHotCityDataResult;
import com.dh.star.Entity.Setmycity;
import com.dh.star.Entity.StandardUid;
import com.dh.star.MyUtils.AboutPhoneInfo;
import com.dh.star.NewMain.Message;
import com.dh.star.NewMain.Search;
import com.dh.star.R;
import com.dh.star.Util.ObjectSharedPreferences;
import com.dh.star.Util.SharedPrefsStrListUtil;
import com.dh.star.Util.uurl;
import com.google.gson.Gson;
import com.ido.util.StringUtil;
import com.squareup.picasso.Picasso;
import com.zaaach.citypicker.CityPickerActivity;
import com.zaaach.citypicker.utils.MyDialogWrap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/*
 * 首页
 * */
public class Main1 extends Fragment {
    /**
     * Root view kept from onCreateView so that onResume can hand it to initData.
     */
    View myView;
    /**
     * Horizontal list holding block 7's items; HomeAdapter supplies its content.
     */
    private RecyclerView goods;
    /**
     * Index of the banner page the timer shows on its next tick. The timer advances it, and the
     * page listener resets it when the user swipes.
     */
    private int currentPost = 0;
    /**
     * Connection state taken at the latest onResume. It decides whether initData starts its
     * network requests.
     */
    private boolean connectivity;
    /**
     * Read in getDataFromNet, defaulting to true. While it is true, blocks 4 and 6 skip their
     * Picasso loads and keep the images already in the layout, but their text and tap actions are
     * still set.
     */
    private boolean isExistDefaultVersion;
    private RelativeLayout search;
    /**
     * Placeholder drawables for block 7 items, picked by position modulo the array length.
     */
    private int[] newGoods;

    /**
     * Static, so it belongs to the class rather than to one fragment. findv replaces it with an
     * empty list each time a view is created. initData and getHotCityData then refill it, and the
     * city picker receives it as its hot-city list.
     */
    private static ArrayList<String> citiesData;
    private TextView location_city;
    private View location;
    /**
     * City name read from shared preferences when the view is created. It is compared with the
     * displayed city to decide whether to offer a switch.
     */
    private String gpsCity;
    private int[] imageViewList1;
    /**
     * Banner ImageViews rebuilt on every initData. The banner adapter serves these views as its
     * pages, and the timer wraps its index by this list's size.
     */
    private List<ImageView> imageViewList;
    /**
     * Modules of block 7. HomeAdapter reads this field on every call, so it must be assigned
     * before the adapter is attached.
     */
    private List<GetallUIinfoResult.DataBean.InfoBeanX.UIblocksBean.ModulesBean> modulesList_for_mAdapter;
    private List<ImageView> imageViewListBlockID7;
    private TextView blockname7;
    private TextView blockname6;
    private TextView blockname5;
    private ImageView b2_m1_img;
    private TextView b2_m1_tv;
    private ImageView b2_m2_img;
    private TextView b2_m2_tv;
    private ImageView b2_m3_img;
    private TextView b2_m3_tv;
    private TextView b4_m1_tv;
    private TextView b4_m2_tv;
    private TextView b4_m3_tv;
    private TextView b4_m4_tv;
    private TextView b4_m5_tv;
    private TextView b4_m6_tv;
    private ImageView b4_m1_img;
    private ImageView b4_m2_img;
    private ImageView b4_m3_img;
    private ImageView b4_m4_img;
    private ImageView b4_m5_img;
    private ImageView b4_m6_img;
    private TextView b4_m1_tv2;
    private TextView b4_m2_tv2;
    private TextView b4_m3_tv2;
    private TextView b4_m4_tv2;
    private TextView b4_m5_tv2;
    private TextView b4_m6_tv2;
    private TextView b3_m1_tv;
    private TextView b3_m2_tv;
    private TextView b6_m1_tv;
    private TextView b6_m2_tv;
    private TextView b6_m3_tv;
    private ImageView b6_m1_img;
    private ImageView b6_m2_img;
    private ImageView b6_m3_img;
    private TextView b6_m1_tv2;
    private TextView b6_m2_tv2;
    private TextView b6_m3_tv2;
    private ImageView b5_m2_img;
    private RecyclerView mRecyclerView;
    private HomeAdapter mAdapter;
    private View blockID1;
    private View blockID2;
    private View blockID3;
    private View blockID4;
    private View blockID5;
    private View blockID6;
    private View blockID7;
    private ImageView b5_m1_img;
    private ImageView b6_m1_img2;
    private ImageView b6_m2_img2;
    private ImageView b6_m3_img2;
    private View blockID8;
    /**
     * Kept as a field so both button listeners inside the dialog can dismiss it.
     */
    private MyDialogWrap builder;
    private View more5;
    private View more6;
    private View more7;
    /**
     * Banner pager whose pages come from imageViewList.
     */
    private ViewPager vp_view;
    private CircleIndicator indicator;
    /**
     * Banner adapter, recreated on every initData so it reflects the freshly built imageViewList.
     */
    private viewPager viewPager;
    /**
     * Pager for the article tabs; it gets its adapter only after getzxinfoData succeeds.
     */
    private ViewPager viewPager22;
    private viewPager2 viewPager2;
    private TabLayout tabLayout;
    /**
     * Article page fragments, one per tab entry. They are built together with lists so both hold
     * the same number of entries.
     */
    private List<Fragment> listFragment;
    private String[] serviceName;
    private static final String[] TITLE = new String[] {"推荐","预防" ,"体验" ,"生活" ,"养生" };
    /**
     * Tab entries from the first block of the article response; they supply the tab titles and the
     * tab count.
     */
    private List<GetzxinfoResult.DataBean.InfoBean.UIblocksBean.ListsBean> lists;
    private List<GetallUIinfoResult.DataBean.InfoBeanX.UIblocksBean> uIblocks;
    /**
     * Kept so initData can remove the previous listener before adding a new one. Without this,
     * every onResume would stack another listener on vp_view.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Auto-advance timer for the banner. Each message shows page currentPost, moves the index
     * forward and queues the next message 3000 ms later. With three banners the pages go 0, 1, 2,
     * then the index reaches 3, wraps and shows 0 again. It depends on initData, run from
     * onResume, having set imageViewList before the first message, which is sent 3000 ms after
     * onCreateView.
     */
    private Handler handler2 = new Handler(){
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Wraps before showing, so the index never goes past the last page. An empty list just
            // keeps setting page 0.
            if (currentPost >= imageViewList.size()) {
                currentPost = 0;
            }
            vp_view.setCurrentItem(currentPost);
            currentPost++;
            // Rescheduling stops once the fragment is detached. Any message still queued is also
            // removed in onDestroyView.
            if (isAdded()) {
                sendEmptyMessageDelayed(0, 3000);
            }
        }
    };

    /**
     * Only binds views and prepares state here; the content itself is filled in by onResume
     * through initData. gpsCity is read first because later dialogs compare against it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        gpsCity= AbSharedUtil.getString(getActivity(),getActivity().getString(R.string.gpsacity));
        View view = inflater.inflate(R.layout.new_main_tab1, container, false);
        // findv must run before anything that touches the view fields, including the timer started
        // two lines below.
        findv(view);
        getDataFromNet();
        // Starts the first timer message; handler2 queues every message after that itself.
        setCurrentpostion();
        myView=view;
        return view;
    }

    /**
     * Clears queued timer messages so the handler stops driving vp_view once this view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler2.removeCallbacksAndMessages(null);
    }

    /**
     * Asks whether to switch to the GPS city. The right button sends gpsCity to the server through
     * setMyCityData, and the label and saved city change only if that request succeeds. The left
     * button only closes the dialog.
     */
    private void showLocationDialog() {
        View view= LayoutInflater.from(getActivity()).inflate(R.layout.dialog_activity_call, null);
        builder = new MyDialogWrap(getActivity(), 0, 0, view, R.style.dialog);
        TextView tv_left = (TextView) view.findViewById(R.id.tv_left);
        TextView tv_right = (TextView) view.findViewById(R.id.tv_right);
        TextView content=(TextView) view.findViewById(R.id.content);
        content.setText("系统地位到您在"+gpsCity+",需要切换至"+gpsCity+"吗？");
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setMyCityData(gpsCity);
                builder.dismiss();
            }
        });
        builder.show();
    }


    /**
     * Re-checks the connection on every resume and then rebuilds the whole screen. initData later
     * sets blocks 5 to 7 visible or gone again depending on whether the layout lists them, so
     * blockID8 is the only one that keeps the state set here.
     */
    @Override
    public void onResume() {
        super.onResume();
        connectivity = AbWifiUtil.isConnectivity(getActivity());
        if(connectivity){
            blockID5.setVisibility(View.VISIBLE);
            blockID6.setVisibility(View.VISIBLE);
            blockID7.setVisibility(View.VISIBLE);
            blockID8.setVisibility(View.VISIBLE);
        }else{
            blockID5.setVisibility(View.GONE);
            blockID6.setVisibility(View.GONE);
            blockID7.setVisibility(View.GONE);
            blockID8.setVisibility(View.GONE);
        }
        initData(myView);
    }

    /**
     * Looks up and caches every view this fragment uses, sizes the banner area, and wires the
     * search and message buttons, which each open their own activity. It also resets citiesData.
     */
    private void findv(View view) {
        blockID1 = view.findViewById(R.id.blockID1);
        // The banner block is sized to the full screen width and to the height AboutPhoneInfo
        // returns for 274.
        int weight= new AboutPhoneInfo(getActivity()).getWidthScreen();
        int height= new AboutPhoneInfo(getActivity()).getWeight_height(274);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(weight,height);
        blockID1.setLayoutParams(p);
        viewPager22 = (ViewPager)view.findViewById(R.id.vp_view2);
        indicator = (CircleIndicator)view.findViewById(R.id.indicator);

        blockID2 = view.findViewById(R.id.blockID2);
        b2_m1_img= (ImageView) view.findViewById(R.id.b2_m1_img);
        b2_m2_img= (ImageView) view.findViewById(R.id.b2_m2_img);
        b2_m3_img= (ImageView) view.findViewById(R.id.b2_m3_img);
        b2_m1_tv= (TextView) view.findViewById(R.id.b2_m1_tv);
        b2_m2_tv= (TextView) view.findViewById(R.id.b2_m2_tv);
        b2_m3_tv= (TextView) view.findViewById(R.id.b2_m3_tv);
        blockID3 = view.findViewById(R.id.blockID3);
        b3_m1_tv= (TextView) view.findViewById(R.id.b3_m1_tv);
        b3_m2_tv= (TextView) view.findViewById(R.id.b3_m2_tv);

        blockID4 = view.findViewById(R.id.blockID4);
        b4_m1_img= (ImageView) view.findViewById(R.id.b4_m1_img);
        b4_m2_img= (ImageView) view.findViewById(R.id.b4_m2_img);
        b4_m3_img= (ImageView) view.findViewById(R.id.b4_m3_img);
        b4_m4_img= (ImageView) view.findViewById(R.id.b4_m4_img);
        b4_m5_img= (ImageView) view.findViewById(R.id.b4_m5_img);
        b4_m6_img= (ImageView) view.findViewById(R.id.b4_m6_img);
        b4_m1_tv= (TextView) view.findViewById(R.id.b4_m1_tv);
        b4_m2_tv= (TextView) view.findViewById(R.id.b4_m2_tv);
        b4_m3_tv= (TextView) view.findViewById(R.id.b4_m3_tv);
        b4_m4_tv= (TextView) view.findViewById(R.id.b4_m4_tv);
        b4_m5_tv= (TextView) view.findViewById(R.id.b4_m5_tv);
        b4_m6_tv= (TextView) view.findViewById(R.id.b4_m6_tv);
        b4_m1_tv2= (TextView) view.findViewById(R.id.b4_m1_tv2);
        b4_m2_tv2= (TextView) view.findViewById(R.id.b4_m2_tv2);
        b4_m3_tv2= (TextView) view.findViewById(R.id.b4_m3_tv2);
        b4_m4_tv2= (TextView) view.findViewById(R.id.b4_m4_tv2);
        b4_m5_tv2= (TextView) view.findViewById(R.id.b4_m5_tv2);
        b4_m6_tv2= (TextView) view.findViewById(R.id.b4_m6_tv2);

        blockID5 = view.findViewById(R.id.blockID5);
        b5_m1_img= (ImageView) view.findViewById(R.id.b5_m1_img);
        b5_m2_img= (ImageView) view.findViewById(R.id.b5_m2_img);
        more5 = view.findViewById(R.id.more5);
        blockname5= (TextView) view.findViewById(R.id.blockname5);

        blockID6 = view.findViewById(R.id.blockID6);
        b6_m1_img= (ImageView) view.findViewById(R.id.b6_m1_img);
        b6_m2_img= (ImageView) view.findViewById(R.id.b6_m2_img);
        b6_m3_img= (ImageView) view.findViewById(R.id.b6_m3_img);
        b6_m1_tv= (TextView) view.findViewById(R.id.b6_m1_tv);
        b6_m2_tv= (TextView) view.findViewById(R.id.b6_m2_tv);
        b6_m3_tv= (TextView) view.findViewById(R.id.b6_m3_tv);
        b6_m1_tv2= (TextView) view.findViewById(R.id.b6_m1_tv2);
        b6_m2_tv2= (TextView) view.findViewById(R.id.b6_m2_tv2);
        b6_m3_tv2= (TextView) view.findViewById(R.id.b6_m3_tv2);

        more6 = view.findViewById(R.id.more6);
        blockname6= (TextView) view.findViewById(R.id.blockname6);

        blockID7 = view.findViewById(R.id.blockID7);
        more7 = view.findViewById(R.id.more7);
        blockname7= (TextView) view.findViewById(R.id.blockname7);

        // A fresh empty list for each new view, so initData's hot-city loading starts from nothing
        // after the view is recreated.
        citiesData = new ArrayList<>();
        //既有内容，也有标题
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        location_city = (TextView) view.findViewById(R.id.location_city);
        //ImageView
        vp_view= (ViewPager)view.findViewById(R.id.vp_view);
        search = (RelativeLayout) view.findViewById(R.id.search);
        location = view.findViewById(R.id.location);
        blockID8=view.findViewById(R.id.blockID8);
        //RecycleView
        goods = (RecyclerView) view.findViewById(R.id.goods);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
        // GridLayoutManager inherits HORIZONTAL from LinearLayoutManager, so this sets the goods
        // list to scroll horizontally.
        linearLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);

        goods.setLayoutManager(linearLayoutManager);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(),Search.class);
                startActivity(intent);
            }
        });
        ImageView message= (ImageView) view.findViewById(R.id.message);
        message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(),Message.class);
                startActivity(intent);
            }
        });
    }
    /**
     * Queues the first banner tick 3000 ms ahead; every later tick is queued by handler2 itself.
     */
    public void setCurrentpostion(){
        handler2.sendEmptyMessageDelayed(0, 3000);
    }
    /**
     * Rebuilds the screen from the stored layout. For each block ID from 1 to 7 it takes the first
     * block carrying that ID, fills the block's fixed slots from its modules, and shows the block
     * only if it was found. Modules beyond the number of slots fall outside the switch cases and
     * are ignored. Afterwards it re-attaches the banner adapter, indicator and page listener,
     * resolves the displayed city, and starts the network loads.
     */
    private void initData(View view) {
        //blockID == 所代表的功能  1-首页幻灯页区；2-小功能按钮区；3-右侧功能区；4-快捷访问区；5 科普文章访问区； 6 商城专区；7 商品列表区
        GetallUIinfoResult getallUIinfoResult = (GetallUIinfoResult) ObjectSharedPreferences.getBean(getActivity(), "defaultVersion");
        uIblocks = getallUIinfoResult.getData().getInfo().getUIblocks();
        // Banner placeholders are reused cyclically by index: with three drawables, the fourth
        // banner (i = 3) gets the first placeholder again.
        final int[] imageViewList1={R.drawable.banner1_shouye_icon,R.drawable.banner2_shouye_icon,R.drawable.banner3_shouye_icon};
        imageViewList = new ArrayList<>();
        boolean isblockID1=false;
        //只检查第一个区块是否为幻灯页区
        Iterator<GetallUIinfoResult.DataBean.InfoBeanX.UIblocksBean> iterator = uIblocks.iterator();
        if (iterator.hasNext()) {
            GetallUIinfoResult.DataBean.InfoBeanX.UIblocksBean uIblocksBean = iterator.next();
            if(1==uIblocksBean.getBlockID()){
                isblockID1=true;
                final List<GetallUIinfoResult.DataBean.InfoBeanX.UIblocksBean.ModulesBean> modules = uIblocksBean.getModules();
                for (int i = 0; i < modules.size(); i++) {
                    //数据-图片网址，占位图片
                    ImageView imageView = new ImageView(getActivity());
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    Picasso.with(getActivity()).load(modules.get(i).getPicURL()).placeholder(imageViewList1[i%imageViewList1.length]).into(imageView);
                    // A final copy of the index is needed so the anonymous listener can capture
                    // it.
                    final int finalI = i;
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new Reportaction(getActivity()).doDeal(modules.get(finalI).getFunctionID(),modules.get(finalI).getPara(),modules.get(finalI).getModulename(),modules.get(finalI).getModuleinfo(),modules.get(finalI).getPicURL());

                        }
                    });
                    imageViewList.add(imageView);

                }
            }

        }
        if(isblockID1==false){
            blockID1.setVisibility(View.GONE);
        }else{
            blockID1.setVisibility(View.VISIBLE);
        }
        boolean isblockID2=false;
        // Blocks 2 to 7 are searched through the whole list. The break after filling means only
        // the first block with a given ID is used.
        for (GetallUIinfoResult.DataBean.InfoBeanX.UIblocksBean uIblocksBean:uIblocks) {
            if (2 == uIblocksBean.getBlockID()) {
                isblockID2=true;
                // One placeholder per slot. The switch handles only indexes 0 to 2, so the array
                // index stays in range.
                int[] placeImg = new int[]{R.drawable.jiuyuan_shouye_icon, R.drawable.siren_shouye_icon, R.drawable.guahao_shouye_icon};
                List<GetallUIinfoResult.DataBean.InfoBeanX.UIblocksBean.ModulesBean> modules = uIblocksBean.getModules();
                for (int i = 0; i < modules.size(); i++) {
                    switch (i) {
                        case 0:
                            //从网络取得图片
                            Picasso.with(getActivity()).load(modules.get(i).getPicURL()).placeholder(placeImg[i]).into(b2_m1_img);
                            b2_m1_tv.setText(modules.get(i).getModulename());
                            // Gives the slot a listener that captures this module's function ID,
                            // parameter, name, info and image URL.
                            initClick(b2_m1_img,modules.get(i).getFunctionID(),modules.get(i).getPara(),modules.get(i).getModulename(),modules.get(i).getModuleinfo(),modules.get(i).getPicURL());

                            break;
                        case 1:
                            Picasso.with(getActivity()).load(modules.get(i).getPicURL()).placeholder(placeImg[i]).into(b2_m2_img);
                            b2_m2_tv.setText(modules.get(i).getModulename());
                            initClick(b2_m2_img,modules.get(i).getFunctionID(),modules.get(i).getPara(),modules.get(i).getModulename(),modules.get(i).getModuleinfo(),modules.get(i).getPicURL());
                            break;
                        case 2:
                            Picasso.with(getActivity()).load(modules.get(i).getPicURL()).placeholder(placeImg[i]).into(b2_m3_img);
                            b2_m3_tv.setText(modules.get(i).getModulename());
                            initClick(b2_m3_img,modules.get(i).getFunctionID(),modules.get(i).getPara(),modules.get(i).getModulename(),modules.get(i).getModuleinfo(),modules.get(i).getPicURL());

                            break;

                    }
                }
                break;
            }
        }
        if(isblockID2==false){
            blockID2.setVisibility(View.GONE);
        }else{
            blockID2.setVisibility(View.VISIBLE);
        }
        boolean isblockID3=false;
        // Block 3 has two text-only slots, and the labels themselves are the tap targets.
        for (GetallUIinfoResult.DataBean.InfoBeanX.UIblocksBean uIblocksBean:uIblocks) {
            if (3 == uIblocksBean.getBlockID()) {
                isblockID3=true;
                List<GetallUIinfoResult.DataBean.InfoBeanX.UIblocksBean.ModulesBean> modules = uIblocksBean.getModules();
                for (int i = 0; i < modules.size(); i++) {
                    switch (i) {
                        case 0:
                            b3_m1_tv.setText(modules.get(i).getModulename());
                            initClick(b3_m1_tv,modules.get(i).getFunctionID(),modules.get(i).getPara(),modules.get(i).getModulename(),modules.get(i).getModuleinfo(),modules.get(i).getPicURL());

                            break;
                        case 1:
                            b3_m2_tv.setText(modules.get(i).getModulename());
                            initClick(b3_m2_tv,modules.get(i).getFunctionID(),modules.get(i).getPara(),modules.get(i).getModulename(),modules.get(i).getModuleinfo(),modules.get(i).getPicURL());

                            break;

                    }
                }
                break;
            }

        }
        if(isblockID3==false){
            blockID3.setVisibility(View.GONE);
        }else{
            blockID3.setVisibility(View.VISIBLE);
        }
        boolean isblockID4=false;
        for (GetallUIinfoResult.DataBean.InfoBeanX.UIblocksBean uIblocksBean:uIblocks) {
            if (4 == uIblocksBean.getBlockID()) {
                isblockID4=true;
                // Six placeholders for the six slots of block 4, indexed the same way as the cases
                // below.
                int[] placeImg = new int[]{R.drawable.jiyin_shouye_icon, R.drawable.wenzhen_shouye_icon, R.drawable.meiri_shouye_icon, R.drawable.zhongji_shouye_icon,  R.drawable.daoyi_shouye_icon,  R.drawable.pinggu_shouye_icon};
                List<GetallUIinfoResult.DataBean.InfoBeanX.UIblocksBean.ModulesBean> modules = uIblocksBean.getModules();
                for (int i = 0; i < modules.size(); i++) {
                    switch (i) {
                        case 0:
                            // With the flag true, the image slot keeps the picture already in the
                            // layout, while the labels and the tap action below still come from
                            // the module.
                            if (isExistDefaultVersion == false) {
                                Picasso.with(getActivity()).load(modules.get(i).getPicURL()).placeholder(placeImg[i]).into(b4_m1_img);
                            }
                            b4_m1_tv.setText(modules.get(i).getModulename());
                            b4_m1_tv2.setText(modules.get(i).getModuleinfo());
                            initClick(b4_m1_img,modules.get(i).getFunctionID(),modules.get(i).getPara(),modules.get(i).getModulename(),modules.get(i).getModuleinfo(),modules.get(i).getPicURL());

                            break;
                        case 1:
                            if (isExistDefaultVersion == false) {
                                Picasso.with(getActivity()).load(modules.get(i).getPicURL()).placeholder(placeImg[i]).into(b4_m2_img);
                            }
                            b4_m2_tv.setText(modules.get(i).getModulename());
                            b4_m2_tv2.setText(modules.get(i).getModuleinfo());
                            initClick(b4_m2_img,modules.get(i).getFunctionID(),modules.get(i).getPara(),modules.get(i).getModulename(),modules.get(i).getModuleinfo(),modules.get(i).getPicURL());

                            break;
                        case 2:
                            if (isExistDefaultVersion == false) {
                                Picasso.with(getActivity()).load(modules.get(i).getPicURL()).placeholder(placeImg[i]).into(b4_m3_img);
                            }
                            b4_m3_tv.setText(modules.get(i).getModulename());
                            b4_m3_tv2.setText(modules.get(i).getModuleinfo());
                            initClick(b4_m3_img,modules.get(i).getFunctionID(),modules.get(i).getPara(),modules.get(i).getModulename(),modules.get(i).getModuleinfo(),modules.get(i).getPicURL());

                            break;
                        case 3:
                            if (isExistDefaultVersion == false) {
                                Picasso.with(getActivity()).load(modules.get(i).getPicURL()).placeholder(placeImg[i]).into(b4_m4_img);
                            }
                            b4_m4_tv.setText(modules.get(i).getModulename());
                            b4_m4_tv2.setText(modules.get(i).getModuleinfo());
                            initClick(b4_m4_img,modules.get(i).getFunctionID(),modules.get(i).getPara(),modules.get(i).getModulename(),modules.get(i).getModuleinfo(),modules.get(i).getPicURL());

                            break;
                        case 4:
                            if (isExistDefaultVersion == false) {
                                Picasso.with(getActivity()).load(modules.get(i).getPicURL()).placeholder(placeImg[i]).into(b4_m5_img);
                            }
                            b4_m5_tv.setText(modules.get(i).getModulename());
                            b4_m5_tv2.setText(modules.get(i).getModuleinfo());
                            initClick(b4_m5_img,modules.get(i).getFunctionID(),modules.get(i).getPara(),modules.get(i).getModulename(),modules.get(i).getModuleinfo(),modules.get(i).getPicURL());

                            break;
                        case 5:
                            if (isExistDefaultVersion == false) {
                                Picasso.with(getActivity()).load(modules.get(i).getPicURL()).placeholder(placeImg[i]).into(b4_m6_img);
                            }
                            b4_m6_tv.setText(modules.get(i).getModulename());
                            b4_m6_tv2.setText(modules.get(i).getModuleinfo());
                            initClick(b4_m6_img,modules.get(i).getFunctionID(),modules.get(i).getPara(),modules.get(i).getModulename(),modules.get(i).getModuleinfo(),modules.get(i).getPicURL());

                            break;

                    }
                }
                break;
            }

        }
        if(isblockID4==false){
            blockID4.setVisibility(View.GONE);
        }else{
            blockID4.setVisibility(View.VISIBLE);
        }
        boolean isblockID5=false;
        for (GetallUIinfoResult.DataBean.InfoBeanX.UIblocksBean uIblocksBean:uIblocks) {
            if (5 == uIblocksBean.getBlockID()) {
                isblockID5 = true;
                int[] placeImg = new int[]{R.drawable.jigou1_shouye_icon, R.drawable.jigou2_shouye_icon};
                List<GetallUIinfoResult.DataBean.InfoBeanX.UIblocksBean.ModulesBean> modules = uIblocksBean.getModules();
                // Blocks 5, 6 and 7 take their heading text from the block itself rather than from
                // a module.
                blockname5.setText(uIblocksBean.getBlockname());
                for (int i = 0; i < modules.size(); i++) {
                    switch (i) {
                        case 0:
                            Picasso.with(getActivity()).load(modules.get(i).getPicURL()).placeholder(placeImg[i]).into(b5_m1_img);
                            initClick(b5_m1_img, modules.get(i).getFunctionID(), modules.get(i).getPara(), modules.get(i).getModulename(), modules.get(i).getModuleinfo(), modules.get(i).getPicURL());
                            break;
                        case 1:
                            Picasso.with(getActivity()).load(modules.get(i).getPicURL()).placeholder(placeImg[i]).into(b5_m2_img);
                            initClick(b5_m2_img, modules.get(i).getFunctionID(), modules.get(i).getPara(), modules.get(i).getModulename(), modules.get(i).getModuleinfo(), modules.get(i).getPicURL());
                            break;

                    }
                }
                // A hasmore value of exactly 1 shows the "more" view and wires it to the block's
                // own info entry; any other value hides it.
                if (uIblocksBean.getHasmore() == 1) {
                    more5.setVisibility(View.VISIBLE);
                    GetallUIinfoResult.DataBean.InfoBeanX.UIblocksBean.InfoBean info = uIblocksBean.getInfo();
                    initClick(more5, info.getFunctionID(), info.getPara(), info.getModulename(), info.getModuleinfo(), info.getPicURL());
                } else {
                    more5.setVisibility(View.GONE);
                }
                break;
            }
        }
        if(isblockID5==false){
            blockID5.setVisibility(View.GONE);
        }else{
            blockID5.setVisibility(View.VISIBLE);
        }
        boolean isblockID6=false;
        for (GetallUIinfoResult.DataBean.InfoBeanX.UIblocksBean uIblocksBean:uIblocks) {
            if (6 == uIblocksBean.getBlockID()) {
                isblockID6=true;
                int[] placeImg = new int[]{R.drawable.chanpin1_shouye_icon, R.drawable.chanpin2_shouye_icon, R.drawable.chanpin3_shouye_icon};
                List<GetallUIinfoResult.DataBean.InfoBeanX.UIblocksBean.ModulesBean> modules = uIblocksBean.getModules();
                blockname6.setText(uIblocksBean.getBlockname());
                for (int i = 0; i < modules.size(); i++) {
                    switch (i) {
                        case 0:
                            // Same rule as block 4: the flag decides only whether the network
                            // image replaces the layout's picture.
                            if (isExistDefaultVersion == false) {
                                Picasso.with(getActivity()).load(modules.get(i).getPicURL()).placeholder(placeImg[i]).into(b6_m1_img);
                            }
                            b6_m1_tv.setText(modules.get(i).getModulename());
                            b6_m1_tv2.setText(modules.get(i).getModuleinfo());
                            initClick(b6_m1_img, modules.get(i).getFunctionID(), modules.get(i).getPara(), modules.get(i).getModulename(), modules.get(i).getModuleinfo(), modules.get(i).getPicURL());
                            break;
                        case 1:
                            if (isExistDefaultVersion == false) {
                                Picasso.with(getActivity()).load(modules.get(i).getPicURL()).placeholder(placeImg[i]).into(b6_m2_img);
                            }
                            b6_m2_tv.setText(modules.get(i).getModulename());
                            b6_m2_tv2.setText(modules.get(i).getModuleinfo());
                            initClick(b6_m2_img, modules.get(i).getFunctionID(), modules.get(i).getPara(), modules.get(i).getModulename(), modules.get(i).getModuleinfo(), modules.get(i).getPicURL());
                            break;
                        case 2:
                            if (isExistDefaultVersion == false) {
                                Picasso.with(getActivity()).load(modules.get(i).getPicURL()).placeholder(placeImg[i]).into(b6_m3_img);
                            }
                            b6_m3_tv.setText(modules.get(i).getModulename());
                            b6_m3_tv2.setText(modules.get(i).getModuleinfo());
                            initClick(b6_m3_img, modules.get(i).getFunctionID(), modules.get(i).getPara(), modules.get(i).getModulename(), modules.get(i).getModuleinfo(), modules.get(i).getPicURL());
                            break;
                    }
                }
                if (uIblocksBean.getHasmore() == 1) {
                    more6.setVisibility(View.VISIBLE);
                    GetallUIinfoResult.DataBean.InfoBeanX.UIblocksBean.InfoBean info = uIblocksBean.getInfo();
                    initClick(more6, info.getFunctionID(), info.getPara(), info.getModulename(), info.getModuleinfo(), info.getPicURL());
                } else {
                    more6.setVisibility(View.GONE);
                }
                break;
            }
        }
        if(isblockID6==false){
            blockID6.setVisibility(View.GONE);
        }else{
            blockID6.setVisibility(View.VISIBLE);
        }
        boolean isblockID7=false;
        for (GetallUIinfoResult.DataBean.InfoBeanX.UIblocksBean uIblocksBean:uIblocks) {
            if (7 == uIblocksBean.getBlockID()) {
                isblockID7=true;
                blockname7.setText(uIblocksBean.getBlockname());
                //给RecyclerView加载布局
                modulesList_for_mAdapter = uIblocksBean.getModules();
                mAdapter = new HomeAdapter();
                goods.setAdapter(mAdapter);
                if (uIblocksBean.getHasmore() == 1) {
                    more7.setVisibility(View.VISIBLE);
                    GetallUIinfoResult.DataBean.InfoBeanX.UIblocksBean.InfoBean info = uIblocksBean.getInfo();
                    // If info is null, more7 is still shown but gets no new listener from this
                    // pass.
                    if(info!=null) {
                        initClick(more7, info.getFunctionID(), info.getPara(), info.getModulename(), info.getModuleinfo(), info.getPicURL());
                    }
                } else {
                    more7.setVisibility(View.GONE);
                }
                break;
            }
        }
        if(isblockID7==false){
            blockID7.setVisibility(View.GONE);
        }else{
            blockID7.setVisibility(View.VISIBLE);
        }
        // A new adapter is built over the rebuilt imageViewList, and the indicator is rebound so
        // its dots match the new page count.
        viewPager=new viewPager();
        vp_view.setAdapter(viewPager);
        indicator.setViewPager(vp_view);
        // Removes the previous pass's listener; on the first pass the field is null and nothing is
        // removed.
        vp_view.removeOnPageChangeListener(pageChangeListener);
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                // Keeps the timer in step with a manual swipe. After a swipe to page 2,
                // currentPost is 2, so the next tick shows page 2 again and moves the index to 3,
                // and the tick after that wraps to page 0.
                currentPost=position;
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        vp_view.addOnPageChangeListener(pageChangeListener);
        // Opens the city picker with the current hot-city list. The chosen city comes back through
        // onActivityResult.
        location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i= new Intent(getActivity(),CityPickerActivity.class);
                //热门城市
                i.putStringArrayListExtra("hotCities",citiesData);
                startActivityForResult(i,REQUEST_CODE_PICK_CITY);
            }
        });

        // A saved city is shown directly. The switch dialog appears only if gpsCity is non-blank
        // and does not contain the saved name, so a saved name that is a substring of gpsCity
        // never triggers it.
        final String location_address = AbSharedUtil.getString(getActivity(),"location_city");
        if(!StringUtil.isBlank(location_address)){
            location_city.setText(location_address);
            if (!StringUtil.isBlank(gpsCity) && !gpsCity.contains(location_city.getText().toString())) {
                showLocationDialog();
            }
        }else{
            // With no saved city, the server is asked for the user's city, but only while online.
            if(connectivity){
                getMyCityData();
            }
        }
        if(connectivity){
            getzxinfoData();
        }

        // After findv the list is empty, so it is first filled from the "hotCities" preference.
        // The server is asked only if that preference gave nothing and a connection exists. On
        // later resumes of the same view the list is no longer empty and this step is skipped.
        if(citiesData==null || citiesData.size()<=0 ){
            List<String> hotCities=SharedPrefsStrListUtil.getStrListValue(getActivity(),"hotCities");
            citiesData.addAll(hotCities);
            if(citiesData==null || citiesData.size()<=0 ){
                if(connectivity){
                    getHotCityData();
                }
            }
        }
    }
    /**
     * Request code that identifies the city picker's result in onActivityResult.
     */
    private static final int REQUEST_CODE_PICK_CITY = 0;
    /**
     * Only a successful pick from the city picker with returned data is handled. The city is sent
     * to the server, and the label and saved preference change only when that request succeeds.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //处理选择城市结果
        if (requestCode == REQUEST_CODE_PICK_CITY) {
            if (resultCode == getActivity().RESULT_OK && data != null) {
                String city = data.getStringExtra("picked_city");
                setMyCityData(city);
            }
        }
    }
    /**
     * Makes no request: it only reads the image flag, defaulting to true, and sets up the
     * placeholders for block 7.
     */
    public void getDataFromNet() {
        isExistDefaultVersion = AbSharedUtil.getBoolean(getActivity(),"isExistDefaultVersion",true);
        newGoods = new int[]{R.drawable.shangxian1_shouye_icon,R.drawable.shangxian2_shouye_icon,R.drawable.shangxian3_shouye_icon};
    }

    /**
     * Fetches hot cities only while citiesData is still empty and appends each returned name to
     * it. The names are held in memory only; nothing here writes them to the "hotCities"
     * preference.
     */
    public void getHotCityData(){
        if(citiesData==null || citiesData.size()<=0 ){
            // The timestamp string is parsed as an int, so a value that is not numeric or is
            // beyond int range throws NumberFormatException before any request is made.
            String sessionid = new GetTimeStamp().genTimeStamp();
            Log.i("sjian-----", "" + sessionid);
            final String url = "http://" + uurl.wuliu + "/v3/gethotcity.php";
            final RequestParams params = new RequestParams(url);
            Gethotcity gethotcity = new Gethotcity();
            gethotcity.setApptype("xn");
            gethotcity.setClienttype("android");
            gethotcity.setSignature("");
            gethotcity.setVersion(1);
            gethotcity.setTimestamp(Integer.parseInt(sessionid));
            Gethotcity.DataBean dataBean = gethotcity.getDataBean();
            // Sends the saved user id if one exists and an empty id otherwise, so the request is
            // made even without a logged-in user.
            if (!AbStrUtil.isEmpty(AbSharedUtil.getString(getActivity(), getString(R.string.uid)))) {
                dataBean.setUserid(AbSharedUtil.getString(getActivity(), getString(R.string.uid)));
            } else {
                dataBean.setUserid("");
            }

            gethotcity.setData(dataBean);
            final Gson gson = new Gson();
            String get = gson.toJson(gethotcity);
            Log.i("得到热门城市数据：", get);
            // The whole JSON envelope is added as a single parameter with an empty name.
            params.addParameter("", get);
            x.http().post(params, new Callback.CacheCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.i("得到热门城市数据返回：", result);
                    // The reply can arrive after the fragment is detached, when getActivity and
                    // the views are no longer usable, so such replies are dropped.
                    if (!isAdded()) {
                        return;
                    }
                    GetHotCityResult getHotCityResult = gson.fromJson(result, GetHotCityResult.class);
                    // A success value of 0 means the call worked; any other value shows the
                    // server's message as a toast.
                    if (getHotCityResult.getData().getSuccess() == 0) {
                        Log.i("得到热门城市数据返回：", "成功了");
                        List<GetHotCityResult.DataBean.InfoBean.CitiesBean> cities = getHotCityResult.getData().getInfo().getCities();
                        for (GetHotCityResult.DataBean.InfoBean.CitiesBean c : cities) {
                            citiesData.add(c.getCity());
                        }
                    } else {
                        Toast.makeText(getActivity(),getHotCityResult.getData().getMsg(),Toast.LENGTH_SHORT).show();
                    }
                }
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    if (!isAdded()) {
                        return;
                    }
                    // A failed request shows the no-network dialog, but only while the fragment is
                    // still added.
                    new NoNet(getActivity()).showNoNetDialog();
                }
                @Override
                public void onCancelled(CancelledException cex) {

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
    }
    /**
     * Saves the chosen city on the server. Only after the server reports success does it update
     * the label and write "location_city" to preferences, so a failed call leaves both unchanged.
     */
    public void setMyCityData(final String city){
        String sessionid = new GetTimeStamp().genTimeStamp();
        Log.i("sjian-----", "" + sessionid);
        final String url = "http://" + uurl.wuliu + "/v3/setmycity.php";
        final RequestParams params = new RequestParams(url);
        Setmycity setmycity = new Setmycity();
        setmycity.setApptype("xn");
        setmycity.setClienttype("android");
        setmycity.setSignature("");
        setmycity.setVersion(1);
        setmycity.setTimestamp(Integer.parseInt(sessionid));
        Setmycity.DataBean dataBean = setmycity.getDataBean();
        if (!AbStrUtil.isEmpty(AbSharedUtil.getString(getActivity(), getString(R.string.uid)))) {
            dataBean.setUserid(AbSharedUtil.getString(getActivity(), getString(R.string.uid)));
        } else {
            dataBean.setUserid("");
        }
        dataBean.setCity(city);
        setmycity.setData(dataBean);
        final Gson gson = new Gson();
        String get = gson.toJson(setmycity);
        Log.i("设置热门城市数据：", get);
        params.addParameter("", get);
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("设置热门城市数据返回：", result);
                if (!isAdded()) {
                    return;
                }
                SetHotCityDataResult setHotCityDataResult = gson.fromJson(result, SetHotCityDataResult.class);
                 // The label and preference are updated only inside this success branch; on any
                 // other value the user sees the server's message instead.
                 if (setHotCityDataResult.getData().getSuccess() == 0) {
                    Log.i("设置热门城市数据返回：", "成功了");
                    location_city.setText(city);
                    AbSharedUtil.putString(getActivity(),"location_city",city);
                 } else {
                    Toast.makeText(getActivity(),setHotCityDataResult.getData().getMsg(),Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (!isAdded()) {
                    return;
                }
                new NoNet(getActivity()).showNoNetDialog();
            }
            @Override
            public void onCancelled(CancelledException cex) {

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
    /**
     * Asks the server for the user's city, reusing the Gethotcity envelope as the request body. If
     * isset is 1 the returned city is shown, otherwise the label is cleared. Then, as in initData,
     * the switch dialog is offered when gpsCity is non-blank and does not contain the shown text.
     * Unlike setMyCityData, this does not write the city to preferences.
     */
    public void getMyCityData(){
        String sessionid = new GetTimeStamp().genTimeStamp();
        Log.i("sjian-----", "" + sessionid);
        final String url = "http://" + uurl.wuliu + "/v3/getmycity.php";
        final RequestParams params = new RequestParams(url);
        Gethotcity gethotcity = new Gethotcity();
        gethotcity.setApptype("xn");
        gethotcity.setClienttype("android");
        gethotcity.setSignature("");
        gethotcity.setVersion(1);
        gethotcity.setTimestamp(Integer.parseInt(sessionid));
        Gethotcity.DataBean dataBean = gethotcity.getDataBean();
        if (!AbStrUtil.isEmpty(AbSharedUtil.getString(getActivity(), getString(R.string.uid)))) {
            dataBean.setUserid(AbSharedUtil.getString(getActivity(), getString(R.string.uid)));
        } else {
            dataBean.setUserid("");
        }

        gethotcity.setData(dataBean);
        final Gson gson = new Gson();
        String get = gson.toJson(gethotcity);
        Log.i("得到我设置的城市数据：", get);
        params.addParameter("", get);
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("得到我设置的城市数据返回：", result);
                if (!isAdded()) {
                    return;
                }
                GetmycityResult getmycityResult = gson.fromJson(result, GetmycityResult.class);
                if (getmycityResult.getData().getSuccess() == 0) {
                    if(getmycityResult.getData().getInfo().getIsset()==1){
                        String city=getmycityResult.getData().getInfo().getCity();
                        location_city.setText(city);
                    }else{
                        location_city.setText("");
                    }
                    if (!StringUtil.isBlank(gpsCity)) {
                        if (!gpsCity.contains(location_city.getText().toString())) {
                            showLocationDialog();
                        }
                    }
                } else {
                    Toast.makeText(getActivity(),getmycityResult.getData().getMsg(),Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (!isAdded()) {
                    return;
                }
                new NoNet(getActivity()).showNoNetDialog();
            }
            @Override
            public void onCancelled(CancelledException cex) {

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
    /**
     * Loads the article tabs. From the first block of the response it creates one page fragment
     * per list entry, passing each fragment its index and the whole response, then attaches a new
     * adapter and links the tab strip to the pager.
     */
    public void getzxinfoData(){
        String sessionid = new GetTimeStamp().genTimeStamp();
        Log.i("sjian-----", "" + sessionid);
        final String url = "http://" + uurl.wuliu + "/v3/getzxinfo.php";
        final RequestParams params = new RequestParams(url);
        StandardUid standardUid = new StandardUid();
        standardUid.setApptype("xn");
        standardUid.setClienttype("android");
        standardUid.setSignature("");
        standardUid.setVersion(1);
        standardUid.setTimestamp(Integer.parseInt(sessionid));
        StandardUid.DataBean dataBean = standardUid.newDataBean();
        if (!AbStrUtil.isEmpty(AbSharedUtil.getString(getActivity(), getString(R.string.uid)))) {
            dataBean.setUserid(AbSharedUtil.getString(getActivity(), getString(R.string.uid)));
        } else {
            dataBean.setUserid("");
        }
        standardUid.setData(dataBean);
        final Gson gson = new Gson();
        String get = gson.toJson(standardUid);
        Log.i("获取最新咨询UI版信息参数：", get);
        params.addParameter("", get);
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("获取最新咨询UI版信息返回：", result);
                if (!isAdded()) {
                    return;
                }
                GetzxinfoResult getzxinfoResult = gson.fromJson(result, GetzxinfoResult.class);
                if (getzxinfoResult.getData().getSuccess() == 0) {
                    Log.i("获取最新咨询UI版信息：", "成功了");
                    // Takes only the first UI block, so a successful response with no blocks
                    // throws IndexOutOfBoundsException here.
                    lists=getzxinfoResult.getData().getInfo().getUIblocks().get(0).getLists();
                    listFragment=new ArrayList<Fragment>();
                    for(int i=0;i<lists.size();i++){
                        mainFragment mainFragment=new mainFragment();
                        Bundle bundle=new Bundle();
                        bundle.putInt("data",i);
                        bundle.putSerializable("getzxinfoResult",getzxinfoResult);
                        mainFragment.setArguments(bundle);
                        listFragment.add(mainFragment);
                    }
                    // The child fragment manager is used because these pages are nested inside
                    // this fragment.
                    viewPager2 = new viewPager2(getChildFragmentManager());
                    viewPager22.setAdapter(viewPager2);
                    tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#22a7f0"));
                    tabLayout.setTabTextColors(Color.parseColor("#424242"),Color.parseColor("#22a7f0"));
                    // setupWithViewPager builds the tabs from the adapter's page titles, which
                    // come from each list entry's name.
                    tabLayout.setupWithViewPager(viewPager22);
                } else {
                    Toast.makeText(getActivity(),getzxinfoResult.getData().getMsg(),Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.i("获取最新咨询UI版信息","失败了");
                if (!isAdded()) {
                    return;
                }
                new NoNet(getActivity()).showNoNetDialog();
            }
            @Override
            public void onCancelled(CancelledException cex) {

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
    /**
     * Replaces the view's click listener with one that captures these module values. Every listed
     * view ID calls the same Reportaction.doDeal with them. A view whose ID is not one of the
     * cases gets a listener that does nothing. Because initData runs on every resume, each pass
     * rebinds the listeners with the latest module data.
     */
    public void initClick(View view, final int FunctionID, final String Para, final String Title, final String Text, final String ImageUrl){
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.b2_m1_img:
                        new Reportaction(getActivity()).doDeal(FunctionID,Para,Title,Text,ImageUrl);

                        break;
                    case R.id.b2_m2_img:
                        new Reportaction(getActivity()).doDeal(FunctionID,Para,Title,Text,ImageUrl);
                        break;
                    case R.id.b2_m3_img:
                        new Reportaction(getActivity()).doDeal(FunctionID,Para,Title,Text,ImageUrl);
                        break;
                    case R.id.b3_m1_tv:
                        new Reportaction(getActivity()).doDeal(FunctionID,Para,Title,Text,ImageUrl);

                        break;
                    case R.id.b3_m2_tv:
                        new Reportaction(getActivity()).doDeal(FunctionID,Para,Title,Text,ImageUrl);

                        break;
                    case R.id.b4_m1_img:
                        new Reportaction(getActivity()).doDeal(FunctionID,Para,Title,Text,ImageUrl);

                        break;
                    case R.id.b4_m2_img:
                        new Reportaction(getActivity()).doDeal(FunctionID,Para,Title,Text,ImageUrl);

                        break;
                    case R.id.b4_m3_img:
                        new Reportaction(getActivity()).doDeal(FunctionID,Para,Title,Text,ImageUrl);

                        break;
                    case R.id.b4_m4_img:
                        new Reportaction(getActivity()).doDeal(FunctionID,Para,Title,Text,ImageUrl);

                        break;
                    case R.id.b4_m5_img:
                        new Reportaction(getActivity()).doDeal(FunctionID,Para,Title,Text,ImageUrl);

                        break;
                    case R.id.b4_m6_img:
                        new Reportaction(getActivity()).doDeal(FunctionID,Para,Title,Text,ImageUrl);

                        break;
                    case R.id.more5:
                        new Reportaction(getActivity()).doDeal(FunctionID,Para,Title,Text,ImageUrl);
                        break;
                    case R.id.b5_m1_img:
                        new Reportaction(getActivity()).doDeal(FunctionID,Para,Title,Text,ImageUrl);
                        break;
                    case R.id.b5_m2_img:
                        new Reportaction(getActivity()).doDeal(FunctionID,Para,Title,Text,ImageUrl);
                        break;
                    case R.id.more6:
                        new Reportaction(getActivity()).doDeal(FunctionID,Para,Title,Text,ImageUrl);
                        break;
                    case R.id.b6_m1_img:
                        new Reportaction(getActivity()).doDeal(FunctionID,Para,Title,Text,ImageUrl);
                        break;
                    case R.id.b6_m2_img:
                        new Reportaction(getActivity()).doDeal(FunctionID,Para,Title,Text,ImageUrl);
                        break;
                    case R.id.b6_m3_img:
                        new Reportaction(getActivity()).doDeal(FunctionID,Para,Title,Text,ImageUrl);
                        break;
                    case R.id.more7:
                        new Reportaction(getActivity()).doDeal(FunctionID,Para,Title,Text,ImageUrl);
                        break;
                }
            }
        });
    }

    /**
     * Tab adapter over listFragment and lists. getzxinfoData builds both from the same loop before
     * the adapter exists, so they hold the same number of entries.
     */
    class viewPager2 extends FragmentPagerAdapter{
        public viewPager2(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            return listFragment.get(position);
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return lists.get(position).getListname();
        }
        @Override
        public int getCount() {
            return lists.size();
        }
    }
    /**
     * Banner adapter whose pages are the ImageViews already built in imageViewList. Pages are
     * added to the pager when instantiated and removed when destroyed, and the view itself is
     * returned as the page key.
     */
    class viewPager extends PagerAdapter{
        @Override
        public int getCount() {
            return imageViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key returned by instantiateItem is the view itself, so an identity check is
            // enough to match a view to its page.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            //对超出范围的资源进行销毁
            ((ViewPager) container).removeView(imageViewList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            //对ViewPager页号为position的View进行初始化
            ((ViewPager) container).addView(imageViewList.get(position));
            return imageViewList.get(position);
        }
    }
    /**
     * Block 7's item list, with one cell per module in modulesList_for_mAdapter. Each cell loads
     * the module's picture and, when tapped, runs that module's action.
     */
    class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder>{

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder=new MyViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.layout_mall1_recyclerview, parent, false));
            return holder;
        }
        @Override
        public void onBindViewHolder(final MyViewHolder holder,  final int position) {
            // Placeholders cycle through newGoods: with three drawables, position 4 gets
            // newGoods[1].
            Picasso.with(getActivity()).load(modulesList_for_mAdapter.get(position).getPicURL()).placeholder(newGoods[position%newGoods.length]).into(holder.new_goods);
            holder.new_goods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time to pick which module's action runs
                    // when the cell is tapped.
                    new Reportaction(getActivity()).doDeal(modulesList_for_mAdapter.get(position).getFunctionID(),modulesList_for_mAdapter.get(position).getPara(),modulesList_for_mAdapter.get(position).getModulename(),modulesList_for_mAdapter.get(position).getModuleinfo(),modulesList_for_mAdapter.get(position).getPicURL());
                }
            });
        }
        @Override
        public int getItemCount() {
            return modulesList_for_mAdapter.size();
        }
        /**
         * Holds the single image view of a block 7 cell, looked up once when the holder is
         * created.
         */
        class MyViewHolder extends RecyclerView.ViewHolder{
           private ImageView new_goods;
            public MyViewHolder(View view) {
                super(view);
                new_goods = (ImageView) view.findViewById(R.id.new_goods);
            }
        }
    }
}
