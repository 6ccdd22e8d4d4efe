/*
 * Shows the saved search-history strings, stored in shared preferences under the key
 * "searchHistory", as a vertical list. Each row passes its word back to the hosting Search
 * activity. onCreateView builds the view through findV, which wires the clear button, loads the
 * list and attaches the adapter only when the list has entries. The adapter reads the fragment's
 * searchHistory field directly, so clearing that list in place and notifying the adapter empties
 * the rows without creating a new adapter.
 */
package com.dh.star.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dh.star.NewMain.Search;
import com.dh.star.R;
import com.dh.star.Util.SharedPrefsStrListUtil;

import java.util.List;

public class SearchFragmentBottom1 extends Fragment {


    private HomeAdapter mAdapter;
    /**
     * Loaded once in findV and shared by the clear handler and the adapter, which both depend on
     * it being the same list object.
     */
    private List<String> searchHistory;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.search_fragment_bottom1, container, false);
        findV(inflate);
        return inflate;
    }


    private void findV(View inflate) {
        TextView clear = (TextView) inflate.findViewById(R.id.clear);//清空
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when there is history, so tapping clear on an empty list does nothing.
                // The in-memory list is cleared first so the adapter's count drops to zero; the
                // stored copy under the same key is removed after that.
                if(searchHistory.size() != 0){
                    searchHistory.clear();
                    mAdapter.notifyDataSetChanged();
                    SharedPrefsStrListUtil.removeStrList(getActivity(), "searchHistory");//删除加个key,只用查看一个KEY文件
                }

            }
        });


        RecyclerView goods = (RecyclerView) inflate.findViewById(R.id.goods);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        goods.setLayoutManager(linearLayoutManager);//设置布局样式,


        // May be null when nothing has been stored yet. The null case and the empty case both
        // leave the RecyclerView without an adapter, so it shows no rows.
        searchHistory = SharedPrefsStrListUtil.getStrListValue(getActivity(), "searchHistory");

        if (searchHistory == null)
            return;
        else if (searchHistory.size() > 0)
            goods.setAdapter(mAdapter = new HomeAdapter());
        else
            return;

    }


    /**
     * Binds one row per history entry, taking both the row count and the row text from the outer
     * searchHistory list.
     */
    class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder> {

        //创建ViewHolder
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(getActivity()).inflate(
                    R.layout.layout_search_fragment_bottom1_adapter, parent, false));
            return holder;
        }

        //用于对RecyclerView中的元素进行数据绑定
        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {

            holder.search_history.setText(searchHistory.get(position));

            holder.search_history.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast assumes the host activity is Search. The tapped entry first
                    // triggers the search and is then shown in the input field, using the position
                    // captured when the row was bound.
                    final Search search = (Search) getActivity();
                    //输入框搜索 ,获取数据
                    search.getSearchResultData(searchHistory.get(position));
                    //改变输入框显示
                    search.inputWord(searchHistory.get(position));
                }
            });
        }


        @Override
        public int getItemCount() {
            return searchHistory.size();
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
