package com.obvevex.xdfoode.util;

/**
 * Keys of the extras that the app's screens hand each other.
 */
public class IntentBundleKey {
	/** String: the id of a goods, store or ad (read as the literal "id" in places). */
	public static final String ID = "id";
	/** Serializable mall Product. */
	public static final String PRODUCT = "product";
	/** boolean: the cart is opened from the home tab bar rather than from a goods screen. */
	public static final String IS_FROM_HOME_CART = "is_from_home_cart";
}
