/*
 * Turns each message posted by a DownloadThread into changes to DownloadService's static task
 * lists and a status broadcast. msg.what is the thread's state (2 progress, 3 paused, 4 finished,
 * 5 error) and msg.obj is its URL. After a pause, finish or error it starts a thread for the new
 * head of queueUrls, so the queue advances without another start request.
 */
package com.selraren.loveq.download;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.selraren.loveq.model.ProgramItem;
import com.selraren.loveq.ui.ToastUtils;

final class DownloadHandler extends Handler {
	private DownloadService service;
	DownloadHandler(DownloadService service) {
		this.service = service;
	}
	@Override
	public final void handleMessage(Message msg) {
		// Every status broadcast carries the URL so that receivers can find the matching entry.
		String url = (String)msg.obj;
		Intent statusIntent = new Intent("com.selraren.loveq.musicplayer.download.action.UPDATE");
		statusIntent.putExtra("url", url);
		switch (msg.what) {
			//下载进度
			case 2:

				// Progress for a URL already removed from downloadMap is dropped, so a removed
				// task stops reporting while its thread is still reading.
				if (DownloadService.downloadMap.get(url) != null) {

					int progress = msg.arg1;

					DownloadService.downloadMap.get(url).setIndex(progress);
					statusIntent.putExtra("status", 2);
					statusIntent.putExtra("progress", progress);
					service.sendBroadcast(statusIntent);
				}
				break;
			//暂停下载
			case 3:
				// A pause message does not check its URL: the paused URL has already left
				// queueUrls (or every list, on stop), so whatever now heads the queue is started,
				// and an empty queue only clears the downloading flag.
				if (!DownloadService.queueUrls.isEmpty()) {
					ProgramItem program = DownloadService.downloadMap.get(DownloadService.queueUrls.get(0));
					program.setState(DownloadState.Downloading);
					service.currentUrl = DownloadService.queueUrls.get(0);
					service.downloadThread = new DownloadThread(service.currentUrl, DownloadService.saveDir, service.handler);
					service.downloadThread.start();
					service.downloading = true;
				} else {
					service.downloading = false;
				}
				statusIntent.putExtra("status", 3);
				service.sendBroadcast(statusIntent);
				break;
			//下载完成
			case 4:
				if (DownloadService.downloadMap.get(url) != null) {

					ProgramItem program = DownloadService.downloadMap.get(url);
					program.setState(DownloadState.Local);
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
					// Persists the finished item by matching durl rather than _id, then moves the
					// URL out of queueUrls and allUrls and into finishedUrls, skipping a duplicate
					// entry.
					service.resolver.update(DownLoadProvider.CONTENT_URI, values, "durl=?", new String[]{url});
					DownloadService.queueUrls.remove(url);
					if (!DownloadService.finishedUrls.contains(url))
						DownloadService.finishedUrls.add(url);
					DownloadService.allUrls.remove(url);
					ToastUtils.showToast(service.getApplicationContext(), program.getName() + " 下载完成");
					if (!DownloadService.queueUrls.isEmpty()) {
						program = DownloadService.downloadMap.get(DownloadService.queueUrls.get(0));
						program.setState(DownloadState.Downloading);
						service.currentUrl = DownloadService.queueUrls.get(0);
						service.downloadThread = new DownloadThread(service.currentUrl, DownloadService.saveDir, service.handler);
						service.downloadThread.start();
						service.downloading = true;
					} else {
						service.downloading = false;
					}
					statusIntent.putExtra("status", 6);
					service.sendBroadcast(statusIntent);
				}
				break;
			//下载出错
			case 5:
				if (DownloadService.downloadMap.get(url) != null) {
					ProgramItem program = DownloadService.downloadMap.get(url);
					// An error parks the task as paused, so a later START for the same URL
					// re-queues it and the thread resumes from its temp file.
					program.setState(DownloadState.Pause);
					DownloadService.queueUrls.remove(url);
					DownloadService.pausedUrls.add(url);
					ToastUtils.showToast(service.getApplicationContext(), program.getName() + " 下载出错");
					if (!DownloadService.queueUrls.isEmpty()) {
						program = DownloadService.downloadMap.get(DownloadService.queueUrls.get(0));
						program.setState(DownloadState.Downloading);

						service.currentUrl = DownloadService.queueUrls.get(0);
						service.downloadThread = new DownloadThread(service.currentUrl, DownloadService.saveDir, service.handler);
						service.downloadThread.start();
						service.downloading = true;
					} else {
						service.downloading = false;
					}
					statusIntent.putExtra("status", 7);
					// The error text is the exception string that the thread put in the message's
					// data bundle.
					statusIntent.putExtra("error", msg.getData().getString("error"));
					service.sendBroadcast(statusIntent);
				}
				break;
		}
	}
}
