/*
 * Builds two list pages by hand and serves them from an inline PagerAdapter, with each tab child
 * jumping to the page at its index. The intent's key is read on attach and sent with every
 * request; requestData issues two independent GETs, each parsed by its own parser into a fresh
 * adapter. A confirmed long-press removal calls RM_COLLECT, then reloads only the affected list.
 */
package com.obvevex.xdfoode.model.pcenter.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renrezo.base.utils.AppLog;
import com.renrezo.bean.ResultInfo;
import com.renrezo.net.HttpURL;
import com.renrezo.net.RequestManager;
import com.renrezo.net.RequestParam;
import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.bizz.parser.CommonParser;
import com.obvevex.xdfoode.model.pcenter.adapter.ShangJiaAdapter;
import com.obvevex.xdfoode.model.pcenter.adapter.ShangPinAdapter;
import com.obvevex.xdfoode.model.pcenter.bean.Product;
import com.obvevex.xdfoode.model.pcenter.parser.ShangJiaParser;
import com.obvevex.xdfoode.model.pcenter.parser.ShangPinParser;
import com.obvevex.xdfoode.util.Constant;
import com.obvevex.xdfoode.util.UIHelper;
import com.obvevex.xdfoode.util.fragment.CommonFragment;

import java.util.List;

/**
 * 我的收藏: two tabs, the collected stores (ShangJiaAdapter) and goods (ShangPinAdapter). A tap
 * opens the store or goods, a long press offers to remove it from the collection.
 */
public class MyCollectionFragment extends CommonFragment {

