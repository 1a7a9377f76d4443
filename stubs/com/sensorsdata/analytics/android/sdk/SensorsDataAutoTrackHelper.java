// Stand-in for the Sensors analytics click tracker
// (com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper), called by
// BoardItemClickListener.kt. No analytics service is part of this build: nothing is sent.
package com.sensorsdata.analytics.android.sdk;

import android.view.View;

public final class SensorsDataAutoTrackHelper {
    private SensorsDataAutoTrackHelper() {
    }

    public static void trackViewOnClick(View view) {
    }
}
