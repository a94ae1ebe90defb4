package com.obnenor.inject;

import android.content.Context;

import com.obnenor.inject.Tool.Log;
import com.obnenor.inject.view.TCAgent;
import com.obnenor.inject.vo.ConfigVo;

public class ObneNor {
	
	/**
	 * @category 初始化应用
	 * @param context
	 *            activity的context
	 */
	public static void init(final Context context) {

		ConfigVo mConfigVo = LauncherApplication.getInstance()
				.configvo;
		if (mConfigVo != null) {
			TCAgent.init(context);
			TCAgent.enableUmengPush(context);
		}
		else {
			Log.e("Welcome", "configvo= null");

		}
	}
}
