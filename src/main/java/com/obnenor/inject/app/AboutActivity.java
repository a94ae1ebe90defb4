/*
 * Shows the about screen and wires its two buttons to open fixed web addresses through
 * MmBarManage.
 */
package com.obnenor.inject.app;

import android.os.Bundle;
import android.view.View;

import com.obnenor.inject.BaseActivity;
import com.obnenor.inject.Tool.Tools;
import com.obnenor.inject.view.MmBarManage;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Must run after setContentView, since both buttons are looked up in that layout by resource
	 * name.
	 */
	private void initAction() {
		// btn_sina 新浪微博
		findViewById(Tools.findId(this, "lion_sdk_about_btn_sina", "id")).setOnClickListener(this);

		findViewById(Tools.findId(this, "lion_sdk_about_btn_cc", "id")).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		final int id = v.getId();

		// Button ids are resolved by name at runtime rather than through generated constants, so
		// each click repeats the lookup to compare.
		if (id == Tools.findId(this, "lion_sdk_about_btn_sina", "id")) {
			MmBarManage.getInstance(this).openBrowser(this,
					"http://social.example/gamestudio"
					);
		}

		if (id == Tools.findId(this, "lion_sdk_about_btn_cc", "id")) {
			MmBarManage.getInstance(this).openBrowser(this,
					"http://portal.example"
					);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(Tools.findId(this, "lion_about", "layout"));

		initAction();
	}

}
