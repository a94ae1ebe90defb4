/*
 * A collapsible text block made of a TextView called content, limited to defaultLines lines, and
 * an arrow ImageView, both found after inflation. setText posts a check that runs after layout,
 * when the line count is known. The check shows the arrow and enables click-to-toggle only when
 * the text has more lines than defaultLines.
 */
package com.obnenor.inject.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnenor.inject.Tool.Tools;

public class UnfoldTextView extends RelativeLayout implements
		View.OnClickListener {
	private TextView content;

	private ImageView mExtensionArrow;

	private boolean isExtension = false;

	private Context mContext;
	private int defaultLines;

	@Override
	public void onClick(View v) {
		if (isExtension) {
			content.setMaxLines(defaultLines);
			isExtension = false;
			mExtensionArrow.setImageResource(Tools.findId(mContext,
					"mm_detail_zhankai_icon", "drawable"));
		} else {
			// Expanding raises the limit to the current line count; the arrow image switches with
			// each state.
			content.setMaxLines(content.getLineCount());
			isExtension = true;
			mExtensionArrow.setImageResource(Tools.findId(mContext,
					"mm_detail_expand_icon", "drawable"));
		}
	}

        

	public UnfoldTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}
	
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		content = (TextView) this.findViewById(Tools.findId(mContext, "content", "id"));
		mExtensionArrow = (ImageView) this.findViewById(Tools.findId(mContext, "arrow", "id"));
	}
	
	/**
	 * Needs onFinishInflate to have run first, since content is null until then.
	 */
	public void setDefaultLines(int lines){
      defaultLines=lines;
      content.setMaxLines(lines);
	}

	public void setText(String text) {
		content.setText(text);
		// 布局之后才有行数
		post(new Runnable() {
			@Override
			public void run() {
				// Text that fits hides the arrow but leaves any click listener set by an earlier
				// setText in place.
				if (content.getLineCount() > defaultLines) {
					mExtensionArrow.setVisibility(View.VISIBLE);
					setOnClickListener(UnfoldTextView.this);
				} else {
					mExtensionArrow.setVisibility(View.GONE);
				}
			}
		});
	}

}
