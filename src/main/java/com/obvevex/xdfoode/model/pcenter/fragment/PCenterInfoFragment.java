/*
 * Shows and edits the user's account profile. onCreate hands the fragment to startReqTask, and the
 * overridden requestData fetches the account record, which setData writes into the avatar,
 * nickname, phone, email and area views. Clicks open a photo chooser, the phone, password or
 * address screens, or send the edited fields through requestSubmit. onActivityResult takes those
 * screens' answers: it stores the picked city and area ids for the next submit, updates the phone
 * text, or decodes an image and uploads it on a worker thread. The upload shares m_obj_IconBp and
 * m_str_uploadMsg with myHandler, which reports the result.
 */
package com.obvevex.xdfoode.model.pcenter.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.renrezo.base.utils.AppLog;
import com.renrezo.base.utils.NetUtils;
import com.renrezo.base.utils.Utility;
import com.renrezo.base.view.RoundImageView;
import com.renrezo.bean.ResultInfo;
import com.renrezo.net.HttpURL;
import com.renrezo.net.RequestManager;
import com.renrezo.net.RequestParam;
import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.bean.User;
import com.obvevex.xdfoode.model.pcenter.activities.PCenterInfoActivity;
import com.obvevex.xdfoode.model.pcenter.parser.PCenterInfoParser;
import com.obvevex.xdfoode.util.Constant;
import com.obvevex.xdfoode.util.ImageLoaderUtil;
import com.obvevex.xdfoode.util.SharePreferenceUtils;
import com.obvevex.xdfoode.util.UIHelper;
import com.obvevex.xdfoode.util.fragment.CommonFragment;
import com.obvevex.xdfoode.util.view.SelectPicPopupWindow;
import com.obvevex.xdfoode.util.view.wz_LogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Handles its own view clicks through the OnClickListener it implements; the photo popup has a
 * separate listener, itemsOnClick.
 */
