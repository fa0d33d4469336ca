/*
 * Lets a user change the login password in two steps: first request an SMS code for the phone
 * number passed in the host intent, then submit the old password, the new password twice and that
 * code. Both buttons lead to requestUpdate, which reads the shared isgetCode flag to choose
 * between a GET code request and a JSON POST. A 60-second lock on the code button is driven by
 * timeHandler and the MSG_TOTAL_TIME counter, and the code-request listeners can shorten or
 * restart it. Every listener checks isDetached before it touches the UI.
 */
package com.obvevex.xdfoode.model.pcenter.fragment;

import android.app.Activity;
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
import com.renrezo.bean.ResultInfo;
import com.renrezo.net.HttpURL;
import com.renrezo.net.RequestManager;
import com.renrezo.net.RequestParam;
import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.bizz.parser.CommonParser;
import com.obvevex.xdfoode.model.pcenter.activities.ModifyPasswordActivity;
import com.obvevex.xdfoode.model.pcenter.parser.SendCodeParser;
import com.obvevex.xdfoode.util.Constant;
import com.obvevex.xdfoode.util.fragment.CommonFragment;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Description: PassWord Fragment
 */
public class ModifyPasswordFragment extends CommonFragment implements View.OnClickListener {

    /**
     * Set in onAttach by casting the host, so this fragment must be attached to a
     * ModifyPasswordActivity; any other host throws ClassCastException there.
     */
    private ModifyPasswordActivity mActivity;

    private EditText oldpassEt, newpassEt, newpassAgainEt, inputCodeEt;
    private TextView getCodeTv, phoneNumber, updatePassTv;
    /**
     * Both come from the host intent extras "key" and "phone" and are null if an extra is missing;
     * phone is only shown in phoneNumber, and that view's text is what the code request sends.
     */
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
     * true 时请求验证码，false 时提交修改密码
     */
    private boolean isgetCode = true;


    /**
     * 设置获取验证码约束个文字
     */
    public Handler timeHandler = new Handler() {
        // Each MSG_UPDATE_TIME tick decrements first and then branches on the new value. Above
        // zero it shows the seconds and queues the next tick one second later, so getCode's 60
        // reads 59 at once and the button re-enables on the tick that reaches 0. The value -2
        // arises only from an extra tick arriving at -1, and then the resend text is shown.
        // Message 100 sets the counter to 0; the tick still queued then lowers it to -1 and ends
        // the chain.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_TIME:
                    MSG_TOTAL_TIME--;
                    if (MSG_TOTAL_TIME > 0) {
                        getCodeTv.setText(MSG_TOTAL_TIME + " 秒");
                        Message message = obtainMessage();
                        message.what = MSG_UPDATE_TIME;
                        sendMessageDelayed(message, 1000);
                    } else if (MSG_TOTAL_TIME == -2) {
                        getCodeTv.setText(R.string.addcode_resend);
                        getCodeTv.setEnabled(true);
                    } else {
                        getCodeTv.setText(R.string.addcode_code);
                        getCodeTv.setEnabled(true);
                    }
                    break;
                case 100:
                    MSG_TOTAL_TIME = 0;
                    getCodeTv.setText(R.string.addcode_code);
                    getCodeTv.setEnabled(true);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (ModifyPasswordActivity) activity;
        key = mActivity.getIntent().getStringExtra("key");
        phone = mActivity.getIntent().getStringExtra("phone");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both the request task and mLoadHandler come from CommonFragment; message 2307 is posted
        // 100 ms after creation.
        startReqTask(this);
        mLoadHandler.sendEmptyMessageDelayed(2307, 100);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops every pending tick and reset message, so the self-rescheduling one-second chain
        // cannot touch the views after destruction.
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
        setTitleText(R.string.pcenter_mpassword);
    }

    private void initView(View view) {
        oldpassEt = (EditText) view.findViewById(R.id.password_oldpass);
        newpassEt = (EditText) view.findViewById(R.id.password_newpass);
        newpassAgainEt = (EditText) view.findViewById(R.id.password_newpass2);
        phoneNumber = (TextView) view.findViewById(R.id.phone_number);
        phoneNumber.setText(phone);
        inputCodeEt = (EditText) view.findViewById(R.id.password_code);
        getCodeTv = (TextView) view.findViewById(R.id.password_get_code_Tv);
        updatePassTv = (TextView) view.findViewById(R.id.password_confirm_Tv);
        getCodeTv.setOnClickListener(this);
        updatePassTv.setOnClickListener(this);
    }

