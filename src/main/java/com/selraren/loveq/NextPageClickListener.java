package com.selraren.loveq;

import android.view.View;

final class NextPageClickListener implements View.OnClickListener {

    final ProgrameActivity activity;

    NextPageClickListener(ProgrameActivity owner) {
        this.activity = owner;
    }

    @Override
    public final void onClick(View view) {
        // The category is advanced before the request, so each click asks for the chunk after
        // those already shown.
        activity.category += 1;
        ProgrameActivity.fetchPrograms(activity, activity.page, activity.category, new NextPageCallback(this));
    }
}
