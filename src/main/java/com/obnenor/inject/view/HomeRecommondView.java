/*
 * Home-page recommendation tile that shows an app name and an icon, both found by resource name
 * once the layout is inflated. The icon comes from a URL through ImageUtil or from a ready Bitmap,
 * and SetImageHeight makes it as tall as it is wide.
 */
package com.obnenor.inject.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnenor.inject.Tool.ImageCallback;
import com.obnenor.inject.Tool.ImageUtil;
import com.obnenor.inject.Tool.Tools;

/**
 * 
 * @类介绍:创建首页面的推荐view
 */
public class HomeRecommondView extends RelativeLayout
{
    private Context    mContext;
    /**
    *图标
    **/
    private ImageView  mApkIcon;
    private TextView   mApkName;
    public HomeRecommondView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mContext = context;
    }

    /**
     * Leaves mContext unset, and onFinishInflate passes mContext to the id lookups.
     */
    public HomeRecommondView(Context context)
    {
        super(context);
    }

    protected void onFinishInflate()
    {
        super.onFinishInflate();

        mApkName = (TextView) findViewById(Tools.findId(mContext, "mm.ad_apkName", ""));
    	mApkIcon = (ImageView) findViewById(Tools.findId(mContext, "mm.ad_icon", ""));
       
    }
    public void setApkname(String apkName){
    	mApkName.setText(apkName);
    }
    
    public void setApkIcon(String apkiconUrl){
      ImageUtil.loadImage(apkiconUrl, new ImageCallback()
      {
          @Override
          public void loadImage(Bitmap bitmap, String imagePath)
          {
        	  // A null bitmap leaves the previous icon in place.
        	  if(bitmap!=null){
        		  mApkIcon.setImageBitmap(bitmap);
        	  }

          }
      });
  }
  public void setApkIcon(Bitmap bitmap){
	  mApkIcon.setImageBitmap(bitmap);
  }
  
      /**
       * 把图标的高度设成与测量出的宽度一致
       */
  public void SetImageHeight(){
         // The measured width is 0 before layout, so calling this too early sets the icon's height
         // to 0; after measuring 96 wide, the height becomes 96.
         int width = mApkIcon.getMeasuredWidth();
         LayoutParams lp = (LayoutParams) (mApkIcon.getLayoutParams()); 
         lp.height = width ;
         mApkIcon.setLayoutParams(lp); 
      
  }
}
