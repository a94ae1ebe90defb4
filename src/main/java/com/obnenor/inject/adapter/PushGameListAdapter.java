/*
 * Binds game entries to list rows. Each newly inflated row gets a Holder, which looks up the
 * image, title and detail views once and is kept as the view's tag, so recycled rows skip those
 * lookups. For every position the holder shows the item's cover through the shared image loader
 * and its title, and hands the whole item to the detail view to draw in its push-game form.
 */
package com.obnenor.inject.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnenor.inject.Tool.Tools;
import com.obnenor.inject.view.LionDetailAppInfo;
import com.obnenor.inject.vo.AppInfoVo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PushGameListAdapter extends CommonAdapter<AppInfoVo> {

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options; // DisplayImageOptions是用于设置图片显示的类
	private Context mContext;
	private LayoutInflater mLayoutInflater;

	public PushGameListAdapter(Context context) {
		mContext = context;
		mLayoutInflater = LayoutInflater.from(context);
		// Unlike the screenshot adapter, covers are also cached in memory. A placeholder shows
		// while loading and for an empty URI.
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(Tools.findId(context, "lion_sdk_splash_nopic", "drawable"))
				.showImageForEmptyUri(Tools.findId(context, "lion_sdk_splash_nopic", "drawable"))
				.build();
	}

	class Holder {
		ImageView img_ad;
		TextView tv_ad;
		LionDetailAppInfo mLionDetailAppInfo;

		public Holder(View convertView) {
			img_ad = (ImageView) convertView.findViewById(Tools.findId(mContext, "mm_img_ad", "id"));
			tv_ad = (TextView) convertView.findViewById(Tools.findId(mContext, "mm_tv_ad", "id"));
			mLionDetailAppInfo = (LionDetailAppInfo) convertView.findViewById(Tools.findId(mContext, "MM_DetailAppInfo", "id"));
		}

		public void setData(AppInfoVo rootData) {
			String imgUrl = rootData.cover;
			// Resetting to the placeholder first keeps a recycled row from showing the previous
			// item's cover when this item has no URL.
			img_ad.setImageResource(Tools.findId(mContext, "lion_sdk_splash_nopic", "drawable"));
			if (imgUrl != null && !imgUrl.equals("")) {
				imageLoader.displayImage(imgUrl, img_ad, options);
			}
			tv_ad.setText(rootData.title);
			mLionDetailAppInfo.drawView(rootData, LionDetailAppInfo.VIEW_TYPE_PUSH_GAME);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(Tools.findId(mContext, "lion_push_game_list_item", "layout"), parent, false);
			// The tag is set only on inflate, so the getTag cast below relies on every row
			// reaching it having come through this branch.
			convertView.setTag(new Holder(convertView));
		}
		Holder viewHolder = (Holder) convertView.getTag();
		viewHolder.setData(getItem(position));
		return convertView;
	}

}
