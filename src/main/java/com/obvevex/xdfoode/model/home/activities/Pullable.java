/*
 * Lets a view report whether it can currently be pulled down or up.
 */
package com.obvevex.xdfoode.model.home.activities;

public interface Pullable {
	
	public boolean canPullDown();
	
	public boolean canPullUp();

}
