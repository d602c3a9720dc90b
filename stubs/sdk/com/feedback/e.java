package com.feedback;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

/**
 * Stand-in for the feedback SDK (not to be had here): a plain feedback screen whose text is sent
 * nowhere.
 */
public final class e {

	/** Sets up the feedback service; the stand-in's screen is always a plain dialog. */
	public static void a(Context context, a_2 screenStyle) {
	}

	/** Opens the feedback screen. */
	public static void a(Context context) {
		new AlertDialog.Builder(context)
				.setTitle("意见反馈")
				.setView(new EditText(context))
				.setPositiveButton("发送", null)
				.setNegativeButton("取消", null)
				.show();
	}
}
