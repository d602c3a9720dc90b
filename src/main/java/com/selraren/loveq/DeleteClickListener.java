/*
 * Handles the menu button on a finished-download row by asking the user to confirm deletion
 * through the activity's dialog helper.
 */
package com.selraren.loveq;

import android.view.View;

import com.selraren.loveq.download.DownloadService;
import com.selraren.loveq.model.ProgramItem;

final class DeleteClickListener implements View.OnClickListener {
    final DownloadListAdapter adapter;

    DeleteClickListener(DownloadListAdapter downloadListAdapter) {
        this.adapter = downloadListAdapter;
    }

    @Override
    public final void onClick(View view) {
        // DownloadListAdapter puts the download URL in this tag, and the URL is the key into the
        // shared download map.
        String url = (String) view.getTag();
        final ProgramItem item = DownloadService.getDownloadMap().get(url);
        adapter.activity.helper.show(new DeleteConfirmCallback(this, item), R.string.submit_delete, R.string.cancel_delete);
    }
}
