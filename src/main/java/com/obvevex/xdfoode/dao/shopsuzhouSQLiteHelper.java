/*
 * Opens one SQLite database for the app and, the first time it is created, builds a search-history
 * table and a cart table.
 */
package com.obvevex.xdfoode.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class shopsuzhouSQLiteHelper extends SQLiteOpenHelper {
	/**
	 * Set by the first getInstance call; later calls return this same helper whatever Context they
	 * pass.
	 */
	private static shopsuzhouSQLiteHelper sSingleton = null;

	private static final int DATABASE_VERSION = 301;
	private static final String DATABASE_NAME = "shopsuzhou.db";

	public shopsuzhouSQLiteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Synchronized so two threads calling at once cannot each build a helper.
	 */
	public static synchronized shopsuzhouSQLiteHelper getInstance(Context context) {
		if (sSingleton == null) {
			sSingleton = new shopsuzhouSQLiteHelper(context);
		}
		return sSingleton;
	}

	/**
	 * SQLiteOpenHelper calls this only when the database file does not exist yet, so the tables
	 * are created once.
	 */
	public void onCreate(SQLiteDatabase db) {
		bootStrapDB(db);
	}

	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	private void bootStrapDB(SQLiteDatabase db) {
		createNecessaryTables(db);
	}

	private void createNecessaryTables(SQLiteDatabase db) {
		//创建历史搜索表
		db.execSQL("CREATE TABLE history(id INTEGER PRIMARY KEY AUTOINCREMENT  ,type INTEGER ,pro_id TEXT ,name TEXT )");
		
		// Prices and counts are stored as TEXT, so callers must parse them before doing
		// arithmetic.
		db.execSQL("CREATE TABLE shopcar(id INTEGER PRIMARY KEY AUTOINCREMENT  ,type INTEGER ,pro_id TEXT ,icon TEXT ,market_price TEXT ,category TEXT ,store TEXT ,storeId TEXT ,price TEXT ,count TEXT ,name TEXT )");
		
	}
}
