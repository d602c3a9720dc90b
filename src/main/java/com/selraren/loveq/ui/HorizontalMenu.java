/*
 * A horizontally scrolling row of equally wide text items, with a highlight bar that slides under
 * the selected item and an arrow image at each end. setLabels builds the views: the slide bar and
 * the item row share a FrameLayout inside a ScrollTrackingView, and the two arrows are added over
 * it. A click goes to MenuItemClickListener, which reads the item's index tag, updates
 * currentIndex and previousIndex, calls animateSlideBar and notifies the
 * OnMenuItemSelectedListener. The package-private fields are the state shared with those helper
 * classes. setLabels reads the measured width and height, so before the menu is measured those
 * values are zero.
 */
package com.selraren.loveq.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selraren.loveq.R;
import com.selraren.loveq.util.DensityUtils;

public class HorizontalMenu extends RelativeLayout {

  private final static int DEFAULT_ACTIONBAR_ITEM_WIDTH = 75;
  private final static int DEFAULT_ACTIONBAR_ARROW_WIDTH = 25;

  /**
   * Index of the selected item; it and previousIndex both start at 0.
   */
  int currentIndex = 0;

  private Context context;
  private ViewTreeObserver layoutObserver;

  ImageView leftArrow;
  ImageView rightArrow;
  ImageView slideBar;

  private LinearLayout itemContainer;
  /**
   * Width of one item in pixels, converted from 75 dp; the slide bar, its jumps and the row width
   * are all multiples of it.
   */
  int itemWidth;
  private int arrowWidth;
  int spacing;

  TextView[] labelViews;
  private String[] labels = new String[0];

  private View.OnClickListener itemClickListener =
      new MenuItemClickListener(this);
  OnMenuItemSelectedListener itemSelectedListener;
  ScrollTrackingView scrollView;

  int maxScrollX;
  int previousIndex = currentIndex;


  public HorizontalMenu(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = getContext();
    this.labelViews = new TextView[this.labels.length];
    this.itemWidth = DensityUtils.dpToPx(this.context, DEFAULT_ACTIONBAR_ITEM_WIDTH);
    this.arrowWidth = DensityUtils.dpToPx(this.context, DEFAULT_ACTIONBAR_ARROW_WIDTH);
    this.spacing = DensityUtils.dpToPx(this.context, 10.0F);

    // Created once per menu. Each setLabels call replaces its content container.
    scrollView = new ScrollTrackingView(this.context, new MenuScrollVisibilityListener(this));
    scrollView.setHorizontalScrollBarEnabled(false);
    RelativeLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    // The menu sets its own layout params to fill its parent in both directions.
    setLayoutParams(lp);
  }

  // Moves the slide bar under the selected item, sliding in from the previous one
  static void animateSlideBar(HorizontalMenu menu) {
    // Moves the bar's left edge to currentIndex * itemWidth and keeps its width, top and bottom;
    // with itemWidth 150 px, selecting index 2 puts the left edge at 300.
    menu.slideBar.layout(menu.currentIndex * menu.itemWidth, menu.slideBar.getTop(), menu.currentIndex * menu.itemWidth + menu.slideBar.getWidth(), menu.slideBar.getBottom());
    // The animation starts offset by (previousIndex - currentIndex) * itemWidth and ends at 0, so
    // the bar appears to slide from the old item; going from 0 to 2 at 150 px, it starts at -300
    // and reaches 0 in 200 ms, and setFillAfter keeps the end position.
    TranslateAnimation animation = new TranslateAnimation((menu.previousIndex - menu.currentIndex) * menu.itemWidth, 0.0F, 0.0F, 0.0F);
    animation.setInterpolator(new LinearInterpolator());
    animation.setDuration(200L);
    animation.setFillAfter(true);
    menu.slideBar.startAnimation(animation);
  }

  //Public methods

  //set click listener
  public final void setSelectListener(OnMenuItemSelectedListener listener){
    this.itemSelectedListener = listener;
  }

