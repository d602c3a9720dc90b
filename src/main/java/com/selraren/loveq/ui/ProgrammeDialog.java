package com.selraren.loveq.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.selraren.loveq.R;

/**
 * Dialog offering two actions and a close button
 */
public class ProgrammeDialog {
	
	private static String TAG = ProgrammeDialog.class.getName();

	private Context context;
	private LayoutInflater inflater;
	
	private LockableDialog dialog;
	private ImageButton closeButton;
	private Button playButton;
	private Button downloadButton;

	public ProgrammeDialog(Context context){
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}

	
	/**
	 * Dismiss the dialog
	 */
	public final void dismiss() {
		dialog.dismiss();
	}

	/**
	 * Show the dialog with the given action labels
	 * 
	 * @param listener
	 * @param action1 string resource for the play button
	 * @param action2 string resource for the download button
	 */
	public final void show(final SelectionListener listener, int action1, int action2) {
		// Each call builds a new dialog and new listeners. dismiss afterwards affects only the
		// latest dialog.
		dialog = new LockableDialog(this.context);
		View dialogView = inflater.inflate(R.layout.programe_dialog, null);
		
		closeButton = (ImageButton)dialogView.findViewById(R.id.dialog_close);
		playButton = (Button)dialogView.findViewById(R.id.play);
		downloadButton = (Button)dialogView.findViewById(R.id.download);

		playButton.setText(this.context.getString(action1));
		downloadButton.setText(this.context.getString(action2));
		// Listeners get this wrapper, so they can dismiss whichever dialog is current.
		closeButton.setOnClickListener(new DismissClickListener(this));
		playButton.setOnClickListener(new FirstActionClickListener(this, listener));
		downloadButton.setOnClickListener(new SecondActionClickListener(this, listener));
		
		dialog.setContentView(dialogView);
		dialog.show();
	}
}
