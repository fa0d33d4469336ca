package com.renrezo.base.utils;

/**
 * Base of the app's JSON key names.
 */
public interface JsonKeyBase {
}
