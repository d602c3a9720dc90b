/*
 * Builds and shows a three-button warning dialog and reports which button was tapped to a
 * SelectionListener. showWarning must run first: it inflates wifi_dialog, finds the close, disturb
 * and go-on buttons, sets the note text and registers this object as their click handler. onClick
 * maps the clicked button to 0, 1 or 2, passes that to the listener if one was given, then
 * dismisses the dialog.
 */
package com.selraren.loveq.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selraren.loveq.R;

public class WifiWarningDialog implements View.OnClickListener {
    private static String TAG = WifiWarningDialog.class.getName();

    private Context context;
    private LayoutInflater inflater;
    /**
     * Replaced on every showWarning call, so onClick acts on the latest dialog.
     */
    private LockableDialog dialog;
    private ImageButton closeButton;
    private TextView noteText;
    private Button disturbButton;
    private Button goOnButton;

    private SelectionListener listener;

    public WifiWarningDialog(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public final void showWarning(SelectionListener listener) {
        // This class never locks it, so every dismiss here closes it.
        dialog = new LockableDialog(context);

        View dialogView = inflater.inflate(R.layout.wifi_dialog,
                null);

        // May be null; onClick then only dismisses.
        this.listener = listener;

        closeButton = (ImageButton) dialogView.findViewById(R.id.dialog_close);
        noteText = (TextView) dialogView.findViewById(R.id.note_tv);
        disturbButton = (Button) dialogView.findViewById(R.id.disturb_btn);
        goOnButton = (Button) dialogView.findViewById(R.id.goon_btn);
        // Replaces whatever text the layout gives note_tv.
        noteText.setText("软件将要进行数据下载,你当前为非WIFI连接状态,这会造成网络数据费用.");

        // All three buttons share one handler, which tells them apart by identity.
        disturbButton.setOnClickListener(this);
        goOnButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        dialog.setContentView(dialogView);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Clicks from any view other than these three buttons do nothing.
        if (v == closeButton) {
            if (listener != null) {
                listener.onSelected(0);
            }
            dialog.dismiss();
        } else if (v == disturbButton) {
            if (listener != null) {
                listener.onSelected(1);
            }
            dialog.dismiss();
        } else if(v == goOnButton) {
            if (listener != null) {
                listener.onSelected(2);
            }
            dialog.dismiss();
        }
    }
}
