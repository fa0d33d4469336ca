/*
 * Searches goods by keyword and keeps the keywords in the SQLite history table, filtered by
 * getHistoryType. SearchSellerFragment shares the table and the whole flow by overriding
 * getHistoryType, getHint, createAdapter, openItem and requestData. The screen opens with the
 * history showing and the result list hidden. search stores the keyword, reloads the history,
 * swaps the two lists and starts page 1. requestData uses keyword and mPage; the success listener
 * fills mList and passes the reply to onPageLoaded, which ends the loading state and sets
 * load-more from the hasmore value it is given.
 */
package com.obvevex.xdfoode.model.mall.fragment;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renrezo.base.adapter.CommonAdapter;
import com.renrezo.base.adapter.ViewHolder;
import com.renrezo.base.utils.AppLog;
import com.renrezo.bean.ResultInfo;
import com.renrezo.net.HttpURL;
import com.renrezo.net.RequestManager;
import com.renrezo.net.RequestParam;
import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.dao.shopsuzhouSQLiteHelper;
import com.obvevex.xdfoode.model.home.parser.SearchShangPinParser;
import com.obvevex.xdfoode.model.pcenter.adapter.ShangPinAdapter;
import com.obvevex.xdfoode.model.pcenter.bean.Product;
import com.obvevex.xdfoode.util.UIHelper;
import com.obvevex.xdfoode.util.fragment.CommonFragment;
import com.obvevex.xdfoode.util.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品搜索 tab: searches the goods by keyword, 10 a page while the reply's hasmore is not "false". Until
 * a search is made it lists the keywords searched before (the history table, type 0, newest first);
 * a tap on one searches it again. SearchSellerFragment does the same for the stores.
 */
public class SearchProductFragment extends CommonFragment implements XListView.IXListViewListener {

	protected XListView mListView;
	/**
	 * The keyword of the last search. requestData sends it and refresh and load-more reuse it, so
	 * search must set it before any request.
	 */
	protected String keyword;
	/**
	 * 1-based page: search and onRefresh reset it and onLoadMore raises it. It is protected so the
	 * subclass's requestData can read it.
	 */
	protected int mPage = 1;
	private EditText mSearchEdit;
	private View mHistoryLayout;
	/**
	 * This tab's keywords, newest first; loadHistory refills the whole list.
	 */
	private List<String> mHistory = new ArrayList<String>();
	private CommonAdapter<String> mHistoryAdapter;
	/**
	 * Filled only by this class's success listener; the subclass keeps its own list and adapter.
	 */
	private List<Product> mList = new ArrayList<Product>();
	private ShangPinAdapter mAdapter;

	/** The history.type of this tab's keywords. */
	protected int getHistoryType() {
		return 0;
	}

	/**
	 * String resource used both as the edit box hint and as the toast shown for an empty keyword.
	 */
	protected int getHint() {
		return R.string.hint_search_product;
	}

	/**
	 * Called once from onViewCreated. It also stores the adapter in mAdapter, which the success
	 * listener notifies, so an override that builds another adapter must keep its own reference
	 * for its own listener.
	 */
	protected BaseAdapter createAdapter() {
		mAdapter = new ShangPinAdapter(getActivity(), mList);
		return mAdapter;
	}

