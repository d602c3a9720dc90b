/*
 * Dialog styled with R.style.NewBorderDialogTheme whose dismiss() does nothing while locked.
 */
package com.selraren.loveq.ui;

import android.app.Dialog;
import android.content.Context;

import com.selraren.loveq.R;

/**
 * A dialog that can be locked against closing.
 */
public final class LockableDialog extends Dialog {
    /**
     * False by default, so a new dialog closes normally until setDismissLocked(true).
     */
    private boolean dismissLocked;
    private DialogCallback listener = null;

    public LockableDialog(Context context) {
        super(context, R.style.NewBorderDialogTheme);
    }

    public final void setDismissLocked(boolean locked) {
        this.dismissLocked = locked;
    }

    @Override
    public final void dismiss() {
        // While locked, requests are dropped, not deferred; unlocking later does not close the
        // dialog.
        if (!dismissLocked) {
            super.dismiss();
        }
    }
}
