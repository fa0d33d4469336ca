/*
 * Runs an order confirmation screen. On creation it posts the cart id and ifcart flag, read from
 * the host activity's intent, to a first checkout step. Its response fills the address block, a
 * prepaid-balance label, a per-store list with remark fields and voucher buttons, and a running
 * total. Vouchers returned by a selection activity are merged into list2, one per store, then
 * rebuilt into the diyong string and subtracted from the shown total. Tapping buy posts a second
 * step with address, remarks, optional balance password and vouchers. Its response either finishes
 * the screen or opens a payment popup, and every popup callback opens the order list and finishes.
 * update and the voucher result expect list to have been filled by the first response.
 */
package com.obvevex.xdfoode.model.mall.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mirator.alipay.IAliPayCallBack;
import com.renrezo.base.adapter.CommonAdapter;
import com.renrezo.base.adapter.ViewHolder;
import com.renrezo.base.utils.AppLog;
import com.renrezo.base.view.ListViewForScrollView;
import com.renrezo.bean.ResultInfo;
import com.renrezo.net.HttpURL;
import com.renrezo.net.RequestManager;
import com.renrezo.net.RequestParam;
import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.bean.AddressInfo;
import com.obvevex.xdfoode.bean.ConfirmOrder;
import com.obvevex.xdfoode.model.home.bean.News;
import com.obvevex.xdfoode.model.mall.activities.SelectJuanActivity;
import com.obvevex.xdfoode.model.mall.adapter.ConfirmAdapter2;
import com.obvevex.xdfoode.model.mall.parser.ShopCarSettleParser2;
import com.obvevex.xdfoode.model.shopcar.bean.SettleInfo;
import com.obvevex.xdfoode.model.shopcar.bean.VoucherList;
import com.obvevex.xdfoode.model.shopcar.parser.ShopCarSettleParser;
import com.obvevex.xdfoode.util.Constant;
import com.obvevex.xdfoode.util.SharePreferenceUtils;
import com.obvevex.xdfoode.util.UIHelper;
import com.obvevex.xdfoode.util.fragment.CommonFragment;
import com.obvevex.xdfoode.util.view.PayPopupwidow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ConfimOrderFragment extends CommonFragment implements View.OnClickListener {
    /**
     * Both come from intent extras in onCreate and are posted unchanged with both checkout
     * requests.
     */
    private String cart_id, ifcart;
    private TextView yucun;
    private EditText editText;
    private CheckBox box;
    private ListViewForScrollView listView;
    /**
     * Per-store settlement entries from the first response; the adapter, the remark join in update
     * and voucher matching all read this same list.
     */
    private List<SettleInfo> list;
    private CommonAdapter<SettleInfo> adapter;
    private TextView price, buy;
    /**
     * Built by adding each store's amount onto its current value, which is 0 on the first load;
     * onActivityResult subtracts vouchers from a copy and never changes it.
     */
    private float total_price = 0;
    private PayPopupwidow payPopupwidow;
    /**
     * Chosen vouchers, holding at most one per store id; picking again for a store removes the old
     * entry and appends the new one at the end.
     */
    private ArrayList<VoucherList> list2 = new ArrayList<VoucherList>();
    /**
     * Set to 1 only on the balance-payment path in update and sent as pd_pay.
     */
    private int useMoney = 0;
    private String pass;

    private RelativeLayout addressRL;
    private TextView name;
    private TextView telPhone;
    private TextView address;
    private AddressInfo addressInfo;
    private String bInfo;
    /**
     * Voucher string posted as "voucher"; it stays empty until a voucher result arrives.
     */
    private String diyong = "";
    /**
     * Passed as the request code to the address picker, but onActivityResult recognises address
     * results by resultCode 222 alone.
     */
    private final int PITCH_ADDRESS = 111;

    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        cart_id = getActivity().getIntent().getStringExtra("cart_id");
        ifcart = getActivity().getIntent().getStringExtra("ifcart");

        startReqTask(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_confirminfo, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onInitView(view);
        initView(view);
    }

    private void onInitView(View view) {
        setTitleText("确认订单");
        setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
    }

    private void initView(View view) {
        yucun = (TextView) view.findViewById(R.id.confirm_order_yucun_text);
        editText = (EditText) view.findViewById(R.id.confirm_order_yucun_edit);
        box = (CheckBox) view.findViewById(R.id.confirm_order_check);
        // The password field stays disabled until the balance checkbox is ticked.
        editText.setEnabled(false);
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View arg0, boolean arg1) {
                // When the field gains focus while empty, its hint is cleared.
                if (arg1) {
                    if (editText.getText().toString().length() == 0) {
                        editText.setHint("");
                    }
                }
            }
        });
        listView = (ListViewForScrollView) view.findViewById(R.id.order_list);
        price = (TextView) view.findViewById(R.id.confirm_order_price);
        buy = (TextView) view.findViewById(R.id.confirm_order_buy);
        buy.setOnClickListener(this);

        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                if (arg1) {
                    editText.setEnabled(true);
                } else {
                    // Unticking also empties the field, so ticking again starts from a blank
                    // password.
                    editText.setEnabled(false);
                    editText.setText("");
                }
            }
        });

        addressRL = (RelativeLayout) view.findViewById(R.id.addressRL);
        name = (TextView) view.findViewById(R.id.name);
        telPhone = (TextView) view.findViewById(R.id.telPhone);
        address = (TextView) view.findViewById(R.id.address);
        addressRL.setOnClickListener(this);
        initPopupWindow();
    }

    private void initPopupWindow() {
        // The popup is only built while attached; the second-step success listener builds it again
        // if it is still null.
        if (getActivity() != null) {
            payPopupwidow = new PayPopupwidow(getActivity(), mLoadHandler, new IAliPayCallBack() {
                @Override
                public void onSuccess() {
                    // All four outcomes (success, fail, error, cancel) do the same thing: open the
                    // user's order list and finish the host activity.
                    UIHelper.toMyOrderActivity(getActivity(), SharePreferenceUtils.getInstance(getActivity()).getUser().getId());
                    getActivity().finish();
                }

                @Override
                public void onFail(String message) {
                    UIHelper.toMyOrderActivity(getActivity(), SharePreferenceUtils.getInstance(getActivity()).getUser().getId());
                    getActivity().finish();
                }

                @Override
                public void onError(String message) {
                    UIHelper.toMyOrderActivity(getActivity(), SharePreferenceUtils.getInstance(getActivity()).getUser().getId());
                    getActivity().finish();
                }

                @Override
                public void onCancel() {
                    UIHelper.toMyOrderActivity(getActivity(), SharePreferenceUtils.getInstance(getActivity()).getUser().getId());
                    getActivity().finish();
                }
            });
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addressRL:
                String id = "";
                // Sends the current address id, or an empty string when there is no address or its
                // id is blank.
                if (addressInfo != null && !TextUtils.isEmpty(addressInfo.getAddress_id())) {
                    id = addressInfo.getAddress_id();
                }
                UIHelper.toPitchAddressActivity(this, PITCH_ADDRESS, id);
                break;
            case R.id.confirm_order_buy:


                update();


                break;
            default:
                break;
        }

    }


    //提交订单
    public void update() {
        // The second step sends the same key, cart_id and ifcart as requestData, plus the order
        // details added below.
        RequestParam<JSONObject> param3 = new RequestParam<JSONObject>();
        HttpURL url3 = new HttpURL();
        url3.setmBaseUrl("https://www.shop.example/mobile/index.php?act=member_buy&op=buy_step2");
        Map<String, String> postParams = new HashMap<String, String>();
        postParams.put("key", SharePreferenceUtils.getInstance(getActivity()).getUser().getId());
        postParams.put("cart_id", cart_id);
        postParams.put("ifcart", ifcart);
        // With no usable address, the only effect is a toast: no request is sent and neither
        // loading message is posted.
        if (addressInfo == null || TextUtils.isEmpty(addressInfo.getAddress_id())) {
            showSmartToast(R.string.select_pitch_add, Toast.LENGTH_LONG);
        } else {
            postParams.put("address_id", addressInfo.getAddress_id());
            // Remarks are joined newest-first with commas. For stores with remarks a1, b2, c3 the
            // loop gives "a1", then "b2,a1", then "c3,b2,a1". A single store passes its remark
            // as-is, which is null if never edited. An empty list leaves bInfo unchanged.
            for (int i = 0; i < list.size(); i++) {
                if (list.size() == 1) {
                    bInfo = list.get(0).getBeizhu();
                } else if (i == 0) {
                    bInfo = list.get(i).getBeizhu();
                } else {
                    bInfo = list.get(i).getBeizhu() + "," + bInfo;
                }
            }


            postParams.put("pay_message", bInfo);
            Log.e("Fly", "备注信息为：  " + bInfo);

            // Balance path: the password is required. An empty one shows a toast, posts message
            // 2307 and returns before any request is built.
            if (box.isChecked()) {
                pass = editText.getText().toString();
                useMoney = 1;
                if (pass == null || pass.equals("")) {
                    showSmartToast("密码不能为空", Toast.LENGTH_SHORT);
                    mLoadHandler.removeMessages(2307);
                    mLoadHandler.sendEmptyMessage(2307);
                    return;
                }
                postParams.put("password", pass);
                // pd_pay is only present when the box is ticked, so it is always "1" when sent.
                postParams.put("pd_pay", "" + useMoney);
            }
            // Always sent; it is empty when no voucher was chosen.
            postParams.put("voucher", diyong);
            param3.setmPostarams(new JSONObject(postParams));
            param3.setmHttpURL(url3);
            param3.setPostRequestMethod();

            Log.e("Fly", "==cart_id==" + cart_id + "==ifcart==" + ifcart);

            param3.setmParserClassName(ShopCarSettleParser2.class.getName());
            RequestManager.getRequestData(getActivity(), createMyReqSuccessListener2(), createMyReqErrorListener(), param3);
            // Pending copies are removed before sending, so only one message 2308 is queued; it is
            // posted only after the request is queued.
            mLoadHandler.removeMessages(2308);
            mLoadHandler.sendEmptyMessage(2308);
        }

    }

    private Response.Listener<Object> createMyReqSuccessListener2() {

        return new Response.Listener<Object>() {
            @Override
            public void onResponse(Object object) {
                // Message 2307 is posted before the result is inspected, whatever the code.
                mLoadHandler.removeMessages(2307);
                mLoadHandler.sendEmptyMessage(2307);
                ResultInfo mResultInfo = (ResultInfo) object;
                if (mResultInfo.getmCode() == 200) {
                    News pay = (News) mResultInfo.getObject();
                    // Per the code's own note, "1" means the whole amount was paid from the
                    // prepaid balance, so the screen finishes and the order list opens. Otherwise
                    // newsId is copied into pay_sn and the payment popup is shown over this
                    // fragment's view.
                    if (pay.getNewsImg().equals("1")) {//全部为预存款支付
                        showSmartToast("支付完成", Toast.LENGTH_SHORT);
                        getActivity().finish();
                        UIHelper.toMyOrderActivity(ConfimOrderFragment.this, SharePreferenceUtils.getInstance(getActivity()).getUser().getId());
                    } else {
                        if (payPopupwidow == null) {
                            initPopupWindow();
                        }
                        pay.setPay_sn(pay.getNewsId());
                        payPopupwidow.payPopShow(getView(), pay);
                    }
                } else {
                    // On a non-200 code the message is shown and the screen stays open, so buy can
                    // be tapped again.
                    showSmartToast(mResultInfo.getmMessage(), Toast.LENGTH_SHORT);
                }
            }
        };
    }

    @Override
    public void requestData() {
        RequestParam<JSONObject> param = new RequestParam<JSONObject>();
        HttpURL url = new HttpURL();
        url.setmBaseUrl("https://www.shop.example/mobile/index.php?act=member_buy&op=buy_step1");
        Map<String, String> postParams = new HashMap<String, String>();
        postParams.put("key", SharePreferenceUtils.getInstance(getActivity()).getUser().getId());
        postParams.put("cart_id", cart_id);
        postParams.put("ifcart", ifcart);
        param.setmPostarams(new JSONObject(postParams));
        param.setmHttpURL(url);
        param.setPostRequestMethod();

        param.setmParserClassName(ShopCarSettleParser.class.getName());
        RequestManager.getRequestData(getActivity(), createMyReqSuccessListener(), createMyReqErrorListener(), param);
    }

    private Response.Listener<Object> createMyReqSuccessListener() {
        return new Response.Listener<Object>() {
            @Override
            public void onResponse(Object object) {
                mLoadHandler.removeMessages(2307);
                mLoadHandler.sendEmptyMessage(2307);
                AppLog.Logd(object.toString());
                ResultInfo mResultInfo = (ResultInfo) object;
                if (mResultInfo.getmCode() == 200) {
                    // When no balance value comes back (null, empty or the text "null"), the label
                    // shows 0.0 and the checkbox is disabled, so the balance path in update cannot
                    // be taken.
                    if (mResultInfo.getmData() == null || mResultInfo.getmData() == "" || "null".equals(mResultInfo.getmData())) {
                        yucun.setText("(0.0元)");
                        box.setEnabled(false);
                    } else {
                        yucun.setText("(" + mResultInfo.getmData() + "元)");
                        box.setEnabled(true);
                    }
                    ConfirmOrder confirmOrder = (ConfirmOrder) mResultInfo.getObject();
                    list = confirmOrder.getSettleInfos();

                    addressInfo = confirmOrder.getAddressInfo();
                    setAddress(addressInfo);
                    // Each store adds its total minus its activity discount when a mansong id is
                    // present, or its plain total otherwise. For example 100 with discount 10,
                    // plus 50 without one, gives 90 + 50 = 140.0. getManSongList must not return
                    // null for any store.
                    for (int i = 0; i < list.size(); i++) {
                        if ((list.get(i).getManSongList().getMansongId()) != null) {
                            total_price = Float.parseFloat(list.get(i).getTotal_price()) - Float.parseFloat(list.get(i).getManSongList().getDiscount()) + total_price;
                        } else {
                            total_price = total_price + Float.parseFloat(list.get(i).getTotal_price());
                        }
                    }
                    price.setText("合计：" + total_price);

                    // A new adapter is built over list for each successful response and replaces
                    // the previous one on the list view.
                    adapter = new CommonAdapter<SettleInfo>(getActivity(), list, R.layout.item_order) {
                        @Override

                        public void convert(ViewHolder holder, final SettleInfo item, int position) {
                            holder.setText(R.id.item_order_storename, String.format(getString(R.string.shop_name), item.getStore_name()));
                            // The activity row shows only when a mansong id is present, with the
                            // mansong name after the description when it is non-empty.
                            if ((item.getManSongList().getMansongId()) != null) {
                                holder.getView(R.id.item_order_storeinfo).setVisibility(View.VISIBLE);
                                if ((item.getManSongList().getMansong_Name()) != null && !item.getManSongList().getMansong_Name().equals("")) {
                                    holder.setText(R.id.item_order_storeinfo, "活动：" + item.getManSongList().getDesc() + ":" + item.getManSongList().getMansong_Name());
                                } else {
                                    holder.setText(R.id.item_order_storeinfo, "活动：" + item.getManSongList().getDesc());
                                }
                            } else {
                                holder.getView(R.id.item_order_storeinfo).setVisibility(View.GONE);
                            }
                            //用券
                            TextView text = (TextView) holder.getView(R.id.order_diyong);
                            // A null diyong leaves the voucher text blank. Otherwise the text
                            // comes from the list2 entry with this store's id; onActivityResult
                            // keeps only one such entry.
                            if (item.getDiyong() == null) {
                                text.setText("");
                            } else {
                                // The store's own pick among the vouchers chosen
                                for (VoucherList picked : list2) {
                                    if (picked.getvStroeId().equals(item.getStore_id())) {
                                        text.setText(String.format(ConfimOrderFragment.this.getActivity().getString(R.string.diyong), picked.getvLimit() + "", picked.getvPrice() + ""));
                                    }
                                }
                            }

                            //备注--start--------------------------------------------------------------------
                            final EditText beizhu = (EditText) holder.getView(R.id.beizhu_edit);
                            // The watcher stores "storeId|text" in the item's beizhu after every
                            // edit. update later joins these values into pay_message.
                            beizhu.addTextChangedListener(new TextWatcher() {

                                @Override
                                public void onTextChanged(CharSequence arg0, int arg1,
                                                          int arg2, int arg3) {

                                }

                                @Override
                                public void beforeTextChanged(CharSequence arg0, int arg1,
                                                              int arg2, int arg3) {

                                }

                                @Override
                                public void afterTextChanged(Editable arg0) {
                                    item.setBeizhu(item.getStore_id() + "|" + beizhu.getText().toString());


                                }
                            });
                            //-end----------------------------------------------------------------

                            holder.setText(R.id.item_order_price_all, String.format(getString(R.string.discount), item.getTotal_price()));

                            ListViewForScrollView forScrollView = (ListViewForScrollView) holder.getView(R.id.item_order_list);
                            // Each store row holds its own nested goods list, fed from the item's
                            // list through ConfirmAdapter2.
                            forScrollView.setAdapter(new ConfirmAdapter2(getActivity(), item.getList()));
                            //选券按钮
                            LinearLayout voucherButton = (LinearLayout) holder.getView(R.id.order_text);
                            voucherButton.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View arg0) {
                                    Intent intent = new Intent();
                                    intent.setClass(getActivity(), SelectJuanActivity.class);
                                    // Sends this store's voucher list under request code 1; the
                                    // chosen voucher comes back through onActivityResult.
                                    intent.putParcelableArrayListExtra("list", item.getvList());
                                    ConfimOrderFragment.this.startActivityForResult(intent, 1);
                                }
                            });
                        }
                    };
                    listView.setAdapter(adapter);

                } else {
                    showSmartToast(mResultInfo.getmMessage(), Toast.LENGTH_SHORT);
                    getActivity().finish();
                }

            }
        };
    }

    private Response.ErrorListener createMyReqErrorListener() {
        return new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                // Failures only log and post message 2307; no toast is shown. The message is
                // skipped once the fragment is detached.
                AppLog.Loge(" data failed to load" + error.getMessage());

                if (!isDetached()) {
                    mLoadHandler.removeMessages(2307);
                    mLoadHandler.sendEmptyMessage(2307);
                }
            }
        };
    }

    private void setAddress(AddressInfo addressInfo) {
        // A null address changes only the address line; name and phone keep whatever text they
        // had.
        if (addressInfo != null) {
            name.setText(TextUtils.isEmpty(addressInfo.getTrue_name()) ? "" : addressInfo.getTrue_name());
            telPhone.setText(TextUtils.isEmpty(addressInfo.getMob_phone()) ? "" : addressInfo.getMob_phone());
            // The full address line shows only when both area and street are non-empty; otherwise
            // the choose-address prompt is shown.
            if (!TextUtils.isEmpty(addressInfo.getArea_info()) && !TextUtils.isEmpty(addressInfo.getAddress())) {
                String addressTxt = addressInfo.getArea_info() + " " + addressInfo.getAddress();
                address.setText(String.format(getResources().getString(R.string.address), addressTxt));
            } else {
                address.setText(R.string.choose_add);
            }


        } else {
            address.setText(R.string.choose_add);
        }
    }

    private String getRecource(int resId, String arg) {
        // Returns an empty string for an empty arg; otherwise it formats the resource string with
        // that arg.
        return TextUtils.isEmpty(arg) ? "" : String.format(getString(resId), arg);
    }

    /**
     * Holds the voucher from the latest selection result.
     */
    VoucherList voucherList = null;

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Voucher results need request code 1, resultCode 0 and a non-null intent; the voucher is
        // read from the "num" extra.
        if (requestCode == 1 && resultCode == 0 && data != null) {
            voucherList = null;
            voucherList = data.getParcelableExtra("num");
            // Removes any earlier voucher for the same store. The labeled break exits at the first
            // match, which keeps list2 at one entry per store.
            if (list2 != null && list2.size() > 0) {
                breaks:
                for (int i = 0; i < list2.size(); i++) {
                    if (list2.get(i).getvStroeId().equals(voucherList.getvStroeId())) {
                        list2.remove(list2.get(i));
                        break breaks;
                    }
                }
            }
            list2.add(voucherList);
            // The total is recomputed from total_price on every result, so replacing a store's
            // voucher does not subtract twice.
            Float prices = total_price;
            // rebuilt from all selected vouchers each time
            diyong = "";
            for (int i = 0; i < list2.size(); i++) {
                // Marks the store whose voucher list contains this voucher id. A non-null diyong
                // is what makes the adapter show that store's voucher text.
                for (int j = 0; j < list.size(); j++) {
                    for (int k = 0; k < list.get(j).getvList().size(); k++) {
                        if (list.get(j).getvList().get(k).getvId().equals(list2.get(i).getvId())) {
                            list.get(j).setDiyong(list2.get(i).getvPrice());
                        }
                    }
                }
                String str = "";
                // One voucher gives "vt|store|price", e.g. "5|8|10". With two, every entry ends in
                // a comma, giving "5|8|10,6|9|3,".
                if (list2.size() == 1) {
                    str = list2.get(i).getVtId() + "|" + list2.get(i).getvStroeId() + "|" + list2.get(i).getvPrice();
                } else {
                    str = list2.get(i).getVtId() + "|" + list2.get(i).getvStroeId() + "|" + list2.get(i).getvPrice() + ",";
                }
                diyong = diyong + str;
                // Continuing the earlier example, a total of 140.0 with vouchers of 10 and 3 shows
                // 127.0.
                prices = prices - (Float.parseFloat(list2.get(i).getvPrice()));
            }
            adapter.notifyDataSetChanged();
            price.setText("合计：" + prices);
        }
        // Address results match on resultCode 222 and any request code. The new address replaces
        // the one that update posts.
        if (resultCode == 222 && data != null) {
            addressInfo = (AddressInfo) data.getExtras().getSerializable("address");
            setAddress(addressInfo);
        }
    }

}
