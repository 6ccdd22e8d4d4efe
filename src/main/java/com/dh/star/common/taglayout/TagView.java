package com.dh.star.common.taglayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 标签: a rounded, checkable text chip of a {@link TagLayout}. Checked chips are filled green with
 * white text, unchecked ones outlined grey.
 */
public class TagView extends TextView {

    /** tagMode of a tag that is not checked. */
    public static final int MODE_UNCHECKED = 0;
    /** tagMode of a checked tag. */
    public static final int MODE_CHECKED = 1;

    private static final int COLOR_CHECKED = Color.parseColor("#3CB371");
    private static final int COLOR_UNCHECKED = Color.parseColor("#999999");

    private boolean checked;

    public TagView(Context context, String text) {
        super(context);
        setText(text);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        setPadding(dp(12), dp(4), dp(12), dp(4));
        setChecked(false);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(14));
        background.setStroke(Math.max(1, dp(1)), checked ? COLOR_CHECKED : COLOR_UNCHECKED);
        background.setColor(checked ? COLOR_CHECKED : Color.TRANSPARENT);
        setBackground(background);
        setTextColor(checked ? Color.WHITE : COLOR_UNCHECKED);
    }

    /**
     * The tag's mode: {@link #MODE_CHECKED} or {@link #MODE_UNCHECKED}.
     */
    public int getTagMode() {
        return checked ? MODE_CHECKED : MODE_UNCHECKED;
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 标签点击监听
     */
    public interface OnTagClickListener {
        /**
         * @param position index of the tag in its layout
         * @param text     the tag's text
         * @param tagMode  the tag's mode after the click: {@link #MODE_CHECKED} or
         *                 {@link #MODE_UNCHECKED}
         */
        void onTagClick(int position, String text, int tagMode);
    }
}
