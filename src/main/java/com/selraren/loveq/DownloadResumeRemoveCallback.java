/*
 * Carries out the user's choice from a resume-or-remove dialog for the download named at
 * construction.
 */
package com.selraren.loveq;

import com.selraren.loveq.ui.SelectionListener;

final class DownloadResumeRemoveCallback implements SelectionListener {
    private DownloadResumeRemoveClick owner;
    private final String fileName;

    DownloadResumeRemoveCallback(DownloadResumeRemoveClick owner, String fileName) {
        this.owner = owner;
        this.fileName = fileName;
    }

    @Override
    public final void onSelected(int index) {
        // Index 0 resumes through startDownload and index 1 removes; any other index does nothing.
        if (index == 0) {
            DownloadActivity.startDownload(owner.activity, fileName);
        } else if (index == 1) {
            DownloadActivity.removeDownload(owner.activity, fileName);
        }
    }
}
