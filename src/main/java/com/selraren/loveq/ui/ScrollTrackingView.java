/*
 * A HorizontalScrollView that passes its current horizontal scroll position to a ScrollListener on
 * every computeScroll pass, and reports a dark solid colour for its fading edges.
 */
package com.selraren.loveq.ui;

import android.content.Context;
import android.graphics.Color;
import android.widget.HorizontalScrollView;

import com.selraren.loveq.util.DensityUtils;

public final class ScrollTrackingView extends HorizontalScrollView{
  private ScrollListener listener;
  
  public ScrollTrackingView(Context context, ScrollListener scrollListener){
      super(context);
      setFadingEdgeLength(DensityUtils.dpToPx(context, 0.0F));
      this.listener = scrollListener;
  }
  
  @Override
  public final void computeScroll(){
      // computeScroll runs during drawing, so the listener can be called many times with the same
      // value; the listener must not be null.
      this.listener.onScrolled(getScrollX());
      super.computeScroll();
  }
  
  @Override
  public final int getSolidColor(){
      // The view draws its fading edges in this solid colour.
      return Color.rgb(17, 17, 17);
  }
}
