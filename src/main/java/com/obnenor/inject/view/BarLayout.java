/*
 * Floating bar view inflated once from a layout resource and kept as a process-wide singleton.
 * Dragging and overlay-window handling come from DragLinearLayout. Its home button opens
 * SdkMainActivity in a new task.
 */
package com.obnenor.inject.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.obnenor.inject.SdkMainActivity;
import com.obnenor.inject.Tool.Log;
import com.obnenor.inject.Tool.Tools;

/**
 * 
 * @类介绍: 悬浮窗 悬浮球
 */
public class BarLayout extends DragLinearLayout implements View.OnClickListener {
    private static final String MM_Tag   = "BarLayout";
    /**
     * Static singleton inflated with the application context, so getContext here is not an
     * Activity, which is why onClick adds FLAG_ACTIVITY_NEW_TASK.
     */
    private static BarLayout    mBarLayout;
    private MmBarManage         mLionBarManage;
    private ImageButton         home_btn;
    private LinearLayout        menu_box;
   
    private Context  mContext;
    

    public BarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        Log.e(MM_Tag, "");
    }

    public BarLayout(Context context) {
        super(context);
    }

    public static BarLayout getInstance(Context context) {
        Log.e(MM_Tag, "getInstance");
        if (mBarLayout == null) {
            Log.e(MM_Tag, "");
            // The cast requires the layout's root element to be a BarLayout; with a null parent,
            // no parent supplies layout params to the inflated root.
            mBarLayout = (BarLayout) LayoutInflater.from(
                    context.getApplicationContext()).inflate(
                    Tools.findId(context, "mm_bar_sdk_bar_layout", "layout"),
                    null);
        }
        return mBarLayout;
    }

    

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onClick(View view) {
        // Clicks are matched by view identity, so only the home button found in onFinishInflate
        // starts the activity.
        if (view == home_btn) {
            getContext().startActivity(
                    new Intent(getContext(), SdkMainActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // View ids are looked up with an empty type here, while getInstance passes "layout" to
        // find the layout resource.
        home_btn = (ImageButton) findViewById(Tools.findId(mContext,
                "lion_bar_sdk_home_btn", ""));
        home_btn.setOnClickListener(this);
    }

}
