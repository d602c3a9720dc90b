/*
 * Carries out a resume-or-remove dialog choice for a download named by its URL, reaching the
 * activity through the owner's receiver.
 */
package com.selraren.loveq;

import com.selraren.loveq.ui.SelectionListener;

final class ResumeDownloadCallback implements SelectionListener {
    private ResumeDownloadClickListener owner;
    private final String fileName;

    ResumeDownloadCallback(ResumeDownloadClickListener owner, String fileName) {
        this.owner = owner;
        this.fileName = fileName;
    }

    @Override
    public final void onSelected(int index) {
        // Index 0 resumes and index 1 removes; any other index does nothing.
        if (index == 0) {
            DownloadActivity.startDownload(owner.receiver.activity, fileName);
        } else if (index == 1) {
            DownloadActivity.removeDownload(owner.receiver.activity, fileName);
        }
    }
}
