package com.selraren.loveq.ui;

import android.view.View;

/**
 * Update visibility of menu arrows when scrolling
 */
final class MenuScrollVisibilityListener implements ScrollListener {
    private HorizontalMenu menu;

    MenuScrollVisibilityListener(HorizontalMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void onScrolled(int x) {
        // At or past maxScrollX nothing lies further right, so the right arrow hides.
        if (x >= menu.maxScrollX) {
            menu.rightArrow.setVisibility(View.GONE);
        } else {
            menu.rightArrow.setVisibility(View.VISIBLE);
        }

        // Offsets up to spacing count as the left edge.
        if (x <= menu.spacing) {
            menu.leftArrow.setVisibility(View.GONE);
        } else {
            menu.leftArrow.setVisibility(View.VISIBLE);
        }
    }
}
