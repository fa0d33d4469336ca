/*
 * Callback through which a caller asks for the tab with the given id to be shown.
 */
package com.obvevex.xdfoode;

public interface TabSwitchCallBack
{	
	void switchTab(String id);
}
