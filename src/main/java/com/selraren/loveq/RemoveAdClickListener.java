/*
 * When clicked, sends a broadcast with a custom OPEN action.
 */
package com.selraren.loveq;

import android.content.Intent;
import android.view.View;

final class RemoveAdClickListener implements View.OnClickListener {
    private AboutActivity activity;

    RemoveAdClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The intent names no component, so any receiver registered for this action string can
        // receive it.
        Intent intent = new Intent("com.selraren.loveq.removead.action.OPEN");
        activity.sendBroadcast(intent);
    }
}
