/*
 * Empty subclass of the platform LauncherActivity that adds no behavior.
 */
package com.obnenor.inject.test;

import android.app.LauncherActivity;

public class MyApplication extends LauncherActivity{

}
