/*
 * Keeps the full tag list in tags and rebuilds the child views from it whenever the tags, the more
 * count or the expanded flag change. onMeasure and onLayout then place whatever children are
 * present in left-to-right rows that wrap at the available width, with 8dp between tags and
 * between rows. The click listener reports a tag's index in the full list, not its child position.
 * Expanding lasts for the current tag set; only cleanTags collapses the layout again.
 */
package com.dh.star.common.taglayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签布局: tags laid out in rows that wrap at the layout's width. A tap toggles a tag between
 * checked and unchecked and is reported to the OnTagClickListener.
 * <p>
 * setMoreCount(n) shows only the first n tags and, when there are more, a "更多" tag that shows
 * the rest when tapped; a count of 0 (the default) shows every tag. Checked state belongs to the
 * tags, shown or not.
 */
public class TagLayout extends ViewGroup {

    private static final String MORE_TEXT = "更多";

    /**
     * All tags in insertion order, shown or not. The child views are a prefix of this list plus,
     * when collapsed, moreView.
     */
    private final List<TagView> tags = new ArrayList<TagView>();
    /**
     * Created on the first collapse and reused afterwards. It is never part of tags, so it is
     * never checked, counted or reported.
     */
    private TagView moreView;
    private int moreCount;
    /**
     * Set by tapping "更多" and reset only by cleanTags, so tags added after expanding are all
     * shown.
     */
    private boolean expanded;
    private TagView.OnTagClickListener tagClickListener;

    public TagLayout(Context context) {
        super(context);
    }

    public TagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 添加标签 after the existing ones.
     */
    public void addTags(List<String> texts) {
        if (texts == null) {
            return;
        }
        for (String text : texts) {
            final TagView tagView = new TagView(getContext(), text);
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggling before reporting means the listener receives the new mode; for
                    // example, tapping an unchecked tag reports MODE_CHECKED.
                    tagView.setChecked(!tagView.isChecked());
                    if (tagClickListener != null) {
                        // indexOf looks up the view object itself, so repeated texts still give
                        // each tag its own position in the full list.
                        tagClickListener.onTagClick(tags.indexOf(tagView), tagView.getText().toString(),
                                tagView.getTagMode());
                    }
                }
            });
            tags.add(tagView);
        }
        rebuild();
    }

    /**
     * 清空标签
     */
    public void cleanTags() {
        // Checked state goes with the discarded tags. expanded is reset so the next set starts
        // collapsed.
        tags.clear();
        expanded = false;
        rebuild();
    }

    /**
     * 选中标签: checks every tag with this text.
     */
    public void setCheckTag(String text) {
        // Each tag whose text equals the given one is checked, including duplicates and tags
        // hidden behind "更多". A null text matches nothing.
        for (TagView tagView : tags) {
            if (tagView.getText().toString().equals(text)) {
                tagView.setChecked(true);
            }
        }
    }

    /**
     * 已选中的标签, in layout order.
     */
    public List<String> getCheckedTags() {
        List<String> checked = new ArrayList<String>();
        for (TagView tagView : tags) {
            if (tagView.isChecked()) {
                checked.add(tagView.getText().toString());
            }
        }
        return checked;
    }

    /**
     * Number of tags shown before the "更多" tag; 0 shows them all.
     */
    public void setMoreCount(int moreCount) {
        this.moreCount = moreCount;
        // Takes effect at once by rebuilding. A zero or negative count shows every tag.
        rebuild();
    }

    public void setTagClickListener(TagView.OnTagClickListener tagClickListener) {
        this.tagClickListener = tagClickListener;
    }

    private void rebuild() {
        removeAllViews();
        // Example: 10 tags with moreCount 6 show tags 0-5 and then "更多". With exactly 6 tags
        // nothing collapses, because no tag would be hidden.
        boolean collapse = !expanded && moreCount > 0 && tags.size() > moreCount;
        int shown = collapse ? moreCount : tags.size();
        for (int i = 0; i < shown; i++) {
            addView(tags.get(i));
        }
        if (collapse) {
            if (moreView == null) {
                moreView = new TagView(getContext(), MORE_TEXT);
                moreView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        expanded = true;
                        rebuild();
                    }
                });
            }
            addView(moreView);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an unspecified width there is no limit, so every tag stays on one row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int spacing = spacing();
        int lineWidth = 0;
        int lineHeight = 0;
        int widest = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // The lineWidth > 0 check keeps a tag wider than maxWidth on a row of its own instead
            // of leaving an empty row before it. Example at 8px spacing and 300px width: widths
            // 100, 100 and 100 give rows of 208 and 100, so widest is 208 and height is both row
            // heights plus 8.
            if (lineWidth > 0 && lineWidth + spacing + childWidth > maxWidth) {
                widest = Math.max(widest, lineWidth);
                height += lineHeight + spacing;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += (lineWidth > 0 ? spacing : 0) + childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        widest = Math.max(widest, lineWidth);
        // The last row is added here, with no trailing spacing, because the loop adds a row only
        // when it wraps.
        height += lineHeight;
        int width = widest + getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int spacing = spacing();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // x already includes the spacing after the previous tag, so this test matches
            // onMeasure's lineWidth + spacing + childWidth > maxWidth. The x > getPaddingLeft()
            // guard likewise keeps an oversized first tag on its row.
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + childWidth, y + childHeight);
            x += childWidth + spacing;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    private int spacing() {
        // 8dp rounded to the nearest pixel, e.g. 16 px at density 2 and 12 px at density 1.5.
        return (int) (8 * getResources().getDisplayMetrics().density + 0.5f);
    }
}
