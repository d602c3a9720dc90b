/*
 * Holds one program entry built from server data: id, name, date, URL, a size already formatted as
 * text, and a download state that starts as Remote. The list index is not set by either
 * constructor and must be assigned afterwards with setIndex.
 */
package com.selraren.loveq.model;

import com.selraren.loveq.download.DownloadState;

/** 一条节目单.*/
public final class ProgramItem {

	private int id;
	private int index;
	private String name;
	private String date;
	private String url;
	private String size;
	private DownloadState state = DownloadState.Remote;

	public ProgramItem(int id, String name, String date, String url, String size) {
		this.id = id;
		this.name = name;
		this.date = date;
		this.url = url;
		this.size = size;
	}

	public ProgramItem(int id, String name, String date, String url,
			String size, int state) {
		this.id = id;
		this.name = name;
		this.date = date;
		this.url = url;
		this.size = size;
		// An int state of 0 maps to Pause and 1 maps to Local; any other value keeps the default
		// Remote.
		if (state == 0)
			this.state = DownloadState.Pause;
		else if (state == 1)
			this.state = DownloadState.Local;
	}

	public final DownloadState getState() {
		return state;
	}

	public final void setState(DownloadState state) {
		this.state = state;
	}

	public final void setIndex(int i) {
		this.index = i;
	}

	public final int getIndex() {
		return index;
	}

	public final int getId() {
		return id;
	}

	public final String getName() {
		return name;
	}

	public final String getDate() {
		return date;
	}

	public final String getUrl() {
		return url;
	}

	public final String getSize() {
		return size;
	}

	/**
	 * Local gives 1 and every other state gives 0, so Pause and Local survive a round trip through
	 * the int constructor, while Remote comes back as Pause.
	 */
	public final int isLocal() {
		return this.state == DownloadState.Local ? 1 : 0;
	}

	@Override
	public final String toString() {
		// Index and state are not included.
		return "ProgramItem [name=" + name + ", date=" + date + ", url=" + url
				+ ", size=" + size + ", id=" + id + "]";
	}

}
