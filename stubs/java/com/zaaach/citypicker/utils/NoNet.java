// Stand-in for CityPicker's utils (com.zaaach.citypicker.utils), written from this app's calls:
// new NoNet(Activity).showNoNetDialog() in NewMain/Rescue. The same dialog is the app's
// com.dh.star.DefinedView.NoNet; this name only points at it.
package com.zaaach.citypicker.utils;

import android.app.Activity;

public class NoNet extends com.dh.star.DefinedView.NoNet {

    public NoNet(Activity activity) {
        super(activity);
    }
}
