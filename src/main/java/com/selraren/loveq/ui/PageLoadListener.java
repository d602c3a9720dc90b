package com.selraren.loveq.ui;

/**
 * Told how a page load ended: state 0 failed, 1 reached the last page, 2 left more pages.
 */
public interface PageLoadListener {

  void onPageLoaded(int state);
}
