/*
 * Serializable base for stored rows, with a fixed serialVersionUID.
 */
package com.renrezo.base.database;

import java.io.Serializable;

/**
 * A row that a DbAdapter keeps.
 */
public abstract class Persistence implements Serializable {
	private static final long serialVersionUID = 1L;
}
