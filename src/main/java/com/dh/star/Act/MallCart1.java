/*
 * Shows the user's shopping cart as a list, keeps a selection flag per row and the running total
 * of the selected rows, and sends add, reduce and clear requests to the server. Every change is a
 * JSON POST made with xUtils. The select, add and reduce replies carry the cart's lines. From
 * these, list is rebuilt by joining each line with the product catalog held by the application
 * object, and HomeAdapter then redraws from that field. The parallel list booleen holds one flag
 * per row, and every total is recomputed from list and booleen together, so the two must keep the
 * same order and length. The cart reloads in each onResume, and the checkout button hands the
 * total text, cartShow and the flags on to QueRenOrder.
 */
package com.dh.star.Act;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.util.AbSharedUtil;
import com.ab.util.AbStrUtil;
import com.dh.star.App.BaseActivity;
import com.dh.star.App.application;
import com.dh.star.Entity.AddCartResult;
import com.dh.star.Entity.CartShow;
import com.dh.star.Entity.ClearCart;
import com.dh.star.Entity.GetAddCart;
import com.dh.star.Entity.GetReduceCart;
import com.dh.star.Entity.GetTimeStamp;
import com.dh.star.Entity.ReduceCartResult;
import com.dh.star.Entity.SelectCart;
import com.dh.star.Entity.SelectCartResult;
import com.dh.star.Entity.SelectGoodsResult;
import com.dh.star.R;
import com.dh.star.Util.uurl;
import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/*
购物车显示界面
 */
public class MallCart1 extends BaseActivity implements View.OnClickListener{
    /**
     * One flag per row of list, at the same index; true means the row counts toward totalprice and
     * the checkout count. It is recreated all-false on each cart load and loses one entry in
     * reduceCart when a row disappears.
     */
    private List<Boolean> booleen;//表示商品是否被选
    /**
     * Holds the formatted sum of price_s times number over the selected rows; the checkout button
     * reads this text back, and the literal "0" there means nothing is selected.
     */
    private TextView totalprice;//定义全选商品的总价格
    /**
     * Replaced by a new list on each successful select, add or reduce reply; HomeAdapter reads
     * this field directly, so reassigning it and notifying the adapter is enough to redraw. It
     * stays null until the first successful load, which the click handlers check.
     */
    private List<CartShow.ProductsEntity> list;//购物车Products列表
    private ImageView iv_back;//返回
    private CheckBox quanxuan;//全选
    /**
     * A row checkbox sets this to false just before it unchecks quanxuan, so that quanxuan's
     * listener skips clearing every row; that listener then sets it back to true. onResume and a
     * row that completes the selection also set it to true.
     */
    private boolean biaozhi;   //记录全选按钮点击状态，如果是点击产生，那么就进入if，
                                // 如果不是则直接返回，不进入if，用于区分全选按钮的点击

    private TextView clear;//清空购物车
    /**
     * Its text shows the summed units of the selected rows, as in 去结算(3).
     */
    private Button mall_cart1_button;//去结算按钮
    /**
     * Assigned from getApplicationContext() only in the select, add and reduce success callbacks;
     * it supplies the product catalog and receives the goods count and the selection flags.
     */
    private application app;

    /**
     * Rebuilt from each cart reply and passed to QueRenOrder as the "data" extra at checkout.
     */
    private CartShow cartShow;
    private ImageView no_resource;//空资源
    private RecyclerView mallcart1_recyclerview;//购物车列表

