/*
 * Indicator contract fed by a ViewFlow: its scroll offsets, scroll end and view switches.
 */
package com.obvevex.xdfoode.util.view;

public interface FlowIndicator extends ViewFlow.ViewSwitchListener {

	public void setViewFlow(ViewFlow view);
	
	public void onScrolled(final int h, final int v, final int oldh, final int oldv);
	
    public void onScrollFinished();
}
