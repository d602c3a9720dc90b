/*
 * Shows a screen of four clickable rows and one checkbox. Each row gets its own click listener,
 * and the checkbox mirrors the wifi-note flag kept in PrefStore, with AboutCheckedListener
 * reacting to later changes.
 */
package com.selraren.loveq;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.selraren.loveq.util.PrefStore;

public class AboutActivity extends Activity {
	
	private View feedbackView, shareThisView, removeAdView, getOtherSoftView;
	private CheckBox wifiCheckBox;

	@Override
	public void onContentChanged() {
		// The framework calls this from inside setContentView, so these fields are filled before
		// the following lines of onCreate use them.
		getOtherSoftView = findViewById(R.id.get_other_soft);
		removeAdView = findViewById(R.id.remove_ad);
		wifiCheckBox = (CheckBox) findViewById(R.id.cb_wifi);
		shareThisView = findViewById(R.id.share_this);
		feedbackView = findViewById(R.id.feedback);
		super.onContentChanged();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		
		getOtherSoftView.setOnClickListener(new AboutOffersClickListener(this));
		removeAdView.setOnClickListener(new RemoveAdClickListener(this));
		shareThisView.setOnClickListener(new ShareClickListener(this));
		feedbackView.setOnClickListener(new FeedbackClickListener(this));
		
		// The stored value is applied before the listener is attached, so restoring it does not
		// trigger AboutCheckedListener.
		wifiCheckBox.setChecked(PrefStore.from(this).isWifiNote());
		wifiCheckBox.setOnCheckedChangeListener(new AboutCheckedListener(this));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

}
