/*
 * Supplies rows for a list of AppInfoVo items, inflating a layout that Tools.findId looks up by
 * name; getView does not fill rows with item data.
 */
package com.obnenor.inject.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obnenor.inject.Tool.Tools;
import com.obnenor.inject.vo.AppInfoVo;

/**
 * 同示厂商游戏列表adapter
 */
public class RecommendListAdapter extends CommonAdapter<AppInfoVo> {

	private Context mContext;
	private LayoutInflater mLayoutInflater;

	public RecommendListAdapter(Context context) {
		mContext = context;
		mLayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is returned unchanged; only a missing one is inflated, using parent for
		// layout params without being attached to it.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(Tools.findId(mContext, "mm_app_list_item", "layout"), parent, false);
		}
		return convertView;
	}
}
