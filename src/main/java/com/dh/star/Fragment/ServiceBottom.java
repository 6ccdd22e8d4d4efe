/*
 * Shows the bound service specialist's contact rows and lets the user unbind from that specialist.
 * onCreate turns the serialized "data" argument into a list of name/phone rows: three fixed rows
 * first, then one row per extra contact. onCreateView puts that list in a vertical RecyclerView
 * and wires the confirm button to a confirmation dialog. The adapter decides per row whether a
 * dial icon is shown. Confirming the dialog posts a JSON unbind request with xUtils, and the
 * server's result code decides whether the stored binding is cleared and whether the screen closes
 * or the user is sent to UserCenter.
 */
package com.dh.star.Fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.util.AbSharedUtil;
import com.ab.util.AbStrUtil;
import com.dh.star.Act.UserCenter.UserCenter;
import com.dh.star.Entity.AClass;
import com.dh.star.Entity.GetData.SetDefaultVersion;
import com.dh.star.Entity.GetSupportInofResult;
import com.dh.star.Entity.GetTimeStamp;
import com.dh.star.Entity.StandardClassResult;
import com.dh.star.Entity.UnBindSupport;
import com.dh.star.R;
import com.dh.star.Util.uurl;
import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ServiceBottom extends Fragment {
    /**
     * Rows shown by the adapter. They are filled in onCreate, which runs before onCreateView, so
     * the list is populated by the time the adapter reads it.
     */
    private List<AClass> list;

    private HomeAdapter homeAdapter;
    /**
     * Specialist record from the "data" argument. unbindsupport reads it again to get the
     * specialist ID.
     */
    private GetSupportInofResult.DataEntity.UserdataEntity userdata;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.service_person_info1, container, false);
        initData(view);
        getData();
        findv(view);

        return view;
    }

    /**
     * Only the confirm button is wired here. Tapping it opens the unbind confirmation instead of
     * unbinding at once.
     */
    private void findv(View view) {
        Button btn_confirm = (Button) view.findViewById(R.id.btn_confirm);

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUpdataDialog("你将失去享受一对一专员服务并且无法购买专享服务产品，您确定要解除绑定吗？");
            }
        });
    }

    /**
     * Builds a two-button dialog with the given message. Only the positive button triggers the
     * network unbind, so cancelling or dismissing leaves the binding unchanged.
     */
    protected void showUpdataDialog(String str) {
        AlertDialog.Builder builer = new AlertDialog.Builder(getActivity());
        builer.setTitle("解除绑定服务专员");
        builer.setMessage(str);
        builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                unbindsupport();
            }
        });
        builer.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 当点击取消时，不做任何操作
            }
        });
        AlertDialog dialog = builer.create();
        dialog.show();
    }

    public void getData() {
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        list = new ArrayList<>();
        // Precondition: the fragment must be created with arguments that hold a Serializable
        // record under "data". The bundle, the record and its support info are all used directly.
        userdata = (GetSupportInofResult.DataEntity.UserdataEntity) arguments.getSerializable("data");

        GetSupportInofResult.DataEntity.UserdataEntity.SupportinfoEntity supportinfo = userdata.getSupportinfo();

        // The first three rows are in a fixed order: organization, supervision phone, specialist
        // phone. The adapter's special cases for positions 0 and 2 depend on this order.
        AClass a = new AClass();
        a.setName("监督机构");
        a.setPhone(supportinfo.getCompany());

        AClass b = new AClass();
        b.setName("监督电话");
        b.setPhone(supportinfo.getSupervision());

        AClass c = new AClass();
        c.setName("专员电话");
        c.setPhone(supportinfo.getMobile());

        list.add(a);
        list.add(b);
        list.add(c);

        // Extra contacts are appended after the fixed rows, so they start at position 3 and follow
        // the adapter's default icon rule. For example, two entries give a list of five rows.
        if (supportinfo.getAddition().size() != 0) {
            for (GetSupportInofResult.DataEntity.UserdataEntity.SupportinfoEntity.AdditionEntity ade : supportinfo.getAddition()) {
                AClass e = new AClass();
                e.setName(ade.getName());
                e.setPhone(ade.getMobile());
                list.add(e);
            }
        }

    }

    protected void initData(View view) {

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter reads the fragment's list field directly instead of holding its own copy.
        recyclerView.setAdapter(homeAdapter = new HomeAdapter());
    }

    /**
     * Binds each name/phone row to layout_service_info_bottom and decides, by position, whether
     * the dial icon is shown.
     */
    class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder> {

        @Override
        public HomeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            HomeAdapter.MyViewHolder holder = new HomeAdapter.MyViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.layout_service_info_bottom, parent, false));

            return holder;
        }

        @Override
        public void onBindViewHolder(HomeAdapter.MyViewHolder holder, final int position) {
            // These defaults are set first. For position 2 the label may be overwritten below.
            holder.textView1.setText(list.get(position).getName());
            holder.textView2.setText(list.get(position).getPhone());
            // Row 0 holds the organization name rather than a number, so it never gets a dial
            // icon.
            if (position == 0) {
                holder.img.setVisibility(View.GONE);
            } else {
                // Other rows show the icon only when there is a phone value to dial.
                if (AbStrUtil.isEmpty(list.get(position).getPhone())) {
                    holder.img.setVisibility(View.GONE);
                } else {
                    holder.img.setVisibility(View.VISIBLE);
                }
                // Row 2 is relabeled by length. A value shorter than 11 characters, such as "8821"
                // (4 characters), is shown as a job number with no icon. An 11-character value
                // keeps the specialist phone label and the icon. Both branches set visibility
                // because holders are recycled and may still carry a previous row's state.
                if (2 == position) {
                    if (list.get(position).getPhone().length() < 11) {
                        holder.textView1.setText("工号");
                        holder.img.setVisibility(View.GONE);
                    } else {
                        holder.textView1.setText("专员电话");
                        holder.img.setVisibility(View.VISIBLE);
                    }
                }
            }
            // The listener is attached on every row, but only a visible icon can be tapped. The
            // captured position selects which row's phone is dialled.
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // ACTION_DIAL only opens the dialer with the number filled in. It places no
                    // call and needs no call permission.
                    Intent intent = new Intent();
                    // 指定intent要完成的动作
                    intent.setAction("android.intent.action.DIAL");
                    // 指定intent的data
                    intent.setData(Uri.parse("tel:" + list.get(position).getPhone()));
                    startActivity(intent);
                }
            });


        }

        @Override
        public int getItemCount() {

            // The count is the three fixed rows plus the number of extra contacts.
            return list.size();
        }

        /**
         * Keeps the two text views and the dial icon so binding does not repeat findViewById
         * lookups.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {


            private final TextView textView1;
            private final TextView textView2;
            private final ImageView img;

            public MyViewHolder(View view) {
                super(view);
                textView1 = (TextView) view.findViewById(R.id.textView1);
                textView2 = (TextView) view.findViewById(R.id.textView2);
                img = (ImageView) view.findViewById(R.id.img);
            }
        }
    }

    /**
     * Builds and posts the unbind request, then reacts to the server's result code.
     */
    private void unbindsupport() {

        //时间戳
        final String sessionid = new GetTimeStamp().genTimeStamp();
        Log.i("sjian-----",sessionid);
        // The endpoint host comes from uurl.wuliu, and the request goes over plain HTTP.
        String serviceweb = "http://" + uurl.wuliu + "/support/unbindsupport.php";
        RequestParams params = new RequestParams(serviceweb);

        //封装请求的类
        UnBindSupport bindSupport = new UnBindSupport();
        bindSupport.setApptype("xn");
        bindSupport.setClienttype("android");
        bindSupport.setSignature("");
        bindSupport.setVersion(1);
        // The timestamp string is parsed to int here and again for the session. It must be a
        // decimal integer within int range, or parseInt throws NumberFormatException before
        // anything is sent.
        bindSupport.setTimestamp(Integer.parseInt(sessionid));

        // getDataEntity() supplies the nested data object. It is filled in, then set back with
        // setData before serialization.
        UnBindSupport.DataEntity dataEntity = bindSupport.getDataEntity();
        //session为时间戳
        dataEntity.setSession(Integer.parseInt(sessionid));
        //没有uid时传空
        if (!AbStrUtil.isEmpty(AbSharedUtil.getString(getActivity(),getString(R.string.uid)))){
            dataEntity.setUserid(AbSharedUtil.getString(getActivity(),getString(R.string.uid)));
        }else{
            dataEntity.setUserid("");
        }


        // Selects which specialist to unbind, taken from the same record the rows were built from.
        dataEntity.setSupportID(userdata.getSupportinfo().getSupportID());

        bindSupport.setData(dataEntity);

        final Gson gson = new Gson();
        String result = gson.toJson(bindSupport);

        Log.i("解绑：",result);

        // The whole JSON document is sent as the single request parameter, under an empty name.
        params.addParameter("",result);
        x.http().post(params, new Callback.CacheCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Log.i("解绑返回：", result);
                // The response can arrive after the fragment is detached. With no activity there
                // is no context for toasts or navigation, so the result is dropped.
                if (getActivity() == null) {
                    return;
                }
                StandardClassResult standardClassResult = gson.fromJson(result, StandardClassResult.class);
                // A success value of 0 means the unbind succeeded. The locally stored
                // "service_bind" value is then cleared and the hosting activity is closed.
                if (standardClassResult.getData().getSuccess() == 0) {
                    Toast.makeText(getActivity(), "解绑成功", Toast.LENGTH_SHORT).show();
                    AbSharedUtil.putString(getActivity(), "service_bind", "");
                    getActivity().finish();
                         // getActivity() is still non-null here because finish() does not detach
                         // the fragment immediately.
                         new SetDefaultVersion(getActivity(), false, false,4);

                } else {
                    // Any other code shows the server's message. For code 11230 the local
                    // "service_bind" value is also cleared and the user is sent to UserCenter.
                    // finish() comes before startActivity, which still works because the fragment
                    // stays attached until the activity is destroyed.
                    Toast.makeText(getActivity(), standardClassResult.getData().getMsg() , Toast.LENGTH_SHORT).show();
                    if (11230 == standardClassResult.getData().getSuccess()) {
                        AbSharedUtil.putString(getActivity(), "service_bind", "");
                        Toast.makeText(getActivity(), "同步信息中...", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getActivity(), UserCenter.class);
                        getActivity().finish();
                        startActivity(intent);
                    }
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Errors and cancellations show the same toast when the fragment is attached, and
                // are logged either way.
                if (getActivity() != null) Toast.makeText(getActivity(), "网络忙", Toast.LENGTH_SHORT).show();
                LogUtils.i(ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {
                if (getActivity() != null) Toast.makeText(getActivity(), "网络忙", Toast.LENGTH_SHORT).show();
                LogUtils.i(cex.toString());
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
