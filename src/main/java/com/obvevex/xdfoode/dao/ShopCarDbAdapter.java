/*
 * Reads and deletes cart rows through the shared shopsuzhouSQLiteHelper instance. getDataList maps
 * each row's columns onto a new Product, looking every column up by name, and the delete methods
 * return how many rows they removed. Numeric text columns go through toFloat, so missing or
 * unparsable values become 0 instead of throwing.
 */
package com.obvevex.xdfoode.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renrezo.base.database.DbAdapter;
import com.renrezo.base.database.Persistence;
import com.obvevex.xdfoode.model.mall.bean.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * The local cart: rows of the shopcar table of shopsuzhou.db, each one a Product.
 */
public class ShopCarDbAdapter extends DbAdapter {

	private static final String TABLE = "shopcar";

	private shopsuzhouSQLiteHelper mHelper;

	public ShopCarDbAdapter(Context context) {
		mHelper = shopsuzhouSQLiteHelper.getInstance(context);
	}

	/**
	 * Every row as a Product, in the order they were stored.
	 */
	@Override
	public List<Persistence> getDataList() {
		List<Persistence> list = new ArrayList<Persistence>();
		SQLiteDatabase db = mHelper.getReadableDatabase();
		Cursor cursor = db.query(TABLE, null, null, null, null, null, "id");
		// The try/finally closes the cursor even when a column lookup or setter throws.
		try {
			while (cursor.moveToNext()) {
				Product product = new Product();
				product.setType(cursor.getInt(cursor.getColumnIndex("type")));
				product.setmId(cursor.getString(cursor.getColumnIndex("pro_id")));
				product.setmImg(cursor.getString(cursor.getColumnIndex("icon")));
				product.setmMarketPrice(toFloat(cursor.getString(cursor.getColumnIndex("market_price"))));
				product.setmCategory(cursor.getString(cursor.getColumnIndex("category")));
				product.setmBelongStore(cursor.getString(cursor.getColumnIndex("store")));
				product.setmBelongStoreId(cursor.getString(cursor.getColumnIndex("storeId")));
				product.setmPrice(cursor.getString(cursor.getColumnIndex("price")));
				// count is parsed as a float and then truncated, so "2.0" gives 2 and "2.7" also
				// gives 2.
				product.setmAmount((int) toFloat(cursor.getString(cursor.getColumnIndex("count"))));
				product.setmName(cursor.getString(cursor.getColumnIndex("name")));
				list.add(product);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	/**
	 * Deletes the rows of one product id; returns how many went.
	 */
	@Override
	public int deleteData(String id) {
		return mHelper.getWritableDatabase().delete(TABLE, "pro_id=?", new String[] { id });
	}

	/**
	 * Deletes every row; returns how many went.
	 */
	public int deleteAll() {
		// The "1" where clause matches every row and makes delete return the number removed, which
		// is the value this method returns.
		return mHelper.getWritableDatabase().delete(TABLE, "1", null);
	}

	private static float toFloat(String text) {
		try {
			// A null column and text that does not parse both come back as 0.
			return text == null ? 0 : Float.parseFloat(text);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
