package com.selraren.loveq;

import android.view.View;

final class NextPageClickListener implements View.OnClickListener {

    final ProgrameActivity owner;

    NextPageClickListener(ProgrameActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // The category is advanced before the request, so each click asks for the chunk after
        // those already shown.
        owner.category += 1;
        owner.appendPrograms(owner.page, owner.category, new NextPageCallback(this));
    }
}
