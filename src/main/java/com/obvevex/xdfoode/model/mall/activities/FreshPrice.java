/*
 * Callback that takes a refreshed price. It extends Serializable, so instances can be serialized.
 */
package com.obvevex.xdfoode.model.mall.activities;

import java.io.Serializable;

/**一致性接口   刷新价格**/
public interface FreshPrice extends Serializable {
	public abstract void fresh(float price) ;
}
