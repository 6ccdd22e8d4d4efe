/*
 * List adapter for guest browse logs: each row shows the article's image, title and publish date,
 * an icon for where the visit came from, and how many times it was viewed. Rows reuse a ViewHdler
 * kept in the view's tag and filled by ButterKnife, and images load through Glide.
 */
package com.dh.star.firstpage.tobetaught.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dh.star.R;
import com.dh.star.firstpage.tobetaught.bean.Browse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/*
   浏览数据适配器
*/
public class BrowseAdapter extends BaseAdapter {

    private Context context;
    private List<Browse.DataBean.GuestCustomerLogsBean> list;

    public BrowseAdapter(Context context, List<Browse.DataBean.GuestCustomerLogsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is not called for it.
        return list!=null?list.size():0;
    }

    @Override
    public Object getItem(int position) {
        // Items and ids are not exposed; rows read the list directly by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHdler viewHdler;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.browse_item, null, false);
            viewHdler = new ViewHdler(convertView);
            convertView.setTag(viewHdler);

        } else {
            viewHdler = (ViewHdler) convertView.getTag();
        }

        // getCount is zero for a null or empty list, so this holds whenever a row is drawn.
        if (list != null && list.size() > 0) {
            // Every view in the row is set or cleared here, because a recycled row still holds the
            // previous row's content.
            Glide.with(context).load(list.get(position).getDetails().getArticle().getImageUrl()).into(viewHdler.beowsr_item_img);
            viewHdler.beowsr_item_name.setText(list.get(position).getDetails().getArticle().getTitle());
            viewHdler.beowsr_item_share_time.setText(times( list.get(position).getDetails().getArticle().getPublishTime()));
            // source must be non-null, since a switch on a null String throws
            // NullPointerException. "c" and "p" match the target values added to share links. For
            // "all" or any unknown value, the share icon is cleared.
            switch (list.get(position).getCookies().getSource()) {
                // "weixin" and "c" both show the WeChat icon, while "p" shows the Moments icon.
                case "weixin":
                    Glide.with(context).load(R.drawable.wechat_fx_icon).into(viewHdler.beowsr_item_share_img);
                    break;
                case "c":
                    Glide.with(context).load(R.drawable.wechat_fx_icon).into(viewHdler.beowsr_item_share_img);
                    break;
                case "p":
                    Glide.with(context).load(R.drawable.pengyouquan_icon).into(viewHdler.beowsr_item_share_img);
                    break;
                case "all":
                default:
                    viewHdler.beowsr_item_share_img.setImageDrawable(null);
                    break;
            }
            // A count of 3 shows as "浏览3次".
            viewHdler.beowsr_item_sharecomuns.setText("浏览"+list.get(position).getCookies().getCount()+"次");
        }

        return convertView;
    }
    // 浏览时间
    public String times(long time) {
        // Formats a millisecond timestamp as "yyyy.MM.dd" in the device's default time zone,
        // building a new formatter per call; 0 gives "1970.01.01" in a UTC zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
        String   str=simpleDateFormat.format(new Date(time));  //时间戳转换成时间
        return str;

    }


    /**
     * Holds the five views of one row, filled by ButterKnife from the ids on each field.
     */
    class ViewHdler {
       @BindView(R.id.beowsr_item_img)
       ImageView beowsr_item_img;
       @BindView(R.id.beowsr_item_share_img)
       ImageView beowsr_item_share_img;
       @BindView(R.id.beowsr_item_name)
       TextView beowsr_item_name;
       @BindView(R.id.beowsr_item_sharecomuns)
       TextView beowsr_item_sharecomuns;
       @BindView(R.id.beowsr_item_share_time)
        TextView beowsr_item_share_time;

          public ViewHdler(View view) {
              ButterKnife.bind(this,view);
          }
      }

}
