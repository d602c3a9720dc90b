/*
 * Static helpers that show a short toast made of white text on a toast_bg background, built in
 * code in place of the default toast layout. showNotEnoughPoints loads its message from a string
 * resource and passes it to showToast.
 */
package com.selraren.loveq.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selraren.loveq.R;

public final class ToastUtils {

	public static void showNotEnoughPoints(Context context) {
		String message = context.getString(R.string.notjifen);
		showToast(context, message);
	}
	
	public static void showToast(Context context, String message) {
		Toast toast = new Toast(context);
		LinearLayout.LayoutParams toastLayoutParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The margins are 10 raw pixels; they are not converted from dp.
		toastLayoutParam.leftMargin = 10;
		toastLayoutParam.rightMargin = 10;
		
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setLayoutParams(toastLayoutParam);
		layout.setGravity(Gravity.CENTER);
		layout.setBackgroundResource(R.drawable.toast_bg);
		
		TextView txt = new TextView(context);
		txt.setText(message);
		txt.setTextColor(Color.WHITE);
		
		// The same params object sizes the text view inside the layout and the layout itself.
		layout.addView(txt, toastLayoutParam);
		toast.setView(layout);
		// Every toast from this class uses the short duration.
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();	
	}

}
