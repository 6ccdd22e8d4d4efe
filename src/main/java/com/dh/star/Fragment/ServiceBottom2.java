/*
 * Shows a three-column grid of service tiles, each opening a different screen. onCreate keeps the
 * serialized "data" record, and initData builds six name/icon tiles, drops the last two for one
 * company type, and attaches the adapter. Each tile's click is dispatched by its position, so the
 * list order and the position checks in onBindViewHolder must stay aligned.
 */
package com.dh.star.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.star.Entity.GetSupportInofResult;
import com.dh.star.Entity.ImgName;
import com.dh.star.NewService.Activate;
import com.dh.star.NewService.MyAchievement;
import com.dh.star.NewService.PurchaseRecords;
import com.dh.star.NewService.UserFeedback;
import com.dh.star.NewService.UserInfo;
import com.dh.star.R;

import java.util.ArrayList;
import java.util.List;

public class ServiceBottom2 extends Fragment {
    /**
     * Tiles in display order. A tile's index in this list selects the target screen on click.
     */
    List<ImgName> list;


    private HomeAdapter homeAdapter;
    private GetSupportInofResult.DataEntity.UserdataEntity mUserdata;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must carry the record under "data". initData reads its regsupportinfo, and the
        // first tile passes the record on.
        mUserdata = (GetSupportInofResult.DataEntity.UserdataEntity) getArguments().getSerializable("data");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.service_bottom, container, false);

        initData(view);

        return view;
    }

    private void initData(View view) {

        list = new ArrayList<>();
        // Adds one tile per index from 0 to 5, in this order: user info, user activation,
        // activation on behalf, feedback, purchase records, achievements.
        for (int i = 0; i < 6; i++) {
            if (i == 0) {
                ImgName imgName = new ImgName();
                imgName.setName("用户信息");
                imgName.setImg(R.drawable.yonghuxinxi);
                list.add(imgName);
            } else if (i == 1) {
                ImgName imgName = new ImgName();
                imgName.setName("用户激活");
                imgName.setImg(R.drawable.yonghujihuo);
                list.add(imgName);
            } else if (i == 2) {
                ImgName imgName = new ImgName();
                imgName.setName("代激活");
                imgName.setImg(R.drawable.daijihuo);
                list.add(imgName);
            } else if (i == 3) {
                ImgName imgName = new ImgName();
                imgName.setName("反馈");
                imgName.setImg(R.drawable.fankui);
                list.add(imgName);
            } else if (i == 4) {
                ImgName imgName = new ImgName();
                imgName.setName("购买记录");
                imgName.setImg(R.drawable.goumaijilu);
                list.add(imgName);
            } else if (i == 5) {
                ImgName imgName = new ImgName();
                imgName.setName("我的业绩");
                imgName.setImg(R.drawable.wodeyeji);
                list.add(imgName);
            }
        }
        // When comtype is "1", only the first four tiles are kept. Removal runs from the end:
        // remove(5) then remove(4) takes the size from 6 to 5 to 4. Removing index 4 first would
        // shift achievements to index 4, and remove(5) would then throw IndexOutOfBoundsException.
        if ("1".equals(mUserdata.getRegsupportinfo().getComtype())) {
            list.remove(5);
            list.remove(4);
        }
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // With three columns, six tiles fill two rows, while four tiles give one full row plus one
        // tile.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setAdapter(homeAdapter = new HomeAdapter());

    }

    class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder> {

        @Override
        public HomeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.service_bottom2, parent, false));

            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            holder.textView.setText(list.get(position).getName());
            holder.img.setImageResource(list.get(position).getImg());
            holder.recyclerView_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // UserInfo receives the whole record plus a "from" tag naming this fragment.
                    if (position == 0) {
                        intent.setClass(getActivity(), UserInfo.class);
                        intent.putExtra("data", mUserdata);
                        intent.putExtra("from", "ServiceBottom2");
                        startActivity(intent);

                    } else if (position == 1) {
                        // Both activation tiles open Activate. The "from" string is what tells
                        // them apart.
                        intent.setClass(getActivity(), Activate.class);
                        intent.putExtra("from", "用户激活");
                        startActivity(intent);
                    } else if (position == 2) {
                        intent.setClass(getActivity(), Activate.class);
                        intent.putExtra("from", "代激活");
                        startActivity(intent);
                    } else if (position == 3) {
                        intent.setClass(getActivity(), UserFeedback.class);
                        intent.putExtra("from", "用户反馈");
                        startActivity(intent);
                    } else if (position == 4) {
                        // PurchaseRecords receives "from" as the int 0, while the other screens
                        // get string tags.
                        intent.setClass(getActivity(), PurchaseRecords.class);
                        intent.putExtra("from", 0);
                        startActivity(intent);
                    } else if (position == 5) {
                        intent.setClass(getActivity(), MyAchievement.class);
                        startActivity(intent);
                    }

                }
            });


        }

        @Override
        public int getItemCount() {

            return list.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {


            private final TextView textView;
            private final ImageView img;
            /**
             * The item's root view takes the click, so the whole tile is tappable rather than only
             * its text or image.
             */
            private final View recyclerView_item;

            public MyViewHolder(View view) {
                super(view);
                textView = (TextView) view.findViewById(R.id.textView);
                img = (ImageView) view.findViewById(R.id.image);
                recyclerView_item = view.findViewById(R.id.recyclerView_item);

            }
        }
    }

}
