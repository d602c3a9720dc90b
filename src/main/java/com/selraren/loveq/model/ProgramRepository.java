/*
 * Keeps one lazily created program list and fills it from a JSON array fetched over HTTP:
 * loadPrograms replaces the contents and appendPrograms adds the next page. Each element must
 * carry pid, pname, pdate, purl and an integer psize, which is turned into display text. Both
 * loaders call the listener with 0 on any failure, 1 when the page is empty or holds fewer than 13
 * items, and 2 otherwise. getItems returns the same list object that both loaders change.
 */
package com.selraren.loveq.model;

import com.selraren.loveq.ui.PageLoadListener;
import com.selraren.loveq.util.HttpFetcher;
import com.selraren.loveq.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/** 节目单仓库.*/
public final class ProgramRepository {

	private static ProgramRepository instance;
	private List<ProgramItem> items;

	public static ProgramRepository getInstance() {
		if (instance == null)
			instance = new ProgramRepository();
		return instance;
	}

	public final void loadPrograms(String query, PageLoadListener listener) {
		try {
			// The list is cleared before the fetch, so after a failed request it stays empty and
			// the listener gets 0.
			if (items == null)
				items = new ArrayList<ProgramItem>();
			else
				items.clear();

			String response = HttpFetcher.fetchText(query);
			JSONArray array = new JSONArray(response);

			if (array.length() != 0) {
				for (int i = 0; i < array.length(); i++) {
					int pid = array.getJSONObject(i).getInt("pid");
					String pname = array.getJSONObject(i).getString("pname");
					String pdate = array.getJSONObject(i).getString("pdate");
					String purl = array.getJSONObject(i).getString("purl");
					String psize = Utils.formatSize(array.getJSONObject(i).getInt("psize"));
					items.add(new ProgramItem(pid, pname, pdate, purl, psize));
				}
				// Thirteen works as the page size: 12 items give 1 (last page), and 13 or more
				// give 2 (more may follow).
				if (array.length() < 13) {
					// 已经到最后一页
					if (listener != null)
						listener.onPageLoaded(1);
				} else {
					if (listener != null)
						listener.onPageLoaded(2);
				}
			} else {
				// 已经到最后一页
				if (listener != null)
					listener.onPageLoaded(1);
			}
		} catch (Exception e) {
			if (listener != null)
				listener.onPageLoaded(0);
		}
	}

	public final List<ProgramItem> getItems() {
		if (items == null)
			items = new ArrayList<ProgramItem>();
		return items;
	}

	public final void appendPrograms(String query,
			PageLoadListener listener) {
		try {
			// Expects the list to exist already, from loadPrograms or getItems; if it is still
			// null, addAll throws and the listener gets 0.
			String response = HttpFetcher.fetchText(query);
			JSONArray array = new JSONArray(response);
			List<ProgramItem> temp = new ArrayList<ProgramItem>();

			if (array.length() != 0) {

				for (int i = 0; i < array.length(); i++) {
					int pid = array.getJSONObject(i).getInt("pid");
					String pname = array.getJSONObject(i).getString("pname");
					String pdate = array.getJSONObject(i).getString("pdate");
					String purl = array.getJSONObject(i).getString("purl");
					String psize = Utils.formatSize(array.getJSONObject(i).getInt("psize"));
					temp.add(new ProgramItem(pid, pname, pdate, purl, psize));
				}
				// Items are parsed into temp first, so a bad element partway through the array
				// adds nothing to the list.
				items.addAll(temp);
				if (array.length() < 13) {
					// 已经到最后一页
					if (listener != null)
						listener.onPageLoaded(1);
				} else {
					if (listener != null)
						listener.onPageLoaded(2);
				}
			} else {
				// 已经到最后一页
				if (listener != null)
					listener.onPageLoaded(1);
			}

		} catch (Exception e) {
			if (listener != null)
				listener.onPageLoaded(0);
		}
	}

}
