/*
 * LinearLayout that puts itself into a system overlay window and lets the user drag it around the
 * screen. createBarView wraps the view in a FrameLayout and adds that wrapper to the
 * WindowManager. onInterceptTouchEvent decides when a gesture becomes a drag and records the touch
 * offset inside the view, and onTouchEvent then moves the window to follow the finger. The show,
 * hide, visibility, remove and move methods all use the wrapper or the window params, so
 * createBarView must run before any of them.
 */
package com.obnenor.inject.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.obnenor.inject.Tool.Log;

public class DragLinearLayout extends LinearLayout {

	private WindowManager wm;
	private WindowManager.LayoutParams params;
	/**
	 * Overlay wrapper: it is null until createBarView runs, and once it is non-null it stops a
	 * second creation.
	 */
	private FrameLayout dragView;// 移动的view

	private float mDownRawX;
	private float mDownRawY;
	/**
	 * Touch offset inside this view, captured on each move seen by the intercept and subtracted
	 * from raw screen coordinates so the view does not jump under the finger.
	 */
	private float evDistanceLeft;
	private float evDistanceTop;
	private boolean mIsBeingDragged;
	private int screenWidth;
	private int screenHeight;
	private int width;
	private int height;
	private boolean isUserHidden=false;
	private Context mContext;

	public DragLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScreenSize(context);
		mContext = getContext();
	}

	/**
	 * This constructor neither reads the screen size nor sets mContext, which createBarView uses
	 * to reach the WindowManager.
	 */
	public DragLinearLayout(Context context) {
		super(context);
	}

	public void setScreenSize(Context mContext) {
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	public void closeBarView() {
		dragView.setVisibility(View.INVISIBLE);
	}

	/**
	 * 创建view
	 */
	public void createBarView() {
		Log.e("DragLinearlayout","createBarView");
		if (dragView!=null) {
			Log.e("DragLinearlayout","dragView = null");
			return;
		}
		//如果没有创建就执行以下操作
		width = getWidth();
		height = getHeight();
		wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		params = new WindowManager.LayoutParams();
		// The priority-phone window type draws above apps. Not focusable and not touch modal, so
		// keys and touches outside the bar go to the windows below.
		params.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		params.format = PixelFormat.RGBA_8888;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.x = 0;
		params.y = 0;
		params.gravity = Gravity.LEFT | Gravity.TOP;
		params.alpha = 0.8f;

		dragView = new FrameLayout(mContext);
		FrameLayout.LayoutParams frameparams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		frameparams.gravity = Gravity.TOP;
		// The view itself becomes the wrapper's child, so it must not already have a parent when
		// this runs.
		dragView.addView(this, frameparams);
		wm.addView(dragView, params);
	}

	/**
	 * 用户主动隐藏
	 */
	public void hiddenBarView(){
		closeBarView();
		isUserHidden = true;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		boolean isIntercept = false;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownRawX = ev.getRawX();
			mDownRawY = ev.getRawY();
			this.mIsBeingDragged = false;
			break;

		case MotionEvent.ACTION_MOVE:
			final float x = ev.getX();
			final float y = ev.getY();
			evDistanceLeft = x;
			evDistanceTop = y;
			if (this.mIsBeingDragged) {
				isIntercept = true;
			} else {
				final float rawX = ev.getRawX();
				final float rawY = ev.getRawY();
				final float xDiff = Math.abs(rawX - mDownRawX);
				final float yDiff = Math.abs(rawY - mDownRawY);
				// A move of more than 30 pixels on either axis from the down point starts a drag;
				// for example, down at (100,100) and move to (120,135) gives yDiff 35, which
				// intercepts.
				if (xDiff > 30 || yDiff > 30) {
					this.mIsBeingDragged = true;
					isIntercept = true;
				}
			}
			break;

		case MotionEvent.ACTION_UP:
			this.mIsBeingDragged = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			this.mIsBeingDragged = false;
			isIntercept = false;
			break;
		}
		// Intercepting sends the rest of the gesture to onTouchEvent, while shorter moves leave
		// taps to children such as the home button.
		return isIntercept;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		setScreenSize(getContext());
		// 创建时还没有布局，宽高在这里取
		width = getWidth();
		height = getHeight();
		Log.e("DragLinealayout","screenHeight = "+screenHeight+",screenWidth ="+screenWidth);

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:// 移动
			// Subtracting the in-view offset keeps the grab point under the finger: raw (500,800)
			// with offset (20,30) places the window at (480,770).
			int rawY = (int) (event.getRawY() - evDistanceTop);
			int rawX = (int) (event.getRawX() - evDistanceLeft);

			// 限制在屏幕范围内
			if (rawY < 0)
				rawY = 0;
			// The position is clamped so the whole view stays on screen; on a 1080x1920 screen a
			// 150x150 view keeps x in 0..930 and y in 0..1770.
			if (rawY > (screenHeight - height))
				rawY = screenHeight - height;
			if (rawX < 0)
				rawX = 0;
			if (rawX > screenWidth - width)
				rawX = screenWidth - width;
			Log.e("DragLinealayout","rawx = "+rawX +",rawY ="+rawY);

			updateViewLayout(rawX, rawY);
			break;
		default:
			break;
		}
		return false;
	}

	public void openBarView() {
		dragView.setVisibility(View.VISIBLE);
	}

	public int getBarVisibility() {
		return dragView.getVisibility();
	}

	public void removeBarView() {
		wm.removeView(dragView);
	}

	/**
	 * Stores the position in the shared window params and reapplies them; the coordinates are
	 * measured from the top-left gravity set in createBarView.
	 */
	public void updateViewLayout(int x, int y) {
		params.x = x;
		params.y = y;
		wm.updateViewLayout(dragView, params);
	}

}
