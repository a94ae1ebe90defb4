/*
 * Layout for an interstitial ad that wraps one ImageView, found by resource name after inflation,
 * and fills it from a URL or from a Bitmap. Its sizing helpers shrink the image's layout params so
 * its box becomes square. setImageBitmap and SetImageHeight also make the whole layout visible.
 */
package com.obnenor.inject.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obnenor.inject.Tool.ImageCallback;
import com.obnenor.inject.Tool.ImageUtil;
import com.obnenor.inject.Tool.Tools;

/**
 * 
 * @类介绍:插屏广告
 */
public class AdImageView extends RelativeLayout
{
    private Context mContext;
    private ImageView mAdImageview;

    public AdImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mContext = context;
    }

    /**
     * Unlike the attrs constructor, this one does not store mContext, which onFinishInflate passes
     * to the id lookup.
     */
    public AdImageView(Context context)
    {
        super(context);
    }

    protected void onFinishInflate()
    {
        super.onFinishInflate();
        mAdImageview = (ImageView) findViewById(Tools.findId(mContext, "mm_ChapingAd_imageview", ""));
       
    }
    public ImageView getImageView(){
       return mAdImageview ;
    }
    
    
   public void setApkname(final String apkName){
	   return;
   }
   
   public void setApkIcon(final String apkiconUrl){
	      // The bitmap arrives through ImageUtil's callback; a null bitmap leaves the current
	      // image in place.
	      ImageUtil.loadImage(apkiconUrl, new ImageCallback()
	      {
	          @Override
	          public void loadImage(Bitmap bitmap, String imagePath)
	          {
	        	  if(bitmap!=null){
	        		  mAdImageview.setImageBitmap(bitmap);
	        	  }
	          }
	      });
	  }
	  public void setApkIcon(Bitmap bitmap){
		  mAdImageview.setImageBitmap(bitmap);
	  }
	  
      /**
       * 根据ImageView测量的宽和高，把较长的一边缩成较短的一边
       */
	  public void SetImageHeight(){
	         int height = mAdImageview.getMeasuredHeight();
	         int width = mAdImageview.getMeasuredWidth();
	         // The cast requires the image's parent to be a RelativeLayout, because this
	         // LayoutParams is the RelativeLayout type.
	         LayoutParams lp = (LayoutParams) (mAdImageview.getLayoutParams()); 
	         // Example: measured 300x200 sets the width to 200, giving 200x200. Before measurement
	         // both values are 0, so the height is set to 0.
	         if(width>height){
	        	 lp.width = height;
	         }else{
	        	 lp.height = width ;
	         }
	         mAdImageview.setLayoutParams(lp); 
	         this.setVisibility(View.VISIBLE);
	  }
	  
	  public void SetSize(int w,int h){
	         LayoutParams lp = (LayoutParams) (mAdImageview.getLayoutParams()); 
	         // Same squaring as SetImageHeight, but it uses the given sizes, and equal sizes set
	         // the width; for example w=120 and h=80 set the width to 80.
	         if(w>=h){
	        	 lp.width = h;
	         }else{
	        	 lp.height = w ;
	         }
	         mAdImageview.setLayoutParams(lp);
	  }

	  public void setImageBitmap(Bitmap bitmap){
		  mAdImageview.setImageBitmap(bitmap);
		  this.setVisibility(View.VISIBLE);
	  }
	   
}
