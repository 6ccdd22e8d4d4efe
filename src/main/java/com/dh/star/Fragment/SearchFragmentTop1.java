/*
 * Shows the hot-search words stored in shared preferences under "hotSearchData" as a four-column
 * grid of buttons. The list is read in onCreateView before findV runs, because findV uses it to
 * decide whether to attach an adapter at all. A tapped word goes to the hosting Search activity,
 * which runs the search, fills the input, records the word in history and updates its search text,
 * in that order.
 */
package com.dh.star.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dh.star.NewMain.Search;
import com.dh.star.R;
import com.dh.star.Util.SharedPrefsStrListUtil;

import java.util.List;

public class SearchFragmentTop1 extends Fragment  {

    private HomeAdapter mAdapter;
    private List<String> hotSearchData;
    private RecyclerView goods;

    /**
     * Set to 2 when the view is created and replaced through controlNum; the adapter here does not
     * read it.
     */
    int num ;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read before inflating so findV can test it; it is null when nothing has been stored.
        hotSearchData = SharedPrefsStrListUtil.getStrListValue(getActivity(), "hotSearchData");//热搜词


        View inflate = inflater.inflate(R.layout.search_fragment_top1, container, false);


        num = 2;

        findV(inflate);
        initData();
        return inflate;
    }

    private void initData() {



    }

    private void findV(View inflate) {

        goods = (RecyclerView) inflate.findViewById(R.id.goods);
        // Four buttons per row; for example, 10 words fill three rows holding 4, 4 and 2 buttons.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        goods.setLayoutManager(gridLayoutManager);//设置布局样式,
        // Null or empty data leaves the grid without an adapter, and mAdapter keeps its default
        // null.
        if (hotSearchData == null)
            return;
        else if (hotSearchData.size() > 0)
            goods.setAdapter(mAdapter = new HomeAdapter());
        else
            return;

    }

    /**
     * 设置数量并刷新列表
     */
    public void controlNum(int number){

        // Stores the new value and asks the adapter to rebind every row, so findV must already
        // have created the adapter.
        num = number;


        mAdapter.notifyDataSetChanged();

    }

    class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder> {


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(getActivity()).inflate(
                    R.layout.layout_search_fragment_top1_adapter, parent, false));
            return holder;
        }


        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {

            holder.hot_search.setText(hotSearchData.get(position));

            holder.hot_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap makes four calls on the host, and every one of them assumes the
                    // activity is a Search.
                    final Search search = (Search) getActivity();
                    //输入框搜索 ,获取数据
                    search.getSearchResultData(hotSearchData.get(position));
                    //改变输入框显示
                    search.inputWord(hotSearchData.get(position));
                    //添加搜索记录
                    ((Search) getActivity()).addHsitory(hotSearchData.get(position));
                    //改变mSerchTextView value
                    ((Search)getActivity()).setSerchText(hotSearchData.get(position));
                }
            });
        }


        @Override
        public int getItemCount() {
            // One button per stored word.
            return hotSearchData.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            private final Button hot_search;


            public MyViewHolder(View view) {
                super(view);
                hot_search = (Button) view.findViewById(R.id.hot_search);

            }
        }

    }

}
