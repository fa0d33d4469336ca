/*
 * Shows a paged product list with two drop-down filters: a two-level category picker and a sort
 * picker. onCreate starts a category fetch. Its success handler splits the categories into
 * top-level and child entries and only then builds both pop-up windows, so the two filter buttons
 * do nothing until that fetch succeeds. Every filter or sort choice writes the shared fields
 * feiLei, feiLei2, sort and order, resets mPage to 1 and starts a new request. requestData sends
 * those fields with the page number, and its success handler replaces mList on page 1 or appends
 * to it on later pages.
 */
package com.obvevex.xdfoode.model.mall.fragment;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renrezo.base.utils.AppLog;
import com.renrezo.base.utils.Constants;
import com.renrezo.base.utils.ScreenUtils;
import com.renrezo.bean.ResultInfo;
import com.renrezo.net.HttpURL;
import com.renrezo.net.RequestManager;
import com.renrezo.net.RequestParam;
import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.model.home.parser.SearchShangPinParser;
import com.obvevex.xdfoode.model.mall.adapter.PopUpAdapter;
import com.obvevex.xdfoode.model.mall.bean.Sort;
import com.obvevex.xdfoode.model.mall.parser.ProductSortParser;
import com.obvevex.xdfoode.model.pcenter.adapter.ShangPinAdapter;
import com.obvevex.xdfoode.model.pcenter.bean.Product;
import com.obvevex.xdfoode.util.Constant;
import com.obvevex.xdfoode.util.UIHelper;
import com.obvevex.xdfoode.util.fragment.CommonFragment;
import com.obvevex.xdfoode.util.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表
 */
public class ProductListFragment extends CommonFragment implements XListView.IXListViewListener, View.OnClickListener {
	/**
	 * Tapping these opens the category and sort pop-ups through onClick.
	 */
	private RelativeLayout left_layout, right_layout;
	/**
	 * 数据列表
	 */
	private XListView mListView;
	private ShangPinAdapter mAdapter;
	/**
	 * 当前页
	 */
	private int mPage = 1;
	/**
	 * Backing list shared with mAdapter; it is cleared and refilled in place, so the adapter keeps
	 * the same reference.
	 */
	private List<Product> mList = new ArrayList<Product>();
	/**
	 * 分类下拉框
	 */
	private PopupWindow mSortPop1, mSortPop2;
	/**
	 * mPopAdapter1 lists top-level names, mPopAdapter3 the children of the chosen top level, and
	 * mPopAdapter2 the four sort labels.
	 */
	private PopUpAdapter mPopAdapter1, mPopAdapter2, mPopAdapter3;
	/**
	 * mSortTv1 shows the chosen category name and mSortTv2 the chosen sort label; each also
	 * anchors its pop-up.
	 */
	private TextView mSortTv1, mSortTv2;
	private ListView mPopList1, mPopList2;
	/**
	 * 排序:0默认/1销量/2浏览量/3价格
	 */
	private int sort = 0;
	/**
	 * Top-level and second-level category ids, sent as gc_id_1 and gc_id_2; each is 0 after 全部分类
	 * is chosen at that level.
	 */
	private int feiLei = 0;
	private int feiLei2 = 0;
	/**
	 * Sort direction flag, 0 or 1, sent as the order parameter; it flips when the same sort entry
	 * is picked twice in a row.
	 */
	int order = 0;

	/**
	 * Sort position picked last, compared with a new pick to decide whether order flips.
	 */
	private int lastPosition = 0;

	private TextView empty;

	/**
	 * Every category returned by the server, of both levels; child lookups scan it by parent id.
	 */
	private List<Sort> list = new ArrayList<Sort>();
	/**
	 * 所有一级菜单
	 */
	private List<Sort> list1 = new ArrayList<Sort>();
	/**
	 * 所有二级菜单
	 */
	private List<Sort> list2 = new ArrayList<Sort>();
	/**
	 * 一级分类
	 */
	private List<String> sortList = new ArrayList<String>();
	/**
	 * 二级分类
	 */
	private List<String> sortList2 = new ArrayList<String>();

	/**
	 * Name of the selected top-level category, restored to mSortTv1 when 全部分类 is picked in the
	 * second level.
	 */
	String categoryName = "";

	/**
	 * 获取商品分类
	 */
	public void getSort() {
		RequestParam param = new RequestParam<>();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://shop.example/mobile/index.php?act=goods_class&op=get_class");
		param.setmParserClassName(ProductSortParser.class.getName());
		param.setmHttpURL(url);
		// The category result goes to CreatReqSuccessListener1. Failures go to the same error
		// listener as the product list, which also rolls mPage back if it is above 1.
		RequestManager.getRequestData(getActivity(), CreatReqSuccessListener1(), CreateErrorListener(), param);
	}

