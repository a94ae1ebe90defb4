package com.obnenor.inject.vo;

public class ConfigVo {
	
	public int sourceCode;
	public ShareVo shareVo;
	public boolean isOpenWelcome;
	public boolean isOpenMenu;
	public boolean isShowAd;
	public String umengAppkey;
	public String umengMessageSecret;
	public String umengChannel;
	public String mmPlayNameCrack="";

}
