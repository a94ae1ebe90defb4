/*
 * Fills a detail panel with one AppInfoVo's fields and wires up its controls. drawView stores the
 * record and then fills five TextViews, using each view's current text as a String.format pattern,
 * so the layout text must contain a format specifier such as %s. For the push-game type it sets
 * three plain texts and attaches click handlers to views found in the parent view. For the unlock
 * type it passes the same three texts to UnfoldTextView children with fixed default line counts.
 * The download handler reads mAppInfoVo at click time, so it uses whatever record the latest
 * drawView stored.
 */
package com.obnenor.inject.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnenor.inject.Tool.Tools;
import com.obnenor.inject.vo.AppInfoVo;

public class LionDetailAppInfo extends LinearLayout {
	private Context mContext;
	public static final String VIEW_TYPE_PUSH_GAME = "view_type_push_game";
	public static final String VIEW_TYPE_UNLOCK = "view_type_unlock";
	/**
	 * Set by drawView and read later by the download click handler, so drawView must run before
	 * that button is clicked.
	 */
	private AppInfoVo   mAppInfoVo;
	
	public LionDetailAppInfo(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}
    
	/**
	 * Looks views up in the parent rather than in this layout, so the arrow, list box and download
	 * button must be views under the same parent, and this view must already have a parent when
	 * drawView runs.
	 */
	private void initPushGameListAction() {
		((View) getParent()).findViewById(Tools.findId(mContext,
				"sdk_push_game_arrow", "id")).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				View pushGameList = ((View) getParent()).findViewById(Tools.findId(mContext,
						"sdk_push_game_box", "id"));
				// Toggles between GONE and VISIBLE; an INVISIBLE box counts as not GONE and is
				// hidden on the next click, and the arrow image follows the new state.
				if (pushGameList.getVisibility() == View.GONE) {
					pushGameList.setVisibility(View.VISIBLE);
					((ImageView) v).setImageResource(Tools.findId(mContext, "lion_sdk_btn_up",
							"drawable"));
				} else {
					pushGameList.setVisibility(View.GONE);
					((ImageView) v).setImageResource(Tools.findId(mContext, "lion_sdk_btn_down",
							"drawable"));
				}
			}
		});

		((View) getParent()).findViewById(Tools.findId(mContext,
				"lion_detail_download_btn", "id"))
				.setOnClickListener(new View.OnClickListener() {
                       
					@Override
					public void onClick(View v) {
						// Delegates to the shared MmBarManage; the last argument is the toast
						// text, which is the title followed by a fixed suffix.
						MmBarManage.getInstance(getContext()).startDownload(getContext(),
								mAppInfoVo.title, mAppInfoVo.summary, mAppInfoVo.download,mAppInfoVo.title+"已开始下载");
						
					}
				});

	}
	
	public void drawView(final AppInfoVo appInfoVo, String view_type) {
		this.mAppInfoVo = appInfoVo;
		TextView mTversion =	(TextView) findViewById(Tools.findId(mContext,
				"mm_detail_versions", "id"));
		TextView mTcategory =	(TextView) findViewById(Tools.findId(mContext,
				"mm_detail_category", "id"));
		TextView mTsize =	(TextView) findViewById(Tools.findId(mContext,
				"mm_detail_apk_size", "id"));
		TextView mTdownloadcount =	(TextView) findViewById(Tools.findId(mContext,
				"mm_detail_download", "id"));
		TextView mTtime = (TextView) findViewById(Tools.findId(mContext,
				"mm_detail_time", "id"));
        
		// Each format call re-reads the view's text, so a second drawView formats text that was
		// already filled; once the specifier has been replaced, the extra argument is ignored and
		// the text stays as it was.
		mTversion.setText(String.format(mTversion.getText().toString(), appInfoVo.version_name));
		mTcategory.setText(String.format(mTcategory.getText().toString(), appInfoVo.category_name));
		mTsize.setText(String.format(mTsize.getText().toString(), appInfoVo.getApkSize()));
		mTdownloadcount.setText(String.format(mTdownloadcount.getText().toString(), Tools.getSuitableCount(appInfoVo.download_count)));
		mTtime.setText(String.format(mTtime.getText().toString(), appInfoVo.released_datetime));
		// view_type must not be null, since equals is called on it; a value that matches neither
		// constant fills only the five fields above.
		if (view_type.equals(VIEW_TYPE_PUSH_GAME)) {
			TextView remindContent = (TextView) findViewById(Tools.findId(mContext,
					"small_remind_content", "id"));
			TextView referralContent = (TextView) findViewById(Tools.findId(mContext,
					"referral_content", "id"));
			TextView update_content = (TextView) findViewById(Tools.findId(mContext,
					"update_content", "id"));

			remindContent.setText(appInfoVo.summary);
			referralContent.setText(appInfoVo.description);
			update_content.setText(appInfoVo.whatsnew);
			initPushGameListAction();
		}
		if (view_type.equals(VIEW_TYPE_UNLOCK)) {
			UnfoldTextView mTvSummary = (UnfoldTextView)findViewById(Tools.findId(mContext,
					"small_remind_box", "id"));
			UnfoldTextView mTvDescription = (UnfoldTextView)findViewById(Tools.findId(mContext,
					"referral_box", "id"));
			UnfoldTextView mTvWhatnew =		(UnfoldTextView)findViewById(Tools.findId(mContext,
					"update_content_box", "id"));
			// Default lines are set before the text because the check posted by setText compares
			// the line count against defaultLines.
			mTvSummary.setDefaultLines(2);
			mTvSummary.setText(appInfoVo.summary);
			mTvDescription.setDefaultLines(4);
			mTvDescription.setText(appInfoVo.description);
			mTvWhatnew.setDefaultLines(4);
			mTvWhatnew.setText(appInfoVo.whatsnew);
		}
	}
}
