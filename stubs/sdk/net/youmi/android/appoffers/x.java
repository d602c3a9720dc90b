package net.youmi.android.appoffers;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Stand-in for the offers SDK (not to be had here). It keeps the points balance in its own
 * preferences ("offers", key "balance"), starts at 0 and earns nothing: its offers wall lists no
 * offers.
 */
public final class x {

	private static Context appContext;

	/** Sets up the offers service with the app's id and secret. */
	public static void a(Context context, String appId, String appSecret) {
		appContext = context.getApplicationContext();
	}

	/** Opens the offers wall; the listener, when given, is told the balance. */
	public static void a(Context context, int type, PointsListener listener) {
		new AlertDialog.Builder(context)
				.setTitle("获取积分")
				.setMessage("暂无可用的推荐软件")
				.setPositiveButton("关闭", null)
				.show();
		if (listener != null) {
			listener.onPointsChanged(context, balance(context));
		}
	}

	/** Tells the listener the balance. */
	public static void queryPoints(PointsListener listener) {
		listener.onPointsChanged(appContext, balance(appContext));
	}

	/** Takes the points when the balance holds them; the listener is told the balance either way. */
	public static boolean spendPoints(Context context, int points, PointsListener listener) {
		int balance = balance(context);
		boolean spent = points <= balance;
		if (spent) {
			balance -= points;
			context.getSharedPreferences("offers", Context.MODE_PRIVATE).edit().putInt("balance", balance).commit();
		}
		listener.onPointsChanged(context, balance);
		return spent;
	}

	private static int balance(Context context) {
		return context.getSharedPreferences("offers", Context.MODE_PRIVATE).getInt("balance", 0);
	}
}