	// 获取分类的返回
	private Response.Listener<Object> CreatReqSuccessListener1() {
		return new Response.Listener<Object>() {
			@SuppressWarnings("unchecked")
			@Override
			public void onResponse(Object response) {
				AppLog.Logd(response.toString());
				AppLog.Loge(" data success to load" + response.toString());

				ResultInfo result = (ResultInfo) response;

				if (result.getmCode() == 200) {

					list = (List<Sort>) result.getObject();
					if (list != null && list.size() > 0) {
						// Index 0 of sortList is 全部分类, so sortList index i matches list1 index i -
						// 1, and the click handlers rely on this offset; for example, tapping
						// position 3 reads list1.get(2).
						sortList.add("全部分类");
						for (int i = 0; i < list.size(); i++) {
							// Entries whose parent id is "0" are top-level; their children are
							// collected from list later, when a top-level entry is clicked.
							if (list.get(i).getParent_id().equals("0")) {
								sortList.add(list.get(i).getName());
								list1.add(list.get(i));
							}
						}
						// The pop-ups are built only after categories arrive. If the result is
						// null or empty, neither is built and mSortPop1 and mSortPop2 stay null.
						initPopupWindow1();
						initPopupWindow2();
					}
				} else {
					showSmartToast(R.string.loading_fail, Toast.LENGTH_LONG);
				}

			}
		};
	}

	/**
	 * 请求数据
	 */
	@Override
	public void requestData() {
		RequestParam param = new RequestParam<>();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://shop.example/mobile/index.php?act=goods&op=goods_list");
		// Each prefix call is paired with the value call after it: curpage carries mPage and page
		// carries a fixed 10.
		url.setmGetParamPrefix("curpage");
		url.setmGetParamValues("" + mPage);
		url.setmGetParamPrefix("page");
		url.setmGetParamValues("10");
		// okwords carries the sort index, 0 to 3, from the sort pop-up.
		url.setmGetParamPrefix("okwords");
		url.setmGetParamValues("" + sort);
		url.setmGetParamPrefix("gc_id_1");
		url.setmGetParamValues("" + feiLei);
		url.setmGetParamPrefix("gc_id_2");
		url.setmGetParamValues("" + feiLei2);
		url.setmGetParamPrefix("order");
		url.setmGetParamValues(order + "");
		param.setmParserClassName(SearchShangPinParser.class.getName());
		param.setmHttpURL(url);
		Log.e("Fly", " =商品列表= " + url.toString());
		RequestManager.getRequestData(getActivity(), CreatReqSuccessListener(), CreateErrorListener(), param);
	}

	/**
	 * 请求返回
	 */
	@SuppressWarnings("unchecked")
	private Response.Listener<Object> CreatReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				// Removing any pending 2307 first keeps at most one such message queued on the
				// inherited handler.
				mLoadHandler.removeMessages(2307);
				mLoadHandler.sendEmptyMessage(2307);
				AppLog.Logd(response.toString());
				AppLog.Loge(" data success to load" + response.toString());
				// Both indicators are stopped whatever the result, since the same listener serves
				// refresh and load-more.
				mListView.stopLoadMore();
				mListView.stopRefresh();

				ResultInfo result = (ResultInfo) response;

