/*
 * Click handler that closes its ProgrammeDialog whichever view was clicked.
 */
package com.selraren.loveq.ui;

import android.view.View;

/**
 * Dismisses the host dialog
 */
final class DismissClickListener implements View.OnClickListener {
    /**
     * Must be non-null, since onClick calls dismiss on it directly.
     */
    private ProgrammeDialog host;

    DismissClickListener(ProgrammeDialog host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        host.dismiss();
    }
}
