/*
 * Callback given a horizontal scroll offset, compared against maxScrollX by
 * MenuScrollVisibilityListener.
 */
package com.selraren.loveq.ui;

public interface ScrollListener {
    void onScrolled(int x);
}
