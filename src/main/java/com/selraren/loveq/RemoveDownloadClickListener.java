package com.selraren.loveq;

import android.view.View;

final class RemoveDownloadClickListener implements View.OnClickListener {
    final StateUpdateReceiver receiver;

    RemoveDownloadClickListener(StateUpdateReceiver stateUpdateReceiver) {
        this.receiver = stateUpdateReceiver;
    }

    @Override
    public final void onClick(View view) {
        // The tag is the download URL. The dialog offers resume at index 0 and remove at index 1,
        // handled by DownloadMenuCallbackB.
        String url = (String) view.getTag();
        receiver.activity.helper.show(
                new DownloadMenuCallbackB(this, url), R.string.resume_download, R.string.remove_download);
    }
}
