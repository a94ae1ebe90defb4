/*
 * A custom alert dialog whose layout, texts and buttons are attached only when show() runs. The
 * constructor and setters just store two message strings, the button labels and the listeners.
 * show() calls super.show(), sets the content view, then initAction finds the views, fills in the
 * texts and registers this dialog as the click handler. onClick compares the clicked view's id
 * against three ids and runs the matching listener before dismissing.
 */
package com.obnenor.inject.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.obnenor.inject.Tool.Tools;

public class LionSdkDialog extends AlertDialog implements View.OnClickListener {

	private Context mcontext;
	private TextView cancelBtn;
	private TextView affirmBtn;
	private String alertTxt;
	private String alertTxt1;
	private CharSequence cancelBtn_str;
	private CharSequence affirmBtn_str;
	private DialogInterface.OnClickListener positiveListener;
	private DialogInterface.OnClickListener negativeListener;

	public LionSdkDialog(Context context, String string, String string1) {
		super(context);
		mcontext = context;
		alertTxt = string;
		alertTxt1 = string1;
	}

	private int findId(String string) {
		return Tools.findId(mcontext, string, "id");
	}

	private View findView(String string) {
		return findViewById(Tools.findId(mcontext, string, "id"));
	}

	/**
	 * Runs after setContentView in show(); a stored label that is null or empty keeps the layout's
	 * own button text.
	 */
	private void initAction() {
		((TextView) findView("txt1")).setText(alertTxt);
		((TextView) findView("txt2")).setText(alertTxt1);
		affirmBtn = (TextView) findView("mm_sdk_affirm_btn");
		cancelBtn = (TextView) findView("mm_sdk_cancel_btn");
		findView("mm_sdk_close_btn").setOnClickListener(this);
		affirmBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		if (affirmBtn_str != null && (!affirmBtn_str.equals("")))
			affirmBtn.setText(affirmBtn_str);
		if (cancelBtn_str != null && !cancelBtn_str.equals(""))
			cancelBtn.setText(cancelBtn_str);

	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// The close button dismisses without calling either listener.
		if (findId("mm_sdk_close_btn") == id) {
			dismiss();
		}

		if (findId("mm_sdk_affirm_btn") == id) {
			// The listener runs before dismiss, and the dialog is dismissed even when no listener
			// was set.
			if (positiveListener != null)
				positiveListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
			dismiss();
		}
		if (findId("mm_sdk_cancel_btn") == id) {
			if (negativeListener != null)
				negativeListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
			dismiss();
		}

	}

	public LionSdkDialog setNegativeButton(CharSequence charSequence,
			DialogInterface.OnClickListener onClickListener) {
		cancelBtn_str = charSequence;
		// before show() the button does not exist yet; initAction applies the text then
		if (cancelBtn != null && charSequence != null && !charSequence.equals(""))
			cancelBtn.setText(charSequence);
		negativeListener = onClickListener;
		return this;
	}

	/**
	 * Unlike setNegativeButton, this only stores the label, so calling it after show() changes the
	 * listener but not the visible text.
	 */
	public LionSdkDialog setPositiveButton(CharSequence charSequence,
			DialogInterface.OnClickListener onClickListener) {
		affirmBtn_str = charSequence;
		positiveListener = onClickListener;
		return this;
	}

	@Override
	public void show() {
		// The views that initAction and onClick look up exist only after this content view is set.
		super.show();
		setContentView(Tools.findId(mcontext, "mm_sdk_alert_layout", "layout"));
		initAction();
	}

}
