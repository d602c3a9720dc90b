/*
 * Plays the clicked program through MusicService and prefers a downloaded copy. If loveq/<url
 * hash>.mp3 exists on external storage, the intent gets its path and a toast notes local playback.
 * Otherwise it gets the web URL; off wifi with the note preference on, a WifiWarningDialog passes
 * the intent to PlayStartCallback.
 */
package com.selraren.loveq;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.selraren.loveq.model.ProgramItem;
import com.selraren.loveq.model.ProgramRepository;
import com.selraren.loveq.musicplayer.MusicService;
import com.selraren.loveq.ui.ToastUtils;
import com.selraren.loveq.ui.WifiWarningDialog;
import com.selraren.loveq.util.PrefStore;
import com.selraren.loveq.util.Utils;

import java.io.File;

final class ProgramePlayClickListener implements View.OnClickListener {
    final ProgrameAdapter adapter;

    ProgramePlayClickListener(ProgrameAdapter programeAdapter) {
        this.adapter = programeAdapter;
    }

    @Override
    public final void onClick(View view) {
        Integer pos = (Integer) view.getTag();
        final ProgramItem item = ProgramRepository.getInstance().getItems().get(pos.intValue());

        final Intent intent = new Intent(adapter.activity, MusicService.class);
        intent.setAction("com.selraren.loveq.musicplayer.action.URL");
        intent.putExtra("title", item.getName());
        final String url = String.valueOf(item.getUrl().hashCode());
        File file = new File(Environment.getExternalStorageDirectory(), "loveq/" + url + ".mp3");
        // A local copy skips the wifi check altogether.
        if (file.exists()) {
            ToastUtils.showToast(adapter.activity.getApplicationContext(), "播放本地文件");
            intent.putExtra("url", file.getPath());
        } else {
            intent.putExtra("url", item.getUrl());
            if (!Utils.isWifiConnected(adapter.activity) && PrefStore.from(adapter.activity).isWifiNote()) {
                final WifiWarningDialog note = new WifiWarningDialog(adapter.activity);
                note.showWarning(new PlayStartCallback(this, intent));
                // Returning here keeps the service from starting now; whether it starts is left to
                // the dialog callback.
                return;
            }
        }
        adapter.activity.startService(intent);
    }
}
