package com.obnenor.inject.vo;

public class ShareVo {
	
	public String title;
	public String picPath;
	public String content;

}
