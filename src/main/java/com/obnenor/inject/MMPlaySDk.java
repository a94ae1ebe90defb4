package com.obnenor.inject;

import android.app.Activity;
import android.os.Bundle;

public class MMPlaySDk extends Activity {

	public static void mmplay_onCreate(Activity activity)
	{
		LauncherApplication.getInstance().initLionSdk(activity);


	}
	
	public static void mmplay_onDestroy(){
		LauncherApplication.getInstance().removeBar();

	}
	
	public static void mmplay_onPause(Activity activity){
		LauncherApplication.getInstance().closeBar(activity);
	}
	
	public static void mmplay_onStop(Activity activity){
		LauncherApplication.getInstance().closeBar(activity);
	}

	public static void mmplay_onResume(Activity activity){
		LauncherApplication.getInstance().openBar(activity);
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	protected void onPause() {
		super.onPause();
	}

	protected void onStop() {
		super.onStop();
	}

	protected void onResume() {
		super.onResume();
	}
}