    @Override
    public void requestData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pcenter_update_pass,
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
        // Each button sets isgetCode before its path reaches requestUpdate, because that flag
        // alone picks the request. The confirm path first removes any queued 2322 and then posts
        // it, so only one copy is pending.
        switch (v.getId()) {
            case R.id.password_get_code_Tv:
                isgetCode = true;
                getCode();
                break;
            case R.id.password_confirm_Tv:
                mLoadHandler.removeMessages(2322);
                mLoadHandler.sendEmptyMessage(2322);
                isgetCode = false;
                onJudge();
                break;
        }
    }

    /**
     * All four fields must be non-empty, and the two new-password entries must match exactly. On a
     * mismatch the new, confirm and code fields are cleared but the old password is kept. Either
     * failure posts 2307, the same message the submit listeners send when a reply arrives.
     */
    private void onJudge() {

        if (TextUtils.isEmpty(oldpassEt.getText().toString())
                || TextUtils.isEmpty(newpassEt.getText().toString())
                || TextUtils.isEmpty(newpassAgainEt.getText().toString())
                || TextUtils.isEmpty(inputCodeEt.getText().toString())) {
            showSmartToast(R.string.input_error, Toast.LENGTH_LONG);
            mLoadHandler.removeMessages(2307);
            mLoadHandler.sendEmptyMessage(2307);
        } else if (!newpassEt.getText().toString().equals(
                newpassAgainEt.getText().toString())) {
            showSmartToast(R.string.pass_update_error2, Toast.LENGTH_LONG);
            newpassEt.setText("");
            newpassAgainEt.setText("");
            inputCodeEt.setText("");
            mLoadHandler.removeMessages(2307);
            mLoadHandler.sendEmptyMessage(2307);
        } else {
            requestUpdate();
        }
    }


    /**
     * Callers must set isgetCode first. If it is true, the method sends a GET to REGISTER_CODE2
     * with the phone value taken from phoneNumber. If it is false, it sends a POST to
     * UPDATE_PASSWORD whose JSON body holds key, the code, the old password and both new-password
     * entries.
     */
    public void requestUpdate() {
        if (isgetCode) {
            RequestParam param = new RequestParam();
            HttpURL url = new HttpURL();
            url.setmBaseUrl(Constant.REGISTER_CODE2);
            url.setmGetParamPrefix("phone").setmGetParamValues(
                    phoneNumber.getText().toString());
            Log.e("Fly", "验证码url>>>>>>>" + url.toString());
            param.setmHttpURL(url);
            param.setmParserClassName(SendCodeParser.class.getName());
            RequestManager.getRequestData(mActivity,
                    createReqSuccessListener(), createReqErrorListener(), param);
        } else {
            //修改登录密码的申请
            RequestParam<JSONObject> param = new RequestParam<JSONObject>();
            HttpURL url = new HttpURL();
            url.setmBaseUrl(Constant.UPDATE_PASSWORD);
            Map<String, String> postParams = new HashMap<String, String>();
            postParams.put("key", key);
            postParams.put("dycode", inputCodeEt.getText().toString());
            postParams.put("old_passwd", oldpassEt.getText().toString());
            postParams.put("new_passwd", newpassEt.getText().toString());
            postParams.put("new_password_confirm", newpassAgainEt.getText()
                    .toString());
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
     * Runs whatever result code comes back. If at least 10 seconds remain, it replaces any queued
     * message 100 with one due ten seconds later. For example, with 55 seconds left the button
     * unlocks with about 45 still to go. A non-200 reply shows the server message.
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
                if (!isDetached()) {
                    if (resultInfo.getmCode() == 200) {
                        Log.e("Fly", ">>获取验证码>>>");
                    } else {
                        showSmartToast(resultInfo.getmMessage(), Toast.LENGTH_LONG);
                    }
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
                    //   获取验证码需要定时器
                    Message msg = new Message();
                    // Setting the counter to 0 makes the running chain stop at -1 on its next
                    // tick. The extra tick queued ten seconds later then takes the counter to -2,
                    // and the button shows the resend text.
                    MSG_TOTAL_TIME = 0;
                    msg = new Message();
                    msg.what = MSG_UPDATE_TIME;
                    timeHandler.sendMessageDelayed(msg, 10000);

                }
            }
        };
    }

    /**
     * Posts 2307 on any reply while attached. A 200 reply shows the server message and finishes
     * the host, a 201 reply only shows the message, and any other code shows nothing.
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
                        showSmartToast(resultInfo.getmMessage(), Toast.LENGTH_LONG);
                        mActivity.finish();
                    } else if (201 == resultInfo.getmCode()) {
                        showSmartToast(resultInfo.getmMessage(), Toast.LENGTH_LONG);
                    }
                }
            }
        };
    }

    /**
     * A failed submit only posts 2307; no message is shown and every field keeps its text.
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

    /**
     * The countdown starts before the request is built: the counter is set to 60, the button is
     * disabled, and the first tick is sent immediately. The toast therefore appears whatever the
     * reply turns out to be.
     */
    private void getCode() {
        MSG_TOTAL_TIME = 60;
        getCodeTv.setEnabled(false);
        Toast.makeText(mActivity, "短信已发送，请稍候！", Toast.LENGTH_SHORT)
                .show();
        Message msg = new Message();
        msg.what = MSG_UPDATE_TIME;

        timeHandler.sendMessage(msg);
        requestUpdate();
        getCodeTv.requestFocus();
    }

}
