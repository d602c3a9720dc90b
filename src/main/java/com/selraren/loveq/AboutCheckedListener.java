/*
 * Saves the checkbox state as the wifi note preference each time the user toggles it on the about
 * screen.
 */
package com.selraren.loveq;

import android.widget.CompoundButton;

import com.selraren.loveq.util.PrefStore;

final class AboutCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private AboutActivity activity;

    AboutCheckedListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView,
                                       boolean isChecked) {
        // The new checked value is written straight through, so after each change the stored flag
        // matches the box.
        PrefStore.from(activity).setWifiNote(isChecked);
    }
}
