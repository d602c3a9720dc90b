/*
 * Downloads one URL into saveDir on its own thread, resuming from a temp file and reporting each
 * state change to a Handler. It first reads the content length and finishes at once if the final
 * .mp3 or a complete .tmp already exists. Otherwise it requests the missing byte range and writes
 * it into the .tmp file. The volatile state field is both the message code it posts and the pause
 * signal: pause() sets it to 3, and the read loop checks it before each write.
 */
package com.selraren.loveq.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selraren.loveq.util.Utils;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

//下载线程
public final class DownloadThread extends Thread {

	/**
	 * Connect timeout and read timeout in milliseconds.
	 */
	private static int connectTimeout = 5000;
	private static int readTimeout = 5000;

	private String url;
	private Handler handler;

	private long contentLength;
	private long downloadedBytes;

	private String saveDir;
	/**
	 * These codes match the cases in DownloadHandler, and each posted Message uses the current
	 * value as its what.
	 */
	private volatile int state = 1;//状态 1 等待下载 2 正在下载 3 暂停下载 4 下载完成 5 下载出错

	public DownloadThread(String url, String saveDir, Handler handler) {
		this.url = url;
		this.saveDir = saveDir;
		this.handler = handler;
	}

	private void postStatus(int arg, String error) {
		Message msg = Message.obtain();
		msg.what = state;
		msg.obj = url;
		// An arg of -1 means there is no progress value, so arg1 is left unset.
		if (arg != -1) msg.arg1 = arg;
		if (error != null) {
			Bundle data = new Bundle();
			data.putString("error", error);
			msg.setData(data);
		}
		handler.sendMessage(msg);
	}

	public final void pause() {
		state = 3;
	}

	@Override
	public final void run() {
		InputStream inputStream = null;
		RandomAccessFile randomAccessFile = null;
		HttpURLConnection httpURLConnection = null;
		try {
			// Files are named from the URL's hash code, so the same URL maps to the same .tmp and
			// .mp3 on every run and can resume.
			String filename = String.valueOf(url.hashCode());//根据url的HashCode建立缓存文件名
			File finalFile = new File(saveDir, filename + ".mp3");//最终文件
			URL source = new URL(url);
			//文件大小
			httpURLConnection = (HttpURLConnection) source.openConnection();
			httpURLConnection.setConnectTimeout(connectTimeout);
			httpURLConnection.setReadTimeout(readTimeout);
			httpURLConnection.setRequestMethod("GET");
			contentLength = httpURLConnection.getContentLength();
			httpURLConnection.disconnect();
			Log.i("DownloadThread", "远程文件大小为:" + contentLength);
			// getContentLength returns -1 when the length is unknown; both -1 and 0 take the error
			// path, since progress and completion need a real length.
			if (contentLength == 0L || contentLength == -1L) {
				throw new Exception("不能获取远程文件大小");
			} else {
				File tempFile = new File(saveDir, filename + ".tmp");//缓存文件
				File file = new File(saveDir);
				if (!file.exists()) {
					file.mkdir();
					Log.i("DownloadThread", "创建下载目录");
				}
				if (finalFile.exists() && finalFile.length() == contentLength && contentLength != 0L) {
					state = 4;
					postStatus(-1, null);
					Log.i("DownloadThread", "文件已经被下载");
					return;
				} else {
					if (tempFile.exists()) {//缓存已经存在，继续下载
						downloadedBytes = tempFile.length();
					} else {//缓存不存在，创建新的缓存文件
						downloadedBytes = 0L;
						tempFile.createNewFile();
						Log.i("DownloadThread", "文件不存在,创建新的下载文件");
					}
					// A temp file that is already as long as the remote file is promoted to the
					// final .mp3 without a second request.
					if (downloadedBytes == contentLength && contentLength > 1L) {//文件已经下载完成，退出
						Utils.copyFile(tempFile.getPath(), finalFile.getPath());
						tempFile.delete();
						state = 4;
						postStatus(-1, null);
						Log.i("DownloadThread", "下载完成");
						return;

					} else {
						httpURLConnection = (HttpURLConnection) source.openConnection();
						httpURLConnection.setConnectTimeout(connectTimeout);
						httpURLConnection.setReadTimeout(readTimeout);
						httpURLConnection.setRequestMethod("GET");
						// 设置Range，从已下载的位置继续下载
						httpURLConnection.setRequestProperty("Range", "bytes=" + downloadedBytes + "-" + contentLength);
						int responseCode = httpURLConnection.getResponseCode();
						Log.v("TAG", responseCode + "");
						// A server that ignores the Range sends the whole file, which is written from
						// the start.
						if (responseCode != HttpURLConnection.HTTP_PARTIAL) downloadedBytes = 0L;

						httpURLConnection.connect();
						if (this.state != 3) {//会有线程安全问题
							state = 2;
							postStatus(-1, null);
							Log.v("TAG", tempFile.getPath());
							randomAccessFile = new RandomAccessFile(tempFile, "rw");
							// Seeking to downloadedBytes appends after the bytes already saved, or
							// overwrites from 0 when the server ignored the Range.
							randomAccessFile.seek(downloadedBytes);//移动指针的位置
							inputStream = httpURLConnection.getInputStream();

							byte[] buffer = new byte[1024 * 1024];
							int offset = 0;
							while ((offset = inputStream.read(buffer)) != -1) {

								if (this.state == 3) {//会有线程安全问题
									postStatus(-1, null);
									Log.i("DownloadThread", "已暂停下载");
									return;
								}
								randomAccessFile.write(buffer, 0, offset);
								downloadedBytes += offset;
								// Progress multiplies as a long before dividing, e.g. 524288 of
								// 2097152 bytes gives 52428800 / 2097152 = 25.
								postStatus((int) (downloadedBytes * 100L / contentLength), null);
								Log.i("DownloadThread", "已下载:" + downloadedBytes);
								Log.i("DownloadThread", "进度:" + (int) (downloadedBytes * 100L / contentLength) + "%");
							}
						} else {
							postStatus(-1, null);
							Log.i("DownloadThread", "已暂停下载");
							return;
						}
					}
					// Only a run that reached end of stream still in state 2 with every byte promotes
					// the temp file; a stream that ended short is an error and keeps the temp file.
					// A pause that came after the last read is posted here.
					if (this.state == 2) { //会有线程安全问题，比如暂停下载时
						if (downloadedBytes != contentLength) throw new Exception("下载不完整");
						Utils.copyFile(tempFile.getPath(), finalFile.getPath());
						randomAccessFile.close();
						randomAccessFile = null;
						tempFile.delete();
						if (downloadedBytes == contentLength && contentLength > 1L) {//文件已经下载完成，退出
							state = 4;
							postStatus(-1, null);
							Log.i("DownloadThread", "下载完成");
						}
					} else postStatus(-1, null);
					return;
				}
			}
		} catch (Exception ex) {
			Log.v("DownloadThread", ex.toString());
			// Any failure, including the missing length, ends in state 5 with the exception text
			// in the message, so the handler can report it.
			state = 5;
			postStatus(-1, ex.toString());
		} finally {
			// Closing here covers early returns and errors; the temp file is kept, so the next run
			// resumes from its length.
			try {
				if (inputStream != null) inputStream.close();
				if (randomAccessFile != null) randomAccessFile.close();
				if (httpURLConnection != null) httpURLConnection.disconnect();
			} catch (Exception ee) {
				Log.v("DownloadThread", ee.toString());
			}
		}
	}
}
