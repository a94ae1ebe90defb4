/*
 * Callback that hands parsed server data, or a failure, back to the requesting screen.
 */
package com.obnenor.inject.myhttp;

/**
 * 功能描述：Activity的回调接口类，在数据请求中实现该类，将服务端的数据，转换解析后放到实现类中。
 */
public interface DataCallback<T> {

	public void processData(T result, boolean paramBoolean);
	
	public void processFail(T result, boolean paramBoolean);
	
}
