/*
 * Shows one seller's detail page and lets the user favourite it. On create it reads the stored
 * user and the seller id from the host activity's intent, then starts location updates. The first
 * fix stores the device coordinates and calls requestData. The seller success listener fills in
 * the header image, distance, name, address, rating, product grid and promotion list, and sets the
 * favourite header icon from the returned flag. The favourite and unfavourite calls share the
 * error listener, and on success they reload the seller so that the icon follows the server.
 * Clicks do nothing until a seller has loaded.
 */
package com.obvevex.xdfoode.model.mall.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.renrezo.base.adapter.CommonAdapter;
import com.renrezo.base.adapter.ViewHolder;
import com.renrezo.base.utils.AppLog;
import com.renrezo.base.utils.ScreenUtils;
import com.renrezo.base.utils.SmartToast;
import com.renrezo.base.view.GridViewForScrollView;
import com.renrezo.base.view.ListViewForScrollView;
import com.renrezo.bean.ResultInfo;
import com.renrezo.net.HttpURL;
import com.renrezo.net.RequestManager;
import com.renrezo.net.RequestParam;
import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.bean.GoodsInfo;
import com.obvevex.xdfoode.bean.User;
import com.obvevex.xdfoode.bizz.parser.CommonParser;
import com.obvevex.xdfoode.model.home.adapter.HomeProductAdapter2;
import com.obvevex.xdfoode.model.mall.activities.MapActivity;
import com.obvevex.xdfoode.model.mall.bean.Mansong;
import com.obvevex.xdfoode.model.mall.bean.Seller;
import com.obvevex.xdfoode.model.mall.bean.SellerHuodong;
import com.obvevex.xdfoode.model.mall.parser.SellerInfoParser;
import com.obvevex.xdfoode.util.Constant;
import com.obvevex.xdfoode.util.ImageLoaderUtil;
import com.obvevex.xdfoode.util.IntentBundleKey;
import com.obvevex.xdfoode.util.SharePreferenceUtils;
import com.obvevex.xdfoode.util.UIHelper;
import com.obvevex.xdfoode.util.fragment.CommonFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SellerInfoFragment extends CommonFragment implements View.OnClickListener {
	private LocationClient mLocationClient = null;
	/**
	 * The same instance is registered in onCreate and unregistered in onDestroy, so it must not be
	 * replaced in between.
	 */
	public BDLocationListener myListener = new MyLocationListener();
	private RelativeLayout mCommentRlayout, seller_info_huodong;
	private ListViewForScrollView listView;
	private GridViewForScrollView mOnLineProGridView;
	private ImageView mPhoneImg, icon;
	private TextView mRecommendTv, mSellerNameTv, mSellerAddressTv, miles, mansong_name, time;
	private TextView mCommentPersonTv, mScoreTv;
	private RatingBar mRatingBar;
	private HomeProductAdapter2 adapter;
	private CommonAdapter<SellerHuodong> adapter2;
	private User user;
	private String id;
	private Seller seller;
	private Mansong mansong;
	private List<SellerHuodong> list2 = new ArrayList<SellerHuodong>();
	private List<GoodsInfo> list = new ArrayList<GoodsInfo>();
	/**
	 * Both start at 0 and are sent as they are. A favourite toggle re-requests with the last fix,
	 * or with 0 if no fix has arrived yet.
	 */
	private double lng = 0, lat = 0;
	/**
	 * 1 means the seller is favourited, and any other value is treated as not favourited. It is
	 * reassigned from the server's flag on every seller load.
	 */
	private int isFavorite = 0;

	public SellerInfoFragment() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The user is null when no one is logged in. In that case requestData omits the key and
		// the header icon sends the user to login.
		user = SharePreferenceUtils.getInstance(getActivity()).getUser();
		Intent intent = this.getActivity().getIntent();
		id = intent.getStringExtra(IntentBundleKey.ID);
		// The client must be assigned before initLocationOption runs, because that method calls
		// setLocOption on it.
		mLocationClient = new LocationClient(getActivity()); // 声明LocationClient类
		initLocationOption();
		mLocationClient.registerLocationListener(myListener); // 注册监听函数
		mLocationClient.start();
		// 请求商家数据
		mLoadHandler.removeMessages(2308);
		// Removing any pending 2308 before sending keeps at most one such message queued.
		mLoadHandler.sendEmptyMessage(2308);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The user is re-read on resume, so after returning from the login screen the favourite
		// click sees the new user without the fragment being recreated.
		user = SharePreferenceUtils.getInstance(getActivity()).getUser();
	}

	/**
	 * 设置相关参数
	 */
	private void initLocationOption() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置精度模式
		option.setCoorType("bd09ll"); // 返回坐标类型 -百度经纬度
		// A 5000 ms span makes the client repeat. The listener stops it after the first non-null
		// result, and until then null results leave it running and retrying.
		option.setScanSpan(5000); // 设置发起定位请求的间隔时间为5000ms
		option.setIsNeedAddress(true); // 返回的定位结果包含地址信息
		option.setNeedDeviceDirect(false); // 返回的定位结果不包含手机机头的方向
		mLocationClient.setLocOption(option);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_mall_seller_info, container, false);
	}

	/**
	 * 实现实位回调监听
	 */
	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				lng = location.getLongitude();
				lat = location.getLatitude();
				// Stopping before requestData keeps later periodic fixes from sending duplicate
				// seller requests.
				mLocationClient.stop(); // 获取后关闭
				requestData();
			}
		}
	}

	@Override
	public void onDestroy() {
		mLocationClient.stop();
		mLocationClient.unRegisterLocationListener(myListener);
		super.onDestroy();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		onInitView(view);
	}

	/**
	 * 头部标题
	 */
	private void initTitle() {
		// The icon and its click action are chosen from the current isFavorite, so this must run
		// again after every seller load for the header to stay correct.
		if (isFavorite == 1) {
			setRightHeadIcon(R.drawable.ic_collected, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cancelFar();
				}
			});
		} else {
			setRightHeadIcon(R.drawable.ic_collected_not, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The user is checked at click time, so a login done after the icon was built
					// is still seen.
					if (user == null) {
						UIHelper.toLoginActivity(SellerInfoFragment.this);
					} else {
						addFar();
					}
				}
			});
		}
	}

	private void onInitView(View view) {
		miles = (TextView) view.findViewById(R.id.seller_distance);
		seller_info_huodong = (RelativeLayout) view.findViewById(R.id.seller_info_huodong);
		mansong_name = (TextView) view.findViewById(R.id.seller_activity_name);
		time = (TextView) view.findViewById(R.id.seller_activity_time);
		listView = (ListViewForScrollView) view.findViewById(R.id.seller_info_listview);
		listView.setClickable(false);
		// 图片大小
		icon = (ImageView) view.findViewById(R.id.seller_info_icon);
		// The header image is as wide as the screen and two-thirds as tall. For example, a 1080 px
		// width gives (2.0/3.0)*1080 = 720 px.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) ((2.0 / 3.0) * ScreenUtils.getScreenWidth(getActivity())));
		icon.setLayoutParams(params);
		// 头部标题
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
		setTitleText(R.string.seller_detail_title);
		// GridView
		mOnLineProGridView = (GridViewForScrollView) view.findViewById(R.id.seller_info_gridview);
		mOnLineProGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes the list field. On each load that field is replaced by the
				// same list given to the grid adapter, so positions line up.
				UIHelper.toProductInfoActivity(SellerInfoFragment.this, list.get(position).getGood_id());
			}
		});
		// 其它资源初始化
		// 去评论
		mCommentRlayout = (RelativeLayout) view.findViewById(R.id.goComment);
		mCommentRlayout.setOnClickListener(this);
		// 联系商家
		mPhoneImg = (ImageView) view.findViewById(R.id.seller_info_phone);
		mPhoneImg.setOnClickListener(this);
		// 商家大图推荐
		mRecommendTv = (TextView) view.findViewById(R.id.seller_recommend);
		mRecommendTv.setOnClickListener(this);
		// 评价人数
		mCommentPersonTv = (TextView) view.findViewById(R.id.comment_num);
		mRatingBar = (RatingBar) view.findViewById(R.id.rating_bar);
		mScoreTv = (TextView) view.findViewById(R.id.score);
		// 商家地址
		mSellerAddressTv = (TextView) view.findViewById(R.id.seller_address);
		mSellerAddressTv.setOnClickListener(this);
		// 商家名称
		mSellerNameTv = (TextView) view.findViewById(R.id.seller_name);
	}

	@Override
	public void onSaveInstanceState(Bundle outState){
	    // This writes a fixed pair before super so that the saved bundle is never empty. Nothing
	    // in this class reads the pair back.
	    outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
	    super.onSaveInstanceState(outState);
	}
	
	@Override
	public void requestData() {
		RequestParam param = new RequestParam();
		// 请求的url
		HttpURL url = new HttpURL();
		url.setmBaseUrl("https://www.shop.example/mobile/index.php?act=stores&op=show");
		// Parameters are appended in the order id, key, lng, lat. The key is added only when a
		// user is logged in.
		url.setmGetParamPrefix("id").setmGetParamValues(id);
		if (user != null) {
			url.setmGetParamPrefix("key").setmGetParamValues(user.getId());
		}
		// Concatenating with an empty string gives Double.toString, for example "0.0" before any
		// fix.
		url.setmGetParamPrefix("lng").setmGetParamValues(lng + "");
		url.setmGetParamPrefix("lat").setmGetParamValues(lat + "");
		param.setmHttpURL(url);
		param.setmParserClassName(SellerInfoParser.class.getName());
		// The success listener expects the parsed result to be a ResultInfo whose object is a
		// Seller.
		RequestManager.getRequestData(getActivity(), CreatReqSuccessListener(), CreateErrorListener(), param);
	}

	private Response.Listener<Object> CreatReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object obj) {
				AppLog.Logd(obj.toString());
				AppLog.Loge(" data success to load" + obj.toString());
				// Message 2307 is posted for every response that arrives, before the result code
				// is checked.
				mLoadHandler.removeMessages(2307);
				mLoadHandler.sendEmptyMessage(2307);
				ResultInfo info = (ResultInfo) obj;
				AppLog.Logd("" + info.toString());
				if (info != null) {
					if (info.getmCode() == 200) {
						if (info.getObject() != null) {
							seller = (Seller) info.getObject();
							if (seller != null) {
								// 收藏
								isFavorite = Integer.parseInt(seller.getIsFav());
								initTitle();
								// 图片
								ImageLoader.getInstance().displayImage(seller.getmIcon(), icon, ImageLoaderUtil.mHallIconLoaderOptions);
								// 距离
								if (Integer.parseInt(seller.getmMiles()) >= 1000) {
									// 保留1位小数
									DecimalFormat fnum = new DecimalFormat("##0.0");
									// The distance is in metres. At 1000 or more it is shown as
									// kilometres with one decimal, so 1500 becomes "1.5千米" and
									// 1000 becomes "1.0千米".
									miles.setText(fnum.format(Integer.parseInt(seller.getmMiles()) / 1000f) + "千米");
								} else {
									// Below 1000 the raw string is shown, so 850 becomes "850米".
									miles.setText(seller.getmMiles() + "米");
								}
								// 商家名称
								mSellerNameTv.setText(seller.getmName());
								// 商家地址
								mSellerAddressTv.setText(seller.getmAddress());
								// 评价人数
								mCommentPersonTv.setText(seller.getmComment() + "人评价 ");
								// 星数
								if (seller.getmRatingBar().equals("0")) {
									// A rating string of "0" is displayed as a full five stars
									// with "5分".
									mRatingBar.setRating(5);
									mScoreTv.setText("5分");
								} else {
									mRatingBar.setRating(Float.parseFloat(seller.getmRatingBar()));
									// Any other value is parsed as a float, so "4.5" gives 4.5
									// stars and "4.5分".
									mScoreTv.setText(Float.parseFloat(seller.getmRatingBar()) + "分");
								}
								// The field is replaced, not filled, so the grid click listener
								// always reads the same list the adapter shows.
								list = seller.getList();
								adapter = new HomeProductAdapter2(getActivity(), list);
								mOnLineProGridView.setAdapter(adapter);
								mansong = seller.getMansong();
								if (mansong != null) {
									list2 = mansong.getList();
									mansong_name.setText(mansong.getMansong_name());
									time.setText(mansong.getStart_time() + "~~" + mansong.getEnd_time());
									// A new adapter is built on every load. Each row shows the
									// price and the discount, and the gift line is set only when
									// the goods name is non-empty.
									adapter2 = new CommonAdapter<SellerHuodong>(getActivity(), list2, R.layout.item_seller_activity) {
										@Override
										public void convert(ViewHolder helper, SellerHuodong item, int position) {
											helper.setText(R.id.item_seller_activity_man, item.getPrice());
											helper.setText(R.id.item_seller_activity_song, item.getDiscount());
											if (item.getGoods_name() != null && !item.getGoods_name().equals("")) {
												helper.setText(R.id.item_seller_activity_song_goods, "并送:" + item.getGoods_name());
											}
										}
									};
									listView.setAdapter(adapter2);
								} else {
									// A seller with no promotion hides the whole promotion
									// section.
									seller_info_huodong.setVisibility(View.GONE);
								}
							}
						}
					} else {
						// For any code other than 200, the server's message is shown as a toast.
						showSmartToast(info.getmMessage(), Toast.LENGTH_SHORT);
					}
				}
			}
		};
	}

	private Response.ErrorListener CreateErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				AppLog.Loge(" data failed to load" + error.getMessage());
				// All three requests share this listener. It returns when the fragment has no
				// activity or is detached, so no message is posted after the fragment has left.
				if (getActivity() == null || isDetached()) {
					return;
				}
				if (isDetached()) {
					return;
				}
				mLoadHandler.removeMessages(2310);
				// Message 2310 is posted after any pending one is removed, so at most one stays
				// queued.
				mLoadHandler.sendEmptyMessage(2310);
			}
		};
	}

	public void cancelFar() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("https://www.shop.example/mobile/index.php?act=member_centre&op=rmstorecollect");
		// The seller id is sent as collect_id, together with the user key and the store favourite
		// type.
		url.setmGetParamPrefix("collect_id").setmGetParamValues(id);
		url.setmGetParamPrefix("key").setmGetParamValues(user.getId());
		url.setmGetParamPrefix("fav_type").setmGetParamValues("store");
		param.setmHttpURL(url);
		param.setmParserClassName(CommonParser.class.getName());
		// Success goes to the unfavourite listener, and failure to the shared error listener.
		RequestManager.getRequestData(getActivity(), CreatReqSuccessListener1(), CreateErrorListener(), param);
	}

	private Response.Listener<Object> CreatReqSuccessListener1() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object obj) {
				AppLog.Logd(obj.toString());
				AppLog.Loge(" data success to load" + obj.toString());
				mLoadHandler.removeMessages(2307);
				mLoadHandler.sendEmptyMessage(2307);
				ResultInfo info = (ResultInfo) obj;
				AppLog.Logd("" + info.toString());
				if (info != null) {
					if (info.getmCode() == 200) {
						SmartToast.showText(getActivity(), "取消收藏成功");
						// 数据和头部标题
						requestData();
						initTitle();
					} else {
						showSmartToast(info.getmMessage(), Toast.LENGTH_SHORT);
					}
				}
			}
		};
	}

	public void addFar() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("https://www.shop.example/mobile/index.php?act=member_centre&op=storecollect");
		url.setmGetParamPrefix("store_id").setmGetParamValues(id);
		// This is reached from the header only when a user exists. The null check still leaves the
		// key out if no user is set.
		if (user != null) {
			url.setmGetParamPrefix("key").setmGetParamValues(user.getId());
		}
		param.setmHttpURL(url);
		param.setmParserClassName(CommonParser.class.getName());
		RequestManager.getRequestData(getActivity(), CreatReqSuccessListener2(), CreateErrorListener(), param);
	}

	private Response.Listener<Object> CreatReqSuccessListener2() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object obj) {
				AppLog.Logd(obj.toString());
				AppLog.Loge(" data success to load" + obj.toString());
				mLoadHandler.removeMessages(2307);
				mLoadHandler.sendEmptyMessage(2307);
				ResultInfo info = (ResultInfo) obj;
				AppLog.Logd("" + info.toString());
				if (info != null) {
					if (info.getmCode() == 200) {
						SmartToast.showText(getActivity(), "收藏店铺成功");
						// 数据和头部标题
						requestData();
						// As with unfavouriting, the icon is rebuilt again once the reload brings
						// back the new flag.
						initTitle();
					} else {
						showSmartToast(info.getmMessage(), Toast.LENGTH_SHORT);
					}
				}
			}
		};
	}

	@Override
	public void onClick(View view) {
		// Every branch reads seller, so clicks before the first successful load are ignored.
		if(seller != null){
			switch (view.getId()) {
			case R.id.goComment: // 去评论
				UIHelper.toSellerCommentActivity(this,seller.getmId());
				break;
			case R.id.seller_recommend: // 商家大图推荐 
				UIHelper.toSellerGoodsActivity(getActivity(), seller.getmId());
				break;
			case R.id.seller_info_phone:
				if(!TextUtils.isEmpty(seller.getPhone())){
					// ACTION_DIAL opens the dialer with the number filled in. The user must still
					// place the call.
					Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+seller.getPhone()));
					startActivity(intent);
				}else{
					// When the seller has no phone number, a toast is shown in place of the
					// dialer.
					showSmartToast("该店家没有联系电话！", Toast.LENGTH_SHORT);
				}
				break;
			case R.id.seller_address:
				Intent intent=new Intent();
				intent.setClass(getActivity(), MapActivity.class);
				// The seller's own coordinates are passed under "lat" and "lng", not the device
				// position.
				intent.putExtra("lat", seller.getLat());
				intent.putExtra("lng", seller.getLng());
				getActivity().startActivity(intent);
				break;
			default:
				break;
			}
		}
	}
}
