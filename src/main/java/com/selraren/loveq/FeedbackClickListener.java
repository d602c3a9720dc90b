/*
 * When clicked, hands the about activity to an external library call.
 */
package com.selraren.loveq;

import android.view.View;

final class FeedbackClickListener implements View.OnClickListener {
    private AboutActivity activity;

    FeedbackClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        com.feedback.e.a(activity);
    }
}
