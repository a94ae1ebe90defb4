/*
 * 替身：游戏自己的主Activity（meta-data originMainActivity 指向它）。
 * 和带着本SDK的游戏一样，在生命周期里调用 MMPlaySDk，别的什么也不做。
 */
package com.drareto.nanren;

import android.app.Activity;
import android.os.Bundle;

import com.obnenor.inject.MMPlaySDk;

public class GameActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MMPlaySDk.mmplay_onCreate(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MMPlaySDk.mmplay_onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MMPlaySDk.mmplay_onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		MMPlaySDk.mmplay_onStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MMPlaySDk.mmplay_onDestroy();
	}
}
