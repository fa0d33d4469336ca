/*
 * Shows a paged list of sellers fetched from the server, with three sort dropdowns above it and a
 * search icon in the title bar. requestData builds a GET request that carries mPage as "curpage"
 * and is parsed by JianManParser. The success listener appends each returned page to mList, which
 * SellerAdapter displays. The pull-to-refresh list drives paging: onRefresh clears the list and
 * restarts at page 1, and onLoadMore asks for the next page. Both listeners stop the list's
 * indicators and post a message to the inherited mLoadHandler, so initView must have set up the
 * list before any reply arrives.
 */
package com.obvevex.xdfoode.model.mall.fragment;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renrezo.base.utils.AppLog;
import com.renrezo.base.utils.Constants;
import com.renrezo.bean.ResultInfo;
import com.renrezo.net.HttpURL;
import com.renrezo.net.RequestManager;
import com.renrezo.net.RequestParam;
import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.model.mall.adapter.PopUpAdapter;
import com.obvevex.xdfoode.model.mall.adapter.SellerAdapter;
import com.obvevex.xdfoode.model.mall.parser.JianManParser;
import com.obvevex.xdfoode.model.mall.bean.Seller;
import com.obvevex.xdfoode.util.Constant;
import com.obvevex.xdfoode.util.UIHelper;
import com.obvevex.xdfoode.util.fragment.CommonFragment;
import com.obvevex.xdfoode.util.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MallHomeFragment extends CommonFragment implements View.OnClickListener,XListView.IXListViewListener{

	/**
	 * Three parallel sets, one per sort column: the text view the popup drops down from, the flag
	 * image whose click toggles it, and the popup with its list and adapter.
	 */
	private TextView mSortTv1,mSortTv2,mSortTv3;
	private ImageView mFlagImg1,mFlagImg2,mFlagImg3;
	private PopupWindow mSortPop1,mSortPop2,mSortPop3;
	private ListView mPopList1,mPopList2,mPopList3;
	private PopUpAdapter mPopAdapter1,mPopAdapter2,mPopAdapter3;
	private XListView mListView;
	private SellerAdapter mAdapter;
	/**
	 * 1-based page number sent as "curpage". onRefresh resets it to 1 and onLoadMore increments it
	 * before each request; a failed further page takes it back.
	 */
	private int mPage = 1;//初始化页面
	
	//初始化数据
	private List<Seller> mList = new ArrayList<Seller>();
	
	@Override
	public void requestData() {
		RequestParam<JSONObject> param = new RequestParam<JSONObject>();
		HttpURL url = new HttpURL();
		// The seller path from Constant is appended to the base address, and curpage is the only
		// query parameter.
		url.setmBaseUrl("http://www.shop.example/mobile/index.php" + Constant.REQ_SELLER_URL);
		url.setmGetParamPrefix("curpage");
		url.setmGetParamValues(mPage+"");
		param.setmHttpURL(url);
		// The parser is passed by class name, and onResponse casts whatever arrives to ResultInfo.
		param.setmParserClassName(JianManParser.class.getName());
		RequestManager.getRequestData(getActivity(),
				CreatReqSuccessListener(), CreateErrorListener(), param);
	}
	
    private Response.Listener<Object> CreatReqSuccessListener() {
        return new Response.Listener<Object>() {
            @Override
            public void onResponse(Object obj) {
                AppLog.Logd(obj.toString());
                AppLog.Loge(" data success to load"+ obj.toString());
                // Any pending 2307 message is removed first so only one stays queued; onCreate
                // also queues 2307 after a 100 ms delay.
                mLoadHandler.removeMessages(2307);
                mLoadHandler.sendEmptyMessage(2307);
                // Both indicators are stopped whichever gesture started the request, and before
                // the result code is checked, so a reply with a failure code also ends them.
                mListView.stopLoadMore();
        	    mListView.stopRefresh();
                ResultInfo result = (ResultInfo)obj;
                if(result.getmCode() == 200){//请求成功
                	List<Seller> list = (List<Seller>) result.getObject();
                	// Pull-to-refresh stays off from initView until the first reply with code 200.
                	mListView.setPullRefreshEnable(true);
            		// A page shorter than 5 items is taken as the last one: 3 sellers turn
            		// load-more off, while 5 or more keep it on. Null is handled the same way as
            		// an empty page.
            		if (list == null || list.size() < 5) {
            			mListView.setPullLoadEnable(false);
            		} else {
            			mListView.setPullLoadEnable(true);
            		}
                	if (list != null) {
                		// Pages are appended, not replaced; onRefresh empties mList first so that
                		// page 1 starts a fresh list.
                		mList.addAll(list);
                	}
                	mAdapter.notifyDataSetChanged();
                }else{
                	//请求失败
                	if (mPage > 1) {
                		mPage -= 1;
                	}
            		showSmartToast(R.string.loading_fail, Toast.LENGTH_LONG);
                }
            }
        };
    }
    
    private Response.ErrorListener CreateErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppLog.Loge(" data failed to load"+ error.getMessage());
                // A further page that failed is asked for again by the next load-more.
                if (mPage > 1) {
                	mPage -= 1;
                }
                // The views are touched only while the fragment is still attached, but the page
                // rollback above happens either way.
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
		// startReqTask receives this fragment before any view exists, and message 2307 is queued
		// 100 ms later.
		startReqTask(this);
		mLoadHandler.sendEmptyMessageDelayed(2307, 100);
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
		// initView runs from onViewCreated, so the list, the adapter and the popups exist only
		// after the layout from onCreateView has been inflated.
		initView(view);
	}

	private void initView(View view) {
		mSortTv1 = (TextView) view.findViewById(R.id.sort1);
		mSortTv2 = (TextView) view.findViewById(R.id.sort2);
		mSortTv3 = (TextView) view.findViewById(R.id.sort3);
		mFlagImg1 = (ImageView) view.findViewById(R.id.flag_img1);
		mFlagImg2 = (ImageView) view.findViewById(R.id.flag_img2);
		mFlagImg3 = (ImageView) view.findViewById(R.id.flag_img3);
		
		mFlagImg1.setOnClickListener(this);
		mFlagImg2.setOnClickListener(this);
		mFlagImg3.setOnClickListener(this);
		
		mListView = (XListView) view.findViewById(R.id.listview);
		mListView.setXListViewListener(this);
		// Both pull gestures start disabled, and the first successful reply turns them on.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		
		// The adapter is given mList, and every change to mList in this class is followed by
		// notifyDataSetChanged.
		mAdapter = new SellerAdapter(getActivity(), mList);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The seller is taken from the clicked row of the adapter view, and its id is
				// passed to UIHelper.toSellerInfoActivity.
				UIHelper.toSellerInfoActivity(MallHomeFragment.this,
						((Seller) arg0.getItemAtPosition(arg2)).getmId());
			}
		});
		
		initPopupWindow1();
		initPopupWindow2();
		initPopupWindow3();
	}
	
	private void initTitleView() {
		setTitleText(R.string.home_mall_tab);
		setRightHeadIcon(R.drawable.ic_search_normal, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UIHelper.toSearchActivity(MallHomeFragment.this, 0);
			}
		});
	}
	
	
	private void initPopupWindow1() {
		View popView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_seller_popupwindow, null);
		// Width is a third of the screen minus 60, e.g. 1080 / 3 - 60 = 300, and height wraps the
		// list; focus starts off here and is turned on below.
		mSortPop1 = new PopupWindow(popView, Constants.SCREEN_WIDTH/3-60, ViewGroup.LayoutParams.WRAP_CONTENT, false);
		mPopList1 = (ListView) popView.findViewById(R.id.listview);
		// The adapter starts with null data.
		mPopAdapter1 = new PopUpAdapter(getActivity(), null);
		// Setting a background drawable together with outside-touchable lets a touch outside the
		// popup dismiss it.
		mSortPop1.setBackgroundDrawable(new BitmapDrawable());
		mPopList1.setAdapter(mPopAdapter1);
		mSortPop1.setOutsideTouchable(true);
		mSortPop1.setFocusable(true);
	}
	
	private void initPopupWindow2() {
		View popView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_seller_popupwindow, null);
		mSortPop2 = new PopupWindow(popView, Constants.SCREEN_WIDTH/3-60, ViewGroup.LayoutParams.WRAP_CONTENT, false);
		mPopList2 = (ListView) popView.findViewById(R.id.listview);
		mPopAdapter2 = new PopUpAdapter(getActivity(), null);
		mSortPop2.setBackgroundDrawable(new BitmapDrawable());
		mPopList2.setAdapter(mPopAdapter2);
		mSortPop2.setOutsideTouchable(true);
		mSortPop2.setFocusable(true);
	}
	
	private void initPopupWindow3() {
		View popView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_seller_popupwindow, null);
		mSortPop3 = new PopupWindow(popView, Constants.SCREEN_WIDTH/3-60, ViewGroup.LayoutParams.WRAP_CONTENT, false);
		mPopList3 = (ListView) popView.findViewById(R.id.listview);
		mPopAdapter3 = new PopUpAdapter(getActivity(), null);
		mSortPop3.setBackgroundDrawable(new BitmapDrawable());
		mPopList3.setAdapter(mPopAdapter3);
		// Only the third popup's list gets a transparent background; otherwise it is set up
		// exactly like the first two.
		mPopList3.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		mSortPop3.setOutsideTouchable(true);
		mSortPop3.setFocusable(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_mall_home, container,
				false);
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
		// Each flag image toggles only its own popup, dropping it below the matching sort text,
		// and leaves the other two as they are.
		switch (v.getId()) {
		case R.id.flag_img1:
			if(mSortPop1.isShowing()){
				mSortPop1.dismiss();
			} else {
				mSortPop1.showAsDropDown(mSortTv1);
			}
			break;
		case R.id.flag_img2:
			if(mSortPop2.isShowing()){
				mSortPop2.dismiss();
			} else {
				mSortPop2.showAsDropDown(mSortTv2);
			}
			break;
		case R.id.flag_img3:
			if(mSortPop3.isShowing()){
				mSortPop3.dismiss();
			} else {
				mSortPop3.showAsDropDown(mSortTv3);
			}
			break;
		}
	}

	@Override
	public void onRefresh() {
    	// The list is emptied and redrawn before the request, so the old rows disappear even if
    	// page 1 then fails.
    	mList.clear();
    	mAdapter.notifyDataSetChanged();
        mPage = 1;
        requestData();
	}

	@Override
	public void onLoadMore() {
		// The page is advanced before the request so the next page is fetched; a failure rolls it back.
		mPage += 1;
        requestData();
	}

}
