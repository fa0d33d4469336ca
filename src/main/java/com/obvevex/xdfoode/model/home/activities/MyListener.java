/*
 * Connects a PullToRefreshLayout's pull-down and pull-up gestures to registered callbacks and
 * reports their outcome back to the layout. Each gesture first creates a Handler on the calling
 * thread's looper and then runs its callback. When the work ends, onRefreshRes or onLoadMoreRes
 * posts a message to that Handler, which calls refreshFinish or loadmoreFinish with SUCCEED or
 * FAIL.
 */
package com.obvevex.xdfoode.model.home.activities;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class MyListener implements PullToRefreshLayout.OnRefreshListener
{
	//结果
	public enum RESULT
	{
		RESULT_UNKOWN,
		RESULT_SUCCESS,
		RESULT_ERROR
	}
	//成功
	private final int success = 0;						//成功标识
	//失败
	private final int error = 1;							//失败标识
	private Handler m_obj_down_handler = null; 		//下拉刷新handler
	private Handler m_obj_up_handler = null; 		//上拉加载更多Handler
	private ILogicModel.refresh m_obj_refreshLogic = null; //刷新时的回调业务逻辑
	private ILogicModel.loadMore m_obj_loadMoreLogic = null; //加载更多时的回调业务逻辑
	//默认构造函数
	public MyListener()
	{
		
	}
	//下拉刷新
	@Override
	public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) 
	{
			// A new Handler replaces the old one on every gesture, so a result always goes to the
			// layout passed to the latest onRefresh.
			m_obj_down_handler = new Handler()
			{
				@Override
				public void handleMessage(Message msg) 
				{
					switch (msg.what) 
					{
					case success:
						pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
						break;
					case error:
						pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
						break;
					default:
						break;
					}
				}
			};
			if(null != m_obj_refreshLogic)
			{
				m_obj_refreshLogic.refreshLogic();
			}
	}
	//上拉加载更多
	@Override
	public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) 
	{
		//加载操作
		Log.i("test","进入加载刷新");
			m_obj_up_handler = new Handler() 
			{
				@Override
				public void handleMessage(Message msg) 
				{
					switch (msg.what) 
					{
					case success:
						pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
						break;
					case error:
						pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
						break;
					default:
						break;
					}
				}
			};
			if(null != m_obj_loadMoreLogic)
			{
				m_obj_loadMoreLogic.loadMoreLogic();
			}
	}
	//刷新请求响应
	public void onRefreshRes(RESULT state)
	{
		Message msg = new Message();
		// A RESULT_UNKOWN or null state leaves what at its default 0, which equals success, so the
		// layout is still told SUCCEED; onLoadMoreRes works the same way.
		if(RESULT.RESULT_SUCCESS == state)
		{
			msg.what = success;
		}
		else if(RESULT.RESULT_ERROR == state)
		{
			msg.what = error;
		}
		// The field is null until onRefresh has run once, so a result reported before any gesture
		// is dropped.
		if(null != m_obj_down_handler)
		{
			m_obj_down_handler.sendMessage(msg);
		}
	}
	//加载完成响应
	public void onLoadMoreRes(RESULT state)
	{
		Message msg = new Message();
		if(RESULT.RESULT_SUCCESS == state)
		{
			msg.what = success;
		}
		else if(RESULT.RESULT_ERROR == state)
		{
			msg.what = error;
		}
		Log.i("test","加载完成响应");
		Log.i("test","m_obj_up_handler = " +m_obj_up_handler);
		if(null != m_obj_up_handler)
		{
			m_obj_up_handler.sendMessage(msg);
		}
	}
	//注册刷新业务逻辑
	public MyListener registerFreshLogic(ILogicModel.refresh lister)
	{
		// Returns this so both registrations can be chained; with a null callback the gesture runs
		// no work and waits for a result call.
		m_obj_refreshLogic = lister;
		return this;
	}
	//注册加载更多业务逻辑
	public MyListener registerLoadMoreLogic(ILogicModel.loadMore lister)
	{
		m_obj_loadMoreLogic = lister;
		return this;
	}

}
