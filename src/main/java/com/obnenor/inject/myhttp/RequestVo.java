package com.obnenor.inject.myhttp;

import android.content.Context;

import java.util.HashMap;

/**
 * 网络请求的所有参数信息
 */
public class RequestVo {

	//请求参数
	public HashMap<String, Object> requestDataMap;
	//上下文
	public Context context;
	//请求Url
	public String requestUrl;
	//JSON解析类
	public BaseParser<?> jsonParser;
	
}
