/*
 * Plays a finished download from local storage. The row's URL tag leads to its ProgramItem, whose
 * URL hash names the mp3 under loveq on external storage. If the file is missing a toast reports
 * it; otherwise MusicService is started with the title and the local path.
 */
package com.selraren.loveq;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.selraren.loveq.download.DownloadService;
import com.selraren.loveq.model.ProgramItem;
import com.selraren.loveq.musicplayer.MusicService;
import com.selraren.loveq.ui.ToastUtils;

import java.io.File;

final class PlayClickListener implements View.OnClickListener {
    private DownloadListAdapter adapter;

    PlayClickListener(DownloadListAdapter downloadListAdapter) {
        this.adapter = downloadListAdapter;
    }

    @Override
    public final void onClick(View view) {
        String url = (String) view.getTag();
        final ProgramItem item = DownloadService.getDownloadMap().get(url);
        // The local variable now holds the hash instead of the URL; this is the same naming rule
        // DeleteConfirmCallback uses.
        url = String.valueOf(item.getUrl().hashCode());
        File file = new File(Environment.getExternalStorageDirectory(), "loveq/" + url + ".mp3");
        if (!file.exists()) {
            ToastUtils.showToast(adapter.activity.getApplicationContext(), "文件不存在");
        } else {
            final Intent intent = new Intent(adapter.activity, MusicService.class);
            intent.setAction("com.selraren.loveq.musicplayer.action.URL");
            intent.putExtra("title", item.getName());
            // Here the url extra is the local file path rather than the web address.
            intent.putExtra("url", file.getPath());
            adapter.activity.startService(intent);
        }
    }
}
