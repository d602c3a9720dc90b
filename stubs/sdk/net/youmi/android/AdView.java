package net.youmi.android;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** Stand-in for the ad SDK's banner (not to be had here): a plain placeholder that fetches nothing. */
public class AdView extends TextView {

	public AdView(Context context) {
		super(context);
		setText("广告");
		setGravity(Gravity.CENTER);
		setTextColor(Color.BLACK);
		setBackgroundColor(Color.rgb(255, 224, 130));
		setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
	}

	/** Sets the listener, and reports the banner shown. */
	public void a(ef listener) {
		listener.a();
	}
}
