/*
 * Shows an inflated layout in a Dialog hosted by a DialogFragment, either centred or pinned
 * full-width to the bottom of the screen. The Dialog is built once, on the first onCreateDialog,
 * and then reused. The callback's initChildren runs only at that first build, while afterCreated
 * runs on every onCreateDialog. show() ignores calls made within one second of the last successful
 * show, and both show() and dismiss() swallow any failure.
 */
package com.dh.star.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.dh.star.R;
import com.dh.star.common.utils.AppUtil;

@SuppressLint({"NewApi", "ValidFragment"})
public class MenuDialog extends DialogFragment implements DialogInterface.OnKeyListener {

    /**
     * 代表要展现的内容
     */
    protected int contentViewId;
    /**
     * 上一次展现这个窗口的时间;
     */
    private long lastShowTime;
    /**
     * 在屏幕正中央展现;
     */
    private boolean showInCenter;

    protected Activity activity;
    protected Dialog dialog;
    protected DialogCallback callback;

    public MenuDialog(Activity activity, int contentViewId, boolean showInCenter, DialogCallback callback) {
        this.activity = activity;
        this.contentViewId = contentViewId;
        this.showInCenter = showInCenter;
        this.callback = callback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Because the Dialog is cached in this field, a later show reuses the same views and their
        // state instead of inflating them again.
        if (dialog == null) {
            dialog = createDialog();

            // 获取屏幕宽度;
            Point size = new Point();
            activity.getWindowManager().getDefaultDisplay().getSize(size);
            WindowManager.LayoutParams mWindowLayoutParams = dialog.getWindow().getAttributes();
            // 17 代表居中, 87 代表底部并横向填充
            mWindowLayoutParams.gravity = showInCenter ? Gravity.CENTER : Gravity.FILL_HORIZONTAL | Gravity.BOTTOM;
            // The window width is set to the full display width in pixels, so the dialog spans the
            // screen before any margins are applied.
            mWindowLayoutParams.width = size.x;
            View contentView = LayoutInflater.from(activity).inflate(contentViewId, null);
            dialog.setContentView(contentView);
            // The layout params are read after setContentView, because inflating with a null
            // parent leaves the view without params of its own.
            ViewGroup.LayoutParams contentViewLP = contentView.getLayoutParams();

            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnKeyListener(this);

            // 在屏幕正中央展现的对话框，增加左右边距
            if (getClass() == MenuDialog.class && showInCenter && contentViewLP != null
                    && contentViewLP instanceof ViewGroup.MarginLayoutParams) {
                // The 30dp side margins apply only to a centred dialog of exactly this class,
                // never to a subclass, and only when the params support margins.
                int defaultMargins = AppUtil.dp2px(activity, 30.0F);
                ((ViewGroup.MarginLayoutParams) contentViewLP).leftMargin = defaultMargins;
                ((ViewGroup.MarginLayoutParams) contentViewLP).rightMargin = defaultMargins;
            }
            if (callback != null) {
                callback.initChildren(this, dialog);
            }
        }
        // This runs outside the null check, so dynamic content is refreshed each time the fragment
        // asks for its dialog.
        if (callback != null) {
            callback.afterCreated(this, dialog);
        }
        return dialog;
    }

    protected Dialog createDialog() {
        return new Dialog(activity, getThemeResId());
    }

    protected int getThemeResId() {
        return showInCenter ? R.style.CenterMenuDialog : R.style.MenuDialog;
    }

    public void show() {
        long current = System.currentTimeMillis();
        // With lastShowTime at 5000 and current at 5800, the difference is 800, so the call
        // returns without showing.
        if (current - lastShowTime < 1000) {
            return;
        }
        try {
            FragmentManager fragmentManager = activity.getFragmentManager();
            show(fragmentManager, null);
            // The timestamp is stored only after show() succeeds, so a failed attempt does not
            // block an immediate retry.
            lastShowTime = current;
        } catch (Throwable e) {
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The callback is notified before the fragment's own dismiss handling runs.
        if (callback != null) {
            callback.onDismiss();
        }
        super.onDismiss(dialog);
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Throwable e) {
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // 监听菜单健
        if (keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_UP
                && !event.isCanceled()) {
            // Only a completed, uncancelled menu-key release is consumed here; every other key
            // returns false and keeps its normal handling.
            activity.onOptionsMenuClosed(null);
            return true;
        }
        return false;
    }

    public DialogCallback getCallback() {
        return callback;
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    public interface DialogCallback {
        /********
         * 当dialog创建之后,展现以前一直都会回调这个方法,用来显示动态内容;
         * fragment.getDialog()可以获取被展现的dialog;
         *
         * @param fragment
         */
        void afterCreated(DialogFragment fragment, Dialog dialog);

        /******
         * 只有当dialog没有被创建,且被展现时候第一次被调用;
         *
         * @param fragment
         */
        void initChildren(DialogFragment fragment, Dialog dialog);

        /*******
         * dialog消失时调用;
         */
        void onDismiss();
    }
}
