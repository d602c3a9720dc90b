/*
 * Starts downloading the clicked program. It fetches the item through the position tag and shows a
 * toast instead when external storage is not mounted. Otherwise it builds a START intent for
 * DownloadService carrying the item's id, name, date, url and size. Off wifi with the wifi note
 * preference on, a WifiWarningDialog is shown and the intent goes to DownloadStartCallback instead
 * of starting the service at once.
 */
package com.selraren.loveq;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.selraren.loveq.download.DownloadService;
import com.selraren.loveq.model.ProgramItem;
import com.selraren.loveq.model.ProgramRepository;
import com.selraren.loveq.ui.ToastUtils;
import com.selraren.loveq.ui.WifiWarningDialog;
import com.selraren.loveq.util.PrefStore;
import com.selraren.loveq.util.Utils;

final class ProgrameDownloadClickListener implements View.OnClickListener {
    final ProgrameAdapter adapter;

    ProgrameDownloadClickListener(ProgrameAdapter programeAdapter) {
        this.adapter = programeAdapter;
    }

    @Override
    public final void onClick(View view) {
        Integer pos = (Integer) view.getTag();
        final ProgramItem item = ProgramRepository.getInstance().getItems().get(pos.intValue());

        // Only MEDIA_MOUNTED counts, so read-only or absent storage both end in the toast.
        boolean isSDCardExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        if (!isSDCardExist) {
            ToastUtils.showToast(adapter.activity.getApplicationContext(), "检测不到SD卡,不能进行下载");
        } else {
            final Intent intent = new Intent(adapter.activity, DownloadService.class);
            intent.setAction("com.selraren.loveq.musicplayer.download.action.START");
            intent.putExtra("id", item.getId());
            intent.putExtra("name", item.getName());
            intent.putExtra("date", item.getDate());
            intent.putExtra("url", item.getUrl());
            intent.putExtra("size", item.getSize());
            // The warning is shown only when both conditions hold; on wifi, or with the note off,
            // the service starts immediately.
            if (!Utils.isWifiConnected(adapter.activity) && PrefStore.from(adapter.activity).isWifiNote()) {
                final WifiWarningDialog note = new WifiWarningDialog(adapter.activity);
                note.showWarning(new DownloadStartCallback(this, intent));
            } else {
                adapter.activity.startService(intent);
            }
        }
    }
}
