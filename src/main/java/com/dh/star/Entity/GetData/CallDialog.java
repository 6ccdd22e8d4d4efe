/*
 * Asks before dialling: the call layout shows the hint above the number, No closes the dialog, and
 * Yes opens the dialer. ACTION_DIAL only fills in the number, so the user still has to press call
 * in the dialer.
 */
package com.dh.star.Entity.GetData;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dh.star.DefinedView.MyDialogWrap;
import com.dh.star.R;

/**
 * 拨打电话前的确认框: 显示提示与号码, 确认后打开拨号界面
 */
public class CallDialog {

    private final Activity activity;
    private final String hint;
    private final String phoneNumber;

    public CallDialog(Activity activity, String hint, String phoneNumber) {
        this.activity = activity;
        this.hint = hint;
        this.phoneNumber = phoneNumber;
    }

    public void call() {
        View view = LayoutInflater.from(activity).inflate(R.layout.call, null);
        Button btnYes = (Button) view.findViewById(R.id.yes);
        Button btnNo = (Button) view.findViewById(R.id.no);
        TextView contentTV = (TextView) view.findViewById(R.id.center_text);
        contentTV.setText(hint + "\n" + phoneNumber);

        // Declared final so both click listeners below can dismiss the same dialog.
        final MyDialogWrap builder = new MyDialogWrap(activity, 0, 0, view, R.style.dialog);
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // The number is appended to tel: as given; ACTION_DIAL needs no call permission,
                // unlike ACTION_CALL.
                intent.setData(Uri.parse("tel:" + phoneNumber));
                activity.startActivity(intent);
                // Dismissed after the dialer is started, so the dialog is already gone when the
                // user returns.
                builder.dismiss();
            }
        });
        builder.show();
    }
}
