/*
 * Shows the "mm_activity_main" layout, looked up by name at runtime. runstart(p) posts a start of
 * Welcome to the main-thread handler after p milliseconds, and onCreate does not call it.
 */
package com.obnenor.inject;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.obnenor.inject.Tool.Tools;

public class _MenuActivity extends Activity {
	Handler mhandler = new Handler();

	@SuppressLint("NewApi") 
	private View findView(String name){
		return findViewById(Tools.findId(this, name, "id"));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			int resId = getResources().getIdentifier("mm_activity_main",
					"layout", getPackageName());
			setContentView(resId);
	}
	
	public void runstart(int p){
		mhandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(_MenuActivity.this,
						Welcome.class);
				startActivity(intent);
			
			}
		}, p);
	}
}
