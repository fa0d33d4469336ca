/*
 * Lists the signed-in user's addresses and lets the user pick, set as default, view, delete or add
 * one. requestData loads the list with the stored user id as "key" and builds a new adapter on
 * each success. Tapping a row stores selectPosition, redraws the list so the adapter's convert
 * copies that row into addressInfo, and opens a bottom popup. onClick then acts on addressInfo: it
 * returns the address to the calling activity with result 222, opens the detail screen, or calls
 * manageAddress, whose success triggers a fresh requestData. Adding an address starts another
 * activity and reloads the list when it returns.
 */
package com.obvevex.xdfoode.model.mall.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renrezo.base.adapter.CommonAdapter;
import com.renrezo.base.adapter.ViewHolder;
import com.renrezo.base.parser.CommonParser;
import com.renrezo.base.utils.AppLog;
import com.renrezo.bean.ResultInfo;
import com.renrezo.net.HttpURL;
import com.renrezo.net.RequestManager;
import com.renrezo.net.RequestParam;
import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.bean.AddressInfo;
import com.obvevex.xdfoode.model.mall.activities.AddPitchAddresslActivity;
import com.obvevex.xdfoode.model.mall.activities.PitchAddressDetailActivity;
import com.obvevex.xdfoode.model.pcenter.parser.PitchAddParser;
import com.obvevex.xdfoode.util.Constant;
import com.obvevex.xdfoode.util.SharePreferenceUtils;
import com.obvevex.xdfoode.util.fragment.CommonFragment;
import com.obvevex.xdfoode.util.view.UpdateAvatarPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PitchAddressFragment extends CommonFragment implements View.OnClickListener {

	/**
	 * Selects which endpoint manageAddress calls, and is carried into that request's success
	 * listener.
	 */
	enum RequestCode {
		SET_DEAFULT, DELET_ADED
	}

	private CommonAdapter<AddressInfo> adapter;
	private ListView listview;
	private Button add_address;
	private UpdateAvatarPopupWindow menuPopup;

	/**
	 * -1 matches no row, so nothing is highlighted until the user taps one.
	 */
	private int selectPosition = -1;
	/**
	 * Set only inside the adapter's convert while the selected row is drawn, not directly by the
	 * click handler.
	 */
	private AddressInfo addressInfo;
	/**
	 * Id of the address the calling activity already has selected, read from its intent; deleting
	 * that address is refused.
	 */
	private String addresId;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Intent intent = getActivity().getIntent();
		if (intent != null && intent.hasExtra("addresId")) {
			addresId = intent.getStringExtra("addresId");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.fragment_pitch_address, container,
				false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		onInitView(view);
		listview = (ListView) view.findViewById(R.id.listview);
		add_address = (Button) view.findViewById(R.id.add_address);
		add_address.setOnClickListener(this);
		// notifyDataSetChanged makes convert run again for the visible rows, which moves the
		// highlight and fills addressInfo before the popup's buttons use it.
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				selectPosition = position;
				adapter.notifyDataSetChanged();
				menuPopup.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
			}
		});
		// This fragment is passed in as the third argument; onClick handles ids such as select_add
		// and deleteAdd that this fragment never looks up in its own layout.
		menuPopup = new UpdateAvatarPopupWindow(getActivity(), getView(), this);
		requestData();
	}

	private void onInitView(View view) {
		setTitleText(R.string.pitch_add);
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
	}

	/**
	 * Fetches the full address list for the user id kept in preferences and parses it with
	 * PitchAddParser; any pending 2308 message is removed before a new one is sent, so at most one
	 * is queued.
	 */
	@Override
	public void requestData() {
		// 处理加载状态
		mLoadHandler.removeMessages(2308);
		mLoadHandler.sendEmptyMessage(2308);
		// 请求服务器
		RequestParam<JSONObject> param = new RequestParam<JSONObject>();
		HttpURL url = new HttpURL();
		url.setmBaseUrl(Constant.PITCH_ADD);
		url.setmGetParam("key", SharePreferenceUtils.getInstance(getActivity())
				.getUser().getId());
		param.setmHttpURL(url);
		param.setmParserClassName(PitchAddParser.class.getName());
		RequestManager
				.getRequestData(getActivity(), createMyReqSuccessListener(),
						createMyReqErrorListener(), param);
	}

	private Response.Listener<Object> createMyReqSuccessListener() {
		return new Response.Listener<Object>() {
			@SuppressWarnings("unchecked")
			@Override
			public void onResponse(final Object object) {
				AppLog.Logd(object.toString());
				ResultInfo info = (ResultInfo) object;
				// The response can arrive after the fragment has left its activity; then the list
				// is not touched, but the 2307 message below is still sent.
				if (getActivity() != null && !isDetached()) {
					if (info.getmCode() == 200) {

						// The cast relies on PitchAddParser putting an ArrayList of AddressInfo
						// into the result.
						final List<AddressInfo> addressInfos = (ArrayList<AddressInfo>) info
								.getObject();
						// A new adapter replaces the old one on every successful load, including
						// reloads after set-default or delete; selectPosition is kept, so the same
						// index is highlighted again.
						adapter = new CommonAdapter<AddressInfo>(getActivity(),
								addressInfos, R.layout.item_pitch_add) {
							@Override
							public void convert(ViewHolder holder,
									AddressInfo item, int position) {
								setAddress(item, holder);
								// ListView reuses row views, so the background is cleared first;
								// otherwise a reused view would keep the line_bg colour of an
								// earlier selected row.
								holder.getmConvertView()
										.findViewById(R.id.addressRL)
										.setBackground(null);
								// Drawing the selected row is what assigns addressInfo; for
								// example, after a tap on position 2, redrawing row 2 sets
								// addressInfo to the third entry of the list.
								if (position == selectPosition) {
									addressInfo = addressInfos.get(selectPosition);
									holder.getmConvertView()
											.findViewById(R.id.addressRL)
											.setBackgroundColor(getResources().getColor(R.color.line_bg));
								}
							}
						};

						listview.setAdapter(adapter);
					} else {
						showSmartToast(info.getmMessage(), Toast.LENGTH_LONG);
					}
				}

				mLoadHandler.removeMessages(2307);
				mLoadHandler.sendEmptyMessage(2307);
			}
		};
	}

	/**
	 * Shared by the list load and by manageAddress; it sends message 2310 and shows a network
	 * error toast.
	 */
	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				mLoadHandler.removeMessages(2310);
				mLoadHandler.sendEmptyMessage(2310);
				AppLog.Loge(" data failed to load" + error.getMessage());
				showSmartToast("网络连接错误，请重试！",
						Toast.LENGTH_LONG);
			}
		};
	}

	/**
	 * Area and street are joined by a space and passed through the R.string.address format only
	 * when both are non-empty, so area "A" and address "B" become "A B"; if either is missing, or
	 * the item is null, the choose-address text is shown. img_right is hidden only when is_default
	 * equals "0", and any other value, null included, shows it.
	 */
	private void setAddress(AddressInfo addressInfo, ViewHolder holder) {
		if (addressInfo != null) {
			holder.setText(R.id.name, TextUtils.isEmpty(addressInfo
					.getTrue_name()) ? "" : addressInfo.getTrue_name());
			holder.setText(R.id.telPhone,
					TextUtils.isEmpty(addressInfo.getMob_phone()) ? "" : addressInfo.getMob_phone());
			if (!TextUtils.isEmpty(addressInfo.getArea_info())
					&& !TextUtils.isEmpty(addressInfo.getAddress())) {
				holder.setText(R.id.address, String.format(getResources()
						.getString(R.string.address),
						addressInfo.getArea_info() + " "
								+ addressInfo.getAddress()));
			} else {
				holder.setText(R.id.address, getResources().getString(
						R.string.choose_add));
			}
			if ("0".equalsIgnoreCase(addressInfo.getIs_default())) {
				holder.getmConvertView().findViewById(R.id.img_right)
						.setVisibility(View.INVISIBLE);
			} else {
				holder.getmConvertView().findViewById(R.id.img_right)
						.setVisibility(View.VISIBLE);
			}
		} else {
			holder.setText(R.id.address, getResources().getString(
					R.string.choose_add));
		}
	}

	@Override
	public void onClick(View v) {
		// Any open popup is dismissed first, whichever button was pressed.
		if (menuPopup != null && menuPopup.isShowing()) {
			menuPopup.dismiss();
		}
		switch (v.getId()) {
		case R.id.select_add:
			if (!isDetached()) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("address", addressInfo);
				intent.putExtras(bundle);
				// Result code 222 with the chosen address under "address" goes back to the
				// activity that started this one, which then closes.
				getActivity().setResult(222, intent);
				getActivity().finish();
			}
			break;
		case R.id.set_default:
			manageAddress(RequestCode.SET_DEAFULT);
			break;
		case R.id.check_deatil:
			Intent intent = new Intent(getActivity(
					), PitchAddressDetailActivity.class);
			intent.putExtra("addressInfo", addressInfo);
			startActivity(intent);
			break;
		case R.id.deleteAdd:
			// Deletion is refused for the default address ("1") and for the address whose id
			// equals addresId, compared ignoring case; the delete request is sent only in the
			// remaining case.
			if ("1".equalsIgnoreCase(addressInfo.getIs_default())) {
				showSmartToast("默认地址,不能删除",
						Toast.LENGTH_LONG);
			} else {
				if (!TextUtils.isEmpty(addresId)
						&& addresId.equalsIgnoreCase(addressInfo
								.getAddress_id())) {
					showSmartToast(
							"已选地址,不能删除",
							Toast.LENGTH_LONG);
				} else {
					manageAddress(RequestCode.DELET_ADED);
				}
			}
			break;
		case R.id.add_address:
			Intent intent1 = new Intent(getActivity(),
					AddPitchAddresslActivity.class);
			startActivityForResult(intent1, 111);
			break;
		default:
			break;
		}
	}

	/**
	 * Sends set-default or delete for addressInfo's address_id together with the user key;
	 * CommonParser parses the reply, and only its code is checked.
	 */
	private void manageAddress(RequestCode requestCode) {
		// 处理加载状态
		mLoadHandler.removeMessages(2308);
		mLoadHandler.sendEmptyMessage(2308);
		// 请求服务器
		RequestParam<JSONObject> param = new RequestParam<JSONObject>();
		HttpURL url = new HttpURL();
		switch (requestCode) {
		case SET_DEAFULT:
			url.setmBaseUrl(Constant.SET_DEAFULT);
			break;
		case DELET_ADED:
			url.setmBaseUrl(Constant.DELET_ADD);
			break;
		default:
			break;
		}
		url.setmGetParam("key", SharePreferenceUtils.getInstance(getActivity())
				.getUser().getId());
		url.setmGetParam("address_id", addressInfo.getAddress_id());
		param.setmHttpURL(url);
		param.setmParserClassName(CommonParser.class.getName());
		RequestManager.getRequestData(getActivity(),
				createMyReqSuccessListener(requestCode),
				createMyReqErrorListener(), param);
	}

	/**
	 * On code 200 the whole list is reloaded through requestData; the 2307 message goes out before
	 * the detached check, so it is sent even after the fragment has left.
	 */
	private Response.Listener<Object> createMyReqSuccessListener(
			final RequestCode requestCode) {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(final Object object) {
				AppLog.Logd(object.toString());
				mLoadHandler.removeMessages(2307);
				mLoadHandler.sendEmptyMessage(2307);
				ResultInfo info = (ResultInfo) object;
				if (getActivity() == null || isDetached()) {
					return;
				}
				if (info.getmCode() == 200) {
					requestData();
				} else {
					showSmartToast(info.getmMessage(), Toast.LENGTH_LONG);
				}
			}
		};
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The list is reloaded only for request 111, the add-address screen, with result 222; any
		// other result leaves the list as it is.
		if (requestCode == 111 && resultCode == 222) {
			requestData();
		}
	}

}