    /**
     * Binds the header views and installs the quanxuan listener; the cart itself loads in
     * onResume, so list and booleen are still null when this returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_cart1);
        quanxuan = (CheckBox)findViewById(R.id.quanxuan);
        totalprice = (TextView)findViewById(R.id.totalprice);
        iv_back = (ImageView)findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        clear = (TextView)findViewById(R.id.clear);
        clear.setOnClickListener(this);
        findV();
        initData();
    }

    //初始化控件
    private void findV(){
        no_resource = (ImageView) findViewById(R.id.no_resource);
    }

    /**
     * Runs on every return to this screen: rearms biaozhi, starts an asynchronous cart reload and
     * attaches the checkout handler. The handler can run before the reload replies, in which case
     * it sees the previous list or null.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // A programmatic uncheck from an earlier visit must not leave quanxuan's listener
        // suppressed, so the flag is rearmed here.
        biaozhi = true;
        mall_cart1_button = (Button)findViewById(R.id.mall_cart1_button);
        // Asynchronous; list, booleen, mAdapter and the RecyclerView are replaced only when the
        // reply arrives.
        selectCart();
        mall_cart1_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // list is non-null only after a success callback has run, and each of those also
                // assigns app, so app.setBooleen below has a target.
                if(list!=null){
                // Compares the displayed text, not a number: the formatter prints a zero sum as
                // "0" and the reset paths write "0" directly.
                if(totalprice.getText().toString().equals("0")){
                    toast("请勾选你要购买的商品");
                }else{
                    Intent intent = new Intent(MallCart1.this,QueRenOrder.class);
                    intent.putExtra("goodsprice",totalprice.getText().toString());
                    intent.putExtra("data",cartShow);
                    // The flags go through the application object rather than the intent, aligned
                    // by index with the products inside cartShow.
                    app.setBooleen(booleen);
                    startActivity(intent);
                }
                }

            }
        });
    }

    /**
     * 初始化全选
     */
    protected void initData() {
        //给全选添加change监听
        quanxuan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Both lists are null until the first cart reply, so toggling quanxuan before then
                // changes only the checkbox. When it is checked, every flag is set and the total
                // is recomputed from scratch. When it is unchecked, the flags are cleared only if
                // biaozhi is true, meaning the user unchecked it rather than a row listener.
                if(list!=null&&booleen!=null){

                    if(quanxuan.isChecked()){
                        for(int i = 0;i<list.size();i++){
                            booleen.set(i,true);
                        }
                        // Rebinding makes each visible row checkbox show its new flag; because a
                        // row's listener is attached before setChecked, a row whose state changes
                        // also reruns the row listener.
                        mAdapter.notifyDataSetChanged();
                        int i;
                        double xuanzheprice = 0.0;
                        for(i = 0;i<list.size();i++){
                            if(booleen.get(i)){
                                double parseDouble = Double.parseDouble(list.get(i).getPrice_s());
                                xuanzheprice+=(parseDouble*list.get(i).getNumber());
                            }
                        }
                        // Locale.US fixes '.' as the decimal point, and "##.##" keeps at most two
                        // fraction digits with no trailing zeros: two units at 19.9 plus one at 5
                        // give 44.8, shown as "44.8", and a zero sum shows as "0".
                        NumberFormat nf = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
                        totalprice.setText(nf.format(xuanzheprice));
                    }else{
                        if(biaozhi){
                            for(int i = 0;i<list.size();i++){
                                booleen.set(i,false);
                            }
                            mAdapter.notifyDataSetChanged();
                            totalprice.setText("0");
                        }else{
                            // A row listener unchecked quanxuan programmatically, so the other
                            // rows keep their flags and only biaozhi is rearmed.
                            biaozhi = true;
                        }
                    }
                }

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:finish();break;
            // Clearing requires a loaded list, because the clear success callback empties list in
            // place.
            case R.id.clear:if(list!=null){clearCart();}break;
        }
    }
    /**
     * Callbacks a list adapter exposes for dragging and swiping rows; HomeAdapter implements both.
     */
    public interface onMoveAndSwipedListener {
        //交换
        boolean onItemMove(int fromPosition, int toPosition);
        //滑动删除
        void onItemDismiss(int position);
    }

    /**
     * Maps RecyclerView touch gestures onto an onMoveAndSwipedListener: a swipe forwards the row's
     * adapter position to onItemDismiss, and a drag never reorders because onMove returns false.
     */
    public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {
        private onMoveAndSwipedListener mAdapter;

        public SimpleItemTouchHelperCallback(onMoveAndSwipedListener mAdapter) {
            this.mAdapter = mAdapter;
        }
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // With a LinearLayoutManager, rows may be dragged up or down and swiped either way;
            // any other layout manager allows dragging in four directions and no swiping.
            if(recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                //LinearLayout
                final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                final int swipeFlags = ItemTouchHelper.END | ItemTouchHelper.START;
                return makeMovementFlags(dragFlags, swipeFlags);
            } else {
                //其他布局管理器
                final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT|ItemTouchHelper.RIGHT;
                final int swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            }
        }

        /**
         * Returns false whether or not the view types match, so ItemTouchHelper never treats a
         * drag as a completed move.
         */
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,RecyclerView.ViewHolder target) {
            if (viewHolder .getItemViewType() != target.getItemViewType()) {
                return false;
            }
            return false;
        }
        /**
         * The adapter position passed on indexes list and booleen in HomeAdapter.
         */
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            //通知数据删除
            mAdapter.onItemDismiss(viewHolder .getAdapterPosition());
        }
    }
    /**
     * Created in the selectCart success callback, in the same step that fills list, so any code
     * that has passed a list != null check can call notifyDataSetChanged on it.
     */
    HomeAdapter mAdapter;
    /**
     * Binds one row per entry of list, reading list and booleen by position, and turns row buttons
     * and swipes into add and reduce requests.
     */
    class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder> implements MallCart1.onMoveAndSwipedListener
    {
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            // The row is inflated against parent but not attached, leaving attachment to the
            // RecyclerView.
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(
                    MallCart1.this).inflate(R.layout.activity_mall_cart1_1,parent,
                    false));
            return holder;
        }

        /**
         * Fills a row from list at position, then wires its checkbox and buttons; the listeners
         * capture position, so each acts on the index its row was last bound to.
         */
        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position)
        {
            Log.d("positon",position+"");
            holder.goods_num.setText(list.get(position).getNumber()+"");
            holder.product_name.setText(list.get(position).getProduct_name());
            holder.product_desc.setText(list.get(position).getProduct_desc());
            holder.price_s.setText("￥"+list.get(position).getPrice_s());
            // setFlags replaces the paint's whole flag set with just the strike-through flag,
            // which draws a line through the original price.
            holder.price_o.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中划线
            holder.price_o.setText("￥"+list.get(position).getPrice_o());
            // Anything thrown while starting the image load is only logged, so the rest of the row
            // still binds.
            try {
                Picasso.with(MallCart1.this)
                        .load(list.get(position).getIcon())
                        .into(holder.image_icon);
            }catch (Exception e){
                LogUtils.i("获取图片的时候失败了");
            }
           //给checkbox添加点击事件

            holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Records the new state, works out whether every flag is true, mirrors that
                    // onto quanxuan, then recomputes the total and unit count over all rows.
                    // Example: flags [true, false] with rows of 10 × 2 and 3 × 1 give total "20"
                    // and the label 去结算(2).
                    Log.d("check",position+":"+isChecked);
                    booleen.set(position, isChecked);
                    //判断商品是否全选
                    Boolean isquanxuan = true;
                    Boolean isNotquanxuan = false;
                    // Any false flag makes isquanxuan false and isNotquanxuan true; an empty
                    // booleen leaves isquanxuan true.
                    for (Boolean b : booleen) {
                        if (!b) {
                            isquanxuan = false;
                            isNotquanxuan = true;
                        }
                    }
                    //如果全部为true，就调用全选按钮
                    if (isquanxuan) {
                        quanxuan.setChecked(true);
                        biaozhi = true;
                    }
                    // biaozhi is cleared before setChecked(false) so that, if quanxuan was
                    // checked, its listener sees false and keeps the remaining rows selected
                    // instead of clearing them all.
                    if(isNotquanxuan){
                        biaozhi = false;
                        quanxuan.setChecked(false);
                    }
                    double xuanzheprice = 0.0;
                    int i;
                    int num = 0;
                    for (i = 0;i<list.size();i++){
                            if(booleen.get(i)){
                                double parseDouble = Double.parseDouble(list.get(i).getPrice_s());
                                xuanzheprice+=(parseDouble*list.get(i).getNumber());
                                num+=(list.get(i).getNumber());
                            }
                        }
                    NumberFormat nf = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
                    totalprice.setText(nf.format(xuanzheprice));
                    mall_cart1_button.setText("去结算"+"("+num+")");

                }
            });
            holder.checkbox.setChecked((booleen.get(position)));//给CheckBox设置的值要放在设置监听的后面，不然会默认执行监听中的回调方法
            //添加
            holder.jia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks the server for one more unit; product_id is held as a string and must
                    // parse as an int, or parseInt throws.
                    addCart(1,Integer.parseInt(list.get(position).getProduct_id()));
                }
            });
            //减少
            holder.jian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // At a quantity of one, removing a unit removes the row, so b is true and
                    // reduceCart drops this row's flag from booleen.
                    if(list.get(position).getNumber()==1){
                        reduceCart(1,list.get(position).getProduct_id(),true,position);
                    }else{
                        reduceCart(1,list.get(position).getProduct_id(),false,position);
                    }
                }
            });
        }

        /**
         * list is non-null whenever this adapter exists, because both are set in the same
         * callback.
         */
        @Override
        public int getItemCount()
        {
            return list.size();
        }



        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            return false;
        }

        //删除
        @Override
        public void onItemDismiss(int position) {
            // A swipe removes the row's whole quantity in one request, always with b set to true.
            reduceCart(list.get(position).getNumber(),list.get(position).getProduct_id(),true,position);
        }

        /**
         * Holds the views of one activity_mall_cart1_1 row; in onBindViewHolder, jian triggers
         * reduceCart and jia triggers addCart.
         */
        class MyViewHolder extends RecyclerView.ViewHolder
        {
            private ImageView image_icon;//图片
            private Button jian;
            private Button jia;
            private TextView goods_num;//商品数量
            private CheckBox checkbox;//勾选
            private TextView product_name;//商品名称
            private TextView product_desc;//商品描述
            private TextView price_s;//商品特价
            private TextView price_o;//商品原价
            public MyViewHolder(View view)
            {
                super(view);
                image_icon = (ImageView) view.findViewById(R.id.image_icon);
                jian = (Button) view.findViewById(R.id.jian);
                jia = (Button) view.findViewById(R.id.jia);
                goods_num = (TextView) view.findViewById(R.id.goods_num);
                checkbox = (CheckBox) view.findViewById(R.id.checkbox);
                product_name = (TextView) view.findViewById(R.id.product_name);
                product_desc = (TextView) view.findViewById(R.id.product_desc);
                price_s = (TextView) view.findViewById(R.id.price_s);
                price_o = (TextView) view.findViewById(R.id.price_o);
            }
        }
    }

    //从服务器获取购物车数据
    public void selectCart() {

        // Posts the user id to getcarts.php. On success it rebuilds the whole screen state: list,
        // booleen (all false), the goods count, the empty-state image and a new adapter. The
        // genTimeStamp string must be a decimal that fits in an int, because it is parsed for the
        // timestamp field.
        String SessionId = new GetTimeStamp().genTimeStamp();
//        获取时间戳，做请求期的标识
        Log.i("sjian-----", SessionId + "");
//      拼装请求的路径
        String getGoodsUrl = "http://" + uurl.wuliu + "/getcarts.php";


//       把请求的路径传进去（post）
        RequestParams params = new RequestParams(getGoodsUrl);
//       创建一个SelectCart对象用来封装需要上传的参数
        SelectCart selectCart = new SelectCart();

//       给参数（基础信息）赋值

        selectCart.setApptype("xn");
        selectCart.setClienttype("android");
        selectCart.setSignature("");
        selectCart.setVersion(1);
        selectCart.setTimestamp(Integer.parseInt(SessionId));

//        给data赋值
        SelectCart.DataEntity dataEntity = selectCart.getDataEntity();

        // Falls back to an empty user id when the uid preference is missing or empty.
        if (!AbStrUtil.isEmpty(AbSharedUtil.getString(this, getString(R.string.uid)))) {
            dataEntity.setUserid(AbSharedUtil.getString(this, getString(R.string.uid)));
        } else {
            dataEntity.setUserid("");
        }

        selectCart.setData(dataEntity);
//     利用gson将对象转换成json字符串
        Gson gson = new Gson();

        final String jsonArrayString = gson.toJson(selectCart);
        Log.i("获取购物车上传的参数：", jsonArrayString);
        // The whole JSON document travels as a single parameter with an empty name.
        params.addParameter("", jsonArrayString);


        // xUtils invokes these callbacks on the main thread, so they may touch views directly.
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
//                正常解析返回来的json格式数据

                Log.i("获取购物车上返回参数：", result);

                SelectCartResult selectCartResult = gson.fromJson(result, SelectCartResult.class);

                // A success value of 0 marks success; any other value shows the server's msg as a
                // toast and leaves the screen unchanged.
                if (selectCartResult.getData().getSuccess() == 0) {

                    Log.i("获取购物车成功", 1 + "");

                    app = (application) getApplicationContext();
                    // Cart lines carry only the id, quantity, needid and needwuliu; the name,
                    // description, prices and images come from the catalog held by the application
                    // object.
                    List<SelectGoodsResult.DataEntity.UserdataEntity.ProductsEntity> allProducts = app.getAllProducts();
                    List<SelectCartResult.DataEntity.UserdataEntity.CartsEntity> carts =
                            selectCartResult.getData().getUserdata().getCarts();
                    cartShow = new CartShow();
                    list = cartShow.getlist();
                    for (int i = 0;i<carts.size();i++){
                        CartShow.ProductsEntity productsEntity = cartShow.getProductsEntity();
                        productsEntity.setProduct_id(carts.get(i).getProduct_id());
                        productsEntity.setNumber(carts.get(i).getNumber());
                        productsEntity.setNeedid(carts.get(i).getNeedid());
                        productsEntity.setNeedwuliu(carts.get(i).getNeedwuliu());
                        // Every catalog entry with the same product_id is copied in turn, so the
                        // last match wins. With no match, the row keeps only the cart fields, and
                        // the later price sums depend on price_s being set.
                        for(SelectGoodsResult.DataEntity.UserdataEntity.ProductsEntity allGoods:allProducts){
                            if(carts.get(i).getProduct_id().equals(allGoods.getProduct_id())){
                                productsEntity.setProduct_name(allGoods.getProduct_name());
                                productsEntity.setProduct_desc(allGoods.getProduct_desc());
                                productsEntity.setProduct_type(allGoods.getProduct_type());
                                productsEntity.setIsvip(allGoods.getIsvip());
                                productsEntity.setKind(allGoods.getKind());
                                productsEntity.setPrice_m(allGoods.getPrice_m());
                                productsEntity.setPrice_o(allGoods.getPrice_o());
                                productsEntity.setPrice_s(allGoods.getPrice_s());
                                productsEntity.setHotimg(allGoods.getHotimg());
                                productsEntity.setBigimg(allGoods.getBigimg());
                                productsEntity.setSmallimg(allGoods.getSmallimg());
                                productsEntity.setIcon(allGoods.getIcon());
                                productsEntity.setProducturl(allGoods.getProducturl());
                            }
                        }
                        list.add(productsEntity);

                    }

                    cartShow.setProducts(list);

                    //将商品数量存到application中
                    int goodsNum = 0;
                    for(CartShow.ProductsEntity products:list){
                        goodsNum+=products.getNumber();
                    }
                    app.setGoodsNum(goodsNum);
                    // Selection is reset by the reload, so the total starts at "0" to match the
                    // all-false booleen.
                    totalprice.setText("0");
                    //获取商品是否被选择的标记
                    booleen = new ArrayList<Boolean>();
                    for(int i = 0;i<list.size();i++){
                        booleen.add(false);
                    }
                    // The empty-state image follows the unit count, not the row count.
                    if(goodsNum==0){
                        no_resource.setVisibility(View.VISIBLE);
                    }else{
                        no_resource.setVisibility(View.GONE);
                    }
                    Log.i("booleen的size",booleen.size()+"");

                    // A new HomeAdapter replaces the previous one on every load.
                    mallcart1_recyclerview = (RecyclerView) findViewById(R.id.mallcart1_recyclerview);
                    mallcart1_recyclerview.setLayoutManager(new LinearLayoutManager(MallCart1.this));
                    mallcart1_recyclerview.setAdapter(mAdapter = new HomeAdapter());

                } else {

                    toast(selectCartResult.getData().getMsg());
                }

            }

            // Network failures and cancellations show the same toast and leave the previous list
            // and flags untouched.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("网络忙");
            }

            @Override
            public void onCancelled(CancelledException cex) {
                toast("网络忙");
            }

            // Runs after success, error or cancel. After a successful reload booleen is all false,
            // so if quanxuan is still checked, every row is reselected and the total recomputed.
            // Otherwise, with biaozhi true, the flags are cleared again and the total set to "0".
            @Override
            public void onFinished() {
                if(list!=null&&booleen!=null){

                    if(quanxuan.isChecked()){
                        for(int i = 0;i<list.size();i++){
                            booleen.set(i,true);
                        }
                        mAdapter.notifyDataSetChanged();
                        int i;
                        double xuanzheprice = 0.0;
                        for(i = 0;i<list.size();i++){
                            if(booleen.get(i)){
                                double parseDouble = Double.parseDouble(list.get(i).getPrice_s());
                                xuanzheprice+=(parseDouble*list.get(i).getNumber());
                            }
                        }
                        NumberFormat nf = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
                        totalprice.setText(nf.format(xuanzheprice));
                    }else{
                        if(biaozhi){
                            for(int i = 0;i<list.size();i++){
                                booleen.set(i,false);
                            }
                            mAdapter.notifyDataSetChanged();
                            totalprice.setText("0");
                        }else{
                            biaozhi = true;
                        }
                    }
                }
            }

            // Returning false tells xUtils not to treat a cached reply as final, so the cart is
            // updated only from the network reply.
            @Override
            public boolean onCache(String result) {
                return false;
            }
        });

    }

    //减少购物车商品
    public void reduceCart(int num, String productid, final boolean b, final int position) {

        // Removes num units of productid on the server; b says the row will disappear, and
        // position is its index in list and booleen. The reply carries the remaining cart lines,
        // which replace list before the total is recomputed.
        String SessionId = new GetTimeStamp().genTimeStamp();
//        获取时间戳，做请求期的标识
        Log.i("sjian-----", SessionId + "");
//      拼装请求的路径
        String getGoodsUrl = "http://" + uurl.wuliu + "/reducecart.php";
        RequestParams params = new RequestParams(getGoodsUrl);
//       创建一个GetReduceCart对象用来封装需要上传的参数
        GetReduceCart reduceCart = new GetReduceCart();

//       给参数（基础信息）赋值

        reduceCart.setApptype("xn");
        reduceCart.setClienttype("android");
        reduceCart.setSignature("");
        reduceCart.setVersion(1);
        reduceCart.setTimestamp(Integer.parseInt(SessionId));

//        给data赋值
        GetReduceCart.DataEntity dataEntity = reduceCart.getDataEntity();

        // The same parsed timestamp is also sent as the session number.
        dataEntity.setSession(Integer.parseInt(SessionId));

        if (!AbStrUtil.isEmpty(AbSharedUtil.getString(this, getString(R.string.uid)))) {
            dataEntity.setUserid(AbSharedUtil.getString(this, getString(R.string.uid)));
        } else {
            dataEntity.setUserid("");
        }
        // The request carries a single cart entry for this product.
        List<GetReduceCart.DataEntity.CartsEntity> getlist = dataEntity.getlist();
        GetReduceCart.DataEntity.CartsEntity cartsEntity = dataEntity.getCartsEntity();

        cartsEntity.setNumber(num);

        cartsEntity.setProduct_id(productid);

        getlist.add(cartsEntity);

        dataEntity.setCarts(getlist);
        reduceCart.setData(dataEntity);

//     利用gson将对象转换成json字符串
        Gson gson = new Gson();

        final String jsonArrayString = gson.toJson(reduceCart);
        Log.i("购物车减少需要参数：", jsonArrayString);
        params.addParameter("", jsonArrayString);


        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
//                正常解析返回来的json格式数据

                Log.i("购物车减少返回：", result);

                ReduceCartResult reduceCartResult = gson.fromJson(result, ReduceCartResult.class);

                if (reduceCartResult.getData().getSuccess() == 0) {

                    Log.i("购物车减少成功", 1 + "");
                    List<ReduceCartResult.DataEntity.UserdataEntity.CartsEntity> carts =
                            reduceCartResult.getData().getUserdata().getCarts();
                    // list is rebuilt from the reply exactly as in selectCart, and the adapter,
                    // which reads the field, is told to redraw.
                    cartShow = new CartShow();
                    list = cartShow.getlist();
                    app = (application) getApplicationContext();
                    List<SelectGoodsResult.DataEntity.UserdataEntity.ProductsEntity> allProducts = app.getAllProducts();
                    for (int i = 0;i<carts.size();i++){
                        CartShow.ProductsEntity productsEntity = cartShow.getProductsEntity();
                        productsEntity.setProduct_id(carts.get(i).getProduct_id());
                        productsEntity.setNumber(carts.get(i).getNumber());
                        productsEntity.setNeedid(carts.get(i).getNeedid());
                        productsEntity.setNeedwuliu(carts.get(i).getNeedwuliu());
                        for(SelectGoodsResult.DataEntity.UserdataEntity.ProductsEntity allGoods:allProducts){
                            if(carts.get(i).getProduct_id().equals(allGoods.getProduct_id())){
                                productsEntity.setProduct_name(allGoods.getProduct_name());
                                productsEntity.setProduct_desc(allGoods.getProduct_desc());
                                productsEntity.setProduct_type(allGoods.getProduct_type());
                                productsEntity.setIsvip(allGoods.getIsvip());
                                productsEntity.setKind(allGoods.getKind());
                                productsEntity.setPrice_m(allGoods.getPrice_m());
                                productsEntity.setPrice_o(allGoods.getPrice_o());
                                productsEntity.setPrice_s(allGoods.getPrice_s());
                                productsEntity.setHotimg(allGoods.getHotimg());
                                productsEntity.setBigimg(allGoods.getBigimg());
                                productsEntity.setSmallimg(allGoods.getSmallimg());
                                productsEntity.setIcon(allGoods.getIcon());
                                productsEntity.setProducturl(allGoods.getProducturl());
                            }
                        }
                        list.add(productsEntity);

                    }
                    cartShow.setProducts(list);
                    mAdapter.notifyDataSetChanged();

                    // When the row is gone, its flag is removed so the flags shift down with the
                    // rows: flags [true, false, true] with position 1 become [true, true]. The
                    // size check skips the removal when booleen is already no longer than list.
                    if (b && booleen.size() > list.size()) {
                        //如果商品没有了，移除掉数组中的被选择标记booleen
                        booleen.remove(position);

                    }
                    // Recomputes the total and the selected unit count over the surviving rows,
                    // using list's indices to read booleen.
                    double xuanzheprice = 0.0;
                    int i;
                    int num = 0;
                    for (i = 0;i<list.size();i++){
                        if(booleen.get(i)){
                            xuanzheprice+=(Double.parseDouble(list.get(i).getPrice_s())*list.get(i).getNumber());
                            num+=(list.get(i).getNumber());
                        }
                    }
                    mall_cart1_button.setText("去结算"+"("+num+")");

                    NumberFormat nf = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
                    totalprice.setText(nf.format(xuanzheprice));
                    Log.i("booleen的size",booleen.size()+"");
                    //将商品数量存到application中
                    int goodsNum = 0;
                    for(CartShow.ProductsEntity products:list){
                        goodsNum+=products.getNumber();
                    }
                    app.setGoodsNum(goodsNum);
                    //如果购物车没有东西了，设置全选框状态
                    if(list.size()==0){
                        // An emptied cart unchecks quanxuan and shows the empty-state image.
                        quanxuan.setChecked(false);
                        no_resource.setVisibility(View.VISIBLE);
                    }


                } else {
                    toast(reduceCartResult.getData().getMsg());
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("网络忙");
            }

            @Override
            public void onCancelled(CancelledException cex) {
                toast("网络忙");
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
     * Adds num units of productid on the server, then rebuilds list from the reply's cart lines
     * and recomputes the total and unit count. booleen is left as it is, so each rebuilt row takes
     * the flag at its index.
     */
    public void addCart(int num, int productid) {

        String SessionId = new GetTimeStamp().genTimeStamp();
//        获取时间戳，做请求期的标识
        Log.i("sjian-----", SessionId + "");
//      拼装请求的路径
        String getGoodsUrl = "http://" + uurl.wuliu + "/addcart.php";
        RequestParams params = new RequestParams(getGoodsUrl);
//       创建一个GetAddCart对象用来封装需要上传的参数
        GetAddCart getAddCart = new GetAddCart();

//       给参数（基础信息）赋值

        getAddCart.setApptype("xn");
        getAddCart.setClienttype("android");
        getAddCart.setSignature("");
        getAddCart.setVersion(1);
        getAddCart.setTimestamp(Integer.parseInt(SessionId));

//        给data赋值
        GetAddCart.DataEntity dataEntity = getAddCart.getDataEntity();

        // Unlike reduceCart and clearCart, the session here is the timestamp string itself rather
        // than a parsed int.
        dataEntity.setSession(SessionId);

        if (!AbStrUtil.isEmpty(AbSharedUtil.getString(this, getString(R.string.uid)))) {
            dataEntity.setUserid(AbSharedUtil.getString(this, getString(R.string.uid)));
        } else {
            dataEntity.setUserid("");
        }

        dataEntity.setNumber(num);

        // The product id is sent as an int here, while reduceCart sends it as a string.
        dataEntity.setProduct_id(productid);
        getAddCart.setData(dataEntity);

//     利用gson将对象转换成json字符串
        Gson gson = new Gson();

        final String jsonArrayString = gson.toJson(getAddCart);
        Log.i("增加商品到购物车参数：", jsonArrayString);
        params.addParameter("", jsonArrayString);


        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
//                正常解析返回来的json格式数据

                Log.i("增加商品到购物车返回：", result);

                AddCartResult
                        addCartResult = gson.fromJson(result, AddCartResult.class);

                if (addCartResult.getData().getSuccess() == 0) {
                    List<AddCartResult.DataEntity.UserdataEntity.CartsEntity> carts =
                            addCartResult.getData().getUserdata().getCarts();
                    cartShow = new CartShow();
                    list = cartShow.getlist();
                    app = (application) getApplicationContext();
                    List<SelectGoodsResult.DataEntity.UserdataEntity.ProductsEntity> allProducts = app.getAllProducts();
                    for (int i = 0;i<carts.size();i++){
                        CartShow.ProductsEntity productsEntity = cartShow.getProductsEntity();
                        productsEntity.setProduct_id(carts.get(i).getProduct_id());
                        productsEntity.setNumber(carts.get(i).getNumber());
                        productsEntity.setNeedid(carts.get(i).getNeedid());
                        productsEntity.setNeedwuliu(carts.get(i).getNeedwuliu());
                        for(SelectGoodsResult.DataEntity.UserdataEntity.ProductsEntity allGoods:allProducts){
                            if(carts.get(i).getProduct_id().equals(allGoods.getProduct_id())){
                                productsEntity.setProduct_name(allGoods.getProduct_name());
                                productsEntity.setProduct_desc(allGoods.getProduct_desc());
                                productsEntity.setProduct_type(allGoods.getProduct_type());
                                productsEntity.setIsvip(allGoods.getIsvip());
                                productsEntity.setKind(allGoods.getKind());
                                productsEntity.setPrice_m(allGoods.getPrice_m());
                                productsEntity.setPrice_o(allGoods.getPrice_o());
                                productsEntity.setPrice_s(allGoods.getPrice_s());
                                productsEntity.setHotimg(allGoods.getHotimg());
                                productsEntity.setBigimg(allGoods.getBigimg());
                                productsEntity.setSmallimg(allGoods.getSmallimg());
                                productsEntity.setIcon(allGoods.getIcon());
                                productsEntity.setProducturl(allGoods.getProducturl());
                            }
                        }
                        list.add(productsEntity);

                    }
                    cartShow.setProducts(list);
                    mAdapter.notifyDataSetChanged();
                    double xuanzheprice = 0.0;
                    int i;
                    int num = 0;
                    // Reads a flag for every index of the rebuilt list, which needs booleen to be
                    // at least as long as list.
                    for (i = 0;i<list.size();i++){
                        if(booleen.get(i)){
                            xuanzheprice+=(Double.parseDouble(list.get(i).getPrice_s())*list.get(i).getNumber());
                            num+=(list.get(i).getNumber());
                        }
                    }
                    mall_cart1_button.setText("去结算"+"("+num+")");

                    NumberFormat nf = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
                    totalprice.setText(nf.format(xuanzheprice));
                    Log.i("booleen的size",booleen.size()+"");
                    //将商品数量存到application中
                    int goodsNum = 0;
                    for(CartShow.ProductsEntity products:list){
                        goodsNum+=products.getNumber();
                    }
                    app.setGoodsNum(goodsNum);

                    // getCount is only logged; the stored goods count comes from the loop above.
                    Log.i("商品总个数为：", addCartResult.getData().getUserdata().getCount() + "");
                    Log.i("添加一个商品成功", addCartResult.toString());

                } else {

                    toast(addCartResult.getData().getMsg());
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("网络忙");
            }

            @Override
            public void onCancelled(CancelledException cex) {
                toast("网络忙");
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
     * Asks the server to empty the user's cart. On success it empties list in place and resets the
     * total, quanxuan, the button text and the stored count without reloading.
     */
    public void clearCart() {
        String SessionId = new GetTimeStamp().genTimeStamp();
//        获取时间戳，做请求期的标识
        Log.i("sjian-----", SessionId + "");
//      拼装请求的路径
        String getGoodsUrl = "http://" + uurl.wuliu + "/clearcart.php";
        RequestParams params = new RequestParams(getGoodsUrl);
//       创建一个ClearCart对象用来封装需要上传的参数
        ClearCart clearCart = new ClearCart();

//       给参数（基础信息）赋值

        clearCart.setApptype("xn");
        clearCart.setClienttype("android");
        clearCart.setSignature("");
        clearCart.setVersion(1);
        clearCart.setTimestamp(Integer.parseInt(SessionId));

//        给data赋值
        ClearCart.DataEntity dataEntity = clearCart.getDataEntity();

        dataEntity.setSession(Integer.parseInt(SessionId));

        dataEntity.setUserid(AbSharedUtil.getString(this, getString(R.string.uid)));

        clearCart.setData(dataEntity);

//     利用gson将对象转换成json字符串
        Gson gson = new Gson();

        final String jsonArrayString = gson.toJson(clearCart);
        Log.i("清空购物车参数为：", jsonArrayString);
        params.addParameter("", jsonArrayString);


        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
//                正常解析返回来的json格式数据

                Log.i("清空购物车返回：", result);

                // The clear reply is read with the AddCartResult type; its success value decides
                // the outcome, and its count is only logged.
                AddCartResult addCartResult = gson.fromJson(result, AddCartResult.class);

                if (addCartResult.getData().getSuccess() == 0) {

                    addCartResult.getData().getUserdata().getCarts();

                    Log.i("商品总个数为：", "清空了" + "");
                    // Clearing the existing list instead of replacing it leaves the adapter's item
                    // count at zero after notifyDataSetChanged.
                    list.clear();
                    mAdapter.notifyDataSetChanged();
                    no_resource.setVisibility(View.VISIBLE);
                    // If quanxuan was checked, its listener runs over the now-empty list.
                    quanxuan.setChecked(false);
                    totalprice.setText("0");
                    app.setGoodsNum(0);
                    // The button goes back to its label without a count.
                    mall_cart1_button.setText("去结算");

                    Log.i("商品总个数为：", addCartResult.getData().getUserdata().getCount() + "");


                } else {

                    toast(addCartResult.getData().getMsg());
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("网络忙");
            }

            @Override
            public void onCancelled(CancelledException cex) {
                toast("网络忙");
            }

            @Override
            public void onFinished() {
            }

            // As in selectCart, a cached reply is not treated as final.
            @Override
            public boolean onCache(String result) {
                return false;
            }
        });


    }

}
