/*
 * Lists search results passed in as an ArrayList of SearchContent under the "data" argument, with
 * one text row per entry showing its module name. onCreate reads the arguments, and findV always
 * attaches the adapter. A tap first records the module name in the Search activity's history. It
 * then hands the entry's function ID and parameters to Reportaction.doDeal, with the remaining
 * three values passed as null.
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
import android.widget.TextView;

import com.dh.star.Entity.GetData.Reportaction;
import com.dh.star.Entity.SearchContent;
import com.dh.star.NewMain.Search;
import com.dh.star.R;

import java.util.ArrayList;

public class SearchFragmentTop2 extends Fragment {


    private ArrayList<SearchContent> searchData2;
    private HomeAdapter mAdapter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The unchecked cast requires the arguments to hold an ArrayList of SearchContent under
        // "data".
        searchData2 = (ArrayList<SearchContent>) getArguments().getSerializable("data");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.search_fragment_top2, container, false);
        findV(inflate);
        return inflate;
    }

    private void findV(View inflate) {
        RecyclerView goods = (RecyclerView) inflate.findViewById(R.id.goods);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        goods.setLayoutManager(linearLayoutManager);//设置布局样式,
        // No emptiness check is made here, so an empty list simply yields zero rows.
        goods.setAdapter(mAdapter = new HomeAdapter());

    }


    class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder> {

        //创建ViewHolder
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

            // Reuses the history row layout, so the holder looks up the same search_history view
            // id.
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(getActivity()).inflate(
                    R.layout.layout_search_fragment_bottom1_adapter, parent, false));
            return holder;
        }

        //用于对RecyclerView中的元素进行数据绑定
        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            holder.search_history.setText(searchData2.get(position).getModulename());
            holder.search_history.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Search) getActivity()).addHsitory(searchData2.get(position).getModulename());
                    // The entry is added to history before this call runs. Only the function ID
                    // and parameters are taken from the entry; the other three arguments are null.
                    new Reportaction(getActivity()).doDeal(searchData2.get(position).getFunctionID(),
                            searchData2.get(position).getPara(),
                            null,
                            null,
                            null);
                }
            });
        }


        @Override
        public int getItemCount() {
            // The row count follows the argument list directly.
            return searchData2.size();
        }

        //自定义ViewHolder
        class MyViewHolder extends RecyclerView.ViewHolder {
            private final TextView search_history;

            public MyViewHolder(View view) {
                super(view);
                search_history = (TextView) view.findViewById(R.id.search_history);
            }
        }

    }
}