	protected void openItem(Object item) {
		UIHelper.toProductInfoActivity(this, ((Product) item).getmId());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_search_list, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mSearchEdit = (EditText) view.findViewById(R.id.search_edit);
		mSearchEdit.setHint(getHint());
		view.findViewById(R.id.search_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// trim turns a keyword made only of spaces into an empty one, which search
				// rejects.
				search(mSearchEdit.getText().toString().trim());
			}
		});

		mHistoryLayout = view.findViewById(R.id.search_tag_layout);
		ListView historyList = (ListView) view.findViewById(R.id.search_history_list);
		mHistoryAdapter = new CommonAdapter<String>(getActivity(), mHistory, R.layout.item_search_history) {
			@Override
			public void convert(ViewHolder holder, String item, int position) {
				holder.setText(R.id.history_text, item);
			}
		};
		historyList.setAdapter(mHistoryAdapter);
		historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long itemId) {
				// The tapped keyword is put back in the box and searched again, which also moves
				// it to the top of the history.
				String text = mHistory.get(position);
				mSearchEdit.setText(text);
				search(text);
			}
		});
		view.findViewById(R.id.history_clear).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deletes only this tab's rows, so clearing the product history leaves the store
				// history in place.
				getDatabase().delete("history", "type=?", new String[] { getHistoryType() + "" });
				loadHistory();
			}
		});
		loadHistory();

		mListView = (XListView) view.findViewById(R.id.search_data_list);
		mListView.setEmptyView(view.findViewById(R.id.search_no_data));
		mListView.setXListViewListener(this);
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		// createAdapter must run here, before any reply arrives, because the success listener
		// notifies the adapter it stored.
		mListView.setAdapter(createAdapter());
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long itemId) {
				openItem(parent.getItemAtPosition(position));
			}
		});
		// The list and its empty view both start hidden, so only the history shows until search
		// makes the list visible.
		mListView.setVisibility(View.GONE);
		view.findViewById(R.id.search_no_data).setVisibility(View.GONE);
	}

	private SQLiteDatabase getDatabase() {
		// Writable because search and the clear button insert and delete rows; the helper's
		// getInstance is called on every use.
		return shopsuzhouSQLiteHelper.getInstance(getActivity()).getWritableDatabase();
	}

	private void loadHistory() {
		mHistory.clear();
		// Selects name for this tab's type, ordered by id descending so the keyword inserted last
		// comes first.
		Cursor cursor = getDatabase().query("history", new String[] { "name" }, "type=?",
				new String[] { getHistoryType() + "" }, null, null, "id DESC");
		while (cursor.moveToNext()) {
			mHistory.add(cursor.getString(0));
		}
		// Closed only after every name has been copied into mHistory.
		cursor.close();
		mHistoryAdapter.notifyDataSetChanged();
	}

	/** Keeps the keyword as the newest of the history and asks for its first page. */
	private void search(String text) {
		// An empty keyword only shows the hint as a toast: no history row is written and no
		// request starts.
		if (text.length() == 0) {
			showSmartToast(getHint(), Toast.LENGTH_SHORT);
			return;
		}
		keyword = text;
		SQLiteDatabase db = getDatabase();
		// Deleting the keyword before inserting it keeps one row per keyword and gives it the
		// newest id. Searching "tea", then "milk", then "tea" again lists tea first and milk
		// second.
		db.delete("history", "type=? AND name=?", new String[] { getHistoryType() + "", text });
		ContentValues values = new ContentValues();
		values.put("type", getHistoryType());
		values.put("name", text);
		db.insert("history", null, values);
		loadHistory();
		// Nothing in this class shows the history again after the first search.
		mHistoryLayout.setVisibility(View.GONE);
		mListView.setVisibility(View.VISIBLE);
		// Page 1 makes the success listener replace the rows of any earlier keyword.
		mPage = 1;
		startReqTask(this);
	}

	@Override
	public void requestData() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://www.shop.example/mobile/index.php?act=goods&op=goods_list");
		// keyword has been set by search, since search is the only place that starts a request and
		// the pull gestures stay off until a reply arrives.
		url.setmGetParamPrefix("keyword").setmGetParamValues(keyword);
		url.setmGetParamPrefix("curpage").setmGetParamValues(mPage + "");
		url.setmGetParamPrefix("page").setmGetParamValues("10");
		param.setmParserClassName(SearchShangPinParser.class.getName());
		param.setmHttpURL(url);
		RequestManager.getRequestData(getActivity(), createReqSuccessListener(), createErrorListener(), param);
	}

	private Response.Listener<Object> createReqSuccessListener() {
		return new Response.Listener<Object>() {
			@SuppressWarnings("unchecked")
			@Override
			public void onResponse(Object response) {
				ResultInfo result = (ResultInfo) response;
				if (result.getmCode() == 200) {
					if (mPage == 1) {
						mList.clear();
					}
					List<Product> list = (List<Product>) result.getObject();
					if (list != null) {
						mList.addAll(list);
					}
					mAdapter.notifyDataSetChanged();
				}
				// This listener passes the reply's message as hasmore, while the store search
				// passes the data field instead.
				onPageLoaded(result, result.getmMessage());
			}
		};
	}

	/**
	 * Ends the loading state after a reply; hasmore "false" turns load-more off. A code other
	 * than 200 shows loading_fail.
	 */
	protected void onPageLoaded(ResultInfo result, String hasmore) {
		AppLog.Logd(result.toString());
		mLoadHandler.removeMessages(2307);
		mLoadHandler.sendEmptyMessage(2307);
		mListView.stopLoadMore();
		mListView.stopRefresh();
		if (result.getmCode() == 200) {
			mListView.setPullRefreshEnable(true);
			// Only the exact string "false" turns load-more off; a null hasmore keeps it on.
			mListView.setPullLoadEnable(!"false".equals(hasmore));
		} else {
			showSmartToast(R.string.loading_fail, Toast.LENGTH_LONG);
		}
	}

	/**
	 * Protected so the subclass's requestData reuses the same error handling.
	 */
	protected Response.ErrorListener createErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				AppLog.Loge(" data failed to load" + error.getMessage());
				// Leaves the list view and handler alone once the fragment is detached.
				if (!isDetached()) {
					mListView.stopLoadMore();
					mListView.stopRefresh();
					mLoadHandler.removeMessages(2310);
					mLoadHandler.sendEmptyMessage(2310);
				}
			}
		};
	}

	@Override
	public void onRefresh() {
		mPage = 1;
		requestData();
	}

	@Override
	public void onLoadMore() {
		// requestData reads the raised page and the unchanged keyword.
		mPage++;
		requestData();
	}
}