	/**
	 * STORE and GOODS both pick the behaviour here and are sent as fav_type, so their text must
	 * match what the server expects.
	 */
	private static final String STORE = "store", GOODS = "goods";
	/**
	 * key is set in onAttach, before any view or request exists; nothing here checks it for null
	 * before sending.
	 */
	private String key;
	private ViewPager viewPager;
	private ListView sellerList, productList;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		key = activity.getIntent().getStringExtra("key");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_pcenter_collect, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setTitleText("我的收藏");
		setLeftHeadIcon(R.drawable.back);
		// Both pages are inflated once with no parent and kept, so the pager attaches the same
		// views each time instead of recreating them.
		final View sellerPage = View.inflate(getActivity(), R.layout.fragment_pcenter_collect_seller, null);
		final View productPage = View.inflate(getActivity(), R.layout.fragment_pcenter_collect_product, null);
		sellerList = (ListView) sellerPage.findViewById(R.id.collect_seller_listView);
		// The empty view shows while the list has no adapter or an empty one, which also covers
		// the wait before the first load returns.
		sellerList.setEmptyView(sellerPage.findViewById(R.id.collect_seller_empty));
		productList = (ListView) productPage.findViewById(R.id.collect_product_listView);
		productList.setEmptyView(productPage.findViewById(R.id.collect_product_empty));
		initList(sellerList, STORE);
		initList(productList, GOODS);
		viewPager = (ViewPager) view.findViewById(R.id.collect_viewpager);
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				// Fixed at two pages: position 0 is stores and 1 is goods, matching tab child 0
				// and 1.
				return 2;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View page = position == 0 ? sellerPage : productPage;
				// A page removed in destroyItem is added back here; adding a view that still had a
				// parent would throw, which is why destroyItem must remove it.
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		ViewGroup tabs = (ViewGroup) view.findViewById(R.id.collect_tab_container);
		// Tabs are wired by child index, so reordering the tab children changes which page each
		// one opens.
		for (int i = 0; i < tabs.getChildCount(); i++) {
			final int page = i;
			tabs.getChildAt(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(page);
				}
			});
		}
		startReqTask(this);
	}

	private void initList(ListView list, final String type) {
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// getItemAtPosition returns the adapter's item, so this cast relies on both
				// adapters holding Product.
				Product product = (Product) parent.getItemAtPosition(position);
				// Stores open by mId and goods by pId, the id each list's parser fills.
				if (STORE.equals(type)) {
					UIHelper.toSellerInfoActivity(MyCollectionFragment.this, product.getmId());
				} else {
					UIHelper.toProductInfoActivity(MyCollectionFragment.this, product.getpId());
				}
			}
		});
		list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				final Product product = (Product) parent.getItemAtPosition(position);
				new AlertDialog.Builder(getActivity()).setTitle(R.string.delete_dialog)
						.setMessage(STORE.equals(type) ? R.string.delete_collect_seller : R.string.delete_collect_pro)
						.setPositiveButton(R.string.delete_collect_yes, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The id sent for removal follows the same rule as the tap: mId
								// for a store, pId for goods.
								remove(type, STORE.equals(type) ? product.getmId() : product.getpId());
							}
						}).setNegativeButton(R.string.delete_collect_no, null).show();
				// Returning true consumes the long press so the normal item click does not also
				// fire.
				return true;
			}
		});
	}

	@Override
	public void requestData() {
		// The two loads run in parallel and may finish in either order; each callback touches only
		// its own list.
		load(STORE);
		load(GOODS);
	}

	private void load(final String type) {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl(STORE.equals(type) ? Constant.MYCOLLECT_STORE : Constant.MYCOLLECT_GOODS);
		// Only key is sent; the list kind is chosen by the URL, not by a parameter.
		url.setmGetParamPrefix("key").setmGetParamValues(key);
		param.setmHttpURL(url);
		param.setmParserClassName(STORE.equals(type) ? ShangJiaParser.class.getName() : ShangPinParser.class.getName());
		RequestManager.getRequestData(getActivity(), new Response.Listener<Object>() {
			@SuppressWarnings("unchecked")
			@Override
			public void onResponse(Object response) {
				mLoadHandler.removeMessages(2307);
				mLoadHandler.sendEmptyMessage(2307);
				ResultInfo resultInfo = (ResultInfo) response;
				if (getActivity() == null || isDetached())
					return;
				if (resultInfo.getmCode() == 200) {
					List<Product> list = (List<Product>) resultInfo.getObject();
					if (STORE.equals(type)) {
						// Each load builds a new adapter, replacing the previous one and its list
						// wholesale rather than updating it.
						sellerList.setAdapter(new ShangJiaAdapter(getActivity(), list));
					} else {
						productList.setAdapter(new ShangPinAdapter(getActivity(), list));
					}
				} else {
					showSmartToast(resultInfo.getmMessage(), Toast.LENGTH_LONG);
				}
			}
		}, createMyReqErrorListener(), param);
	}

	/** Removes the store or goods from the collection, then reads that list again. */
	private void remove(final String type, String id) {
		// 1825 is posted before the request starts; the matching 2307 comes from the response or
		// error listener.
		mLoadHandler.removeMessages(1825);
		mLoadHandler.sendEmptyMessage(1825);
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl(Constant.RM_COLLECT);
		url.setmGetParamPrefix("collect_id").setmGetParamValues(id);
		url.setmGetParamPrefix("key").setmGetParamValues(key);
		url.setmGetParamPrefix("fav_type").setmGetParamValues(type);
		param.setmHttpURL(url);
		param.setmParserClassName(CommonParser.class.getName());
		RequestManager.getRequestData(getActivity(), new Response.Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				mLoadHandler.removeMessages(2307);
				mLoadHandler.sendEmptyMessage(2307);
				ResultInfo resultInfo = (ResultInfo) response;
				if (getActivity() == null || isDetached())
					return;
				if (resultInfo.getmCode() == 200) {
					showSmartToast(R.string.cancel_collect_success, Toast.LENGTH_SHORT);
					// After a confirmed removal only the affected list is reloaded; the other tab
					// keeps its data.
					load(type);
				} else {
					showSmartToast(resultInfo.getmMessage(), Toast.LENGTH_LONG);
				}
			}
		}, createMyReqErrorListener(), param);
	}

	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				AppLog.Loge(" data failed to load" + error.getMessage());
				// Failures show no toast and post 2307 only while attached; the list keeps its
				// previous adapter.
				if (!isDetached()) {
					mLoadHandler.removeMessages(2307);
					mLoadHandler.sendEmptyMessage(2307);
				}
			}
		};
	}

}
