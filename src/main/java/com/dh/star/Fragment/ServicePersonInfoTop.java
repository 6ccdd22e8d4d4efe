/*
 * Shows the header of the service screen, for either the bound specialist or the user's own
 * specialist registration. onCreate reads the serialized "data" record, and onCreateView picks one
 * of two displays. When the registration's support ID is "0" or empty, it shows the bound
 * specialist from supportinfo and hides the phone row and product button. Otherwise it shows the
 * registration from regsupportinfo, with a sex icon, phone number and dial button.
 */
package com.dh.star.Fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.star.Entity.GetSupportInofResult;
import com.dh.star.NewService.MyServiceGoods;
import com.dh.star.R;

public class ServicePersonInfoTop extends Fragment {
    private GetSupportInofResult.DataEntity.UserdataEntity userdata;
    private ImageView user_touxiang;
    private TextView user_name;
    private TextView support_id;
    private ImageView image_phone;
    private ImageView product_item;
    private ImageView sex;
    private TextView tel_num;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.service_person_info, container, false);
        View ll_phone = view.findViewById(R.id.ll_phone);
        user_touxiang = (ImageView) view.findViewById(R.id.user_touxiang);
        user_name = (TextView) view.findViewById(R.id.user_name);
        support_id = (TextView) view.findViewById(R.id.support_id);
        image_phone = (ImageView) view.findViewById(R.id.image_phone);
        product_item = (ImageView) view.findViewById(R.id.product_item);//查看个人产品服务
        // Opens MyServiceGoods with no extras. The button is visible only in the registration
        // branch below.
        product_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyServiceGoods.class);
                startActivity(intent);
            }
        });
        sex = (ImageView) view.findViewById(R.id.sex);
        tel_num = (TextView) view.findViewById(R.id.tel_num);

        // A support ID of "0" or "" is treated as having no registration of its own, so the bound
        // specialist's details are shown instead.
        if ("0".equals(userdata.getRegsupportinfo().getSupportID()) || "".equals(userdata.getRegsupportinfo().getSupportID())) {
            product_item.setVisibility(View.GONE);
            ll_phone.setVisibility(View.GONE);
            GetSupportInofResult.DataEntity.UserdataEntity.SupportinfoEntity supportinfo = userdata.getSupportinfo();
            // Sex "1" selects the male avatar. Any other value, including null, selects the female
            // one, because equals is called on the literal.
            if ("1".equals(supportinfo.getSex())) {
                user_touxiang.setImageResource(R.drawable.touxiang_nanren);
            } else {
                user_touxiang.setImageResource(R.drawable.touxiang_nv);
            }
            // In this branch the sex icon and phone text keep whatever the layout defines.
            user_name.setText(supportinfo.getSupportname());
            support_id.setText("服务专员ID:" + supportinfo.getSupportID());


        } else {
            product_item.setVisibility(View.VISIBLE);
            ll_phone.setVisibility(View.VISIBLE);
            GetSupportInofResult.DataEntity.UserdataEntity.RegsupportinfoEntity regsupportinfo = userdata.getRegsupportinfo();

            if ("1".equals(regsupportinfo.getSex())) {
                //男
                user_touxiang.setImageResource(R.drawable.touxiang_nanren);
                sex.setImageResource(R.drawable.nan);
            } else {
                user_touxiang.setImageResource(R.drawable.touxiang_nv);
                sex.setImageResource(R.drawable.nv);

            }

            user_name.setText(regsupportinfo.getSupportname());
            support_id.setText("ID:" + regsupportinfo.getSupportID());
            tel_num.setText(regsupportinfo.getMobile());


            image_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // 指定intent要完成的动作
                    intent.setAction("android.intent.action.DIAL");
                    // 指定intent的data
                    intent.setData(Uri.parse("tel:" + tel_num.getText().toString()));
                    startActivity(intent);
                }
            });

        }

        return view;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before onCreateView, so userdata is set when the branches above read it. The
        // arguments must contain "data".
        userdata = (GetSupportInofResult.DataEntity.UserdataEntity) getArguments().getSerializable("data");


    }
}
