/*
 * Receives a choice index; WifiWarningDialog sends 0, 1 or 2.
 */
package com.selraren.loveq.ui;

public interface SelectionListener {
    public void onSelected(int pos);
}
