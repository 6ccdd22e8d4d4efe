/*
 * Lists the modules of a hot-search info block passed in as a Serializable argument under "data".
 * Each row shows the module's text, two type labels and an image loaded by Picasso. onCreate
 * unpacks the arguments before onCreateView builds the list, so info and modules are already set
 * when findV reads them. A tap on a row hands that module's function ID, parameters, name, info
 * text and picture URL to Reportaction.doDeal.
 */
package com.dh.star.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.star.Entity.GetData.Reportaction;
import com.dh.star.Entity.HotsearchkwResult;
import com.dh.star.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SearchFragmentBottom2 extends Fragment {


    private HomeAdapter mAdapter;
    private List<HotsearchkwResult.DataBean.InfoBean.ModulesBean> modules;
    private HotsearchkwResult.DataBean.InfoBean info;
    private RecyclerView mRecyclerView;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires an arguments bundle holding an InfoBean under "data"; getModules is called on
        // the result right away.
        info = (HotsearchkwResult.DataBean.InfoBean) getArguments().getSerializable("data");
        modules = info.getModules();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.search_fragment_bottom2, container, false);
        findV(inflate);
        return inflate;
    }


    private void findV(View inflate) {

        mRecyclerView = (RecyclerView) inflate.findViewById(R.id.id_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));


        // The adapter is attached only when getModulecount reports at least one module. The row
        // count itself comes from modules.size(), not from this number.
        if (info.getModulecount() > 0)
            mRecyclerView.setAdapter(mAdapter = new HomeAdapter());

    }


    class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder> {

        /**
         * Holds the most recently created view holder. onBindViewHolder works on its own
         * parameter, which shadows this field.
         */
        private MyViewHolder holder;

        //创建ViewHolder
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

            holder = new MyViewHolder(LayoutInflater.from(getActivity()).inflate(
                    R.layout.layout_search_bottom2_adapter, parent, false));
            return holder;
        }

        //用于对RecyclerView中的元素进行数据绑定
        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {

            holder.moduleinfo.setText(modules.get(position).getModuleinfo());
            holder.type1.setText(modules.get(position).getType1());
            holder.type2.setText(modules.get(position).getType2());

            // Picasso loads the picture asynchronously into the row's image view.
            Picasso.with(getActivity()).load(modules.get(position).getPicURL()).into(holder.pic_url);

            //item点击事件
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A new Reportaction is built on each tap, with the activity as its context.
                    // The five values are read from the module at the position captured when the
                    // row was bound.
                    new Reportaction(getActivity()).doDeal(modules.get(position).getFunctionID(),
                            modules.get(position).getPara(),
                            modules.get(position).getModulename(),
                            modules.get(position).getModuleinfo(),
                            modules.get(position).getPicURL());
                }
            });

        }


        @Override
        public int getItemCount() {
            return modules.size();
        }

        //自定义ViewHolder
        class MyViewHolder extends RecyclerView.ViewHolder {
            private final TextView moduleinfo;
            private final TextView type1;
            private final TextView type2;
            private final ImageView pic_url;
            /**
             * The clickable area of the row, looked up by id inside the inflated item view.
             */
            private View item;

            public MyViewHolder(View view) {
                super(view);
                moduleinfo = (TextView) view.findViewById(R.id.moduleinfo);
                type1 = (TextView) view.findViewById(R.id.type1);
                type2 = (TextView) view.findViewById(R.id.type2);
                pic_url = (ImageView) view.findViewById(R.id.pic_url);

                item = view.findViewById(R.id.item);

            }
        }

    }

}
