/*
 * Caches the views of one program row, so ProgrameAdapter.getView can rebind a reused row without
 * looking up its views again.
 */
package com.selraren.loveq;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

final class ProgrameViewHolder {
    ImageButton menuButton;
    Button playButton;
    TextView titleView;
    TextView dateView;
    TextView sizeView;
    private ProgrameAdapter adapter;

    ProgrameViewHolder(ProgrameAdapter programeAdapter) {
        super();
        this.adapter = programeAdapter;
    }
}
