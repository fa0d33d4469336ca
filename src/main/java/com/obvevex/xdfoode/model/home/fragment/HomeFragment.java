/*
 * Home screen fragment that loads one home-page payload and spreads it over two banners, a
 * countdown special, activity tiles, a store grid and a product grid, all shown as the header of a
 * pull-to-refresh list. onCreateView inflates two layouts, and onViewCreated wires the outer one's
 * title bar and list and the inner one's widgets before any data arrives. requestData and
 * loadSupplier send the same request for the current page; the first rebuilds the screen through
 * init, while the second only appends products. Two handlers drive the rotating news line and the
 * per-second countdown, using their counters as message codes. onPause and onResume stop and
 * restart the news rotation and banner auto-play.
 */
package com.obvevex.xdfoode.model.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renrezo.base.utils.AppLog;
import com.renrezo.base.utils.ScreenUtils;
import com.renrezo.base.view.CustomListView;
import com.renrezo.base.view.GridViewForScrollView;
import com.renrezo.bean.ResultInfo;
import com.renrezo.net.HttpURL;
import com.renrezo.net.RequestManager;
import com.renrezo.net.RequestParam;
import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.bean.HomeInfo;
import com.obvevex.xdfoode.bean.ImageEntity;
import com.obvevex.xdfoode.model.home.activities.BarcodeActivity;
import com.obvevex.xdfoode.model.home.activities.HuoDongActivity;
import com.obvevex.xdfoode.model.home.activities.JingXuanSellerActivity;
import com.obvevex.xdfoode.model.home.activities.MoreGoodsActivity;
import com.obvevex.xdfoode.model.home.adapter.BannerPagerAdapter2;
import com.obvevex.xdfoode.model.home.adapter.FunctionAdapter;
import com.obvevex.xdfoode.model.home.adapter.HomeProductAdapter;
import com.obvevex.xdfoode.model.home.adapter.HomeStoreAdapter;
import com.obvevex.xdfoode.model.home.bean.Function;
import com.obvevex.xdfoode.model.home.parser.HomeParser;
import com.obvevex.xdfoode.model.mall.activities.ProductListActivity;
import com.obvevex.xdfoode.model.mall.activities.SellerListActivity;
import com.obvevex.xdfoode.model.pcenter.bean.Product;
import com.obvevex.xdfoode.util.ImageLoaderUtil;
import com.obvevex.xdfoode.util.UIHelper;
import com.obvevex.xdfoode.util.adapter.BannerPagerAdapter;
import com.obvevex.xdfoode.util.fragment.CommonFragment;
import com.obvevex.xdfoode.util.view.ViewPagerWrapper;
import com.obvevex.xdfoode.util.view.ViewPagerWrapper2;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class HomeFragment extends CommonFragment implements View.OnClickListener {

	/**
	 * Request code used when the scanner screen is opened from the title bar's scan button.
	 */
	private final static int RequestCode = 0x180; // 获取二维码返回码

	private FunctionAdapter mFunAdapter;
	private HomeProductAdapter mProAdapter;
	private BannerPagerAdapter adapter1;
	private BannerPagerAdapter2 adapter2;
	private HomeStoreAdapter storeAdapter;

	private GridView mFunctionView;
	// 推荐的主页拓展view
	private GridViewForScrollView mRecommendView;

	private ImageView imageView;
	private ImageView img1;
	private ImageView img2;
	private ImageView img3;
	private ImageView img4;

	private TextView name1;
	private TextView name2;
	private TextView name3;
	private TextView name4;

	private TextView act_text0;
	private TextView act_text1;
	private TextView act_text2;
	private TextView act_text3;

	private ArrayAdapter mArrayAdapter;
	private GridViewForScrollView storeView;

	/**
	 * Set by getTypeAndId: true sends a scanned id to product details, false to seller details; an
	 * unknown prefix leaves the previous value.
	 */
	private boolean toProInfo = true;

	private TextView news;
	private LinearLayout news_layout;
	/**
	 * Raw text of the last scan, read from the BAR_CODE extra.
	 */
	private String result;

	private TextView hour_text;
	private TextView min_text;
	private TextView sec_text;

	/**
	 * Data from the latest home response: list1 and list2 feed the two banner pagers, actsList the
	 * three lower activity tiles, act_name the activity labels and storesList the store grid.
	 */
	private List<ImageEntity> list1 = new ArrayList<ImageEntity>();
	private List<ImageEntity> list2 = new ArrayList<ImageEntity>();
	private List<ImageEntity> actsList = new ArrayList<ImageEntity>();
	private List<ImageEntity> act_name = new ArrayList<ImageEntity>();
	/**
	 * goodsList is the list handed to the product grid's adapter and is cleared or appended in
	 * place; goodsList2 only holds the latest page before it is copied in.
	 */
	private List<Product> goodsList = new ArrayList<Product>();
	private List<Product> goodsList2 = new ArrayList<Product>();
	private List<ImageEntity> storesList = new ArrayList<ImageEntity>();
	/**
	 * street and special start as empty entities so their click null checks pass before data
	 * arrives; init replaces them with whatever the response holds, possibly null.
	 */
	private ImageEntity street = new ImageEntity();
	private ImageEntity special = new ImageEntity();
	private List<String> newsTitles = new ArrayList<String>();

	private int mInterval = 2000;
	/**
	 * Current product page, reset to 1 on pull-to-refresh and raised by each load-more.
	 */
	private int page = 1;
	private int index = 0;
	/**
	 * Seconds left on the special's countdown, decremented by timeHandler.
	 */
	private int time = 0;
	/**
	 * Index of the news title being shown, also used as the code of the pending news message.
	 */
	private int news_time = 0;

	private CustomListView mCustomListView;

	private ViewPagerWrapper pagerWrapper;
	private ViewPagerWrapper2 pagerWrapper2;

	ScrollView mMyScrollView;
	RelativeLayout mRelativeLayout;

	private Thread thread;
	private Thread thread2;
	private Timer timer;
	private boolean mIsStop = false;

	private View mainview;
	private View mBaseView;

	private TextView mHotMoreTv;

	@Override
	public void requestData() {
		// Asks for page `page` of the home data with a fixed second parameter of 4, parsed by
		// HomeParser; the reply goes to the listeners that rebuild the whole screen.
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://api.example/mobile/index.php");
		url.setmGetParamPrefix("curpage").setmGetParamValues("" + page);
		url.setmGetParamPrefix("page").setmGetParamValues("4");
		param.setmHttpURL(url);
		param.setmParserClassName(HomeParser.class.getName());

		RequestManager.getRequestData(getActivity(),
				createMyReqSuccessListener(), createMyReqErrorListener(), param);

	}

	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				// Logged before the detach check, so failures are recorded even after the fragment
				// has gone.
				AppLog.Loge(" data failed to load" + arg0.getMessage());
				if (getActivity() == null || isDetached()) {
					return;
				}
				// Ends the refresh spinner even though no data came back, so the list doesn't stay
				// in its refreshing state.
				mCustomListView.onRefreshComplete();
				mArrayAdapter.notifyDataSetChanged();
				// Removing before sending keeps at most one message with code 2310 pending on the
				// base class's handler.
				mLoadHandler.removeMessages(2310);
				mLoadHandler.sendEmptyMessage(2310);
			}
		};
	}

	private Response.Listener<Object> createMyReqSuccessListener() {
		return new Response.Listener<Object>() {

			@Override
			public void onResponse(Object arg0) {
				AppLog.Logd(arg0.toString());
				AppLog.Loge(" data success to load" + arg0.toString());
				// As on the error path, nothing is done once the fragment has left its activity.
				if (getActivity() == null || isDetached()) {
					return;
				}

				// Same one-pending-message pattern as the error path, with code 2307 for success.
				mLoadHandler.removeMessages(2307);
				mLoadHandler.sendEmptyMessage(2307);

				mCustomListView.onRefreshComplete();
				mArrayAdapter.notifyDataSetChanged();
				ResultInfo info = (ResultInfo) arg0;
				// Any other code leaves the screen as it was; only 200 rebuilds it.
				if (info.getmCode() == 200) {
					init(info);
				}
			}
		};
	}

	public void loadSupplier() {
		// Builds the same request as requestData but routes the reply to the load-more listeners,
		// which only touch the product list.
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://api.example/mobile/index.php");
		url.setmGetParamPrefix("curpage").setmGetParamValues("" + page);
		url.setmGetParamPrefix("page").setmGetParamValues("4");
		param.setmHttpURL(url);
		param.setmParserClassName(HomeParser.class.getName());

		RequestManager.getRequestData(getActivity(),
				createLoadReqSuccessListener(), createLoadReqErrorListener(),
				param);

	}

	private Response.ErrorListener createLoadReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				if (getActivity() == null || isDetached()) {
					return;
				}
				// A failure reports LOAD_MORE_DONE rather than LOAD_MORE_END, so the list isn't
				// told the data has run out.
				mCustomListView.onLoadMoreComplete(CustomListView.LOAD_MORE_DONE);
				mCustomListView.onRefreshComplete();
				mArrayAdapter.notifyDataSetChanged();
				mLoadHandler.removeMessages(2310);
				mLoadHandler.sendEmptyMessage(2310);
			}
		};
	}

	/**
	 * Load-more result handling. Page 1 replaces the product list and later pages append to it. An
	 * empty page reports LOAD_MORE_END to the list and returns without touching the product adapter.
	 * Otherwise the list gets LOAD_MORE_DONE.
	 */
	private Response.Listener<Object> createLoadReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object arg0) {
				mLoadHandler.removeMessages(2307);
				mLoadHandler.sendEmptyMessage(2307);
				mCustomListView.onRefreshComplete();
				mArrayAdapter.notifyDataSetChanged();

				ResultInfo info = (ResultInfo) arg0;
				if (info.getmCode() == 200) {
					HomeInfo homeInfo = (HomeInfo) info.getObject();
					goodsList2 = homeInfo.getGoodsInfo();
					// Page 1 means a fresh start after refresh, so old products go before the new
					// page is added.
					if (page == 1) {
						goodsList.clear();
					}

					if (goodsList2 == null || goodsList2.size() <= 0) {
						mCustomListView.onLoadMoreComplete(CustomListView.LOAD_MORE_END);
						return;
					}

					goodsList.addAll(goodsList2);
					mProAdapter.notifyDataSetChanged();
					mCustomListView.onLoadMoreComplete(CustomListView.LOAD_MORE_DONE);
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
		startReqTask(this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * Handler的初始化
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {

			// With no titles nothing is shown and no next message is queued, so rotation stops
			// until onResume or init sends a new one.
			if (newsTitles == null || newsTitles.size() == 0) {
				return;
			}
			// The message code is the previous news_time, so the counter steps 1, 2, 3, then 0 and
			// repeats. With five titles the line shows titles 1, 2, 3, 0; with two titles it shows
			// title 1 once and then title 0 for three ticks, since any index at or past the end
			// falls back to title 0.
			if (msg.what >= 3) {
				news_time = 0;
			} else {
				news_time = news_time + 1;
			}
			if (news_time >= newsTitles.size()) {
				news.setText(newsTitles.get(0));
			} else {
				news.setText(newsTitles.get(news_time));
			}
			// The next tick carries the new news_time as its code, which is the code onPause and
			// init remove.
			handler.sendEmptyMessageDelayed(news_time, 3000);
			// The animation is skipped once the fragment has no activity, since loading it needs a
			// context.
			if (getActivity() != null)
				news.startAnimation(AnimationUtils.loadAnimation(
						getActivity(), R.anim.enter_anim));
		}
	};

	Handler timeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The message code is the seconds left when it was sent. Starting from time 3, codes
			// 3, 2 and 1 each subtract one and show 2, 1 and 0; the tick then sent with code 0
			// shows 00:00:00 and queues nothing more.
			if (msg.what > 0) {
				time = time - 1;
				setTime(time);
				timeHandler.sendEmptyMessageDelayed(time, 1000);
			} else
				setTime(0);
		}
	};

	public void setTime(int t) {
		// Splits a second count into zero-padded fields: 3725 gives 1 hour, 2 minutes and 5
		// seconds, shown as 01, 02, 05. Hours are not capped, so 360000 shows 100.
		int sec = t % 60;
		int hour = t / 60 / 60;
		int min = t / 60 % 60;

		if (hour < 10) {
			hour_text.setText("0" + hour);
		} else {
			hour_text.setText("" + hour);
		}

		if (min < 10) {
			min_text.setText("0" + min);
		} else {
			min_text.setText("" + min);
		}

		if (sec < 10) {
			sec_text.setText("0" + sec);
		} else {
			sec_text.setText("" + sec);
		}
	}

	private List<Function> initFunctionItem() {
		// Builds the four function-grid entries in fixed order; the grid's click handler in
		// initView maps positions 0 to 3 onto this order.
		List<Function> list = new ArrayList<Function>();
		Function function = new Function();
		function.setName(getString(R.string.home_function_txt1));
		function.setDrawableId(R.drawable.icon1);
		list.add(function);
		function = new Function();
		function.setName(getString(R.string.home_function_txt2));
		function.setDrawableId(R.drawable.icon2);
		list.add(function);
		function = new Function();
		function.setName(getString(R.string.home_function_txt3));
		function.setDrawableId(R.drawable.icon3);
		list.add(function);
		function = new Function();
		function.setName(getString(R.string.home_function_txt4));
		function.setDrawableId(R.drawable.icon4);
		list.add(function);
		return list;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Runs after onCreateView has set mainview and mBaseView; the title bar and scan button
		// live in the outer layout and all other widgets in the inner one.
		super.onViewCreated(view, savedInstanceState);
		initTitleView();
		initHeadright(mBaseView);
		initView(mainview);
	}

	@SuppressWarnings("deprecation")
	private void initView(View v) {
		act_text0 = (TextView) v.findViewById(R.id.act_img1);
		act_text1 = (TextView) v.findViewById(R.id.act_img2);
		act_text2 = (TextView) v.findViewById(R.id.act_img3);
		act_text3 = (TextView) v.findViewById(R.id.act_img4);

		hour_text = (TextView) v.findViewById(R.id.home_time_hour);
		min_text = (TextView) v.findViewById(R.id.home_time_min);
		sec_text = (TextView) v.findViewById(R.id.home_time_sec);

		storeView = (GridViewForScrollView) v
				.findViewById(R.id.recommend_gridview2);

		imageView = (ImageView) v.findViewById(R.id.activity_img);
		imageView.setOnClickListener(this);

		name1 = (TextView) v.findViewById(R.id.inditract_info);// 图片一显示名字
		img1 = (ImageView) v.findViewById(R.id.home_product_img);
		img1.setOnClickListener(this);

		name2 = (TextView) v.findViewById(R.id.home_product_showInfo);
		img2 = (ImageView) v.findViewById(R.id.home_product_img2);
		img2.setOnClickListener(this);

		name3 = (TextView) v.findViewById(R.id.home_product_showInfo2);
		img3 = (ImageView) v.findViewById(R.id.home_product_img3);
		img3.setOnClickListener(this);

		name4 = (TextView) v.findViewById(R.id.home_product_showInfo3);
		img4 = (ImageView) v.findViewById(R.id.home_product_img4);
		img4.setOnClickListener(this);

		news = (TextView) v.findViewById(R.id.new_info);
		news_layout = (LinearLayout) v.findViewById(R.id.home_news);
		news_layout.setOnClickListener(this);

		pagerWrapper = (ViewPagerWrapper) v.findViewById(R.id.vpWrapper);
		pagerWrapper.setmScale(1f / 3);

		pagerWrapper2 = (ViewPagerWrapper2) v.findViewById(R.id.vpWrapper2);
		pagerWrapper2.setmScale(0.3f);
		pagerWrapper2.setmScale(0.2f);

		mFunctionView = (GridView) v.findViewById(R.id.function_gridview);
		mRecommendView = (GridViewForScrollView) v
				.findViewById(R.id.recommend_gridview);
		mHotMoreTv = (TextView) v.findViewById(R.id.hot_seller_enter);
		mHotMoreTv.setOnClickListener(this);

		mFunAdapter = new FunctionAdapter(getActivity(), initFunctionItem());
		mFunctionView.setAdapter(mFunAdapter);

		storeView
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Positions map one-to-one onto the rows of this grid's adapter, which a
						// response without stores leaves bound.
						UIHelper.toSellerInfoActivity(HomeFragment.this,
								((ImageEntity) parent.getItemAtPosition(position)).getId());
					}
				});

		// The product grid's adapter is given goodsList; later code clears and appends to this
		// same list object instead of assigning a new one, then notifies the adapter.
		mProAdapter = new HomeProductAdapter(getActivity(), goodsList);
		mRecommendView.setAdapter(mProAdapter);

		mFunctionView
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int postion, long arg3) {
						// Each of positions 0 to 3 opens one screen; any other position does
						// nothing.
						if (postion == 0) {
							UIHelper.toClassActivity(HomeFragment.this,
									ProductListActivity.class.getName());
						} else if (postion == 1) {
							UIHelper.toClassActivity(HomeFragment.this,
									SellerListActivity.class.getName());
						} else if (postion == 2) {
							UIHelper.toClassActivity(HomeFragment.this,
									HuoDongActivity.class.getName());
						} else if (postion == 3) {
							UIHelper.toClassActivity(HomeFragment.this,
									JingXuanSellerActivity.class.getName());
						}
					}
				});

		// 跳转至商品详情
		mRecommendView
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// The clicked position is used directly as an index into goodsList.
						UIHelper.toProductInfoActivity(HomeFragment.this,
								goodsList.get(arg2).getmId());
					}
				});

		// The outer list's own adapter holds no rows; the home content reaches the list only as
		// the header view added below.
		mArrayAdapter = new ArrayAdapter(getActivity(),
				android.R.layout.simple_list_item_1, new Object[] {});

		mCustomListView = (CustomListView) mBaseView
				.findViewById(R.id.callListView);
		mCustomListView.setRefreshBackGround(getResources().getColor(
				R.color.bg)); // 设置刷新列表的背景颜色
		mCustomListView.setAdapter(mArrayAdapter);
		mCustomListView.addHeaderView(mainview);
		mCustomListView.setCanLoadMore(false); // 设置是否可以加载更多
		mCustomListView
				.setOnRefreshListener(new CustomListView.OnRefreshListener() {

					@Override
					public void onRefresh() {
						// Clearing here and resetting page makes init treat the reply as page 1.
						goodsList.clear();
						page = 1;
						requestData();
					}
				});
		mCustomListView
				.setOnLoadListener(new CustomListView.OnLoadMoreListener() {

					@Override
					public void onLoadMore() {
						// page is raised before the request and is not lowered on failure or an
						// empty page, so the next load asks for the page after.
						++page;
						loadSupplier();
					}
				});

		// Banner auto-play pauses while a finger is down or moving on the list and resumes on
		// release; returning false leaves the touch to the list for scrolling and refresh.
		mCustomListView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if (pagerWrapper != null && pagerWrapper.getAutoPlay()) {
						pagerWrapper.stopAutoPlay();
					}
					if (pagerWrapper2 != null && pagerWrapper2.getAutoPlay()) {
						pagerWrapper2.stopAutoPlay();
					}
					break;
				case MotionEvent.ACTION_UP:
					if (pagerWrapper != null && !pagerWrapper.getAutoPlay()) {
						pagerWrapper.startAutoPlay();
					}
					if (pagerWrapper2 != null && !pagerWrapper2.getAutoPlay()) {
						pagerWrapper2.startAutoPlay();
					}
					break;
				case MotionEvent.ACTION_MOVE:
					if (pagerWrapper != null && pagerWrapper.getAutoPlay()) {
						pagerWrapper.stopAutoPlay();
					}
					if (pagerWrapper2 != null && pagerWrapper2.getAutoPlay()) {
						pagerWrapper2.stopAutoPlay();
					}
					break;
				}
				return false;
			}
		});

	}

	private void initAct() {
		// act_name entries carry the label in their id and a colour string in their thumb;
		// Color.parseColor throws IllegalArgumentException for a string it can't read.
		act_text0.setText(act_name.get(0).getId());
		act_text0.setTextColor(Color
				.parseColor(act_name.get(0).getThumb()));
		act_text1.setText(act_name.get(1).getId());
		act_text1.setTextColor(Color
				.parseColor(act_name.get(1).getThumb()));
		act_text2.setText(act_name.get(2).getId());
		act_text2.setTextColor(Color
				.parseColor(act_name.get(2).getThumb()));
		act_text3.setText(act_name.get(3).getId());
		act_text3.setTextColor(Color
				.parseColor(act_name.get(3).getThumb()));
	}

	private void initPro() {
		// Fills the three lower tiles from the first three entries of actsList; onClick uses the
		// same indices for these tiles.
		if (actsList != null
				&& actsList.size() > 0) {
			name2.setText(actsList.get(0)
					.getTitle());
			ImageLoader.getInstance()
					.displayImage(
							actsList.get(0)
									.getThumb(),
							img2,
							ImageLoaderUtil.mHallIconLoaderOptions);

			name3.setText(actsList.get(1)
					.getTitle());
			ImageLoader.getInstance()
					.displayImage(
							actsList.get(1)
									.getThumb(),
							img3,
							ImageLoaderUtil.mHallIconLoaderOptions);

			name4.setText(actsList.get(2)
					.getTitle());
			ImageLoader.getInstance()
					.displayImage(
							actsList.get(2)
									.getThumb(),
							img4,
							ImageLoaderUtil.mHallIconLoaderOptions);
		}
	}

	// 初始化顶部标题栏
	private void initTitleView() {
		setTitleText(R.string.app_name);
	}

	/**
	 * 标题栏右侧初始化
	 * 
	 * @param view 头部保存了title和Header的View
	 */
	private void initHeadright(View view) {
		// The scan button sits in the outer layout, so this is given mBaseView; the scan result
		// comes back through onActivityResult.
		ImageView img = (ImageView) view.findViewById(R.id.home_header_sys);
		img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startActivityForResult(new Intent(getActivity(),
						BarcodeActivity.class), RequestCode);
			}
		});
	}

	private String getTypeAndId(String result) {
		// keep trailing empty parts so "goods," yields an empty id
		String res[] = result.split(",", -1);
		// For "store,42" this sets toProInfo to false and returns "42"; a prefix other than goods
		// or store keeps the previous choice.
		if ("goods".equals(res[0])) {
			toProInfo = true;
		} else if ("store".equals(res[0])) {
			toProInfo = false;
		}
		return res[1];
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			result = data.getStringExtra("BAR_CODE");
			// A reply without a comma can't be split into type and id, so it only shows an error
			// toast.
			if (!result.contains(",")) {
				Toast.makeText(getActivity(), "二维码不正确，请重试",
						Toast.LENGTH_LONG).show();
			} else {
				String id = getTypeAndId(result);
				// An empty id, as from "goods,", opens nothing.
				if (!"".equals(id)) {
					if (toProInfo) {
						UIHelper.toProductInfoActivity(getActivity(), id);
					} else {
						UIHelper.toSellerInfoActivity(this, id);
					}
				}
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// mBaseView becomes the fragment's root and mainview is later added as the list header in
		// initView; inflating with a null parent leaves their root layout params unset until they
		// are attached.
		mainview = inflater.inflate(R.layout.fragment_home, null);
		mBaseView = inflater.inflate(R.layout.fragment_base, null);
		return mBaseView;
	}

	@Override
	public void onSaveInstanceState(Bundle outSate) {
		super.onSaveInstanceState(outSate);
	}

	@Override
	public void onClick(View arg0) {
		// Clicks use the data init stored; actsList starts empty, so the three lower tiles do
		// nothing until a response arrives.
		switch (arg0.getId()) {
		case R.id.home_news:
			UIHelper.toNewsActivity(this);
			break;
		case R.id.home_product_img:
			if (special != null) {
				UIHelper.toProductInfoActivity(getActivity(), special.getId());
			}
			break;
		case R.id.home_product_img2:
			if (actsList != null
					&& actsList.size() > 0) {
				UIHelper.toActListActivity(getActivity(), actsList.get(0).getId());
			}
			break;
		case R.id.home_product_img3:
			if (actsList != null
					&& actsList.size() > 0) {
				UIHelper.toActListActivity(getActivity(), actsList.get(1).getId());
			}
			break;
		case R.id.home_product_img4:
			if (actsList != null
					&& actsList.size() > 0) {
				UIHelper.toActListActivity(getActivity(), actsList.get(2).getId());
			}
			break;
		case R.id.activity_img:
			if (street != null) {
				UIHelper.toSellerListActivity2(getActivity(), street.getId());
			}
			break;
		case R.id.hot_seller_enter:
			UIHelper.toClassActivity(this, MoreGoodsActivity.class.getName());
			break;
		}
	}

	@Override
	public void onPause() {
		// Removes the pending news tick, whose code equals news_time, so rotation stops while
		// hidden; the countdown handler is left running.
		handler.removeMessages(news_time);
		pagerWrapper.stopAutoPlay();
		pagerWrapper2.stopAutoPlay();
		super.onPause();
	}

	@Override
	public void onResume() {
		// Sends a news tick at once; with no titles yet it returns without queuing another.
		handler.sendEmptyMessage(news_time);
		pagerWrapper.startAutoPlay();
		pagerWrapper2.startAutoPlay();
		super.onResume();
	}

	public void init(ResultInfo info) {
		// Applies a full home response: news and special first, then products, stores, lower
		// tiles, banners, the street image and the activity labels.
		HomeInfo homeInfo = (HomeInfo) info.getObject();
		newsTitles = homeInfo.getNews();
		special = homeInfo.getSpecial();
		// Pending ticks are removed under the old time and news_time before time is reassigned,
		// because the message codes equal those values. This keeps a refresh from leaving a second
		// countdown or rotation running. The first news change comes after 2 s, with or without a
		// special.
		handler.removeMessages(news_time);
		handler.sendEmptyMessageDelayed(news_time, 2000);
		if (special != null) {
			name1.setText(special.getTitle());

			timeHandler.removeMessages(time);
			// The countdown length in seconds is read from the special's big-image field; a
			// non-numeric value makes Integer.parseInt throw NumberFormatException.
			time = Integer.parseInt(special.getBigImage());
			// The first countdown tick comes after 3 s.
			timeHandler.sendEmptyMessageDelayed(time, 3000);
			ImageLoader.getInstance().displayImage(special.getThumb(), img1,
					ImageLoaderUtil.mHallIconLoaderOptions);
		}
		list1 = homeInfo.getBannerInfo1();
		list2 = homeInfo.getBannerInfo2();
		goodsList2 = homeInfo.getGoodsInfo();
		// Same page rule as load-more: page 1 replaces the products, later pages append, and an
		// empty page leaves the grid untouched.
		if (page == 1) {
			goodsList.clear();
		}
		if (goodsList2 != null && goodsList2.size() > 0) {
			goodsList.addAll(goodsList2);
			mProAdapter.notifyDataSetChanged();
		}
		storesList = homeInfo.getStoreInfo();
		actsList = homeInfo.getActs();
		street = homeInfo.getStreet();
		// New banner adapters are built for every response and attached to the pagers below, after
		// initPro.
		adapter1 = new BannerPagerAdapter(getActivity(), list1);
		adapter1.notifyDataSetChanged();
		adapter2 = new BannerPagerAdapter2(getActivity(), list2);
		adapter2.notifyDataSetChanged();

		// With no store list, any store adapter set by an earlier response stays on the grid.
		if (storesList != null) {
			storeAdapter = new HomeStoreAdapter(getActivity(), storesList);
			storeAdapter.notifyDataSetChanged();
			storeView.setAdapter(storeAdapter);
		}

		initPro();
		pagerWrapper.setAdapter(adapter1);
		pagerWrapper2.setAdapter(adapter2);
		// The street image's height is a fixed fraction of screen width; on a 720-pixel-wide
		// screen that is about 264.0, cast down to 264 pixels.
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				(int) (ScreenUtils.getScreenWidth(getActivity()) * 0.3666666666666667));
		imageView.setLayoutParams(params2);
		if (street != null) {
			ImageLoader.getInstance().displayImage(street.getThumb(),
					imageView, ImageLoaderUtil.mHallIconLoaderOptions);
		}
		act_name = homeInfo.getAct_name();
		// Labels are applied only when the list has entries; otherwise the previous labels stay.
		if (act_name != null && act_name.size() > 0) {
			initAct();
		}
	}
}
