/*
 * A TabHost that counts the tabs added to it and, on every tab change, slides the outgoing view
 * out and the incoming view in. setCurrentTab starts the out animation on the current view,
 * switches tabs through the superclass, then starts the matching in animation on the view that is
 * now current. A move to a lower index uses the left pair of animations and a move to a higher
 * index uses the right pair; reselecting the same index starts none. The last-to-first and
 * first-to-last checks use tabCount, so they only work when every tab is added through this
 * class's addTab.
 */
package com.selraren.loveq.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TabHost;

import com.selraren.loveq.R;

public class AnimationTabHost extends TabHost {

	private Animation slideLeftInAnimation;
	private Animation slideLeftOutAnimation;
	private Animation slideRightInAnimation;
	private Animation slideRightOutAnimation;

	private boolean animationEnabled;
	private int tabCount;

	public AnimationTabHost(Context context, AttributeSet attrs){
		super(context, attrs);
		this.slideLeftInAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_left_in);
		this.slideLeftOutAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_left_out);
		this.slideRightInAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_right_in);
		this.slideRightOutAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_right_out);
		this.animationEnabled = true;
	}

	@Override
	public void addTab(TabHost.TabSpec tabSpec){
		// tabCount only grows here, and setCurrentTab reads tabCount - 1 as the last index, so a
		// tab added some other way is not counted.
		this.tabCount++;
		super.addTab(tabSpec);
	}

	@Override
	public void setCurrentTab(int newTabNo){
		// The old index is read before super.setCurrentTab changes it, so both blocks below
		// compare the same pair of indices.
		int oldTabNo = this.getCurrentTab();

		// There is no current view before the first tab exists, so no animation is attempted then;
		// animationEnabled is set true in the constructor and nothing here clears it.
		if(this.getCurrentView() != null && this.animationEnabled){
			// With 3 tabs, going from tab 2 to tab 0 matches this branch and slides left; going
			// from tab 1 to tab 2 reaches the newTabNo > oldTabNo branch and slides right.
			if(oldTabNo == this.tabCount - 1 && newTabNo == 0) {
				this.getCurrentView().startAnimation(this.slideLeftOutAnimation);
			}
			else if(oldTabNo == 0 && newTabNo == this.tabCount - 1) {
				this.getCurrentView().startAnimation(this.slideRightOutAnimation);
			}
			else if(newTabNo < oldTabNo) {
				this.getCurrentView().startAnimation(this.slideLeftOutAnimation);
			}
			else if(newTabNo > oldTabNo) {
				this.getCurrentView().startAnimation(this.slideRightOutAnimation);
			}
		}

		// getCurrentView only returns the incoming tab's view after this call, so the in
		// animations must come after it.
		super.setCurrentTab(newTabNo);

		if(this.getCurrentView() != null && this.animationEnabled){
			if(oldTabNo == this.tabCount - 1 && newTabNo == 0) {
				this.getCurrentView().startAnimation(this.slideLeftInAnimation);
			}
			else if(oldTabNo == 0 && newTabNo == this.tabCount - 1) {
				this.getCurrentView().startAnimation(this.slideRightInAnimation);
			}
			else if(newTabNo < oldTabNo) {
				this.getCurrentView().startAnimation(this.slideLeftInAnimation);
			}
			else if(newTabNo > oldTabNo) {
				this.getCurrentView().startAnimation(this.slideRightInAnimation);
			}
		}
	}
}
