package com.selraren.loveq;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** Host part: lets TabHost.TabSpec run its own logic under Robolectric. */
@Implements(TabHost.TabSpec.class)
public class PassThroughTabSpec {
}
