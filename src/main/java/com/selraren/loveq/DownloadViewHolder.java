/*
 * Caches the views of one finished-download row, so getView can rebind a reused row without
 * looking up its views again.
 */
package com.selraren.loveq;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

final class DownloadViewHolder {
    ImageButton menuButton;
    Button playButton;
    TextView titleView;
    TextView dateView;
    TextView sizeView;
    private DownloadListAdapter adapter;

    DownloadViewHolder(DownloadListAdapter adapter) {
        this.adapter = adapter;
    }
}
