/*
 * Callback for reporting that one of two paired jobs is done; its flag fields are constants.
 */
package com.obnenor.inject.listener;

public interface OnBothAchieve {
	
	
	public boolean otherAchieve=false;//表示另外一个完成了
	public boolean oneAchieve = false;
	
	/**如果这个是在子线程中执行，那么最好用Handler来给主线程发送消息
	 * 
	 */
	public void onOneAchieve();

}
