/*
 * Fills each row of a screenshot list with one image. A row view is inflated only when none is
 * recycled. Its image view is then pointed at the item's preview URL through the shared image
 * loader, or at the placeholder drawable when the URL is null or empty.
 */
package com.obnenor.inject.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obnenor.inject.Tool.Tools;
import com.obnenor.inject.vo.ScreenshotVo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class DetailScreenImageAdapter extends CommonAdapter<ScreenshotVo> {
	private LayoutInflater mLayoutInflater;
	private Context mContext;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options; // DisplayImageOptions是用于设置图片显示的类

	public DetailScreenImageAdapter(Context context) {
		this.mContext = context;
		mLayoutInflater = LayoutInflater.from(context);

		// Screenshots are cached on disk but not in memory. They are decoded as RGB_565, which
		// uses half the memory per pixel of ARGB_8888, and show the placeholder until loaded.
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(false)
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(Tools.findId(context, "lion_sdk_splash_nopic", "drawable"))
				.build();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ScreenshotVo value = getItem(position);
		String imgUrl = value.preview;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(Tools.findId(mContext, "item_detail_screen", "layout"), parent, false);
		}
		if (imgUrl != null && !imgUrl.equals("")) {
			ImageView img_ad = (ImageView) convertView.findViewById(Tools.findId(mContext, "mm_img_ad", "id"));
			imageLoader.displayImage(imgUrl, img_ad, options);
		} else {
			((ImageView) convertView.findViewById(Tools.findId(mContext, "mm_img_ad", "id"))).setImageResource(Tools.findId(mContext, "lion_sdk_splash_nopic", "drawable"));
		}
		return convertView;
	}

}
