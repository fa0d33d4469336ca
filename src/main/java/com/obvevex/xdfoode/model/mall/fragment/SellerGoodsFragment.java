/*
 * Shows one store's goods as a paged list that can be sorted, using the store id taken from the
 * hosting activity's intent. onCreate starts the request task, and requestData sends the page
 * number, page size, store id and sort order. The success listener appends the parsed products to
 * mList, which the adapter shares, and clears that list first when the page is 1. Pull-to-refresh
 * resets the page to 1 and load-more raises it, and both listeners lower it again on failure. A
 * popup of sort options sets order and reloads from the first page.
 */
package com.obvevex.xdfoode.model.mall.fragment;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.renrezo.base.adapter.CommonAdapter;
import com.renrezo.base.adapter.ViewHolder;
import com.renrezo.base.utils.AppLog;
import com.renrezo.base.utils.ScreenUtils;
import com.renrezo.bean.ResultInfo;
import com.renrezo.net.HttpURL;
import com.renrezo.net.RequestManager;
import com.renrezo.net.RequestParam;
import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.model.mall.adapter.ProductAdapter;
import com.obvevex.xdfoode.model.mall.bean.Product;
import com.obvevex.xdfoode.model.mall.parser.CommonProductListParser;
import com.obvevex.xdfoode.util.Constant;
import com.obvevex.xdfoode.util.UIHelper;
import com.obvevex.xdfoode.util.fragment.CommonFragment;
import com.obvevex.xdfoode.util.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class SellerGoodsFragment extends CommonFragment implements
		XListView.IXListViewListener {

	private XListView mListView;
	/**
	 * One-based page number sent as curpage; the failure paths lower it but never below 1.
	 */
	private int mPage = 1;
	private ProductAdapter mAdapter;

	/**
	 * The same list instance is handed to mAdapter in initView, so every change to it must be
	 * followed by notifyDataSetChanged.
	 */
	private List<Product> mList = new ArrayList<Product>();
	private TextView empty;
	/**
	 * Store id read from the intent extra "id" and sent as sid.
	 */
	private String id;
	/**
	 * Set from the reply so initTitleView can restore the store title when the view is rebuilt
	 * after a load.
	 */
	private String name;
	private TextView textView;

	private ListView listView;
	private PopupWindow popupWindow;
	private CommonAdapter<String> adapter;
	/**
	 * Sort labels in display order; a label's index plus one becomes order.
	 */
	private List<String> list2;
	private ImageView imageView;
	private RelativeLayout layout;

	// 1-based position of the selected sort option in list2
	private int order = 1;
	
	@Override
	public void requestData() {
		RequestParam requestParam = new RequestParam();// 传递的数据封装
		HttpURL url;
		url = new HttpURL();

		// Query values: curpage is mPage, page asks for 10 items, sid is the store id, order is
		// the chosen sort position.
		url.setmBaseUrl("http://www.shop.example/mobile/index.php?act=stores&op=goods");
		url.setmGetParamPrefix("curpage").setmGetParamValues(mPage + "");
		url.setmGetParamPrefix("page").setmGetParamValues("10");
		url.setmGetParamPrefix("sid").setmGetParamValues(id);
		url.setmGetParamPrefix("order").setmGetParamValues(order+"");

		// RequestManager turns the reply into the ResultInfo that the success listener casts to,
		// using this parser class.
		requestParam
				.setmParserClassName(CommonProductListParser.class.getName());// 设置解析类的名字
		requestParam.setmHttpURL(url);
		RequestManager.getRequestData(getActivity(), CreatReqSuccessListener(),
				CreateErrorListener(), requestParam);// 消息发送的处理结果
	}

	private Listener<Object> CreatReqSuccessListener() {
		return new Listener<Object>() {

			@SuppressWarnings("unchecked")
			@Override
			public void onResponse(Object response) {
				AppLog.Logd(response.toString());
				AppLog.Loge(" data success to load" + response.toString());
				// The old message is removed before sending so the delayed one queued in onCreate
				// does not fire a second time.
				mLoadHandler.removeMessages(2307);
				mLoadHandler.sendEmptyMessage(2307);
				mListView.stopLoadMore();
				mListView.stopRefresh();
				// A first-page reply replaces the list instead of adding to it, so after two pages
				// of 10 a refresh drops those 20 items before adding the new page.
				if (mPage == 1) {
					mList.clear();
					mAdapter.notifyDataSetChanged();
				}
				ResultInfo resultInfo = (ResultInfo) response;
				if (resultInfo.getmCode() == 200) {
					List<Product> list = (List<Product>) resultInfo.getObject();
					
					// The title shows the store's name from the reply.
					name = resultInfo.getmMessage();
					setTitleText(name);
					if (list != null && list.size() > 0) {
						mListView.setPullRefreshEnable(true);
						// A page with fewer than 5 items turns load-more off; 3 items hide it, 7
						// keep it on.
						if (list.size() < 5) {
							mListView.setPullLoadEnable(false);
						} else {
							mListView.setPullLoadEnable(true);
						}
						mList.addAll(list);
						mAdapter.notifyDataSetChanged();

					} else {
						// An empty reply turns load-more off but leaves mPage unchanged.
						mListView.setPullLoadEnable(false);
					}
				} else {
					// Any code other than 200 undoes the increment made by onLoadMore.
					if (mPage > 1) {
						mPage--;
					}
					showSmartToast(R.string.loading_fail, Toast.LENGTH_LONG);
				}

			}
		};
	}

	private ErrorListener CreateErrorListener() {
		return new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				AppLog.Loge(" data failed to load" + error.getMessage());
				// A further page that failed is asked for again by the next load-more.
				if (mPage > 1) {
					mPage--;
				}
				// Views are touched only while the fragment is still attached.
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
		id = getActivity().getIntent().getStringExtra("id");
		// The first request starts here, and a fallback message is queued for 5000 ms later; the
		// success listener removes it and sends it at once.
		startReqTask(this);
		mLoadHandler.sendEmptyMessageDelayed(2307, 5000);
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

	private void initView(View view)
	{
		// The labels are rebuilt each time the view is created, which keeps their order fixed for
		// the order mapping.
		list2 = new ArrayList<String>();
		list2.add("销量最高");
		list2.add("评价最好");		
		list2.add("价格最高");
		list2.add("价格最低");
		list2.add("最新上架");
		layout = (RelativeLayout) view.findViewById(R.id.seller_goods_layout);
		imageView =(ImageView) view.findViewById(R.id.seller_goods_sort_img);
		layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				initPopupWindow1();
			}
		});
		textView =(TextView) view.findViewById(R.id.seller_goods_sort);
		mListView = (XListView) view.findViewById(R.id.seller_goods_listview);
		empty = (TextView) view.findViewById(R.id.seller_goods_empty);
		mListView.setXListViewListener(this);
		// Both pull gestures stay off until the first successful non-empty page turns them on.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		mAdapter = new ProductAdapter(getActivity(), mList);
		mListView.setAdapter(mAdapter);
		mListView.setEmptyView(empty);
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long itemId) {
				// Opens the product page with the id of the Product the list adapter holds at the
				// tapped position.
				UIHelper.toProductInfoActivity(SellerGoodsFragment.this,((Product)parent.getItemAtPosition(position)).getmId());
			}

			
		});
		
	}
	
	/**
	 * Builds a new popup on every tap, half the screen height tall, for example 960 pixels on a
	 * 1920-pixel screen.
	 */
	private void initPopupWindow1() {

		View popupWindow_view = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_seller_popupwindow2, null);
		popupWindow = new PopupWindow(popupWindow_view, LayoutParams.MATCH_PARENT,
				ScreenUtils.getScreenHeight(getActivity()) * 1 / 2, false);
		listView = (ListView) popupWindow_view.findViewById(R.id.listview);

		adapter = new CommonAdapter<String>(getActivity(), list2,
				R.layout.item_seller_popupwindow) {
			

			@Override
			public void convert(ViewHolder helper, String item, int position) {
				helper.setText(R.id.item_seller_pop_textview, item);

			}

		};

		// With a background set, touching outside the popup or pressing back dismisses it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long itemId) {
				// Positions are zero-based and order is one-based, so the third label sends order
				// 3.
				order = (position + 1);
				textView.setText(list2.get(position));
				popupWindow.dismiss();
				// Reloading from page 1 makes the first-page branch clear the old items before the
				// re-sorted ones are added.
				onRefresh();
			}
		});
		
		// The sort icon goes back to its normal image however the popup is closed.
		popupWindow
		.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				imageView.setImageResource(R.drawable.ic_goods_sort_normal);
			}
		});

		popupWindow.setFocusable(true);
		if (popupWindow.isShowing()) {
			// 如果popupWindow已经弹出，则隐藏
			imageView.setImageResource(R.drawable.ic_goods_sort_normal);
			popupWindow.dismiss();
		} else {
			// 使弹出窗体的显示位置在按钮的下方显示
			imageView.setImageResource(R.drawable.ic_goods_sort_clike);
			popupWindow.showAsDropDown(textView);
		}
	}

	private void initTitleView() {

		// 设置标题
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
		// Before any reply name is null, so a string resource is shown as the title.
		if (name == null) {
			setTitleText(R.string.home_function_txt1);
		} else {
			setTitleText(name);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_mall_goods,
				container, false);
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
	public void onRefresh() {
		// Page 1 makes the success listener clear mList, so the list is replaced rather than
		// extended.
		mPage = 1;
		requestData();
	}

	@Override
	public void onLoadMore() {
		// The page number goes up before the request, so the reply is added after the items
		// already shown; a failure takes it back.
		mPage++;
		requestData();
	}

}
