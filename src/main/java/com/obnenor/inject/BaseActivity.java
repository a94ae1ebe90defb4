package com.obnenor.inject;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.obnenor.inject.Tool.CommonUtil;
import com.obnenor.inject.Tool.ThreadPoolManager;
import com.obnenor.inject.Tool.Tools;
import com.obnenor.inject.myhttp.BaseTask;
import com.obnenor.inject.myhttp.DataCallback;
import com.obnenor.inject.myhttp.RequestVo;
import com.obnenor.inject.view.MmBarManage;
import com.obnenor.inject.view.StatisticsApi;
import com.obnenor.inject.view.TCAgent;

public class BaseActivity extends Activity{

	private ThreadPoolManager threadPoolManager = ThreadPoolManager.getInstance();

	protected void getDataFromServer(RequestVo reqVo, DataCallback callBack) {
		BaseHandler handler = new BaseHandler(this, callBack, reqVo);
		BaseTask taskThread = new BaseTask(this, reqVo, handler);
		threadPoolManager.addTask(taskThread);
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(newBase);
	}

	class BaseHandler extends Handler {
		private Context context;
		private DataCallback callBack;
		private RequestVo reqVo;

		public BaseHandler(Context context, DataCallback callBack,
				RequestVo reqVo) {
			this.context = context;
			this.callBack = callBack;
			this.reqVo = reqVo;

		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				callBack.processData(msg.obj, true);
				break;
			case 2:
				callBack.processFail(msg.obj, true);
				CommonUtil.showInfoDialog(context, "网络异常");
				break;
			case 503:
				callBack.processFail(msg.obj, true);
				CommonUtil.showInfoDialog(context, "服务器出错了");
				break;
			case -2:
				CommonUtil.showInfoDialog(context, "数据异常");
				callBack.processFail(msg.obj, true);
				break;
			default:
				break;

			}

		}

	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉窗口标题

		// 初始化界面缓存配置
		MmBarManage.getInstance(this).initImageLoader(getApplicationContext());
	}

	protected void onPause() {
		super.onPause();
		StatisticsApi.pageEnd(BaseActivity.this, this.getClass().getName(),
				"sdk");

		TCAgent.onPause(this);


	}

	protected void onResume() {
		super.onResume();
		StatisticsApi.pageStart(BaseActivity.this, this.getClass().getName(),
				"sdk");
		TCAgent.onResume(this);

	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(LayoutInflater.from(BaseActivity.this).inflate(
				layoutResID, null));

		View backView = findViewById(Tools.findId(this, "back", "id"));
		if (backView != null) {
			backView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
		}
	}
}
