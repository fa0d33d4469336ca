/*
 * Lets a user move the account to a new phone number. An SMS code is requested for the current
 * number taken from the host intent, and then the code and the new number are posted together.
 * Both buttons go through requestUpdate, whose branch is chosen by the shared isgetCode flag.
 * timeHandler and MSG_TOTAL_TIME drive a 60-second lock on the code button, which the code-request
 * listeners can cut short or restart. On success the new number is returned through the activity
 * result before the host finishes.
 */
package com.obvevex.xdfoode.model.pcenter.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.renrezo.base.utils.AppLog;
import com.renrezo.base.utils.Utility;
import com.renrezo.bean.ResultInfo;
import com.renrezo.net.HttpURL;
import com.renrezo.net.RequestManager;
import com.renrezo.net.RequestParam;
import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.bizz.parser.CommonParser;
import com.obvevex.xdfoode.model.pcenter.activities.ModifyPhoneActivity;
import com.obvevex.xdfoode.model.pcenter.activities.PCenterInfoActivity;
import com.obvevex.xdfoode.model.pcenter.parser.SendCodeParser;
import com.obvevex.xdfoode.util.Constant;
import com.obvevex.xdfoode.util.SharePreferenceUtils;
import com.obvevex.xdfoode.util.fragment.CommonFragment;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ModifyPhoneFragment extends CommonFragment implements View.OnClickListener {

    /**
     * mPhoneTv shows the current number and supplies the code request's phone value. mNewPhoneTv
     * holds the typed number, which is validated, posted and returned in the result.
     */
    private TextView mPhoneTv, mNewPhoneTv, mGetCodeTv, mConfirmTv;
    private EditText mInputCodeEt;

    private ModifyPhoneActivity mActivity;
    private String key, phone;

    /**
     * 倒计时剩余秒数
     */
    private int MSG_TOTAL_TIME;

    /**
     * 刷新倒计时
     */
    private final int MSG_UPDATE_TIME = 500;

    /**
     * true 时请求验证码，false 时提交修改手机号
     */
    private boolean isgetCode = true;

    /**
     * 设置获取验证码约束个文字
     */
    public Handler timeHandler = new Handler() {
        // A tick decrements first. If the counter is still above zero it shows the seconds and
        // reschedules one second later; at exactly -2 it shows the resend text; otherwise it
        // re-enables the button with the default text. For example, 60 becomes 59 at once, and the
        // button unlocks about 59 seconds later when the counter reaches 0. Message 100 jumps the
        // counter straight to 0.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_TIME:
                    MSG_TOTAL_TIME--;
                    if (MSG_TOTAL_TIME > 0) {
                        mGetCodeTv.setText(MSG_TOTAL_TIME + " 秒");
                        Message message = obtainMessage();
                        message.what = MSG_UPDATE_TIME;
                        sendMessageDelayed(message, 1000);
                    } else if (MSG_TOTAL_TIME == -2) {
                        mGetCodeTv.setText(R.string.addcode_resend);
                        mGetCodeTv.setEnabled(true);
                    } else {
                        mGetCodeTv.setText(R.string.addcode_code);
                        mGetCodeTv.setEnabled(true);
                    }
                    break;
                case 100:
                    MSG_TOTAL_TIME = 0;
                    mGetCodeTv.setText(R.string.addcode_code);
                    mGetCodeTv.setEnabled(true);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (ModifyPhoneActivity) activity;
        // The key is the stored user's id from SharePreferenceUtils, not an intent extra. getId is
        // called directly on the stored user, so a stored user must exist. The cast requires a
        // ModifyPhoneActivity host.
        key = SharePreferenceUtils.getInstance(mActivity).getUser().getId();
        phone = activity.getIntent().getStringExtra("phone");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startReqTask(this);
        mLoadHandler.sendEmptyMessageDelayed(2307, 100);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears queued ticks, including the delayed reset and resend messages, so none of them
        // reaches the views after destruction.
        timeHandler.removeCallbacksAndMessages(null);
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

    private void initTitleView() {
        setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
        setTitleText(R.string.pcenter_account);
    }

    private void initView(View view) {
        mPhoneTv = (TextView) view.findViewById(R.id.get_phone);
        mPhoneTv.setText(phone);
        mInputCodeEt = (EditText) view.findViewById(R.id.mphone_code_Et);
        mGetCodeTv = (TextView) view.findViewById(R.id.getCode);
        mNewPhoneTv = (TextView) view.findViewById(R.id.new_phone);
        mConfirmTv = (TextView) view.findViewById(R.id.confirm_update);
        mGetCodeTv.setOnClickListener(this);
        mConfirmTv.setOnClickListener(this);
    }

    @Override
    public void requestData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pcenter_mphone,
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.getCode:
                isgetCode = true;
                getCode();
                break;
            case R.id.confirm_update:
                // Posts a single 2322 and selects the update branch before validating. The code
                // field is not checked locally, so an empty code is posted as it is.
                mLoadHandler.removeMessages(2322);
                mLoadHandler.sendEmptyMessage(2322);
                isgetCode = false;
                onJudge();
                break;
        }
    }

    /**
     * Only the new number is checked: it must be non-empty and must pass Utility.isPhone. Either
     * failure shows a toast and posts 2307, and the fields stay as typed.
     */
    private void onJudge() {
        if (TextUtils.isEmpty(mNewPhoneTv.getText().toString())) {
            showSmartToast(R.string.input_error, Toast.LENGTH_LONG);
            mLoadHandler.removeMessages(2307);
            mLoadHandler.sendEmptyMessage(2307);
        } else if (!Utility.isPhone(mNewPhoneTv.getText().toString())) {
            showSmartToast(R.string.phone_error, Toast.LENGTH_LONG);
            mLoadHandler.removeMessages(2307);
            mLoadHandler.sendEmptyMessage(2307);
        } else {
            requestUpdate();
        }
    }


    /**
     * Locks the button and starts the tick chain at 60 before the code request is sent. The first
     * tick is handled at once, so the button reads 59. The toast appears before any reply arrives.
     */
    private void getCode() {
        MSG_TOTAL_TIME = 60;
        mGetCodeTv.setEnabled(false);
        Message msg = new Message();
        msg.what = MSG_UPDATE_TIME;
        timeHandler.sendMessage(msg);
        Toast.makeText(mActivity, "短信已发送，请稍候！", Toast.LENGTH_SHORT).show();
        requestUpdate();
        mGetCodeTv.requestFocus();
    }

    /**
     * Callers must set isgetCode first. The code branch sends a GET to REGISTER_CODE2 with the
     * number shown in mPhoneTv. The update branch posts JSON with key, dycode and new_phone to
     * UPDATE_PHONE.
     */
    public void requestUpdate() {
        if (isgetCode) {
            RequestParam param = new RequestParam();
            HttpURL url = new HttpURL();
            url.setmBaseUrl(Constant.REGISTER_CODE2);
            url.setmGetParamPrefix("phone").setmGetParamValues(
                    mPhoneTv.getText().toString());
            Log.e("Fly", "验证码url>>>>>>>" + url.toString());
            param.setmHttpURL(url);
            param.setmParserClassName(SendCodeParser.class.getName());
            RequestManager.getRequestData(mActivity,
                    createReqSuccessListener(), createReqErrorListener(), param);
        } else {
            //修改手机号的申请
            RequestParam<JSONObject> param = new RequestParam<JSONObject>();
            HttpURL url = new HttpURL();
            url.setmBaseUrl(Constant.UPDATE_PHONE);
            Map<String, String> postParams = new HashMap<String, String>();
            postParams.put("key", key);
            postParams.put("dycode", mInputCodeEt.getText().toString());
            postParams.put("new_phone", mNewPhoneTv.getText().toString());
            param.setmPostarams(new JSONObject(postParams));
            Log.e("Fly", ">>>>>>>>" + url.toString());
            param.setmHttpURL(url);
            param.setPostRequestMethod();
            param.setmParserClassName(CommonParser.class.getName());
            RequestManager.getRequestData(mActivity,
                    createMyReqSuccessListener(), createMyReqErrorListener(), param);
        }
    }


    /**
     * A non-200 reply only reaches the log. If at least 10 seconds remain, any queued message 100
     * is replaced by one due ten seconds later; for example, with 40 left the button unlocks with
     * about 30 to go.
     */
    private Response.Listener<Object> createReqSuccessListener() {
        return new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                AppLog.Logd(response.toString());
                ResultInfo resultInfo = (ResultInfo) response;
                if (MSG_TOTAL_TIME >= 10) {
                    Message message = new Message();
                    message.what = 100;
                    timeHandler.removeMessages(100);
                    timeHandler.sendMessageDelayed(message, 10000);
                }
                AppLog.Loge(
                        "Fly",
                        resultInfo.getmCode() + "=" + resultInfo.getmData() + "="
                                + resultInfo.getmMessage());
                if (!isDetached() && resultInfo.getmCode() == 200) {
                    Log.e("Fly", ">>获取验证码>>>");
                }
            }
        };
    }

    private Response.ErrorListener createReqErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                AppLog.Loge(" data failed to load" + volleyError.getMessage());
                if (!isDetached()) {
                    showSmartToast(R.string.addcode_error, Toast.LENGTH_SHORT);
                    // 获取验证码需要定时器
                    Message msg = new Message();
                    // Setting the counter to 0 ends the running chain at -1 on its next tick. The
                    // extra tick ten seconds later takes it to -2, which shows the resend text.
                    MSG_TOTAL_TIME = 0;
                    msg = new Message();
                    msg.what = MSG_UPDATE_TIME;
                    timeHandler.sendMessageDelayed(msg, 10000);
                }
            }
        };
    }

    /**
     * Posts 2307 on any reply while attached. A 200 reply returns the new number and finishes the
     * host, a 201 reply only shows the server message, and other codes show nothing.
     */
    private Response.Listener<Object> createMyReqSuccessListener() {
        return new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                AppLog.Logd(response.toString());
                ResultInfo resultInfo = (ResultInfo) response;
                AppLog.Loge(
                        "Fly",
                        resultInfo.getmCode() + "=" + resultInfo.getmData() + "="
                                + resultInfo.getmMessage());
                if (!isDetached()) {
                    mLoadHandler.removeMessages(2307);
                    mLoadHandler.sendEmptyMessage(2307);
                    if (200 == resultInfo.getmCode()) {
                        showSmartToast(resultInfo.getmMessage(), Toast.LENGTH_SHORT);
                        // This Intent is only handed to setResult as result data, so
                        // PCenterInfoActivity is not started here. The number is stored under
                        // "newphone" with result code Constant.PHONE_UPDATE.
                        Intent in = new Intent(mActivity, PCenterInfoActivity.class);
                        in.putExtra("newphone", mNewPhoneTv.getText().toString());
                        mActivity.setResult(Constant.PHONE_UPDATE, in);
                        mActivity.finish();
                    } else if (201 == resultInfo.getmCode()) {
                        showSmartToast(resultInfo.getmMessage(), Toast.LENGTH_SHORT);
                    }
                }
            }
        };
    }

    /**
     * A failed update only posts 2307; the typed number and code stay in place for another try.
     */
    private Response.ErrorListener createMyReqErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                AppLog.Loge(" data failed to load" + volleyError.getMessage());
                if (!isDetached()) {
                    mLoadHandler.removeMessages(2307);
                    mLoadHandler.sendEmptyMessage(2307);
                }
            }
        };
    }

}
