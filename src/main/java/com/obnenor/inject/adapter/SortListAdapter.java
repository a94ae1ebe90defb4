/*
 * Supplies rows for a ranked list of AppInfoVo items, inflating a layout that Tools.findId looks
 * up by name and handing each row its item.
 */
package com.obnenor.inject.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obnenor.inject.Tool.Tools;
import com.obnenor.inject.view.AppItemView;
import com.obnenor.inject.vo.AppInfoVo;

/**
 * 应用排行 adapter
 */
public class SortListAdapter extends CommonAdapter<AppInfoVo> {

	private LayoutInflater mLayoutInflater;
	private Context mContext;
	

	public SortListAdapter(Context context) {
		this.mContext = context;
		mLayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(Tools.findId(mContext, "mm_app_list_item", "layout"), parent, false);
		}
		// The cast requires the layout's root view to be an AppItemView, or a ClassCastException
		// is thrown. setData also runs on recycled rows, so a reused row shows the item at its new
		// position.
		AppItemView appItemView = (AppItemView) convertView;
		appItemView.setData(getItem(position));
		return convertView;
	}
}
