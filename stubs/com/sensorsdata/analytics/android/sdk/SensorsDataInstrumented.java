// Stand-in for the Sensors analytics marker (com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented)
// that BoardItemClickListener.kt puts on its click handler.
package com.sensorsdata.analytics.android.sdk;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface SensorsDataInstrumented {
}
