package com.selraren.loveq;

import android.view.View;

final class PausedDownloadClickListener implements View.OnClickListener {
    final StateUpdateReceiver receiver;

    PausedDownloadClickListener(StateUpdateReceiver stateUpdateReceiver) {
        this.receiver = stateUpdateReceiver;
    }

    @Override
    public final void onClick(View view) {
        // The tag is the download URL. The dialog offers resume at index 0 and remove at index 1,
        // handled by PausedDownloadCallback.
        String url = (String) view.getTag();
        receiver.activity.helper.show(
                new PausedDownloadCallback(this, url), R.string.resume_download, R.string.remove_download);
    }
}
