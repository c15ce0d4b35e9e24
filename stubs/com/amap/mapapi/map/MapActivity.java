/*
 * Stand-in for the AMap SDK's MapActivity: the base Activity of screens that
 * hold a MapView. The map needs nothing from it here.
 */
package com.amap.mapapi.map;

import android.app.Activity;

public class MapActivity extends Activity {
}
