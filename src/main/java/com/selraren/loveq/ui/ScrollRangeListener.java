package com.selraren.loveq.ui;

import android.view.ViewTreeObserver;

/**
 * Save the scroll limits of the horizontal menu after the view is drawn
 */
final class ScrollRangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private HorizontalMenu menu;
    private final String[] items;


    ScrollRangeListener(HorizontalMenu menu, String[] items) {
        this.menu = menu;
        this.items = items;
    }

    @Override
    public final void onGlobalLayout() {
        // Runs only once, after the first layout.
        menu.scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // Largest scroll offset; e.g. 5 items 100 wide, menu 300 wide, spacing 10 gives 190.
        menu.maxScrollX = menu.itemWidth * items.length  - menu.getMeasuredWidth() - menu.spacing;
    }
}
