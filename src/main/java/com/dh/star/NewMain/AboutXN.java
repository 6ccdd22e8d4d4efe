package com.dh.star.NewMain;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.dh.star.MyUtils.AboutPhoneInfo;
import com.dh.star.R;

/**关于*/
public class AboutXN extends AppCompatActivity implements View.OnClickListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_xn);
        findV();
    }

    /**
     * Must run after setContentView, because every view is looked up in the inflated layout. The
     * title views are found inside the included title bar, not the whole window.
     */
    private void findV(){
        View title=findViewById(R.id.include_tilte);
        TextView title_center_name=(TextView)title.findViewById(R.id.title_name);
        TextView title_right=(TextView)title.findViewById(R.id.title_right);
        View iv_back=title.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        title_center_name.setText("关于示例");
        // The right title button is hidden, and onClick only reacts to the back arrow's id.
        title_right.setVisibility(View.GONE);
        title_right.setOnClickListener(this);

        TextView version_code=(TextView)findViewById(R.id.version_code);
        TextView text1=(TextView)findViewById(R.id.text1);
        TextView text2=(TextView)findViewById(R.id.text2);
        TextView text3=(TextView)findViewById(R.id.text3);

        text1.setText("       示例集团（简称示例）是中国领先的第三方紧急救援管理及医疗健康服务提供商和车联网服务提供商，拥有全面的应急救援保障及医疗服务的能力和丰富经验，为金融、保险、电信、旅游、汽车及大型集团企业提供专业的全程无缝隙紧急救援、重大疾病绿色通道、日常健康咨询及专业保险理赔外包等系列化服务。 \n" +
                "       示例致力于通过创新科技手段打造最优质的资源服务平台，为广大用户建立一条专业、便捷的无障碍医疗健康与安全服务绿色通道。目前已拥有覆盖全国86个核心城市的急救中心、上千家网络医院以及全球200多个国家和地区的救援服务网络，以及覆盖全国权威医院与近250位医疗专家的优质医疗服务资源。\n"+
                "       秉承高效、专业、信赖的服务宗旨，示例具有专业医护背景的服务团队24小时随时待命，为用户提供专属关怀与保障。 " );
        text2.setText("Copyright © 2015-2017");
        text3.setText("示例集团");

        // The version text is read at display time, so it always matches the installed build.
        version_code.setText("版本号："+AboutPhoneInfo.getVersion(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The back arrow finishes the activity and returns to the previous screen.
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
