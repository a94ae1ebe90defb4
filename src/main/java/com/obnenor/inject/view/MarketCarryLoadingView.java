/*
 * Shows either a loading indicator or an error panel with a retry button inside this frame. Both
 * panels are inflated and added in onFinishInflate, so loadStart, loadFailure and loadSucceed only
 * work after inflation, when the view fields are set. Pressing retry shows the indicator again,
 * then asks the registered ReLoadListener to reload.
 */
package com.obnenor.inject.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.obnenor.inject.Tool.Tools;

/**
 * 加载视图
 */
public class MarketCarryLoadingView extends FrameLayout implements
		View.OnClickListener {

	private Context mContext;

	private View loadView;

	private View errorView;

	private View btnRest;

	private ReLoadListener mReLoadListener;

	public MarketCarryLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public interface ReLoadListener {
		public void reLoad();
	}

	public void setReloadListener(ReLoadListener reload) {
		mReLoadListener = reload;
	}

	public void loadFailure() {
		// The error panel appears only while loading is showing, so a failure reported after
		// loadSucceed leaves both panels hidden.
		if (loadView.getVisibility() == View.VISIBLE) {
			loadView.setVisibility(View.INVISIBLE);
			errorView.setVisibility(View.VISIBLE);
		}
	}

	public void loadStart() {
		loadView.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.INVISIBLE);
	}

	public void loadSucceed() {
		loadView.setVisibility(View.INVISIBLE);
		errorView.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		if (v == btnRest) {
			loadStart();
			if (mReLoadListener != null)
				mReLoadListener.reLoad();
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		LayoutInflater inflater = LayoutInflater.from(getContext());
		// The panels are inflated without attaching so they can be added below in a fixed order;
		// errorView is added last and draws above loadView.
		loadView = inflater.inflate(Tools.findId(mContext,
				"mm_loading_indicator", "layout"), this, false);
		errorView = inflater.inflate(Tools.findId(mContext,
				"mm_loading_failure", "layout"), this, false);
		btnRest = errorView.findViewById(Tools.findId(mContext,
				"lion_error_retrybtn", "id"));

		if (btnRest != null) {
			btnRest.setOnClickListener(this);
		}

		addView(loadView);
		addView(errorView);

		loadStart();
	}
}
