/*
 * Static helpers with no shared state, for elapsed days, millisecond formatting, reading a stream,
 * copying a file, checking Wi-Fi and formatting byte sizes.
 */
package com.selraren.loveq.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.Date;

public final class Utils {
	/**
	 * 获取从指定时间起经过的天数
	 */
	public static int elapsedDays(long begin) {
		Date d1 = new Date();
		Date d2 = new Date(begin);
		long diff = d1.getTime() - d2.getTime();
		// The hour count is only logged. The returned day count truncates toward zero, so 47
		// elapsed hours give 1, and a begin time in the future gives 0 or a negative number.
		int hours = (int) (diff / (60 * 60 * 1000));
		Log.v("TAG", hours + "小时");
		Log.v("TAG", begin + "");
		return (int) (diff / (24 * 60 * 60 * 1000));
	}

	/**
	 * 格式化 毫秒- 时分秒
	 */
	public static String formatDuration(int position) {
		// Hours wrap every 24, so 25 hours show as 01; for example, 3,725,000 ms gives 01:02:05.
		int hour = position % (1000 * 60 * 60 * 24) / (1000 * 60 * 60);
		int minite = position % (1000 * 60 * 60) / (1000 * 60);
		int second = position % (1000 * 60) / 1000;
		String outHour = hour < 10 ? "0" + hour : hour + "";
		String outMinite = minite < 10 ? ":0" + minite : ":" + minite;
		String outSec = second < 10 ? ":0" + second : ":" + second;
		return outHour + outMinite + outSec;
	}

	/** Reads the content of an InputStream into a String. */
	public static String readStream(InputStream input) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(input));
		StringBuilder ret = new StringBuilder();
		String out = null;
		// readLine strips line terminators, so a multi-line body is joined with no separator, and
		// the caller's stream is closed here.
		while ((out = reader.readLine()) != null) {
			ret.append(out);
		}
		input.close();
		return ret.toString();
	}

	/*** 文件拷贝 */
	public static void copyFile(String source, String target) throws IOException {
		File file = new File(source);
		// A missing source is skipped without error and no target is created; try-with-resources
		// closes both streams.
		if (file.exists()) {
			try (InputStream inStream = new FileInputStream(source);
					FileOutputStream fs = new FileOutputStream(target)) {
				byte[] buffer = new byte[1444];
				int length;
				while ((length = inStream.read(buffer)) != -1) {
					fs.write(buffer, 0, length);
				}
			}
		}
	}

	/** 判断WiFi是否已连接.*/
	public static boolean isWifiConnected(Context context) {
		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		String stateStr = connManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState()
				.toString();
		// Only the CONNECTED state counts, so CONNECTING returns false.
		if (stateStr.equals("CONNECTED")) {
			return true;
		} else {
			return false;
		}
	}

	/** 格式化文件大小.*/
	public static String formatSize(long size) {
		BigDecimal big = new BigDecimal(size);
		BigDecimal sMiDiv = new BigDecimal(1024 * 1024);
		BigDecimal sKbDiv = new BigDecimal(1024);
		// The MB value is rounded up to two decimals and used only when it is above 1; otherwise
		// the size is shown in KB. For example, 1,572,864 bytes gives "1.5  MB " and exactly
		// 1,048,576 gives "1024.0  KB ".
		float outF = big.divide(sMiDiv, 2, BigDecimal.ROUND_UP).floatValue();
		String formatString = "  MB ";
		if (outF > 1) {
			formatString = outF + formatString;
		} else {
			outF = big.divide(sKbDiv, 2, BigDecimal.ROUND_UP).floatValue();
			formatString = "  KB ";
			formatString = outF + formatString;
		}
		return formatString;
	}

}
