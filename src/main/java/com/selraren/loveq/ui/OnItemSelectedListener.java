package com.selraren.loveq.ui;

/**
 * Callback for item selection by position.
 */
public abstract interface OnItemSelectedListener {

  public abstract void onItemSelected(int position);
}
