/*
 * A full-size overlay that shows a busy indicator and swallows every touch while visible. start
 * shows either a dimmed plain spinner, or a transparent circular progress button with text. stop
 * is always posted to the view's queue. It either hides the overlay at once, or shows a success or
 * failure result for one second before onStop resets it. The pending reset is kept in the view's
 * tag, where start, onStop and detach look for it to cancel it.
 */
package com.dh.star.common.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dd.CircularProgressButton;
import com.dh.star.R;

public class GlassView extends FrameLayout implements View.OnTouchListener {

    private CircularProgressButton progressBar;
    private View infoProgress;
    private ProgressBar noInfoProgress;

    private TextView txtInfo;

    /**
     * Caller-set key that stop clears when it runs on a visible overlay.
     */
    private String actionKey;
    /**
     * True from a start until the overlay is hidden.
     */
    private boolean busying;

    public GlassView(Context context) {
        super(context);
        init(context);
    }

    public GlassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {

        LayoutInflater.from(context).inflate(R.layout.glass_view, this);

        noInfoProgress = (ProgressBar) findViewById(R.id.no_info_progressBar);
        infoProgress = findViewById(R.id.info_progress);
        txtInfo = (TextView) findViewById(R.id.glassText);
        progressBar = (CircularProgressButton) findViewById(R.id.circularButton1);
        progressBar.setIndeterminateProgressMode(true);

        // Consuming every touch keeps views underneath from receiving input while the overlay is
        // visible.
        setOnTouchListener(this);
        setVisibility(GONE);
    }

    /**
     * Cancels a pending delayed reset so it cannot run on a detached view.
     */
    @Override protected void onDetachedFromWindow() {
        onStop();
        super.onDetachedFromWindow();
    }

    /**
     * Removes the queued reset if the tag holds one, then returns to the hidden, idle state.
     */
    private void onStop() {
        Object runnable = getTag();
        if (runnable != null && runnable instanceof Runnable) {
            removeCallbacks((Runnable) runnable);
        }
        progressBar.setProgress(0); // stop mProgress anim
        setTag(null);
        setVisibility(GONE);
        busying = false;
    }

    public void startOrStop(boolean start) {
        if (start) {
            start();
        } else {
            stop();
        }
    }

    public void start() {
        start(null);
    }

    public void start(String info) {
        start(info, false);
    }

    /**
     * When needPost is false, the work runs on the calling thread, which must then be the UI
     * thread; when true, it is queued on the view.
     */
    public void start(final String info, boolean needPost) {
        Runnable runnable = new Runnable() {
            public void run() {
                // Cancels a result still waiting to be cleared, so its delayed reset cannot hide
                // this fresh indicator.
                Object pending = getTag();
                if (pending instanceof Runnable) {
                    removeCallbacks((Runnable) pending);
                    setTag(null);
                }
                if (TextUtils.isEmpty(info)) {
                    setBackgroundColor(0x33000000);
                    infoProgress.setVisibility(GONE);
                    noInfoProgress.setVisibility(VISIBLE);
                } else {
                    setBackgroundColor(Color.TRANSPARENT);
                    txtInfo.setText(info);
                    progressBar.setNeedIdleChangedAnimation(false);
                    progressBar.setProgress(50);
                    infoProgress.setVisibility(VISIBLE);
                    noInfoProgress.setVisibility(GONE);
                }
                busying = true;
                setVisibility(VISIBLE);
            }
        };
        if (needPost) {
            post(runnable);
        } else {
            runnable.run();
        }
    }

    public void stop() {
        stop(true);
    }

    public void stop(boolean success) {
        stop(null, success);
    }

    /**
     * Posted, so it runs after any start posted earlier from the same thread. It does nothing if
     * the overlay is not visible, e.g. a stop with no start before it.
     */
    public void stop(final String info, final boolean success) {
        post(new Runnable() {

            @Override public void run() {
                if (getVisibility() == VISIBLE) {
                    actionKey = null;
                    boolean showedInfo = false;
                    if (!TextUtils.isEmpty(info)) {
                        txtInfo.setText(info);
                        infoProgress.setVisibility(VISIBLE);
                        noInfoProgress.setVisibility(GONE);
                        showedInfo = true;
                    }
                    if (!showedInfo) {
                        setVisibility(GONE);
                        busying = false;
                    } else {
                        // The result shows as progress 100 for success or -1 for failure, then
                        // onStop runs 1000 ms later.
                        if (success) {
                            progressBar.setProgress(100);
                        } else {
                            progressBar.setProgress(-1);
                        }
                        Runnable action = new Runnable() {
                            @Override public void run() {
                                onStop();
                            }
                        };
                        // Kept in the tag so a later start, onStop or detach can cancel it.
                        setTag(action);
                        postDelayed(action, 1000);
                    }
                }
            }
        });
    }

    public void setInfo(String info) {
        txtInfo.setText(info);
    }

    /**
     * Final and always true, so no subclass can let touches through.
     */
    @Override public final boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    public String getActionKey() {
        return actionKey;
    }

    public void setActionKey(String actionKey) {
        this.actionKey = actionKey;
    }

    public final boolean isBusying() {
        return busying;
    }
}
