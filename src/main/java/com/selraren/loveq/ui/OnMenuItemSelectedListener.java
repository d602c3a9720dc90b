package com.selraren.loveq.ui;

public abstract interface OnMenuItemSelectedListener {

  /**
   * HorizontalMenu calls this only when the selection changes.
   */
  public abstract void onMenuItemSelected(int index);
}
