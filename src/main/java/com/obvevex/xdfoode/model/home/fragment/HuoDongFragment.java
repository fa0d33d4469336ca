/*
 * Shows a promotions hub made of a banner pager and four tiles, whose images come from one fixed
 * endpoint. onViewCreated sets the title, binds the views and then starts the request. That order
 * matters because the success listener writes straight into those views. The listener loads each
 * tile image and replaces the banner adapter with the returned list. Tile clicks open the matching
 * activity; the points tile first needs a stored user and otherwise opens login.
 */
package com.obvevex.xdfoode.model.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renrezo.base.utils.AppLog;
import com.renrezo.bean.ResultInfo;
import com.renrezo.net.HttpURL;
import com.renrezo.net.RequestManager;
import com.renrezo.net.RequestParam;
import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.bean.ImageEntity;
import com.obvevex.xdfoode.model.home.bean.HuoDong;
import com.obvevex.xdfoode.model.home.parser.HuoDongParser;
import com.obvevex.xdfoode.model.mall.activities.DaZheActivity;
import com.obvevex.xdfoode.model.mall.activities.ManSongActivity;
import com.obvevex.xdfoode.model.mall.activities.XianShiActivity;
import com.obvevex.xdfoode.util.Constant;
import com.obvevex.xdfoode.util.ImageLoaderUtil;
import com.obvevex.xdfoode.util.SharePreferenceUtils;
import com.obvevex.xdfoode.util.UIHelper;
import com.obvevex.xdfoode.util.adapter.BannerPagerAdapter;
import com.obvevex.xdfoode.util.fragment.CommonFragment;
import com.obvevex.xdfoode.util.view.ViewPagerWrapper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HuoDongFragment extends CommonFragment implements View.OnClickListener {
	private ViewPagerWrapper pagerWrapper;
	private BannerPagerAdapter adapter;
	/**
	 * The numbers do not follow id order: layout1 is the dazhe tile, layout2 xianshi, layout3
	 * points and layout4 mansong.
	 */
	private FrameLayout layout1,layout2,layout3,layout4;
	private ImageView dazhe,mansong,point,xianshi;
	/**
	 * Replaced outright by the response's list on each success, never merged.
	 */
	private List<ImageEntity> list = new ArrayList<ImageEntity>();
	
	@Override
	public void requestData() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		// Fixed address with no paging parameters, so each view creation makes exactly one
		// request.
		url.setmBaseUrl("http://www.foodmall.example/mobile/index.php?act=special");
		param.setmHttpURL(url);
		// The success listener expects this parser to leave a HuoDong as the result's main object.
		param.setmParserClassName(HuoDongParser.class.getName());
		RequestManager.getRequestData(getActivity(), CreatReqSuccessListener(),
				CreateErrorListener(), param);
	}
	
	
	/**
	 * 数据加载失败
	 * @return 
	 */
	private Response.ErrorListener CreateErrorListener() {
		return new Response.ErrorListener() {
 
			@Override
			public void onErrorResponse(VolleyError error) {
				AppLog.Loge(" data failed to load" + error.getMessage());
				// Returns before touching the handler when the fragment has no activity or is
				// detached.
				if(getActivity()==null||isDetached()){
					return;
				}
				if (isDetached()) {
					return;
				}
				// Clears any queued message of this kind before sending one, so only one stays
				// pending.
				mLoadHandler.removeMessages(2310);
				mLoadHandler.sendEmptyMessage(2310);
				
			}
		};
	}
	
	private Response.Listener<Object> CreatReqSuccessListener() {
		return new Response.Listener<Object>() {
 
			@Override
			public void onResponse(Object obj) {
				AppLog.Logd(obj.toString());
				AppLog.Loge(" data success to load" + obj.toString());
				// The message is sent before the null and code checks, so it fires even when the
				// result is unusable.
				mLoadHandler.removeMessages(2307);
				mLoadHandler.sendEmptyMessage(2307);
				ResultInfo resultInfo = (ResultInfo) obj;
				// A null result returns silently; nothing is shown to the user.
				if (resultInfo == null) {
					
					return;
				}
				// Codes other than 200 are ignored with no toast, unlike ActListFragment, which
				// reports them.
				if (resultInfo.getmCode() == 200) {
					// A missing result object leaves the tiles and banner as they were.
					if (resultInfo.getObject() == null) {
						return;
					}
					
					HuoDong huoDong = (HuoDong) resultInfo.getObject();
					// Each tile image is loaded from its URL in HuoDong, and all four use the
					// shared icon options.
					ImageLoader.getInstance().displayImage(huoDong.getDazhe(), dazhe, ImageLoaderUtil.mHallIconLoaderOptions);
					ImageLoader.getInstance().displayImage(huoDong.getMansong(), mansong, ImageLoaderUtil.mHallIconLoaderOptions);
					ImageLoader.getInstance().displayImage(huoDong.getPoint(), point, ImageLoaderUtil.mHallIconLoaderOptions);
					ImageLoader.getInstance().displayImage(huoDong.getXianshi(), xianshi, ImageLoaderUtil.mHallIconLoaderOptions);
					list = huoDong.getList();
					// A new adapter is built for each response instead of updating the old one, so
					// the pager always shows the latest list.
					adapter = new BannerPagerAdapter(getActivity(), list);
					pagerWrapper.setAdapter(adapter);
				
				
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
		// The title is set before the views are bound and the request starts.
		initTitleView();
		initView(view);
		// The request starts from onViewCreated, so a recreated view is filled again.
		startReqTask(this);
	}
	
	private void initView(View view) {
		layout1  = (FrameLayout)view.findViewById(R.id.huodong_dazhe_layout);
		layout2  = (FrameLayout)view.findViewById(R.id.huodong_xianshi_layout);
		layout3  = (FrameLayout)view.findViewById(R.id.huodong_points_layout);
		layout4  = (FrameLayout)view.findViewById(R.id.huodong_mansong_layout);
		pagerWrapper  = (ViewPagerWrapper)view.findViewById(R.id.huodong_pager);
		layout2.setOnClickListener(this);
		layout1.setOnClickListener(this);
		layout3.setOnClickListener(this);
		layout4.setOnClickListener(this);
		xianshi = (ImageView)view.findViewById(R.id.huodong_xianshi);
		dazhe = (ImageView)view.findViewById(R.id.huodong_dazhe);
		point = (ImageView) view.findViewById(R.id.huodong_point);
		mansong = (ImageView)view.findViewById(R.id.huodong_mansong);
	}
	
	private void initTitleView() {
		setTitleText("活动专区");
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_huodong, container,false);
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
		// Dispatches on the clicked view's id; only the four tile layouts register this listener.
		switch (v.getId()) {
                case R.id.huodong_xianshi_layout:
                    Intent intent = new Intent();
       		  intent.setClass(getActivity(),XianShiActivity.class);
       		  startActivity(intent);
                    break;
                case R.id.huodong_dazhe_layout:
                    Intent intent1 = new Intent();
       		  intent1.setClass(getActivity(),DaZheActivity.class);
       		  startActivity(intent1);
                    break;
                case R.id.huodong_points_layout:
                	SharePreferenceUtils.getInstance(getActivity());
        			// With a stored user the points shop opens; with none the login screen opens
        			// instead.
        			if (SharePreferenceUtils.getInstance(getActivity()).getUser() != null) {
        				// The fragment itself is passed, not its activity.
        				UIHelper.toMyPointShopActivity(this);
        			} else {
        				UIHelper.toLoginActivity(this);
        			}
                    break;
                case R.id.huodong_mansong_layout:
                	Intent intent2 = new Intent();
      		  intent2.setClass(getActivity(),ManSongActivity.class);
      		  startActivity(intent2);
                    break;

		default:
			break;
		}
	}
}