  /**
   * Rebuilds every child view. removeAllViews drops the scroll view, its content and the arrows
   * added by an earlier call.
   */
  public final void setLabels(String[] labels){
    // labels must not be null; an empty array adds no slide bar and gives the row a width of zero.
    this.labels = labels;
    this.labelViews = new TextView[labels.length];
    this.removeAllViews();
    this.scrollView.removeAllViews();

    FrameLayout scrollableContainer = new FrameLayout(this.context);

    if (labels.length != 0){
      // The bar's height is the menu's measured height, which is 0 if the menu has not been
      // measured yet.
      LinearLayout.LayoutParams slideBarParams = new LinearLayout.LayoutParams(this.itemWidth, getMeasuredHeight());
      this.slideBar = new ImageView(this.context);
      this.slideBar.setBackgroundResource(R.drawable.slidebar);
      this.slideBar.setClickable(true);
      scrollableContainer.addView(this.slideBar, slideBarParams);
    }

    // The row is labels.length * itemWidth wide, e.g. 5 labels at 150 px give 750 px; the same
    // params size the FrameLayout inside the scroll view.
    LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(labels.length * this.itemWidth, LayoutParams.MATCH_PARENT);

    this.itemContainer = new LinearLayout(this.context);
    LinearLayout.LayoutParams itemViewParams = new LinearLayout.LayoutParams(this.itemWidth, LayoutParams.WRAP_CONTENT);
    itemViewParams.gravity = Gravity.CENTER_VERTICAL;

    for (int index = 0; index < labels.length; index++){
      String label = labels[index];
      TextView labelView = new TextView(this.context);
      // The tag holds the item's index, which MenuItemClickListener casts back to Integer.
      labelView.setTag(index);
      labelView.setTextSize(15.0F);
      labelView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
      labelView.setText(label);
      labelView.setOnClickListener(this.itemClickListener);
      labelView.setTextColor(Color.rgb(238, 238, 238));
      this.labelViews[index] = labelView;
      this.itemContainer.addView(labelView, itemViewParams);
    }
    // previousIndex is set to the current selection so the next click animates the bar from there.
    this.previousIndex = this.currentIndex;
    scrollableContainer.addView(this.itemContainer, containerParams);

    this.scrollView.addView(scrollableContainer, containerParams);
    RelativeLayout.LayoutParams scrollViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    addView(this.scrollView, scrollViewParams);

    // The arrows are added after the scroll view, so they are drawn on top of it.
    this.leftArrow = new ImageView(this.context);
    this.rightArrow = new ImageView(this.context);
    this.leftArrow.setBackgroundResource(R.drawable.ic_navbar_left);
    this.rightArrow.setBackgroundResource(R.drawable.ic_navbar_right);

    RelativeLayout.LayoutParams leftArrowParams = new LayoutParams(this.arrowWidth, LayoutParams.MATCH_PARENT);
    RelativeLayout.LayoutParams rightArrowParams = new LayoutParams(this.arrowWidth, LayoutParams.MATCH_PARENT);
    // The left margin pushes the right arrow against the menu's right edge.
    rightArrowParams.leftMargin = getMeasuredWidth() - this.arrowWidth;

    addView(this.leftArrow, leftArrowParams);
    addView(this.rightArrow, rightArrowParams);

    // The left arrow starts hidden; the right arrow is hidden when all items fit, e.g. 4 items at
    // 150 px is 600 px, less than a 720 px wide menu.
    this.leftArrow.setVisibility(GONE);
    if (this.itemWidth * labels.length < getMeasuredWidth()){
      this.rightArrow.setVisibility(GONE);
    }

    this.layoutObserver = this.scrollView.getViewTreeObserver();
    // Each call adds another global layout listener to the scroll view's observer and passes it
    // the current labels.
    this.layoutObserver.addOnGlobalLayoutListener(new ScrollRangeListener(this, labels));
  }

  @Override
  protected void onFinishInflate(){
    super.onFinishInflate();
  }

  @Override
  protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight){
    super.onSizeChanged(width, height, oldWidth, oldHeight);
  }

}
