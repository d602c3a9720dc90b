/*
 * Runs after the delete confirmation dialog. On the first choice it deletes the downloaded mp3
 * from external storage and asks DownloadService to drop the entry.
 */
package com.selraren.loveq;

import android.content.Intent;
import android.os.Environment;

import com.selraren.loveq.download.DownloadService;
import com.selraren.loveq.model.ProgramItem;
import com.selraren.loveq.ui.SelectionListener;

import java.io.File;

final class DeleteConfirmCallback implements SelectionListener {
    private DeleteClickListener owner;
    private final ProgramItem item;

    DeleteConfirmCallback(DeleteClickListener owner, ProgramItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onSelected(int index) {
        // Index 0 is the confirm choice; any other index leaves the file and the service
        // untouched.
        if (index == 0) {
            // The file name is the decimal hashCode of the URL, which can be negative.
            // PlayClickListener and ProgramePlayClickListener build the same path.
            String url = String.valueOf(item.getUrl().hashCode());
            File file = new File(Environment.getExternalStorageDirectory(), "loveq/" + url + ".mp3");
            if (file.exists()) {
                file.delete();
            }

            // The REMOVE intent carries the full URL, the same key the download map uses, not the
            // hash.
            final Intent intent = new Intent(owner.adapter.activity, DownloadService.class);
            intent.setAction("com.selraren.loveq.musicplayer.download.action.REMOVE");
            intent.putExtra("url", item.getUrl());
            owner.adapter.activity.startService(intent);
        }
    }
}
