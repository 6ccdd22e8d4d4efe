/*
 * Shows one list of news modules taken from a getzxinfo reply handed in through the fragment's
 * arguments, and passes a tapped module on to Reportaction. onCreateView reads the list once into
 * modules. NewsAdapter and the click listener both read that same field by position, so row
 * positions and list indexes match one to one. Each row shows the name, info and picture of one
 * module.
 */
package com.dh.star.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dh.star.Entity.GetData.Reportaction;
import com.dh.star.Entity.GetzxinfoResult;
import com.dh.star.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 首页资讯的一页: 参数 "getzxinfoResult" 中第一个块的第 "data" 个列表的条目; 点一条按其 functionID 处理(Reportaction).
 */
public class mainFragment extends Fragment {

    private List<GetzxinfoResult.DataBean.InfoBean.UIblocksBean.ListsBean.ModulesBean> modules;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_news, container, false);
        // The arguments must be set, or getArguments returns null and this call throws. A missing
        // "data" key reads as 0, which picks the first list.
        int index = getArguments().getInt("data");
        GetzxinfoResult getzxinfoResult = (GetzxinfoResult) getArguments().getSerializable("getzxinfoResult");
        // Always takes the first UI block; index picks a list inside it, so an index past the end
        // throws IndexOutOfBoundsException.
        modules = getzxinfoResult.getData().getInfo().getUIblocks().get(0).getLists().get(index).getModules();
        ListView lv_news = (ListView) view.findViewById(R.id.lv_news);
        lv_news.setAdapter(new NewsAdapter());
        lv_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // position equals the index into modules because no header rows are added to this
                // ListView.
                GetzxinfoResult.DataBean.InfoBean.UIblocksBean.ListsBean.ModulesBean m = modules.get(position);
                // All five module values go to doDeal, which acts on the function id.
                new Reportaction(getActivity()).doDeal(m.getFunctionID(), m.getPara(), m.getModulename(),
                        m.getModuleinfo(), m.getPicURL());
            }
        });
        return view;
    }

    private class NewsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Guards a null list, for example when the reply has no modules, so the list shows
            // empty instead of throwing.
            return modules == null ? 0 : modules.size();
        }

        @Override
        public Object getItem(int position) {
            return modules.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A row is inflated only when none is being recycled. Recycled rows are refilled
                // below, so every view must be set on each call.
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_main_news, parent, false);
            }
            GetzxinfoResult.DataBean.InfoBean.UIblocksBean.ListsBean.ModulesBean m = modules.get(position);
            ImageView iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            TextView tv_info = (TextView) convertView.findViewById(R.id.tv_info);
            tv_name.setText(m.getModulename());
            tv_info.setText(m.getModuleinfo());
            if (!TextUtils.isEmpty(m.getPicURL())) {
                Picasso.with(getActivity()).load(m.getPicURL()).into(iv_pic);
            } else {
                // Clears a recycled row's old picture when this module has no URL; otherwise the
                // previous row's image would stay.
                iv_pic.setImageDrawable(null);
            }
            return convertView;
        }
    }
}
