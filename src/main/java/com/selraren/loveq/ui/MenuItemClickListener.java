/*
 * Click handler for HorizontalMenu items: it reads the item's index from its tag, and if that item
 * can still be clicked, it makes that item the only unclickable one, slides the bar to it, records
 * it as previousIndex and reports the index to any listener that is set.
 */
package com.selraren.loveq.ui;

import android.view.View;

final class MenuItemClickListener implements View.OnClickListener {
    
    private HorizontalMenu menu;
    
    MenuItemClickListener(HorizontalMenu menu){
        this.menu = menu;
    }
    
    @Override
    public final void onClick(View view){
        menu.currentIndex = (Integer) view.getTag();
        // The selected item is kept unclickable, so a second click on it does nothing.
        if(menu.labelViews[menu.currentIndex].isClickable()) {
            menu.labelViews[menu.previousIndex].setClickable(true);
            menu.labelViews[menu.currentIndex].setClickable(false);
            HorizontalMenu.animateSlideBar(menu);
            menu.previousIndex = menu.currentIndex;
            if(menu.itemSelectedListener != null)
                menu.itemSelectedListener.onMenuItemSelected(menu.currentIndex);
        }
    }
}
