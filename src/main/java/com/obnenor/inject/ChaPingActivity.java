package com.obnenor.inject;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.obnenor.inject.Tool.CommonUtil;
import com.obnenor.inject.Tool.ILoadImageAsnc;
import com.obnenor.inject.Tool.ImageUtil;
import com.obnenor.inject.Tool.Log;
import com.obnenor.inject.Tool.Tools;
import com.obnenor.inject.view.AdImageView;
import com.obnenor.inject.view.MmBarManage;
import com.obnenor.inject.view.TCAgent;

public class ChaPingActivity extends BaseActivity implements View.OnClickListener {

	int action = -1;
	String subdata = "";
	String imguri = "";
	String apkName="";
	String summary ="";

	private View findView(String name) {
		return findViewById(Tools.findId(this, name, "id"));
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		imguri = intent.getStringExtra("imgURI");
		action = intent.getIntExtra("action", -1);
		subdata = intent.getStringExtra("subData");
		apkName = intent.getStringExtra("apkName");
		summary = intent.getStringExtra("summary");

		setContentView(Tools.findId(this, "chapingad_layout", "layout"));

		final ImageView iv = (ImageView) findView("mm_ChapingAd_imageview");
		final ImageButton ib = (ImageButton) findView("mm_sdk_close_btn");
		final AdImageView madImage= (AdImageView) findView("mm_sdk_madImage");

		ib.setOnClickListener(this);
		iv.setOnClickListener(this);
		ImageUtil.getImageFromLocalASYNC(imguri, new ILoadImageAsnc() {
			@Override
			public void loadImageReslutSuccess(Bitmap reslut) {
				if (reslut != null) {
					WindowManager wm = getWindowManager();
					madImage.SetSize(wm.getDefaultDisplay().getWidth(),wm.getDefaultDisplay().getHeight());
					madImage.setImageBitmap(reslut);
				} else {
					Log.e("Chaping", "本地广告数据为null");
					finish();
				}
			}

			@Override
			public void loadImageReslutFail() {
				finish();
			}
		});
	}

	public void onClick(View v) {
		if (v.getTag().equals("mm_ChapingAd_imageview")) {
			TCAgent.onEvent(this, "ClickCapingAd");
			switch (action) {
			case 1:
				if (subdata != null && CommonUtil.checkIsURL(subdata)) {
					if (CommonUtil.isNetworkTypeWifi(this)) {
						MmBarManage.getInstance(this).startDownload(this,
								apkName, summary, subdata,
								apkName + "已开始下载");
					} else {

						CommonUtil.showInfoDialog(this, "您的网络环境非wifi，确定要下载？",
								"流量警告", "土豪随意", "不下了",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										switch (which) {
										case DialogInterface.BUTTON_POSITIVE:// "确认"按钮开始下载

											MmBarManage.getInstance(ChaPingActivity.this).startDownload(ChaPingActivity.this,
													apkName, summary, subdata,
													apkName + "已开始下载");
											
											break;
										default:
											break;
										}

									}
								});
					}

					TCAgent.onEvent(this, "ClickCapingAdAndDown");
				}
				break;
			case 2:
				if (subdata != null && CommonUtil.checkIsURL(subdata)) {
					TCAgent.onEvent(this, "ClickCapingAdAndOpenBrowser");
					System.out.println("open web");
					openBrowser(this, subdata);
				}
				break;
			default:
				break;
			}

		}
		if (v.getTag().equals("mm_sdk_close_btn")) {
			finish();
		}
	}

	public void openBrowser(Context context, String url) {
		Intent in = new Intent();
		in.setAction("android.intent.action.VIEW");
		in.setData(Uri.parse(url));
		in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(in);
	}

	protected void onResume() {
		TCAgent.onEvent(this, "showCapingAd");
		super.onResume();
	}
}
