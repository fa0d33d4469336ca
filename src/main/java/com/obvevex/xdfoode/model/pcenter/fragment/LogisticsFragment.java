/*
 * Shows the shipping track of one parcel as a timeline list. onCreate reads the url and
 * shipping_code extras from the host intent; initView shows the code, wires a button that opens
 * WebLogisticsActivity with it and starts the base request task. requestData sends a GET to the
 * logistics URL with the shipping code and the saved user's id, and LogisticsParser turns the
 * reply into a list of LogisticsEntity. The success listener binds a non-empty list through a
 * CommonAdapter that marks the first entry as the start node and the last as the end, while a
 * non-200 reply shows the tip text and the server message instead.
 */
package com.obvevex.xdfoode.model.pcenter.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.obvevex.xdfoode.model.pcenter.activities.WebLogisticsActivity;
import com.obvevex.xdfoode.model.pcenter.bean.LogisticsEntity;
import com.obvevex.xdfoode.model.pcenter.parser.LogisticsParser;
import com.obvevex.xdfoode.util.Constant;
import com.obvevex.xdfoode.util.SharePreferenceUtils;
import com.obvevex.xdfoode.util.fragment.CommonFragment;
import com.obvevex.xdfoode.util.view.TimerLineMarker;

import java.util.ArrayList;

public class LogisticsFragment extends CommonFragment {
    private ListView list_view;
    private TextView shipping_code,tipTxt;
    /**
     * Both come from the host intent in onCreate and stay null if the extra is missing;
     * shippingStr is the tracking code shown and sent.
     */
    private String url,shippingStr;
    private CommonFragment mFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragment = this;
        // Queued before the view exists; the success listener removes and re-sends 2307 once data
        // arrives.
        mLoadHandler.sendEmptyMessageDelayed(2307, 100L);
        if (getActivity()!=null){
        	Intent intent = getActivity().getIntent();
        	if (intent.hasExtra("url")) {
        		url = intent.getStringExtra("url");
			}
        	if (intent.hasExtra("shipping_code")) {
        		shippingStr = intent.getStringExtra("shipping_code");
			}
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_logic, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {

        setTitleText("查询物流");
        setLeftHeadIcon(R.drawable.back, new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                getActivity().finish();
            }
        });
        shipping_code = (TextView) view.findViewById(R.id.shipping_code);
        tipTxt = (TextView) view.findViewById(R.id.tipTxt);
        // A missing code shows as blank text rather than null.
        shipping_code.setText(TextUtils.isEmpty(shippingStr)?"":shippingStr);
        list_view = (ListView) view.findViewById(R.id.list_view);
        // The intent is built once, but the code is attached on each click, so every click carries
        // the current shippingStr.
        final Intent intent = new Intent(getActivity(), WebLogisticsActivity.class);
        view.findViewById(R.id.guangweb).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                intent.putExtra("shipping_code", shippingStr);
                startActivity(intent);
            }
        });

        // The request starts only after the views are found, since both listeners write to
        // list_view and tipTxt.
        startReqTask(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((ViewGroup) getActivity().getWindow().getDecorView()).removeAllViews();
    }

	@Override
	public void requestData() {
		RequestParam param = new RequestParam<>();
		HttpURL url = new HttpURL();
		url.setmBaseUrl(Constant.LOGISTICS);
		url.setmGetParamPrefix("shipping_code").setmGetParamValues(shippingStr);
		// Needs a saved user, since the key comes from the user stored in shared preferences, not
		// from the login key.
		url.setmGetParamPrefix("key").setmGetParamValues(SharePreferenceUtils.getInstance(getActivity()).getUser().getId());
		param.setmHttpURL(url);
		param.setmParserClassName(LogisticsParser.class.getName());
		RequestManager.getRequestData(getActivity(), createMyReqSuccessListener(), createMyReqErrorListener(),
				param);
	}

	/***
	 * 网络请求失败的回调方法
	 * 
	 * @return
	 */
	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				AppLog.Loge(" data failed to load" + error.getMessage());
				// Failure is signalled only while attached; no toast is shown here.
				if (getActivity() != null && !isDetached()) {
					mLoadHandler.removeMessages(2310);
					mLoadHandler.sendEmptyMessage(2310);
				}
			}
		};

	}

	/***
	 * 网络请求成功后的回调方法
	 * 
	 * @return
	 */
	private Response.Listener<Object> createMyReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				AppLog.Logd(object.toString());
				AppLog.Loge(" data success to load" + object.toString());
				// Sent before any check, so the handler is signalled whatever the code is and even
				// if the fragment has been detached.
				mLoadHandler.removeMessages(2307);
				mLoadHandler.sendEmptyMessage(2307);
				ResultInfo info = (ResultInfo) object;
				if (info.getmCode() == 200) {
					if (info != null) {
						@SuppressWarnings("unchecked")
						final ArrayList<LogisticsEntity> logisticsEntities = (ArrayList<LogisticsEntity>) info.getObject();
						// A null or empty list leaves the views as the layout set them: the list
						// is not made visible and no tip is shown.
						if (logisticsEntities != null && logisticsEntities.size()>0) {
							list_view.setVisibility(View.VISIBLE);
							tipTxt.setVisibility(View.GONE);
							list_view.setAdapter(new CommonAdapter<LogisticsEntity>(getActivity(), logisticsEntities,
									R.layout.list_item) {
								@Override
								public void convert(ViewHolder holder, LogisticsEntity item, int position) {
									TimerLineMarker markerView = (TimerLineMarker) holder.getView(R.id.timerlinemarker);
									TextView address = (TextView) holder.getView(R.id.need_align);
									// Each row fills the address and the remark into the
									// shipping_order format string, and shows the time separately.
									address.setText(String.format(getResources().getString(R.string.shipping_order), item.getShipping_addr(),item.getShipping_remark()));
									TextView timer = (TextView) holder.getView(R.id.timer);
									timer.setText(item.getShipping_time());
									// Position 0 gets the start style; with a single entry it is
									// also the last, but this branch is tested first, so it draws
									// as a start.
									if (position == 0) {
										markerView.setStyle(TimerLineMarker.MarkerStyle.START_STYLE);
									} else if (position == logisticsEntities.size() - 1) {
										markerView.setStyle(TimerLineMarker.MarkerStyle.END_STYLE);
									} else {
										markerView.setStyle(TimerLineMarker.MarkerStyle.CENTER_STYLE);
									}
									// Only the first, latest-listed entry gets the highlighted
									// node image; all others get the normal one.
									if (position == 0) {
										markerView.setMarker(R.drawable.node_fcous);
									} else {
										markerView.setMarker(R.drawable.node_normal);
									}
								}
							});
						}
					}
				} else {
					// Any non-200 code hides the list, shows the tip and toasts the server's
					// message.
					tipTxt.setVisibility(View.VISIBLE);
					list_view.setVisibility(View.GONE);
					showSmartToast(info.getmMessage(), Toast.LENGTH_LONG);
				}
			}
		};
	}
}
