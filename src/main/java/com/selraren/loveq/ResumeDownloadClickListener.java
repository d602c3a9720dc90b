/*
 * Shows a resume-or-remove dialog for the clicked download through the activity's dialog helper.
 */
package com.selraren.loveq;

import android.view.View;

final class ResumeDownloadClickListener implements View.OnClickListener {
    final StateUpdateReceiver receiver;

    ResumeDownloadClickListener(StateUpdateReceiver stateUpdateReceiver) {
        this.receiver = stateUpdateReceiver;
    }

    @Override
    public final void onClick(View view) {
        // The view tag holds the download URL, which ResumeDownloadCallback acts on.
        String url = (String) view.getTag();
        receiver.activity.helper.show(
                new ResumeDownloadCallback(this, url), R.string.resume_download, R.string.remove_download);
    }
}
