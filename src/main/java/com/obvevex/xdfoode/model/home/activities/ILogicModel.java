/*
 * Declares two single-method callbacks that MyListener runs on pull-down refresh and pull-up
 * load-more.
 */
package com.obvevex.xdfoode.model.home.activities;

public class ILogicModel 
{
	//刷新时加载的回调接口
	public interface refresh
	{
		public void refreshLogic();
	}
	//加载更多时的回调接口
	public interface loadMore
	{
		public void loadMoreLogic();
	}

}
