package com.obnenor.inject.vo;

public class AppActionsVo  {
	
	 public String mark;

}
