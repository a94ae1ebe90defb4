package com.obnenor.inject.vo;

public class AuthorVo {

	public String name;
	public String url;

	
}
