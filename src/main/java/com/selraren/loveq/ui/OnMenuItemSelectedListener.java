/*
 * Receives the zero-based index of the item selected in a HorizontalMenu.
 */
package com.selraren.loveq.ui;

public interface OnMenuItemSelectedListener {

  void onMenuItemSelected(int index);
}
