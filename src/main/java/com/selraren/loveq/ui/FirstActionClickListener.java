/*
 * Click handler that sends choice 0 to an optional SelectionListener and then closes its
 * ProgrammeDialog.
 */
package com.selraren.loveq.ui;

import android.view.View;

/**
 * Reports selection 0 to the passed callback, then dismisses the host
 */
final class FirstActionClickListener implements View.OnClickListener {
    private ProgrammeDialog host;
    private final SelectionListener callback;

    FirstActionClickListener(ProgrammeDialog host, SelectionListener callback) {
        this.host = host;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        // A null callback is allowed; the click then only dismisses.
        if (callback != null) callback.onSelected(0);
        // Runs only after the callback has returned.
        host.dismiss();
    }
}
