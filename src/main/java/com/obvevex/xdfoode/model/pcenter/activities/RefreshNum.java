/*
 * Single-method callback; freshNum takes no arguments and returns nothing.
 */
package com.obvevex.xdfoode.model.pcenter.activities;

public interface RefreshNum {
	public void freshNum();
}
