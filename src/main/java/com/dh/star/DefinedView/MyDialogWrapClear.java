/*
 * Shows a caller-supplied view as a dialog pinned to the bottom of the screen, sliding in with a
 * bottom-to-up window animation. The full constructor turns width and height codes into window
 * layout params. The shorter constructor passes fixed default sizes to it.
 */
package com.dh.star.DefinedView;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dh.star.R;

public class MyDialogWrapClear extends Dialog {
	/**
	 * The defaults are neither 0 nor 1, so they fall through to the raw pixel branch and give a
	 * 560 by 300 window.
	 */
	private static int default_width = 560;
	private static int default_height = 300;

	public MyDialogWrapClear(Context context, View layout, int style ) {
		this (context, default_width, default_height, layout, style);
	}
	public MyDialogWrapClear(Context context, int width, int height, View
			layout, int style) {
		super(context, style);
		setContentView(layout);
		  final Window window = getWindow();
		  window.setWindowAnimations(R.style.bottom_to_up_dialog);
		Window win = getWindow();
		WindowManager.LayoutParams params = win.getAttributes();
		params.gravity = Gravity.BOTTOM;
		// 0 wraps the content, 1 fills the screen (width keeps a 20px margin)
		if(0==width){
			params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		}else if(1==width){
			// The width is taken from the display in pixels, so a 1080-pixel-wide display gives a
			// dialog width of 1060.
			WindowManager wm =(WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
			params.width = wm.getDefaultDisplay().getWidth()-20;
		}else {
			params.width = width;
		}
		if(0==height){
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		}else if(1==height){
			params.height = WindowManager.LayoutParams.MATCH_PARENT;
		}else{
			params.height = height;
		}


		// The edited params reach the window only through this call, after both width and height
		// are set.
		win.setAttributes(params);
	}

}
