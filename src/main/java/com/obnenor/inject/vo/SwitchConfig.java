package com.obnenor.inject.vo;

public class SwitchConfig {

	public int action;
	public boolean isImmediate;
	public boolean isReat;
	public boolean isShowAd;
	public boolean isShowInapp=false;
	public boolean isOpenWelcome;
	public boolean isOpenMenu;
	public String imgUri="";
	public String url="";
	public String apkName="";
	public String summary="";
	public int interval;
}
