/*
 * Queues downloads and runs them one URL at a time in response to START, PAUSE, STOP and REMOVE
 * intents. Task state lives in static collections shared with DownloadHandler: downloadMap holds
 * each item keyed by URL, and the URL lists sort tasks into queued, paused and finished.
 * onStartCommand edits these lists and starts a DownloadThread for the head of the queue when
 * nothing is downloading. The thread reports back through handler, which advances the queue, and
 * provider rows mirror added, finished and removed tasks.
 */
package com.selraren.loveq.download;

import android.app.Service;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;

import com.selraren.loveq.model.ProgramItem;
import com.selraren.loveq.ui.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadService extends Service {

	final static String saveDir = Environment.getExternalStorageDirectory() + "/loveq/";
	static Map<String, ProgramItem> downloadMap = new HashMap<String, ProgramItem>();//下载列表 <ProgramItem>
	static List<String> allUrls = new ArrayList<String>();//标识所有任务的url列表
	static List<String> queueUrls = new ArrayList<String>();//标识队列任务的url列表
	static List<String> pausedUrls = new ArrayList<String>();//标识暂停任务的url列表
	static List<String> finishedUrls = new ArrayList<String>();//标识已完成任务的url列表
	ContentResolver resolver;

	/**
	 * These getters hand out the static collections themselves, so callers see and can change live
	 * state.
	 */
	public static Map<String, ProgramItem> getDownloadMap() {
		return downloadMap;
	}

	public static List<String> getAllUrls() {
		return allUrls;
	}

	public static List<String> getQueueUrls() {
		return queueUrls;
	}

	public static List<String> getPausedUrls() {
		return pausedUrls;
	}

	public static List<String> getFinishedUrls() {
		return finishedUrls;
	}

	boolean downloading;
	String currentUrl = "";
	DownloadThread downloadThread;
	/**
	 * The no-argument Handler constructor binds to the looper of the thread building the service,
	 * so thread messages are handled there rather than on the download threads.
	 */
	Handler handler = new DownloadHandler(this);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		resolver = getContentResolver();
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String action = intent.getAction();
		if (action.equals("com.selraren.loveq.musicplayer.download.action.START")) {
			int rid = intent.getIntExtra("id", 0);
			String name = intent.getStringExtra("name");
			String date = intent.getStringExtra("date");
			String url = intent.getStringExtra("url");
			String size = intent.getStringExtra("size");


			// The URL is the task's identity: a new one is added to downloadMap, allUrls and
			// queueUrls and gets a provider row.
			if (downloadMap.get(url) == null) {//未在任务队列中，新建并添加任务
				ProgramItem program = new ProgramItem(rid, name, date, url, size);
				program.setState(DownloadState.Queue);
				downloadMap.put(url, program);
				allUrls.add(url);
				queueUrls.add(url);
				ContentValues values;
				try {
					values = new ContentValues();
					values.put("_id", program.getId());
					values.put("dname", program.getName());
					values.put("ddate", program.getDate());
					values.put("durl", program.getUrl());
					values.put("dsize", program.getSize());
					values.put("disdownloading", program.isLocal());
				} catch (Exception e) {
					values = new ContentValues();
				}
				resolver.insert(DownLoadProvider.CONTENT_URI, values);
			} else {
				// For a known URL, a queued one is refused, a paused one goes back into the queue
				// and a finished one only gets a toast; the last two still broadcast status 4.
				if (queueUrls.contains(url)) {//任务已经在队列中，不再添加
					ToastUtils.showToast(getApplicationContext(), "已在下载队列");
					return Service.START_NOT_STICKY;
				}
				if (DownloadService.pausedUrls.contains(url)) {//任务在暂停列表中，继续时加入到队列
					ProgramItem program = downloadMap.get(url);
					program.setState(DownloadState.Queue);
					DownloadService.pausedUrls.remove(url);
					queueUrls.add(url);
				} else if (finishedUrls.contains(url)) {//任务已经下载完成，不再添加
					ToastUtils.showToast(getApplicationContext(), "文件已被下载");
				}
				Intent statusIntent = new Intent("com.selraren.loveq.musicplayer.download.action.UPDATE");
				statusIntent.putExtra("status", 4);
				statusIntent.putExtra("url", url);
				sendBroadcast(statusIntent);
			}
			// The handler clears downloading when the queue runs empty, so this starts the queue
			// head only when no thread is active, e.g. on the first START.
			if (!downloading && !queueUrls.isEmpty()) {
				ProgramItem program = downloadMap.get(queueUrls.get(0));
				program.setState(DownloadState.Downloading);
				currentUrl = queueUrls.get(0);
				downloadThread = new DownloadThread(currentUrl, saveDir, handler);
				downloadThread.start();
				downloading = true;
			}
		} else if (action.equals("com.selraren.loveq.musicplayer.download.action.PAUSE")) {
			String url = intent.getStringExtra("url");
			if (downloadMap.get(url) != null && queueUrls.contains(url)) {
				ProgramItem program = downloadMap.get(url);
				program.setState(DownloadState.Pause);
				queueUrls.remove(url);
				DownloadService.pausedUrls.add(url);
				Intent statusIntent = new Intent("com.selraren.loveq.musicplayer.download.action.UPDATE");
				statusIntent.putExtra("status", 3);
				statusIntent.putExtra("url", url);
				sendBroadcast(statusIntent);
			}
			// Pausing the current URL only flags its thread; the thread's state-3 message then
			// lets the handler start the next queued URL.
			if (url.equals(currentUrl))
				downloadThread.pause();
		} else if (action.equals("com.selraren.loveq.musicplayer.download.action.STOP")) {
			// The pause message the thread sends afterwards reaches the handler with empty lists,
			// so it only clears downloading.
			if (downloadThread != null) downloadThread.pause();
			downloadMap.clear();
			allUrls.clear();
			queueUrls.clear();
			DownloadService.pausedUrls.clear();
			finishedUrls.clear();
			stopSelf();
		} else if (action.equals("com.selraren.loveq.musicplayer.download.action.REMOVE")) {
			String url = intent.getStringExtra("url");
			if (downloadMap.get(url) != null) {

				resolver.delete(DownLoadProvider.CONTENT_URI, "durl=?", new String[]{url});

				downloadMap.remove(url);
				allUrls.remove(url);
				// Status 5 is sent for a removed queued or paused task, and status 1 for a removed
				// finished one.
				if (queueUrls.contains(url) || DownloadService.pausedUrls.contains(url)) {
					queueUrls.remove(url);
					DownloadService.pausedUrls.remove(url);
					Intent statusIntent = new Intent("com.selraren.loveq.musicplayer.download.action.UPDATE");
					statusIntent.putExtra("status", 5);
					statusIntent.putExtra("url", url);
					sendBroadcast(statusIntent);
				} else if (finishedUrls.contains(url)) {
					finishedUrls.remove(url);
					Intent statusIntent = new Intent("com.selraren.loveq.musicplayer.download.action.UPDATE");
					statusIntent.putExtra("status", 1);
					sendBroadcast(statusIntent);
				}
			}
			// A removed task that is downloading is stopped like a pause; its progress messages
			// are ignored because its map entry is gone, while its pause message still advances
			// the queue.
			if (url.equals(currentUrl)) downloadThread.pause();
		}
		return Service.START_NOT_STICKY;
	}
}
