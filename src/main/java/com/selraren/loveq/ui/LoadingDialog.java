package com.selraren.loveq.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.selraren.loveq.R;

/**
 * Shows a LockableDialog with the progress layout and an optional message.
 */
public class LoadingDialog {
	
	private static String TAG = LoadingDialog.class.getName();
	
	private Context context;
	private LayoutInflater inflater;
	private LockableDialog dialog;
	
	public LoadingDialog(Context context){
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}

	
	/**
	 * Hide progress dialog
	 */
	public final void hide() {
		// hide and getWindow need an earlier show, because the dialog is only created there.
		// Unlocking comes first so the dismiss takes effect.
		dialog.setDismissLocked(false);
		dialog.dismiss();
	}

	/**
	 * Show progress dialog with message
	 * 
	 * @param message
	 */
	public final void show(final String message) {
		// Each call creates a new dialog. One shown earlier is closed first, as it is no longer
		// referenced here.
		if (dialog != null) hide();
		dialog = new LockableDialog(this.context);
		View progressView = inflater.inflate(R.layout.progress_dialog, null);
		// A null or empty message keeps the layout's own text.
		if (!TextUtils.isEmpty(message)) {
			TextView progressMessage = (TextView) progressView.findViewById(R.id.progress_text);
			progressMessage.setText(message);
		}

		dialog.setContentView(progressView);
		dialog.show();
		dialog.setDismissLocked(true);
	}

	/**
	 * Show again, locked, the dialog that hide closed, with its message
	 */
	public final void show() {
		dialog.show();
		dialog.setDismissLocked(true);
	}

	/**
	 * Get dialog window
	 * 
	 * @return dialog window
	 */
	public final Window getWindow() {
		return dialog.getWindow();
	}

}
