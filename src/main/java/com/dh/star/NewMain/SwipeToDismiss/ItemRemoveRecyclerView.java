/*
 * Takes over touch handling so that a RecyclerView row can be swiped left to reveal a delete
 * button. On down it remembers the row under the finger and its MyViewHolder. A move past the
 * touch slop that is more horizontal than vertical scrolls that row's layout left, by at most the
 * button width, and on up the row snaps open or closed. mOpenLayout, the one open row, is shared
 * by interception, touch handling and the delete button's listener. While it is set, a down
 * elsewhere is intercepted and only closes that row. A tap within the slop calls onItemClick.
 */
package com.dh.star.NewMain.SwipeToDismiss;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 可左滑删除的列表: 向左滑一行露出其删除按钮(滑过按钮宽的一半松手即停在打开处, 否则收回);
 * 点删除按钮调 onDeleteClick, 点一行调 onItemClick. 有一行打开时, 再触摸列表只把它收回.
 * 行的 ViewHolder 须为 MyViewHolder.
 */
public class ItemRemoveRecyclerView extends RecyclerView {

    private OnItemClickListener mListener;
    /**
     * Pixels a finger must travel before a move counts as a swipe; also the limit for a tap.
     */
    private final int mTouchSlop;

    /** 当前触摸的行 */
    private View mItemView;
    private LinearLayout mItemLayout;
    /**
     * Adapter position captured on down and later reported by onItemClick.
     */
    private int mPosition;
    /** 删除按钮宽, 即最多滑动的距离 */
    private int mMaxLength;

    /**
     * Down point for the slop checks; mLastX is the previous event's x, so each move scrolls by
     * the change since that event.
     */
    private int mDownX, mDownY, mLastX;
    /** 正在左右拖动一行 */
    private boolean mDragging;
    /** 按下时有一行是打开的, 这次触摸只收回它 */
    private boolean mClosing;
    /** 打开着删除按钮的行 */
    private LinearLayout mOpenLayout;

    public ItemRemoveRecyclerView(Context context) {
        this(context, null);
    }

    public ItemRemoveRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemRemoveRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Only matters while a row is open: returning true takes the down from the children so
        // that onTouchEvent can close the row.
        if (e.getAction() == MotionEvent.ACTION_DOWN && mOpenLayout != null) {
            View child = findChildViewUnder(e.getX(), e.getY());
            // 按在打开的那行的删除按钮上时交给按钮
            if (child == null || ((MyViewHolder) getChildViewHolder(child)).layout != mOpenLayout
                    || e.getX() < child.getWidth() - mOpenLayout.getScrollX()) {
                // Taken if the touch hits no row, a different row, or the open row left of the
                // visible button, which starts at row width minus scrollX: with a width of 1080
                // and a scroll of 200, the button starts at 880.
                return true;
            }
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int x = (int) e.getX();
        int y = (int) e.getY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDragging = false;
                mClosing = false;
                mItemView = null;
                // Closing the open row takes the whole gesture: mClosing makes the following move
                // and up events return early.
                if (mOpenLayout != null) {
                    mOpenLayout.scrollTo(0, 0);
                    mOpenLayout = null;
                    mClosing = true;
                    return true;
                }
                mItemView = findChildViewUnder(x, y);
                if (mItemView != null) {
                    final MyViewHolder holder = (MyViewHolder) getChildViewHolder(mItemView);
                    mItemLayout = holder.layout;
                    mPosition = holder.getAdapterPosition();
                    // Read at down time; if the button has not been laid out yet this is 0 and the
                    // row cannot move.
                    mMaxLength = holder.delete.getWidth();
                    // The listener is set again on every down on the row. It reads the adapter
                    // position at click time, because the row may have moved since the down.
                    holder.delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.layout.scrollTo(0, 0);
                            mOpenLayout = null;
                            if (mListener != null) {
                                mListener.onDeleteClick(holder.getAdapterPosition());
                            }
                        }
                    });
                }
                mDownX = x;
                mDownY = y;
                mLastX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mClosing) {
                    return true;
                }
                // Needs both the slop and a mainly horizontal direction, so vertical drags still
                // scroll the list.
                if (mItemView != null && !mDragging && Math.abs(x - mDownX) > mTouchSlop
                        && Math.abs(x - mDownX) > Math.abs(y - mDownY)) {
                    mDragging = true;
                }
                if (mDragging) {
                    // A move to the left makes mLastX - x positive and raises scrollX, clamped to
                    // 0..mMaxLength: with a 200 px button, a scroll of 180 and a 50 px move left
                    // gives 230, clamped to 200.
                    int scrollX = mItemLayout.getScrollX() + (mLastX - x);
                    scrollX = Math.max(0, Math.min(mMaxLength, scrollX));
                    mItemLayout.scrollTo(scrollX, 0);
                    mLastX = x;
                    return true;
                }
                // Kept current even when not dragging, so the first drag step starts from the
                // latest point.
                mLastX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mClosing) {
                    mClosing = false;
                    return true;
                }
                if (mDragging) {
                    mDragging = false;
                    // 列表本身这次不滚动, 也不算点击
                    MotionEvent cancel = MotionEvent.obtain(e);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    // Half the button width decides: with a 200 px button, a scroll of 100 or more
                    // opens the row and 99 closes it.
                    if (mItemLayout.getScrollX() >= mMaxLength / 2) {
                        mItemLayout.scrollTo(mMaxLength, 0);
                        mOpenLayout = mItemLayout;
                    } else {
                        mItemLayout.scrollTo(0, 0);
                    }
                    return true;
                }
                // A click needs a real UP rather than a CANCEL, movement within the slop on both
                // axes, and a valid position captured at down.
                if (e.getAction() == MotionEvent.ACTION_UP && mItemView != null && mListener != null
                        && Math.abs(x - mDownX) <= mTouchSlop && Math.abs(y - mDownY) <= mTouchSlop
                        && mPosition != NO_POSITION) {
                    mListener.onItemClick(mItemView, mPosition);
                }
                break;
        }
        // Events not consumed above still reach RecyclerView, so normal list scrolling keeps
        // working.
        return super.onTouchEvent(e);
    }
}
