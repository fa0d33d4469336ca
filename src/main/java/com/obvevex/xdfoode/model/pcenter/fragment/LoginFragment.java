/*
 * Signs a user in with a username and password, then loads that user's shopping cart before
 * closing the host activity. Clicking the login view starts the base class's request task, and
 * requestData posts the two fields as JSON with the client tag and the push id read in onCreate.
 * On code 200 the login listener saves the User, sets the shared login key, notifies cart
 * listeners and calls requestShopCar, whose listener fills ShopCar and finishes the activity. Both
 * requests share one error listener.
 */
package com.obvevex.xdfoode.model.pcenter.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mirator.jpush.JPush;
import com.renrezo.base.utils.AppLog;
import com.renrezo.base.utils.Constants;
import com.renrezo.base.utils.SmartToast;
import com.renrezo.bean.ResultInfo;
import com.renrezo.net.HttpURL;
import com.renrezo.net.RequestManager;
import com.renrezo.net.RequestParam;
import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.bean.User;
import com.obvevex.xdfoode.bizz.shopcar.OnShopCarLisManager;
import com.obvevex.xdfoode.bizz.shopcar.ShopCar;
import com.obvevex.xdfoode.model.mall.bean.Product;
import com.obvevex.xdfoode.model.pcenter.activities.ForgetPasswordActivity;
import com.obvevex.xdfoode.model.pcenter.activities.RefreshNum;
import com.obvevex.xdfoode.model.pcenter.activities.RegisterActivity;
import com.obvevex.xdfoode.model.pcenter.parser.LoginParser;
import com.obvevex.xdfoode.model.shopcar.bean.ShopCarList;
import com.obvevex.xdfoode.model.shopcar.parser.ShopCarListParser;
import com.obvevex.xdfoode.util.Constant;
import com.obvevex.xdfoode.util.SharePreferenceUtils;
import com.obvevex.xdfoode.util.UIHelper;
import com.obvevex.xdfoode.util.fragment.CommonFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LoginFragment extends CommonFragment implements View.OnClickListener {
	private EditText mUserNameEt, mPassEt;
	private TextView forget_pass, login_text, register_text;

	/**
	 * Products from the last cart reply; created on the first non-null list and cleared rather
	 * than replaced later, so ShopCar receives the same list object each time.
	 */
	private List<Product> mProList;
	private RefreshNum refreshNum;
	/**
	 * Sent as the client field of the login post.
	 */
	private String ANDROID = "android";
	/**
	 * Push registration id filled in onCreate and sent as jcode; empty until then.
	 */
	private String jupshId = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_pcenter_login,
				container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initTitleView();
		initView(view);
	}

	private void initTitleView() {
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
		setTitleText(R.string.welcome_login);
	}

	private void initView(View view) {
		forget_pass = (TextView) view.findViewById(R.id.forget_pass_text);
		login_text = (TextView) view.findViewById(R.id.login_text);
		register_text = (TextView) view.findViewById(R.id.register_text);
		mUserNameEt = (EditText) view.findViewById(R.id.login_username);
		mPassEt = (EditText) view.findViewById(R.id.login_pass);
		forget_pass.setOnClickListener(this);
		login_text.setOnClickListener(this);
		register_text.setOnClickListener(this);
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
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.forget_pass_text:
			// Finishes the host activity before opening the forgot-password screen, so that screen
			// does not lead back to this login page.
			getActivity().finish();
			UIHelper.toClassActivity(this,
					ForgetPasswordActivity.class.getName());
			break;
		case R.id.login_text:
			// 登录
			startReqTask(this);
			// Posts message 2307 to the base class's load handler after 100 ms; the cart success
			// listener removes and re-sends the same code when the whole sequence completes.
			mLoadHandler.sendEmptyMessageDelayed(2307, 100L);
			break;
		case R.id.register_text:
			/**
			 * 注册
			 */
			UIHelper.toClassActivity(this, RegisterActivity.class.getName());
			break;

		default:
			break;
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read once when the fragment is created; requestData sends whatever this holds at click
		// time.
		jupshId = JPush.getRegistedId(getActivity().getApplicationContext());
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
	public void requestData() {

		// Raw text is checked, so whitespace-only input passes; if either field is empty nothing
		// is sent and only a toast appears.
		if (TextUtils.isEmpty(mUserNameEt.getText().toString())
				|| TextUtils.isEmpty(mPassEt.getText().toString())) {
			showSmartToast(R.string.input_error, Toast.LENGTH_LONG);

		} else {
			RequestParam<JSONObject> param = new RequestParam<JSONObject>();
			HttpURL url = new HttpURL();
			url.setmBaseUrl(Constant.LOGIN);
			// The four entries become the JSON body, for example username a, password b, client
			// android and jcode set to the stored push id.
			Map<String, String> postParams = new HashMap<String, String>();
			postParams.put("username", mUserNameEt.getText().toString());
			postParams.put("password", mPassEt.getText().toString());
			postParams.put("client", ANDROID);
			postParams.put("jcode", jupshId);

			param.setmPostarams(new JSONObject(postParams));
			param.setmHttpURL(url);
			param.setPostRequestMethod();
			// 告诉RequestManager，我们用什么解析器来进行数据解析的
			param.setmParserClassName(LoginParser.class.getName());
			RequestManager.getRequestData(getActivity(),
					createMyReqSuccessListener(), createMyReqErrorListener(),
					param);
		}

	}

	private Response.Listener<Object> createMyReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				AppLog.Logd(object.toString());
				ResultInfo info = (ResultInfo) object;
				// The reply can arrive after the user has left, so the activity is only touched
				// while the fragment is still attached.
				if (getActivity() != null && !isDetached()) {
					// Only code 200 counts as success; any other code shows the server's message
					// and saves nothing.
					if (info.getmCode() == 200) {
						User user = (User) info.getObject();
						Log.e("Fly", ">>>user>>>>"+user.toString());
						SmartToast.makeText(getActivity(),
								R.string.login_success, Toast.LENGTH_SHORT)
								.show();
						SharePreferenceUtils.getInstance(getActivity())
								.saveUser(user);
						// The user id becomes the global login key that requestShopCar sends as
						// its key parameter, and is appended to the update-version base, so a base
						// V and id 42 give V42.
						Constant.LOGIN_KEY = user.getId();
						Constants.UPDATE_VERSION = Constant.UPDATE_VERSION
								+ Constant.LOGIN_KEY;
						// Cart listeners are notified here with the fragment's arguments, before
						// the cart is fetched, and again once the cart arrives.
						OnShopCarLisManager.getShopCarLisManager()
								.onNotifyShopCarChange(getArguments());
						requestShopCar();
					} else {
						showSmartToast(info.getmMessage(), Toast.LENGTH_LONG);
					}
				}
			}
		};
	}

	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Any queued 2310 is removed before sending, so only one is pending; this listener
				// serves both the login and the cart request and shows its toast without an attach
				// check.
				mLoadHandler.removeMessages(2310);
				mLoadHandler.sendEmptyMessage(2310);
				AppLog.Loge(" data failed to load" + error.getMessage());
				showSmartToast("网络连接错误，请重试！", Toast.LENGTH_LONG);
			}
		};
	}

	/**
	 * Must run after the login listener has set LOGIN_KEY, because the cart is fetched by GET with
	 * key equal to that value; it also signals message 2308 first.
	 */
	private void requestShopCar() {
		mLoadHandler.removeMessages(2308);
		mLoadHandler.sendEmptyMessage(2308);
		RequestParam param = new RequestParam<JSONObject>();
		HttpURL url = new HttpURL();
		url.setmBaseUrl(Constant.SHOPCAR);
		url.setmGetParamPrefix("key").setmGetParamValues(Constant.LOGIN_KEY);

		param.setmParserClassName(ShopCarListParser.class.getName());
		param.setmHttpURL(url);

		RequestManager.getRequestData(getActivity(), creatReqSuccessListener(),
				createMyReqErrorListener(), param);
	}

	/**
	 * 获取购物车列表成功后回调方法
	 * 
	 * @return
	 */
	private Response.Listener<Object> creatReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object obj) {
				AppLog.Logd(obj.toString());
				AppLog.Loge(" data success to load" + obj.toString());
				ResultInfo info = (ResultInfo) obj;
				// Sent before the attach check, so the load handler is signalled even if the
				// fragment has already gone.
				mLoadHandler.removeMessages(2307);
				mLoadHandler.sendEmptyMessage(2307);
				if (getActivity() != null && !isDetached()) {
					if (info.getmCode() == 200) {
						ShopCarList list = (ShopCarList) info.getObject();

						// A null list clears the products; a non-null one replaces them with its
						// cart list; either way the result, still null if no list was ever
						// created, is handed to ShopCar.
						if (list == null) {
							if (mProList != null) {
								mProList.clear();
							}
						} else {
							if (mProList == null) {
								mProList = new ArrayList<Product>();
							} else {
								mProList.clear();
							}
							for (Product pro : list.getCarList()) {
								mProList.add(pro);
							}

						}
						ShopCar.getShopCar().setShopproductList(mProList);
						OnShopCarLisManager.getShopCarLisManager()
								.onNotifyShopCarChange(getArguments());
						// The activity closes only on a 200 cart reply; with any other code the
						// login page stays open although the user is already saved.
						getActivity().finish();
					}
				}
			}
		};
	}

}
