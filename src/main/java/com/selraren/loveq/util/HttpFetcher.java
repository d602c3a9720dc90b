/*
 * Performs a blocking HTTP request to the given URL and returns the whole response body as one
 * string, logging both the URL and the body.
 */
package com.selraren.loveq.util;

import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpFetcher {

	public static String fetchText(String query) throws IOException {
		Log.v("TAG", query);
		HttpURLConnection conn = (HttpURLConnection) (new URL(query))
				.openConnection();
		// Connecting and each read are bounded, at ten seconds.
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		try {
			// readStream drops line breaks; the connection is disconnected even when reading
			// throws.
			String result = Utils.readStream(conn.getInputStream());
			Log.v("TAG", result);
			return result;
		} finally {
			conn.disconnect();
		}
	}

}
