/*
 * Holds the items behind an Android list view and leaves building each row to subclasses through
 * getView. Every append, remove, clear or replace changes mListData and then calls
 * notifyDataSetChanged. getCount and getItem read that same list, so the view redraws from its
 * current contents after each change.
 */
package com.obnenor.inject.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 扩展的Adapter 目的：简化ADAPTER的复杂性
 * 主要改进点： 提供添加议单数据、批量数据、替换现在数据功能 提供去除指定位置数据，去除掉指定数据功能
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

	public List<T> mListData = new ArrayList<T>();

	/**
	 * 为ListView添加相应的数据
	 */
	public void appendData(T value) {
		// A null item is ignored, so nothing is added and the view is not refreshed.
		if (null == value) {
			return;
		}
		mListData.add(value);
		notifyDataSetChanged();
	}

	/**
	 * 为ListView添加相应的数据
	 * 
	 * @param value
	 *            数据
	 */
	public void appendData(List<T> value) {
		// A null list is ignored in the same way, with no refresh.
		if (null == value) {
			return;
		}
		mListData.addAll(value);
		notifyDataSetChanged();
	}

	public void clearData() {
		mListData.clear();
		notifyDataSetChanged();
	}

	/**
	 * return 所有数据。
	 */
	public List<T> getAllData() {
		return mListData;
	}

	@Override
	public int getCount() {
		return mListData.size();
	}

	@Override
	public T getItem(int position) {
		return mListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * 在adapter中去除掉指定位置的数据
	 */
	public void removeData(int position) {
		this.mListData.remove(position);
		notifyDataSetChanged();
	}

	/**
	 * 在adapter中去除掉指定的数据
	 */
	public void removeData(T data) {
		this.mListData.remove(data);
		notifyDataSetChanged();
	}

	public void replaceAllData(List<T> replaceAll) {
		// The given list is kept by reference, not copied, so later edits through this adapter
		// also change the caller's list.
		mListData = replaceAll;
		notifyDataSetChanged();
	}

}
