/*
 * When clicked, hands the about activity, with the arguments 1 and null, to an external library
 * call.
 */
package com.selraren.loveq;

import android.view.View;

final class AboutOffersClickListener implements View.OnClickListener {
    private AboutActivity activity;

    AboutOffersClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        net.youmi.android.appoffers.x.a(activity, 1, null);
    }

}
