package com.selraren.loveq;

import android.content.Intent;
import android.view.View;

import com.selraren.loveq.app.App;

final class ShareClickListener implements View.OnClickListener {
    private AboutActivity activity;

    ShareClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Opens a system chooser for a plain-text ACTION_SEND. The share text ends with
        // App.downloadUrl, and the chooser is titled with the activity's title.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
        intent.putExtra(Intent.EXTRA_TEXT, "分享一个不错的软件,可以在android手机重温 《一些事一些情 》下载地址:" + App.downloadUrl);
        activity.startActivity(Intent.createChooser(intent, activity.getTitle()));
    }

}
