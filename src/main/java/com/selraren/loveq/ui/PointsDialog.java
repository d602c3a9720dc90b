/*
 * Shows a dialog with the user's points and four choices. Each purchase button checks a points
 * threshold, then either reports a choice code to the SelectionListener and closes the dialog, or
 * shows a not-enough-points toast and leaves it open. Each show call builds a new dialog and view
 * and rebinds the button fields. onClick compares the clicked view against those fields, so show
 * must run before any click.
 */
package com.selraren.loveq.ui;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selraren.loveq.R;

public class PointsDialog implements View.OnClickListener {

	private static String TAG = PointsDialog.class.getName();

	private Context context;
	private int points;
	private SelectionListener callback;
	
	private LockableDialog dialog;
	private LayoutInflater inflater;
	private ImageButton closeButton;
	private TextView pointsText;
	private Button oneWeekButton;
	private Button oneMonthButton;
	private Button foreverButton;
	private Button getPointsButton;

	public PointsDialog(Context context){
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}
	
	public final void show(final SelectionListener callback, int points) {
		dialog = new LockableDialog(this.context);
		View dialogView = inflater.inflate(R.layout.jifen_dialog, null);
		// points and callback are stored because onClick checks them later.
		this.points = points;	
		this.callback = callback;
		
		closeButton = (ImageButton)dialogView.findViewById(R.id.dialog_close);
		pointsText = (TextView)dialogView.findViewById(R.id.current_jifen);
		oneWeekButton = (Button)dialogView.findViewById(R.id.oneweek);
		oneMonthButton = (Button)dialogView.findViewById(R.id.onemonth);
		foreverButton = (Button)dialogView.findViewById(R.id.forever);
		getPointsButton = (Button)dialogView.findViewById(R.id.get_jifen);
		
		// The text is HTML: an H1 heading with the point count, followed by a sentence.
		pointsText.setText(Html.fromHtml(
				"<H1>你当前的积分为: " + points + "</H1>" +
				"你可以根据你拥有的积分选择去掉广告的期限," +
				"或者你可以获得获取积分.</p>"
				));
		
		oneWeekButton.setOnClickListener(this);
		oneMonthButton.setOnClickListener(this);
		foreverButton.setOnClickListener(this);
		getPointsButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		
		dialog.setContentView(dialogView);
		dialog.show();
	}
	
	@Override
	public void onClick(View v) {
		if(v == this.oneWeekButton){	
			// Thresholds are 50 for code 1, 100 for code 2 and 200 for code 3; with 120 points the
			// first two succeed and the third shows the toast.
			if(this.points >= 50){
				// With no callback set, the dialog still closes when the points are enough.
				if(callback != null)
					callback.onSelected(1);
			}
			else{
				ToastUtils.showNotEnoughPoints(this.context);
				// Returning here skips the dismiss, so the dialog stays open for another choice.
				return;
			}
			
			dialog.dismiss();
		}
		else if(v == this.oneMonthButton){
			if(this.points >= 100){
				if(callback != null)
					callback.onSelected(2);
			}
			else{
				ToastUtils.showNotEnoughPoints(this.context);
				return;
			}
			
			dialog.dismiss();
		}
		else if(v == this.foreverButton){
			if(this.points >= 200){
				if(callback != null)
					callback.onSelected(3);
			}
			else{
				ToastUtils.showNotEnoughPoints(this.context);
				return;
			}
			
			dialog.dismiss();
		}
		else if(v == this.getPointsButton){
			// Code 4 needs no points; the dialog closes whether or not a callback is set.
			if(callback != null) {
				callback.onSelected(4);
			}
			
			dialog.dismiss();
		}
		else if(v == this.closeButton)
			dialog.dismiss();
	}

}
