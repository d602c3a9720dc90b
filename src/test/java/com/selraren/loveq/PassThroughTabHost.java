package com.selraren.loveq;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Host part: lets TabHost run its own logic under Robolectric. */
@Implements(TabHost.class)
public class PassThroughTabHost extends ShadowViewGroup {
}
