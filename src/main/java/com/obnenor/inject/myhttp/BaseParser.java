/*
 * Base class for JSON parsers: subclasses turn a response body into a typed result. checkResponse
 * reads the top-level "response" string and returns null when the input is null or the value is
 * "error".
 */
package com.obnenor.inject.myhttp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：解析JSON数据的抽象类，继承的子类要实现方法parseJSON，在这个类中检查服务端通信所返回的数据有效性
 */
public abstract class BaseParser<T> {
	
	public String TAG = getClass().getSimpleName();
	
	public abstract T parseJSON(String json) throws JSONException;
	
	public String checkResponse(String dataStr) throws JSONException {
		if (dataStr == null) return null;
		JSONObject rootJObj = new JSONObject(dataStr);
		String response = rootJObj.getString("response");
		if(response == null || response.equals("error")){
			return null;
		}
		return response;
	}

}