				if (result.getmCode() == 200) {
					List<Product> resultList = (List<Product>) result.getObject();

					// A message of "false" switches off load-more while leaving pull-to-refresh
					// on; any other message enables both.
					if (result.getmMessage().equals("false")) {
						mListView.setPullRefreshEnable(true);
						mListView.setPullLoadEnable(false);
					} else {
						mListView.setPullRefreshEnable(true);
						mListView.setPullLoadEnable(true);
					}
					// Page 1 replaces the list and later pages append to it, so a refresh drops
					// the old rows before adding the new ones.
					if (mPage == 1) {
						mList.clear();
					}
					if (mList != null && resultList != null) {
						mList.addAll(resultList);
					}
					mAdapter.notifyDataSetChanged();
				} else {
					// On a non-200 code a page above 1 is undone, so the next load-more asks for
					// the same page again.
					if (mPage > 1) {
						mPage--;
					}
					showSmartToast(R.string.loading_fail, Toast.LENGTH_LONG);
				}
			}
		};
	}

	/**
	 * 请求失败
	 */
	private Response.ErrorListener CreateErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				AppLog.Loge(" data failed to load" + error.getMessage());
				// A further page that failed is asked for again by the next load-more.
				if (mPage > 1) {
					mPage--;
				}
				// The list view is touched only while the fragment is attached; the page rollback
				// above happens either way.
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
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before onViewCreated, so the category request may be in flight before the views
		// exist; its handler builds only the pop-ups and touches no list view.
		getSort();
		startReqTask(ProductListFragment.this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initTitleView();
		initView(view);
	}

	private void initView(View view) {
		// 空页面
		empty = (TextView) view.findViewById(R.id.seller_list_empty);

		// 商品分类
		mSortTv1 = (TextView) view.findViewById(R.id.sort1);
		mSortTv2 = (TextView) view.findViewById(R.id.sort2);
		left_layout = (RelativeLayout) view.findViewById(R.id.pro_list_left);
		right_layout = (RelativeLayout) view.findViewById(R.id.pro_list_right);
		backBgView = view.findViewById(R.id.viewBackground);

		left_layout.setOnClickListener(this);
		right_layout.setOnClickListener(this);

		mListView = (XListView) view.findViewById(R.id.listview);
		mListView.setEmptyView(empty);
		mListView.setXListViewListener(this);
		// Pull gestures stay off until a response or onRefresh sets them, so load-more cannot
		// start before a page returns.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		// The adapter holds mList itself, so the later clear and addAll calls followed by
		// notifyDataSetChanged update the rows.
		mAdapter = new ShangPinAdapter(getActivity(), mList);
		mListView.setAdapter(mAdapter);
		mListView.setEnabled(true);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The clicked row's Product id is passed to UIHelper.toProductInfoActivity.
				UIHelper.toProductInfoActivity(ProductListFragment.this,
						((Product) parent.getItemAtPosition(position)).getmId());
			}
		});
	}

	private void initTitleView() {
		setTitleText(R.string.home_function_txt1);
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
	}

	/**
	 * 初始化分类菜单
	 */
	private void initPopupWindow1() {
		// Without an attached activity no window is built and mSortPop1 stays null, so the left
		// button then does nothing.
		if (getActivity() != null) {
			View popView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_seller_popupwindow, null);
			// The width matches the parent, and the height is half the screen.
			mSortPop1 = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight(getActivity()) * 1 / 2, false);
			mSortPop1.setAnimationStyle(R.style.popwin_anim_style);
			// The second-level list shares the first pop-up with the top-level list. It shows
			// sortList2, which stays empty until a top-level entry is chosen.
			final ListView mPopList3 = (ListView) popView.findViewById(R.id.listview2);

			mPopAdapter3 = new PopUpAdapter(getActivity(), sortList2);

			// A background drawable is set so that setOutsideTouchable can dismiss the window on
			// taps outside it.
			mSortPop1.setBackgroundDrawable(new BitmapDrawable());
			mPopList3.setAdapter(mPopAdapter3);
			mPopList3.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Choosing 全部分类 in the second level clears only the second-level filter and
					// shows the selected first-level name kept in categoryName.
					if (sortList2.get(position).equals("全部分类")) {
						feiLei2 = 0;
						mSortTv1.setText(categoryName);
					} else {
						// sortList2 index 0 is 全部分类, so position p maps to list2.get(p - 1);
						// tapping position 2 uses the id of list2 entry 1.
						feiLei2 = Integer.parseInt(list2.get(position - 1).getId());
						mSortTv1.setText(sortList2.get(position));
					}
					mSortPop1.dismiss();
					// Clearing the list and resetting to page 1 before the request makes the
					// success handler start a fresh list instead of appending to the old filter's
					// rows.
					mList.clear();
					mAdapter.notifyDataSetChanged();
					mPage = 1;
					startReqTask(ProductListFragment.this);
				}
			});

			mPopList1 = (ListView) popView.findViewById(R.id.listview);

			mPopAdapter1 = new PopUpAdapter(getActivity(), sortList);

			mSortPop1.setBackgroundDrawable(new BitmapDrawable());
			mPopList1.setAdapter(mPopAdapter1);
			mPopList1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Makes the second-level list visible in case the layout starts it hidden.
					if (mPopList3.getVisibility() == View.INVISIBLE) {
						mPopList3.setVisibility(View.VISIBLE);
					}
					// Position 0 is 全部分类: both category ids reset to 0 and the pop-up closes. Any
					// other position keeps the pop-up open so a second-level entry can be picked.
					if (position == 0) {
						mSortPop1.dismiss();
						mList.clear();
						mAdapter.notifyDataSetChanged();
						feiLei2 = 0;
						feiLei = 0;
						categoryName = "全部分类";
						mSortTv1.setText(categoryName);
					} else {
						categoryName = list1.get(position - 1).getName();
						feiLei = Integer.parseInt(list1.get(position - 1).getId());
						feiLei2 = 0;
						String temp = list1.get(position - 1).getId();
						// sortList2 and list2 are rebuilt in parallel, with 全部分类 only in
						// sortList2; this is where the minus-one offset in the second-level
						// handler comes from.
						sortList2.clear();
						list2.clear();
						sortList2.add("全部分类");
						// 收集所选一级分类下的二级分类
						for (int i = 0; i < list.size(); i++) {
							if (temp.equals(list.get(i).getParent_id())) {
								sortList2.add(list.get(i).getName());
								list2.add(list.get(i));
							}
						}
						// Highlights the chosen top-level row and redraws the second-level list
						// with its new contents.
						mPopAdapter1.setSelect(position);
						mPopAdapter3.notifyDataSetChanged();
					}
					// Both branches restart at page 1, so a top-level pick reloads products at
					// once, even while the pop-up stays open.
					mPage = 1;
					startReqTask(ProductListFragment.this);
				}
			});
			mSortPop1.setOutsideTouchable(true);
			mSortPop1.setFocusable(true);
		}
	}

	/**
	 * 初始化排序菜单
	 */
	private void initPopupWindow2() {
		if (getActivity() != null) {
			View popView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_seller_popupwindow2, null);
			// The window is half the screen width minus 20 pixels wide and half the screen height
			// tall.
			mSortPop2 = new PopupWindow(popView, Constants.SCREEN_WIDTH / 2 - 20,
					ScreenUtils.getScreenHeight(getActivity()) * 1 / 2, false);
			mPopList2 = (ListView) popView.findViewById(R.id.listview);
			// Positions are sent unchanged as the sort code, so this label order must match the
			// codes documented on sort.
			final List<String> list = new ArrayList<String>();
			list.add("默认");
			list.add("销量");
			list.add("浏览量");
			list.add("价格");
			mPopAdapter2 = new PopUpAdapter(getActivity(), list);

			mSortPop2.setBackgroundDrawable(new BitmapDrawable());
			mPopList2.setAdapter(mPopAdapter2);
			mSortPop2.setAnimationStyle(R.style.popwin_anim_style);
			mPopList2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// lastPosition and order both start at 0, so picking 默认 first sets order to 1.
					// Picking 价格 first sets lastPosition to 3 and order to 0, and picking 价格 again
					// then sets order to 1.
					sort = position;
					// 再次选择同一排序时切换升降序
					if (lastPosition == sort) {
						if (order == 0) {
							order = 1;
						} else {
							order = 0;
						}
					} else {
						lastPosition = sort;
						order = 0;
					}

					mSortTv2.setText(list.get(position));
					mSortPop2.dismiss();
					mList.clear();
					mPopAdapter2.setSelect(position);
					mAdapter.notifyDataSetChanged();
					mPage = 1;
					startReqTask(ProductListFragment.this);
				}
			});
			mSortPop2.setOutsideTouchable(true);
			mSortPop2.setFocusable(true);
		}
	}

	private View backBgView = null;

	/**
	 * Toggles the pop-up: a showing one is dismissed; otherwise it drops down under view1 and the
	 * dim background appears 300 ms later. A null pop-up is ignored.
	 */
	private void popupWindowShow(final PopupWindow mPopup, View view1) {
		if (mPopup != null) {
			if (mPopup.isShowing()) {
				mPopup.dismiss();
			}
			else {
				new Handler().postDelayed(new Runnable() {
					public void run() {
						backBgView.setVisibility(View.VISIBLE);
					}
				}, 300);
				mPopup.showAsDropDown(view1);
				// The dismiss listener, set on each show, hides the background 300 ms after any
				// dismissal, including outside taps and item picks.
				mPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

					@Override
					public void onDismiss() {
						new Handler().postDelayed(new Runnable() {
							public void run() {
								backBgView.setVisibility(View.GONE);
							}
						}, 300);
					}
				});
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_mall_product, container, false);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pro_list_left:
			popupWindowShow(mSortPop1, mSortTv1);
			break;

		case R.id.pro_list_right:
			popupWindowShow(mSortPop2, mSortTv2);
			break;
		}
	}

	@Override
	public void onRefresh() {
		// Page 1 makes the success handler clear the list before adding rows; load-more stays off
		// until that response enables it again.
		mPage = 1;
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(true);
		requestData();
	}

	@Override
	public void onLoadMore() {
		// The page number is advanced before the request; a failure rolls it back.
		mPage++;
		// The current filter, sort and order fields are sent unchanged, so the next page continues
		// the same query.
		requestData();
	}

}
