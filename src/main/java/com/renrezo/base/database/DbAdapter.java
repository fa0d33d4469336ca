/*
 * Abstract store of Persistence rows: subclasses list them all and delete one by its string id.
 */
package com.renrezo.base.database;

import java.util.List;

/**
 * Keeps one kind of Persistence in a local table.
 */
public abstract class DbAdapter {

	public abstract List<Persistence> getDataList();

	public abstract int deleteData(String id);
}