public class PCenterInfoFragment extends CommonFragment implements
		OnClickListener {
	/**
	 * Set by casting the host in onAttach, so attaching this fragment to any other activity type
	 * throws ClassCastException.
	 */
	private PCenterInfoActivity mActivity;
	/**
	 * Read from the launching intent's "key" extra. It goes out as a GET parameter when loading,
	 * as a post field when submitting, and to the password screen.
	 */
	private String key;
	private TextView account_phone, update_phone, update_pass,
			account_submit;
	private EditText account_name, account_mail;
	private RoundImageView mHeadImg;
	/**
	 * areaId is the area on file from the last successful load. areaId1 and cityId come only from
	 * the address screen's result and are sent only when both are non-null.
	 */
	private String areaId,areaId1,cityId;
	private String pass;
	private TextView account_address;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = (PCenterInfoActivity) activity;
		key = mActivity.getIntent().getStringExtra("key");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startReqTask(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_pcenter_account,
				container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The title goes up before initView binds the fields that setData later fills.
		initTitleView();
		initView(view);
	}

	private void initTitleView() {
		setTitleText("个人资料");
		setLeftHeadIcon(R.drawable.back, new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				getActivity().finish();
			}
		});
	}

	/**
	 * Binds the fields that setData, onActivityResult and requestSubmit read, and routes five
	 * views to this fragment's onClick.
	 */
	private void initView(View v) {
		mHeadImg = (RoundImageView) v.findViewById(R.id.account_head_img); 
		account_name = (EditText) v.findViewById(R.id.account_name);
		account_phone = (TextView) v.findViewById(R.id.account_phone);
		account_mail = (EditText) v.findViewById(R.id.account_mail);
		account_address = (TextView) v.findViewById(R.id.account_address);
		update_phone = (TextView) v.findViewById(R.id.update_phone);
		update_pass = (TextView) v.findViewById(R.id.update_pass);
		account_submit = (TextView) v.findViewById(R.id.account_submit);
		mHeadImg.setOnClickListener(this);
		update_phone.setOnClickListener(this);
		update_pass.setOnClickListener(this);
		account_submit.setOnClickListener(this);
		account_address.setOnClickListener(this);
	}

	/**
	 * A non-empty nickname or email locks its field by turning focus off, while an empty one stays
	 * editable and requests focus. If both are empty, the email field asks last and so ends up
	 * focused. Phone and area are only overwritten when non-empty, so a blank value leaves the
	 * earlier text in place.
	 */
	private void setData(User user) {
		ImageLoader.getInstance().displayImage(user.getAvatar(), mHeadImg,
				ImageLoaderUtil.mUserIconLoaderOptions);
		if (!Utility.isEmpty(user.getNickname())) {
			account_name.setText(user.getNickname());
			account_name.setFocusable(false);
			account_name.setFocusableInTouchMode(false);
		} else {
			account_name.setFocusableInTouchMode(true);
			account_name.setFocusable(true);
			account_name.requestFocus();
		}
		if (!Utility.isEmpty(user.getPhone())) {
			account_phone.setText(user.getPhone());
		}
		if (!Utility.isEmpty(user.getEmail())) {
			account_mail.setText(user.getEmail());
			account_mail.setFocusable(false);
			account_mail.setFocusableInTouchMode(false);
		} else {
			account_mail.setFocusableInTouchMode(true);
			account_mail.setFocusable(true);
			account_mail.requestFocus();
		}
		if (!Utility.isEmpty(user.getAreainfo())) {
			account_address.setText(user.getAreainfo());
		}
}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.account_head_img:
			// The popup is kept in m_obj_menuWindow so that itemsOnClick can dismiss it;
			// onActivityResult clears the reference.
			m_obj_menuWindow = new SelectPicPopupWindow(getActivity(), v, itemsOnClick);
			m_obj_menuWindow.showAsDropDown(v);
			break;
		case R.id.update_phone:
			UIHelper.toModifyPhoneActivity(this,
					account_phone.getText().toString());
			break;
		case R.id.account_address:
			UIHelper.toMyAddressActivity(this);
				break;
		case R.id.update_pass:
			Log.e("Fly","密码：***");
			// The password screen gets the key, the phone as currently displayed, and pass.
			UIHelper.toModifyPasswordActivity(this,key, account_phone.getText().toString(),pass);
			break;
		case R.id.account_submit:
			Log.e("Fly", areaId1 + "====" + areaId1+"  cityId:"+cityId);
			// An area picked here (areaId1) or the one on file (areaId) lets the profile be sent.
			if (Utility.isEmpty(areaId1) && Utility.isEmpty(areaId)) {
				showSmartToast("地址不能为空哦！", Toast.LENGTH_LONG);
			} else {
				// Posts 2321 before the request is built. Each early exit in requestSubmit, and
				// each submit listener, later posts 2307.
				mLoadHandler.removeMessages(2321);
				mLoadHandler.sendEmptyMessage(2321);
				requestSubmit();
			}
			break;
		default:
			break;
		}
	}
	/**
	 * true posts 2340 and false posts 2307. Each first removes any pending copy, so repeated calls
	 * leave at most one queued.
	 */
	private void showUIDialogState(boolean showFalg) {
		if (showFalg) {
			mLoadHandler.removeMessages(2340);
			mLoadHandler.sendEmptyMessage(2340);
		} else {
			mLoadHandler.removeMessages(2307);
			mLoadHandler.sendEmptyMessage(2307);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		m_obj_menuWindow = null;
		Activity activity = getActivity();
		if (resultCode == activity.RESULT_OK) {
			// A gallery pick is decoded in full from the content resolver and uploaded only while
			// the device is connected. A missing file is logged and nothing is uploaded.
			if (XIANGCE == requestCode) {
				Uri uri = data.getData(); // 此处可用getData或getDataString，这里拿到的是一个图片的uri
				Log.e("uri", uri.toString());
				ContentResolver cr = getActivity().getContentResolver();
				try {
					m_obj_IconBp = BitmapFactory.decodeStream(cr
							.openInputStream(uri));

					if (true == NetUtils.isConnected(getActivity())) {
						showUIDialogState(true);
						new Thread(new Runnable() {
							@Override
							public void run() {
									uploadFileM();
							}
						}, "upPic1").start();
					} else {
						Toast.makeText(getActivity(),
								"网络连接出错,无法上传头像", Toast.LENGTH_SHORT).show();
					}

				} catch (FileNotFoundException e) {
					Log.e("Exception", e.getMessage(), e);
				}

			} else if (REQUEST_CODE_CAPTURE_CAMEIA == requestCode) {
				// A camera capture with no output URI returns its bitmap in the "data" extra. A
				// result that has neither a URI nor extras is dropped.
				Uri uri = data.getData();
				if (uri == null) {
					// use bundle to get data
					Bundle bundle = data.getExtras();
					if (bundle == null)
						return;
					m_obj_IconBp = (Bitmap) bundle.get("data"); // get bitmap
					if (true == NetUtils.isConnected(getActivity())) {
						showUIDialogState(true);
						new Thread(new Runnable() {
							@Override
							public void run() {
									uploadFileM();
							}
						}, "upPic2").start();
					} else {
						Toast.makeText(getActivity(),
								"网络连接出错,无法上传头像", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
		
		if (requestCode == Constant.ORDER_ADDRESS_INTENT
				&& resultCode == Constant.PHONE_UPDATE) {// 手机号修改后显示给用户
			// An empty "newphone" value leaves the displayed phone as it was.
			String result = data.getExtras().getString("newphone");
			if (TextUtils.isEmpty(result)) {
				account_phone.setText(account_phone.getText().toString());
			} else {
				account_phone.setText(result);
			}
		}
		
		// cityId and areaId1 are overwritten even when the address text is empty. An empty address
		// clears the view, which requestSubmit then rejects.
		if (requestCode == 2311 && resultCode == Constant.ADDRESS_SUCCESS) {// 给用户显示地址
			String result = data.getExtras().getString("address");
			cityId = data.getExtras().getString("city_id"); 
			areaId1 = data.getExtras().getString("area_id");
			if (TextUtils.isEmpty(result)) {
				account_address.setText("");
			} else {
				account_address.setText(result);
			}
		}
	}

	/**
	 * Compresses to JPEG at quality 100 into memory and returns the bytes; a null bitmap gives
	 * null.
	 */
	private byte[] BitMap2Byte(Bitmap bitmap) {
		if (bitmap == null)
			return null;

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// 图像压缩到baos 中, format, quality, stream
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		byte[] byteArray = baos.toByteArray();
		wz_LogUtil.i(PCenterInfoFragment.class, "byte = " + byteArray);
		wz_LogUtil.i(PCenterInfoFragment.class,
				"byteString = " + byteArray.toString());
		try {
			baos.close();
			baos = null;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return byteArray;
	}

	/**
	 * Request code for the gallery pick, sent with startActivityForResult and matched in
	 * onActivityResult.
	 */
	final int XIANGCE = 1;

	/**
	 * Request code for the camera capture, matched in onActivityResult the same way.
	 */
	final int REQUEST_CODE_CAPTURE_CAMEIA = 2;

	/* 直接打开相机，获取图像 */
	private void pic() {

		/* 调用相机 */
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			// The camera is launched only when external storage is mounted; otherwise a toast is
			// shown.
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE),
					REQUEST_CODE_CAPTURE_CAMEIA);

		} else {
			Toast.makeText(getActivity(), R.string.error_nosdcard, Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * what codes handled by myHandler; uploadFileM and parseDataFromServer post the two END codes.
	 */
	final private int STARTUPLOAD = 0x1;
	final private int ENDUPLOAD_OK = 0x2;
	final private int ENDUPLOAD_ERROR = 0x3;

	/**
	 * Written on the upload thread and read by myHandler when it shows the toast, so it must be
	 * set before the END message is posted.
	 */
	private String m_str_uploadMsg = "";
	private Bitmap m_obj_IconBp = null;
	String key1 = "&key=" + SharePreferenceUtils.getInstance(getActivity()).getUser().getId();
	/**
	 * The upload address, with the user id appended as the key query parameter. It is fixed when
	 * the fragment instance is built.
	 */
	String postUrl = "http://www.upload-host.example/mobile/index.php?act=upload"+key1;
	private String path = Environment.getExternalStorageDirectory().getPath();

	@SuppressLint("NewApi")
	private void uploadFileM() {

		String fileName = UUID.randomUUID().toString() + ".jpg";
		String end = "\r\n";
		String twoHyphens = "--";
		String boundary = "*****";

		byte[] picByte = BitMap2Byte(m_obj_IconBp);
		try {

			URL url = new URL(postUrl);
			wz_LogUtil.i(PCenterInfoFragment.class, "url = " + postUrl);
			HttpURLConnection con = (HttpURLConnection) url.openConnection();

			/* 允许Input、Output，不使用Cache */
			con.setDoOutput(true);
			con.setDoInput(true);
			con.setUseCaches(false);

			/* 使用POST方法 */
			con.setRequestMethod("POST");
			con.setRequestProperty("Connection", "Keep-Alive");
			con.setRequestProperty("Charset", "UTF-8");
			con.setRequestProperty("Content-Type",
					"multipart/form-data;" + "boundary=" + boundary);

			// The policy applies to whichever thread runs this method. It detects disk and network
			// access and only logs it.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.detectDiskReads().detectDiskWrites().detectNetwork()
					.penaltyLog().build();
			StrictMode.setThreadPolicy(policy);

			DataOutputStream ds = new DataOutputStream(con.getOutputStream());
			ds.writeBytes(twoHyphens + boundary + end);
			ds.writeBytes("Content-Disposition: form-data; "
					+ "name=\"file\";filename=\"" + fileName + "\"" + end);
			ds.writeBytes(end);

			wz_LogUtil.i(PCenterInfoFragment.class, "图片字节:" + picByte.toString());
			ds.write(picByte, 0, picByte.length);

			ds.writeBytes(end);

			ds.writeBytes(twoHyphens + boundary + twoHyphens + end);
			ds.close();

			/* 取得Response内容 */
			InputStream is = con.getInputStream();
			int ch;
			StringBuffer b = new StringBuffer();
			// Reads the response one byte at a time, turning each byte into one char.
			while ((ch = is.read()) != -1) {
				b.append((char) ch);
			}

			wz_LogUtil.i(PCenterInfoFragment.class,
					"响应内容:" + b.toString().trim());
			parseDataFromServer(b.toString().trim());

		} catch (Exception e) {
			// No answer (network error, or an error status): the dialog closes and the user is told.
			m_str_uploadMsg = "网络连接出错,无法上传头像";
			myHandler.removeMessages(ENDUPLOAD_ERROR);
			myHandler.sendEmptyMessage(ENDUPLOAD_ERROR);
		}

	}

	/**
	 * Expects JSON with an int "code" and a "data" object holding "message". The message is kept
	 * for the toast, and code 200 posts ENDUPLOAD_OK while any other code posts ENDUPLOAD_ERROR.
	 */
	private void parseDataFromServer(String resp) {
		JSONObject jobj = null;
		int code;
		String message;
		try {
			jobj = new JSONObject(resp);
			code = jobj.optInt("code");
			message = jobj.optJSONObject("data").optString("message");

			wz_LogUtil.i(PCenterInfoFragment.class, "code = " + code);
			wz_LogUtil.i(PCenterInfoFragment.class, "message = " + message);
			m_str_uploadMsg = message;

			if (200 == code) {
				myHandler.removeMessages(ENDUPLOAD_OK);
				myHandler.sendEmptyMessage(ENDUPLOAD_OK);
			} else {
				myHandler.removeMessages(ENDUPLOAD_ERROR);
				myHandler.sendEmptyMessage(ENDUPLOAD_ERROR);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * A Handler built with no looper argument binds to the thread that creates this fragment.
	 * Results the upload thread posts here are therefore handled on that thread.
	 */
	protected Handler myHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case STARTUPLOAD:
				uploadFileM();
				break;
			case ENDUPLOAD_OK:
				// On success it shows the bitmap already held locally, with no fresh download of
				// the avatar.
				mHeadImg.setImageBitmap(m_obj_IconBp);
				showUIDialogState(false);
				Toast.makeText(getActivity(), m_str_uploadMsg,
						Toast.LENGTH_SHORT).show();
				break;
			case ENDUPLOAD_ERROR:

				showUIDialogState(false);
				Toast.makeText(getActivity(), m_str_uploadMsg,
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	SelectPicPopupWindow m_obj_menuWindow = null;

	private OnClickListener itemsOnClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			m_obj_menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.btn_take_photo:
				pic();
				break;

			case R.id.btn_pick_photo:
				// 打开图库
				Intent intent = new Intent();
				intent.setType("image/*"); // 设置文件类型(这里只让它单独响应image/*也即图片类型的intent,其它的intent不予理会)
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(intent, XIANGCE);
				break;
			default:
				break;
			}
		}

	};
	
	@Override
	public void requestData() {
		RequestParam<User> param = new RequestParam<User>();
		HttpURL url = new HttpURL();
		url.setmBaseUrl(Constant.ACCOUNT_INFO);
		url.setmGetParamPrefix("key").setmGetParamValues(key);
		Log.e("Fly", ">>>>>***");
		param.setmHttpURL(url);
		param.setmParserClassName(PCenterInfoParser.class.getName());
		RequestManager.getRequestData(getActivity(),
				createMyReqSuccessListener(), createMyReqErrorListener(), param);
	}

	private Listener<Object> createMyReqSuccessListener() {
		return new Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				// 2307 is posted before the detach check, so it goes out even when the result is
				// then ignored.
				mLoadHandler.removeMessages(2307);
				mLoadHandler.sendEmptyMessage(2307);
				AppLog.Logd(object.toString());
				ResultInfo result = (ResultInfo) object;
				if (getActivity() == null || isDetached())
					return;
				// Code 200 keeps the area id on file for requestSubmit's fallback, fills the
				// views, and stores the User. Any other code shows the server's message.
				if (result.getmCode() == 200) {
					User user = (User) result.getObject();
					areaId = user.getAreaid();
					setData(user);
					SharePreferenceUtils.getInstance(mActivity).saveUser(user);
				} else {
					showSmartToast(result.getmMessage(), Toast.LENGTH_LONG);
				}
			}
		};
	}

	private ErrorListener createMyReqErrorListener() {
		return new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				AppLog.Loge(" data failed to load" + error.getMessage());
				// After a load error only 2307 is posted, and only while the fragment is not
				// detached.
				if (!isDetached()) {
					mLoadHandler
							.removeMessages(2307);
					mLoadHandler
							.sendEmptyMessage(2307);
				}
			}
		};
	}
	
	/**
	 * Posts key, submit=ok and the nickname. The email is added only when it is non-empty and
	 * valid; an invalid one clears the field and stops. An empty address also stops. If both
	 * cityId and areaId1 are set, they are sent as cityid and areaid. If only areaId exists from
	 * the load, no area fields are sent. If neither exists, it stops with the empty-address toast.
	 */
	public void requestSubmit() {
		RequestParam<JSONObject> param = new RequestParam<JSONObject>();
		HttpURL url = new HttpURL();
		url.setmBaseUrl(Constant.ACCOUNT_INFO);
		Map<String, String> postParams = new HashMap<String, String>();
		postParams.put("key", key);
		postParams.put("submit", "ok");
		// The nickname is sent even when empty, because only a null check guards it.
		if (account_name.getText().toString() != null) {
			postParams.put("nickname", account_name.getText().toString());
		}
		if (account_mail.getText().toString() != null && !Utility.isEmpty(account_mail.getText().toString())) {
				if (Utility.isEmail(account_mail.getText().toString())) {
					postParams.put("email", account_mail.getText().toString());
				}else{
					mLoadHandler.removeMessages(2307);
					mLoadHandler.sendEmptyMessage(2307);
					showSmartToast("您的邮箱格式输入有误", Toast.LENGTH_LONG);
					account_mail.setText("");
					return;
				}
		}
		if (Utility.isEmpty(account_address.getText().toString())) {
			mLoadHandler.removeMessages(2307);
			mLoadHandler.sendEmptyMessage(2307);
			showSmartToast(R.string.address_empty, Toast.LENGTH_LONG);
		} else {
			boolean picked = cityId != null && areaId1 != null;
			if(picked || !Utility.isEmpty(areaId)){
				// Without an area picked here, the one on file stays: none is sent.
				if (picked) {
					postParams.put("cityid", cityId);
					postParams.put("areaid", areaId1);
				}
				param.setmPostarams(new JSONObject(postParams));
				param.setmHttpURL(url);
				param.setPostRequestMethod();
				param.setmParserClassName(PCenterInfoParser.class.getName());
				RequestManager.getRequestData(getActivity(),
						createReqSuccessListener(), createReqErrorListener(), param);
			}else{
				mLoadHandler.removeMessages(2307);
				mLoadHandler.sendEmptyMessage(2307);
				showSmartToast(R.string.address_empty, Toast.LENGTH_LONG);
			}
		}
	}

	private Listener<Object> createReqSuccessListener() {
		return new Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				mLoadHandler.removeMessages(2307);
				mLoadHandler.sendEmptyMessage(2307);
				AppLog.Logd(object.toString());
				ResultInfo result = (ResultInfo) object;
				if (getActivity() == null || isDetached())
					return;
				// On success the returned User is saved and redrawn. setData then locks the
				// nickname and email fields if they are now filled.
				if (result.getmCode() == 200) {
					showSmartToast("资料提交成功", Toast.LENGTH_LONG);
					User user = (User) result.getObject();
					SharePreferenceUtils.getInstance(mActivity).saveUser(user);
					setData(user);
				} else {
					showSmartToast(result.getmMessage(), Toast.LENGTH_LONG);
				}
			}
		};
	}

	private ErrorListener createReqErrorListener() {
		return new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Submit errors are handled like load errors: logged, and 2307 is posted only
				// while the fragment is not detached.
				AppLog.Loge(" data failed to load" + error.getMessage());
				if (!isDetached()) {
					mLoadHandler
							.removeMessages(2307);
					mLoadHandler
							.sendEmptyMessage(2307);
				}
			}
		};
	}
}
