/*
 * Shows services as RecyclerView items, each an image loaded with Picasso plus the service name,
 * both taken from myServiceImg. Tapping an image opens the Service screen with that Service and
 * the whole list passed as intent extras. The item count follows myServiceImg, not list, so the
 * two lists are kept separately; notifyDataSetChangedData stores new selection values and redraws
 * all items.
 */
package com.dh.star.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dh.star.Entity.GetMyServiceResult;
import com.dh.star.Entity.Service;
import com.dh.star.R;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AdapterForMyService extends RecyclerView.Adapter {
    boolean isSelected;
    Activity activity;
    List<GetMyServiceResult.DataBean.ServicesBean> list;
    ArrayList<Service> myServiceImg;
    int selectPosition;
    boolean adapterName;

    /**
     * list is only forwarded in the click intent; myServiceImg drives both binding and the item
     * count.
     */
    public AdapterForMyService(boolean isSelected, Activity activity, List<GetMyServiceResult.DataBean.ServicesBean> list, ArrayList<Service> myServiceImg, int selectPosition,boolean adapterName) {
        this.isSelected = isSelected;
        this.activity = activity;
        this.list = list;
        this.myServiceImg = myServiceImg;
        this.selectPosition = selectPosition;
        this.adapterName=adapterName;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder inflates layout_service_adapter without a parent view.
        ForAdapterForMyServiceHolder forAdapterForMyServiceHolder = new ForAdapterForMyServiceHolder(View.inflate(activity, R.layout.layout_service_adapter, null));
        return forAdapterForMyServiceHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ForAdapterForMyServiceHolder forAdapterForMyServiceHolder = (ForAdapterForMyServiceHolder) holder;
        // Picasso loads the image asynchronously into the item's image view; a recycled view gets
        // a new request for its new position.
        Picasso.with(activity).load(myServiceImg.get(position).getImg()).into(forAdapterForMyServiceHolder.imageView);
        forAdapterForMyServiceHolder.tv.setText(myServiceImg.get(position).getServiceName());
        if (adapterName) {
            forAdapterForMyServiceHolder.tv.setTextColor(activity.getResources().getColor(R.color.main2_text666666));
        } else {
            forAdapterForMyServiceHolder.tv.setTextColor(activity.getResources().getColor(R.color.main2_text666666));
        }
            forAdapterForMyServiceHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, com.dh.star.NewMain.Service.class);
                    // The position captured when the view was bound selects the Service sent to
                    // the next screen.
                    Service service = myServiceImg.get(position);
                    intent.putExtra("service", service);
                    // The cast succeeds only if the list's runtime class implements Serializable,
                    // as ArrayList does.
                    intent.putExtra("myService", (Serializable) list);
                    activity.startActivity(intent);
                }
            });

    }

    @Override
    public int getItemCount() {
        return myServiceImg.size();
    }

    /**
     * Replaces both selection fields and asks the RecyclerView to rebind every item.
     */
    public void notifyDataSetChangedData(boolean isSelected, int selectPosition) {
        this.isSelected = isSelected;
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }
}
