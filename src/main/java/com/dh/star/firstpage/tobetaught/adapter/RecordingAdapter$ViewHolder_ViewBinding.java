/*
 * Binds the four views of a search-record row into RecordingAdapter.ViewHolder and clears them
 * later. The constructor resolves each id in the inflated row and fails if one is missing or has
 * the wrong type. unbind nulls the fields and throws if it is called a second time.
 */
package com.dh.star.firstpage.tobetaught.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dh.star.R;

public class RecordingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecordingAdapter.ViewHolder target;

  @UiThread
  public RecordingAdapter$ViewHolder_ViewBinding(RecordingAdapter.ViewHolder target, View source) {
    this.target = target;

    // Field names and ids differ here; for example, tx_img comes from R.id.recording_img.
    target.tx_img = Utils.findRequiredViewAsType(source, R.id.recording_img, "field 'tx_img'", ImageView.class);
    target.age_text = Utils.findRequiredViewAsType(source, R.id.age_recording, "field 'age_text'", TextView.class);
    target.gebder_text = Utils.findRequiredViewAsType(source, R.id.gender_recording, "field 'gebder_text'", TextView.class);
    target.stage_text = Utils.findRequiredViewAsType(source, R.id.stage_recording, "field 'stage_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordingAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tx_img = null;
    target.age_text = null;
    target.gebder_text = null;
    target.stage_text = null;
  }
}
