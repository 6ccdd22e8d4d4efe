package com.dh.star.common.view;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;

import java.lang.ref.WeakReference;

import com.dh.star.R;

public class MyDialog {

	static AlertDialog dialog = null;

	private static WeakReference<Context> dialogContext = null;

	/**
	 * Built once per context and then shared; every call swaps in a freshly inflated
	 * loading view.
	 */
	public static AlertDialog getInstance(Context context) {
		if (dialog == null || dialogContext == null || dialogContext.get() != context) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context,
					R.style.CustomDialog);
			dialog = builder.create();
			dialogContext = new WeakReference<Context>(context);
		}
		dialog.setView(LayoutInflater.from(context).inflate(R.layout.loading_layout, null));
		return dialog;
	}

}
