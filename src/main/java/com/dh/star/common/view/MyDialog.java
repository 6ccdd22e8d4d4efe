package com.dh.star.common.view;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;

import com.dh.star.R;

public class MyDialog {

	static AlertDialog dialog = null;

	/**
	 * Built once from the first context and then shared; every call swaps in a freshly inflated
	 * loading view.
	 */
	public static AlertDialog getInstance(Context context) {
		if (dialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context,
					R.style.CustomDialog);
			dialog = builder.create();
		}
		dialog.setView(LayoutInflater.from(context).inflate(R.layout.loading_layout, null));
		return dialog;
	}

}
