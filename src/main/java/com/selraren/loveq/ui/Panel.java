package com.selraren.loveq.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.selraren.loveq.IdArrays;

/**
 * A handle that slides a content view open and closed, by drag, fling or tap. Its attributes, in
 * the order of IdArrays.styleableIds: handle id, content id, side (0 top, 1 bottom, 2 left,
 * 3 right), duration in ms, fastFling. Top and bottom panels are vertical.
 */
public class Panel extends LinearLayout {

	PanelState state = PanelState.READY;
	/** Whether the panel was open when the current gesture or toggle began */
	boolean expanded;
	View content;
	int orientation, side, duration;
	boolean fastFling;
	Interpolator interpolator;
	float velocity, offsetX, offsetY;
	/** Distances between open and closed: the content's height and width */
	int verticalRange, horizontalRange;

	final PanelSettleRunnable settleRunnable = new PanelSettleRunnable(this);
	final PanelAnimationListener animationListener = new PanelAnimationListener(this);
	final PanelGestureListener gestureListener = new PanelGestureListener(this);
	final GestureDetector gestureDetector;

	private final int handleId, contentId;

	public Panel(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, IdArrays.styleableIds);
		handleId = a.getResourceId(0, 0);
		contentId = a.getResourceId(1, 0);
		side = a.getInt(2, 1);
		duration = a.getInt(3, 400);
		fastFling = a.getBoolean(4, false);
		a.recycle();
		orientation = side < 2 ? VERTICAL : HORIZONTAL;
		setOrientation(orientation);
		gestureDetector = new GestureDetector(context, gestureListener);
	}

	static float clamp(float value, float min, float max) {
		return Math.max(min, Math.min(max, value));
	}

	/** The panel has come to rest, open or closed. */
	static void onSettled(Panel panel) {
		panel.invalidate();
	}

	/** Opens a closed panel and closes an open one, as a tap on the handle does. */
	public final void toggle() {
		if (gestureListener.onDown(null)) {
			post(settleRunnable);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		content = findViewById(contentId);
		findViewById(handleId).setOnTouchListener(new PanelTouchListener(this));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// A closed panel's content is gone, so it is measured here to know the ranges.
		if (content.getVisibility() == GONE) {
			measureChild(content, widthMeasureSpec, heightMeasureSpec);
		}
		verticalRange = content.getMeasuredHeight();
		horizontalRange = content.getMeasuredWidth();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (state == PanelState.TRACKING || state == PanelState.FLYING) {
			canvas.translate(offsetX, offsetY);
		}
		super.dispatchDraw(canvas);
	}
}
