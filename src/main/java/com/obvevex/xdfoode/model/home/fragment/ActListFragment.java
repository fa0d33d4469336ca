/*
 * Shows a paged product list for one promotion, whose page URL is taken from the hosting
 * activity's intent. onCreate reads that URL and starts the request. requestData sends the current
 * page number as the curpage parameter. The success listener merges the parsed rows into mPlist,
 * sets the title and date range, and turns paging on or off from the result's data flag. Refresh
 * and load-more both stay disabled until the first successful response. Item taps open product
 * details only after a response has recorded whether the promotion is open.
 */
package com.obvevex.xdfoode.model.home.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renrezo.base.utils.AppLog;
import com.renrezo.bean.ResultInfo;
import com.renrezo.net.HttpURL;
import com.renrezo.net.RequestManager;
import com.renrezo.net.RequestParam;
import com.renrezo.utils.IntentBundleKey;
import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.model.home.bean.ActBean;
import com.obvevex.xdfoode.model.home.parser.ActGoodsListParser;
import com.obvevex.xdfoode.model.pcenter.adapter.ShangPinAdapter;
import com.obvevex.xdfoode.model.pcenter.bean.Product;
import com.obvevex.xdfoode.util.Constant;
import com.obvevex.xdfoode.util.UIHelper;
import com.obvevex.xdfoode.util.fragment.CommonFragment;
import com.obvevex.xdfoode.util.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class ActListFragment extends CommonFragment implements XListView.IXListViewListener,AdapterView.OnItemClickListener {
	/**
	 * Page sent with every request; onRefresh resets it to 1 and onLoadMore adds one, and a page-1
	 * response clears the rows already shown.
	 */
	private int mPage = 1;
    private TextView end;
    private String mTitle;
	private TextView mEmptyTv;
    private XListView mListView;
    private ShangPinAdapter mAdapter;
    private String url1;
    /**
     * Set from the result's second object on each success; the exact text "false" blocks item
     * taps, and while it is still null every tap is ignored.
     */
    private String acts;
    /**
     * The same list instance is shared with every adapter built here, so clearing or appending it
     * changes what the adapter shows.
     */
    private List<Product> mPlist = new ArrayList<Product>();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 // Base URL for every page request; requestData reads it, so it has to be set before
		 // startReqTask runs.
		 url1=getActivity().getIntent().getStringExtra(IntentBundleKey.URL);
		 
		startReqTask(this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_mall_seller, container,false);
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
		onInitView(view);
		
		
		
	}
	private void onInitView(View view) {
		
		mEmptyTv = (TextView) view.findViewById(R.id.empty);
		mEmptyTv.setText("暂时还没有商品哦。。。");
		mEmptyTv.setVisibility(View.GONE);
		end = (TextView) view.findViewById(R.id.activity_end_time);
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
		mListView = (XListView) view.findViewById(R.id.xlistview);
		// AdapterView shows this view whenever the adapter has no rows, so it is hidden here only
		// until the list takes over its visibility.
		mListView.setEmptyView(mEmptyTv);
		mListView.setXListViewListener(this);
		// Both gestures start off; the first successful response enables refresh and sets
		// load-more from the data flag.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		mAdapter = new ShangPinAdapter(getActivity(),mPlist);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
	}
	

	@Override
	public void onSaveInstanceState(Bundle outState) {
	    outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
	    super.onSaveInstanceState(outState);
	}
	@Override
	public void requestData() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl(url1);
		// For example, when mPage is 3 the request carries curpage with the value "3".
		url.setmGetParamPrefix("curpage").setmGetParamValues(mPage + "");
		param.setmHttpURL(url);
		param.setmParserClassName(ActGoodsListParser.class.getName());
		RequestManager.getRequestData(getActivity(), CreatReqSuccessListener(),
				CreateErrorListener(), param);
	}
	
	private Response.Listener<Object> CreatReqSuccessListener() {
		return new Response.Listener<Object>() {
 
			@Override
			public void onResponse(Object obj) {
				AppLog.Logd(obj.toString());
				AppLog.Loge(" data success to load" + obj.toString());
				// Removing the pending message before sending it again leaves exactly one of that
				// kind queued.
				mLoadHandler.removeMessages(2307);
				mLoadHandler.sendEmptyMessage(2307);
				// Loading indicators are stopped before the result code is checked, so they stop
				// on failure codes too.
				mListView.stopLoadMore();
				mListView.stopRefresh();
				// Only page 1 clears the list; a later page appends, so a second page of 10 rows
				// grows a 10-row list to 20.
				if (mPage == 1 && mPlist!=null) {
					mPlist.clear();
				}
				// Assumes the parser always yields a ResultInfo; any other type throws
				// ClassCastException.
				ResultInfo resultInfo = (ResultInfo) obj;
				if (resultInfo.getmCode() == 200) {
					
					acts = (String) resultInfo.getObject2();
					Log.e("Fly", "活动是否开放："+acts);
					
					ActBean actBean = (ActBean) resultInfo.getObject();
					// The response's rows are added after those kept (page 1 cleared them above). A
					// new adapter is built only when the list is non-empty.
					if (actBean.getList() != null) {
						mPlist.addAll(actBean.getList());
					}
					if (mPlist!= null && mPlist.size() > 0) {
						mAdapter = new ShangPinAdapter(getActivity(),mPlist);
						mAdapter.notifyDataSetChanged();
						mListView.setAdapter(mAdapter);
                 }
					mTitle = actBean.getTitle();
					setTitleText(mTitle);
                    // Shows the start and end times joined by a separator.
                    end.setText(actBean.getStart_time()+" 至 "+actBean.getEnd_time());
					mListView.setPullRefreshEnable(true);
					// getmData must be non-null here, because equals is called on it; the exact
					// string "false" disables load-more and any other value enables it.
					if (resultInfo.getmData().equals("false")) {
						mListView.setPullLoadEnable(false);
                    }else{
                        mListView.setPullLoadEnable(true);
                    }
				
				} else {
					// A code other than 200 shows a toast and leaves the rows, title and paging
					// flags unchanged.
					showSmartToast(R.string.loading_fail, Toast.LENGTH_LONG);
				}
			}
		};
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
				// Returns before touching any views when the fragment has no activity or is
				// detached.
				if(getActivity()==null||isDetached()){
					return;
				}
				mLoadHandler.removeMessages(2307);
				mLoadHandler.sendEmptyMessage(2307);
				mListView.stopLoadMore();
				mListView.stopRefresh();
				if(!isDetached()){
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
		// requestData sends mPage as curpage; page 1 clears the rows on response.
		mPage += 1;
        requestData();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Taps before the first successful response do nothing, because acts is still null.
		if (acts!=null) {
			if("false".equals(acts)){
				showSmartToast("活动暂不开放", Toast.LENGTH_SHORT);
			}else{
				// The tapped row is read through the parent and cast to Product, and its id opens
				// the detail page.
				UIHelper.toProductInfoActivity(getActivity(), ((Product) parent.getItemAtPosition(position)).getmId());
			}
			
		}
		
	}
}
