package com.obnenor.inject.vo;

import android.graphics.Bitmap;

public class MMRecommendAppInfoVo  {
	
	private String name="";
	private String icon_url;
	private Bitmap Bit_icon;
	private String downLoadPath="";
	public String summary="好游戏，值得一玩";

	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	public String getDownLoadPath() {
		return downLoadPath;
	}
	public void setDownLoadPath(String downLoadPath) {
		this.downLoadPath = downLoadPath;
	}
	
	public Bitmap getBit_icon() {
		return Bit_icon;
	}
	public void setBit_icon(Bitmap bit_icon) {
		Bit_icon = bit_icon;
	}


	public String getIcon_url() {
		return icon_url;
	}
	public void setIcon_url(String icon_url) {
		this.icon_url = icon_url;
	}
	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
}
