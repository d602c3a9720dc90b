package com.selraren.loveq;

import android.view.View;

final class NextPageClickListener implements View.OnClickListener {

    final ProgrameActivity activity;

    NextPageClickListener(ProgrameActivity owner) {
        this.activity = owner;
    }

    @Override
    public final void onClick(View view) {
        // The page is advanced before the request, so each click asks for the chunk after
        // those already shown.
        activity.page += 1;
        ProgrameActivity.appendPrograms(activity, activity.year, activity.page, new NextPageCallback(this));
    }
}
