/*
 * List row view that shows an app's name, summary and icon, bound to three children found by
 * resource name after inflation. setData fills the text at once and loads the icon in two stages.
 * It first reads local storage asynchronously. Only if that fails does it fetch the icon URL
 * through ImageUtil.
 */
package com.obnenor.inject.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnenor.inject.Tool.ILoadImageAsnc;
import com.obnenor.inject.Tool.ImageCallback;
import com.obnenor.inject.Tool.ImageUtil;
import com.obnenor.inject.Tool.Tools;
import com.obnenor.inject.vo.AppInfoVo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AppItemView extends RelativeLayout{
	
	
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	
	private ImageView icon;
	private TextView name;
	private TextView description;
	private DisplayImageOptions options;
	private Context mContext;
	/**
	 * The only constructor takes attrs, so the row is created by XML inflation, and
	 * onFinishInflate must have run before setData touches the children.
	 */
	public AppItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.build();
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		icon = (ImageView) findViewById(Tools.findId(mContext, "lion_icon",""));
		name = (TextView) findViewById(Tools.findId(mContext, "lion_app_title",""));
		description = (TextView) findViewById(Tools.findId(mContext, "lion_app_description",""));
	}
	
	public void setData(AppInfoVo mmAppInfoVo) {
		name.setText(mmAppInfoVo.getApkName());
		description.setText(mmAppInfoVo.getSummary());
		// The URL is final so that the fallback callback can reuse it when the local lookup fails.
		final String imageUrl = mmAppInfoVo.getIcon();
		ImageUtil.getImageFromLocalASYNC(imageUrl, new ILoadImageAsnc() {
			
			@Override
			public void loadImageReslutSuccess(Bitmap bitmap) {
				icon.setImageBitmap(bitmap);
			}
			
			@Override
			public void loadImageReslutFail() {
				ImageUtil.loadImage(imageUrl, new ImageCallback()
			    {
					
			         @Override
			         public void loadImage(Bitmap bitmap, String imagePath)
			         {
			          // A null network bitmap leaves the icon unchanged and only prints to
			          // standard output.
			          if(bitmap!=null)
			              icon.setImageBitmap(bitmap);
			          else
			              System.out.println("bitmap = null");
			         }
			    });
			}
		});
		
		
	     
	}
	
}
