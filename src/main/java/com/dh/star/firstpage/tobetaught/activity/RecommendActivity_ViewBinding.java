/*
 * Generated-style ButterKnife binder that fills RecommendActivity's view fields by looking up each
 * view by resource id under a root view, and nulls them all again in unbind(). The one-argument
 * constructor passes the window's decor view to the two-argument one, which does every lookup.
 * Each lookup is required, so a missing id or a view of the wrong class throws, and the quoted
 * description names the Java field in that error. unbind() may run once per binder, because it
 * clears the target before clearing the fields.
 */
package com.dh.star.firstpage.tobetaught.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dh.star.R;
import com.dh.star.common.taglayout.TagLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RecommendActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only between binding and unbind(); null here is how a second unbind() call
   * is detected.
   */
  private RecommendActivity target;

  @UiThread
  public RecommendActivity_ViewBinding(RecommendActivity target) {
    // The decor view is the root of the whole window, so setContentView must already have run or
    // every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendActivity_ViewBinding(RecommendActivity target, View source) {
    this.target = target;

    target.recommend_share = Utils.findRequiredViewAsType(source, R.id.recommend_share, "field 'recommend_share'", RelativeLayout.class);
    // The field name and the id differ here (layout vs recommend_ray), so the error text points at
    // the Java field rather than the id.
    target.layout = Utils.findRequiredViewAsType(source, R.id.recommend_ray, "field 'layout'", RelativeLayout.class);
    target.recommend_image = Utils.findRequiredViewAsType(source, R.id.recommend_image, "field 'recommend_image'", ImageView.class);
    target.recommend_bianji = Utils.findRequiredViewAsType(source, R.id.recommend_bianji, "field 'recommend_bianji'", ImageView.class);
    target.recommend_xingxing = Utils.findRequiredViewAsType(source, R.id.recommend_xingxing, "field 'recommend_xingxing'", ImageView.class);
    target.recommend_name = Utils.findRequiredViewAsType(source, R.id.recommend_name, "field 'recommend_name'", TextView.class);
    target.gender_recommend = Utils.findRequiredViewAsType(source, R.id.gender_recommend, "field 'gender_recommend'", TextView.class);
    target.age_recommend = Utils.findRequiredViewAsType(source, R.id.age_recommend, "field 'age_recommend'", TextView.class);
    target.stage_recommend = Utils.findRequiredViewAsType(source, R.id.stage_recommend, "field 'stage_recommend'", TextView.class);
    target.made_recylerview = Utils.findRequiredViewAsType(source, R.id.made_recylerview, "field 'made_recylerview'", RecyclerView.class);
    target.likemore_text = Utils.findRequiredViewAsType(source, R.id.likemore_text, "field 'likemore_text'", TextView.class);
    target.likepouduct_recylerview = Utils.findRequiredViewAsType(source, R.id.likepouduct_recylerview, "field 'likepouduct_recylerview'", RecyclerView.class);
    // mTagLayout is bound from id tag_recommend; the view must be a TagLayout or the cast check
    // fails.
    target.mTagLayout = Utils.findRequiredViewAsType(source, R.id.tag_recommend, "field 'mTagLayout'", TagLayout.class);
    // refreshLayout comes from id reshLayout, another case where the field name and the id differ.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.reshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recommend_text = Utils.findRequiredViewAsType(source, R.id.recommend_text, "field 'recommend_text'", TextView.class);
    target.lable_lay = Utils.findRequiredViewAsType(source, R.id.lable_lay, "field 'lable_lay'", LinearLayout.class);
    target.recommend_time = Utils.findRequiredViewAsType(source, R.id.recommend_time, "field 'recommend_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendActivity target = this.target;
    // Copying to a local first lets the binder drop its own reference before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the activity from holding view references after unbind; a field
    // added to the constructor needs a matching line here.
    target.recommend_share = null;
    target.layout = null;
    target.recommend_image = null;
    target.recommend_bianji = null;
    target.recommend_xingxing = null;
    target.recommend_name = null;
    target.gender_recommend = null;
    target.age_recommend = null;
    target.stage_recommend = null;
    target.made_recylerview = null;
    target.likemore_text = null;
    target.likepouduct_recylerview = null;
    target.mTagLayout = null;
    target.refreshLayout = null;
    target.recommend_text = null;
    target.lable_lay = null;
    target.recommend_time = null;
  }
}
