// Stand-in for AndBase's AbDialogUtil (com.ab.util), written from this app's calls:
// showAlertDialog(Context, message), showAlertDialog(Context, title, message,
// AbAlertDialogFragment.AbDialogOnClickListener), showDialog(View) and removeDialog(Context)
// (NewMain/Service, Act/Tab01Icon1, Act/UserCenter/UserCenter, ServiceBind, Act/Device/DeviceDetail).
package com.ab.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.ab.fragment.AbAlertDialogFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Shows dialogs on a screen and keeps them per screen (Context), so that removeDialog(context)
 * closes every dialog shown there.
 */
public class AbDialogUtil {

    private static final Map<Context, List<Dialog>> SHOWN = new WeakHashMap<Context, List<Dialog>>();

    private AbDialogUtil() {
    }

    /**
     * A message with an OK button.
     */
    public static void showAlertDialog(Context context, String message) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", null)
                .create();
        show(context, dialog);
    }

    /**
     * A titled message with OK and cancel buttons that call the listener; either button closes
     * the dialog.
     */
    public static void showAlertDialog(Context context, String title, String message,
                                       final AbAlertDialogFragment.AbDialogOnClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onPositiveClick();
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onNegativeClick();
                        }
                    }
                })
                .create();
        show(context, dialog);
    }

    /**
     * Shows the view (inflated with a screen's context) in a dialog on that screen.
     */
    public static void showDialog(View view) {
        Context context = view.getContext();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        show(context, dialog);
    }

    /**
     * Closes every dialog shown on that screen.
     */
    public static void removeDialog(Context context) {
        List<Dialog> dialogs;
        synchronized (SHOWN) {
            dialogs = SHOWN.remove(context);
        }
        if (dialogs != null) {
            for (Dialog dialog : dialogs) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }
    }

    private static void show(final Context context, final Dialog dialog) {
        synchronized (SHOWN) {
            List<Dialog> dialogs = SHOWN.get(context);
            if (dialogs == null) {
                dialogs = new ArrayList<Dialog>();
                SHOWN.put(context, dialogs);
            }
            dialogs.add(dialog);
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                synchronized (SHOWN) {
                    List<Dialog> dialogs = SHOWN.get(context);
                    if (dialogs != null) {
                        dialogs.remove(dialog);
                    }
                }
            }
        });
        dialog.show();
    }
}
