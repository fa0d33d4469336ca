/*
 * Binds a list of grouped orders (each MyOrder holds one or more Order entries) to list rows. Each
 * row shows totals, a nested product list and action buttons that depend on the order state, and
 * the adapter sends the delete, cancel and refund requests those buttons trigger. getView reuses a
 * holder, tags the action buttons with the row position and then calls setState, which reads the
 * group's state code to choose which buttons appear and what they do. A button handler stores the
 * target order ids in cancel_del_Id, sets isCancel and shows a confirmation dialog, whose OK
 * button passes that id to requestDeleteOrder or requestCancelOrder. A successful response shows a
 * toast and broadcasts Constant.ACTION_NAME_FRESH.
 */
package com.obvevex.xdfoode.model.pcenter.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renrezo.base.utils.AppLog;
import com.renrezo.base.utils.SmartToast;
import com.renrezo.base.utils.Utility;
import com.renrezo.base.view.ListViewForScrollView;
import com.renrezo.bean.ResultInfo;
import com.renrezo.net.HttpURL;
import com.renrezo.net.RequestManager;
import com.renrezo.net.RequestParam;
import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.bizz.parser.CommonParser;
import com.obvevex.xdfoode.model.home.bean.News;
import com.obvevex.xdfoode.model.mall.bean.Product;
import com.obvevex.xdfoode.model.pcenter.activities.LogisticsActivity;
import com.obvevex.xdfoode.model.pcenter.activities.MyOrderDetailActivity;
import com.obvevex.xdfoode.model.pcenter.activities.MyOrderDetailActivity2;
import com.obvevex.xdfoode.model.pcenter.activities.PingjiaActivity;
import com.obvevex.xdfoode.model.pcenter.bean.MyOrder;
import com.obvevex.xdfoode.model.pcenter.bean.Order;
import com.obvevex.xdfoode.util.Constant;
import com.obvevex.xdfoode.util.view.PayPopupwidow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * One instance serves every row, so the per-click fields below (orderId, oId, cancel_del_Id,
 * isCancel, the id and name lists) are shared by all rows. Each handler sets the fields it needs
 * just before it uses them.
 */
public class OrderAdapterNew extends BaseAdapter {
    private List<MyOrder> myOrderList;
    private Context context;
    /**
     * True selects the cancel endpoint and the cancel dialog layout, false selects the refund
     * endpoint and the refund dialog layout. Both ConfriCancel and requestCancelOrder read it.
     */
    private boolean isCancel = true;
    private PayPopupwidow payPopupwidow;
    private String key;
    private String refund_state;//退款状态，0无退款
    private String orderId;
    private String oId;//订单ID
    private String order_state;//订单状态值
    /**
     * Carries the comma-joined order ids from the button that opened a dialog to the dialog's OK
     * handler, which sends the request.
     */
    private String cancel_del_Id="";//暂存OrderId
    private String pingJiaState;
    /**
     * Reused for every click, so each handler clears both lists before filling them, and they are
     * then sent as intent extras.
     */
    private List<String> pIdList;
    private List<String> pNameList;
    private String storeName;

    public OrderAdapterNew(Context context,
                           List<MyOrder> myOrderList,
                           String key) {
        this.context = context;
        this.myOrderList = myOrderList;
        this.key = key;
        pIdList = new ArrayList<String>();
        pNameList = new ArrayList<String>();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows.
        return (myOrderList != null) ? myOrderList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return (myOrderList != null) ?
                myOrderList.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id; rows have no stable ids.
        return i;
    }

    @Override
    public View getView(int position,
                        View convertView,
                        ViewGroup viewGroup) {
        View ret = null;
        // With an empty list no view is built and null is returned. getCount reports 0 in that
        // case, so this branch is the normal path.
        if (myOrderList.size() >= 1) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                // Inflated without a parent, so the item layout's root layout params are not
                // applied from a parent.
                convertView = LayoutInflater.from(context).
                        inflate(R.layout.fragment_pcenter_myorder_item_new, null);
                holder.totalNumber = (TextView) convertView.findViewById(R.id.goods_total_number);
                holder.totalPrice = (TextView) convertView.findViewById(R.id.goods_total_price);
                holder.right_text = (TextView) convertView.findViewById(R.id.operate_order_right);
                holder.right_text2 = (TextView) convertView.findViewById(R.id.operate_order_right2);
                holder.left_text = (TextView) convertView.findViewById(R.id.operate_order_left);
                holder.check_logistics = (TextView) convertView.findViewById(R.id.check_logistics);
                holder.listView = (ListViewForScrollView) convertView.
                        findViewById(R.id.goods_listView);
                holder.linear_num_money_state = (LinearLayout) convertView
                        .findViewById(R.id.linear_num_money_state);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final MyOrder myorder = myOrderList.get(position);
            // The position is stored on the buttons before setState runs, because the state
            // "30"/"40" branch reads it back from right.getTag() to find this row's MyOrder.
            holder.right_text.setTag(Integer.valueOf(position));
            holder.right_text2.setTag(Integer.valueOf(position));

            setState(myorder, holder.left_text, holder.right_text,
                    holder.right_text2, holder.check_logistics, holder.linear_num_money_state);
            // A fresh nested adapter is built on every bind, so a recycled row never shows the
            // previous row's products. The order count is passed as its own argument.
            holder.listView.setAdapter(new OrderAdapterShops(
                    context, myOrderList.get(position).getOrder(),
                    key, myorder.getOrder().size()));
            holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position1, long id) {
                    // The shared lists may still hold products from an earlier click, so they are
                    // emptied before this order's products are added.
                    pIdList.clear();
                    pNameList.clear();
                    Order order = myorder.getOrder().get(position1);
                    oId = order.getoId();
                    order_state = order.getOrder_state();
                    //获取商品总数
                    int num = Utility.isEmpty(order.getProNum())
                            ? 0 : Integer.parseInt(order.getProNum());
                    // An empty product count or price becomes 0. A non-numeric string makes
                    // parseInt or parseDouble throw. For example, "3" and "25.50" give num 3 and
                    // totalPrice 25.5.
                    double totalPrice = Utility.isEmpty(order.getOrderPrice())
                            ? 0 : Double.parseDouble(order.getOrderPrice());
                    storeName = order.getsName();
                    List<Product> proLists = order.getProList();
                    if (proLists.size() > 0) {
                        for (Product p : proLists) {
                            pIdList.add(p.getmId());
                            pNameList.add(p.getmName());
                        }
                    }
                    // Orders in state "40" open the second detail screen, which also receives the
                    // product id and name lists. Every other state opens the plain detail screen
                    // with only key, id, count and price.
                    if (order_state.equals("40")) {
                        Intent mIntent = new Intent(context, MyOrderDetailActivity2.class);
                        mIntent.putExtra("key", key);
                        mIntent.putExtra("orderId", oId);
                        mIntent.putExtra("num", num);
                        mIntent.putExtra("totalPrice", totalPrice);
                        mIntent.putExtra("pId", (Serializable) pIdList);
                        mIntent.putExtra("pName", (Serializable) pNameList);
                        context.startActivity(mIntent);
                    } else {
                        Intent mIntent = new Intent(context, MyOrderDetailActivity.class);
                        mIntent.putExtra("key", key);
                        mIntent.putExtra("orderId", oId);
                        mIntent.putExtra("totalPrice", totalPrice);
                        mIntent.putExtra("num", num);
                        context.startActivity(mIntent);
                    }
                }
            });
            // The payable total is shown only for groups in state "10". Other states hide the
            // field, which also clears what a recycled row showed before.
            if (myorder.getmState().equals("10")) {
                holder.totalPrice.setVisibility(View.VISIBLE);
                holder.totalPrice.setText("合计：￥" + myorder.getPay_amount());
            } else {
                holder.totalPrice.setVisibility(View.GONE);
            }
            holder.totalNumber.setText("订单总数：" + myorder.getTotal_num());
            ret = convertView;
        }

        return ret;
    }

    /**
     * Joins the store names of all orders in the group with commas, for the payment popup. With
     * one order it returns that name. With names "A", "B", "C" it returns "A,B,C", and with no
     * orders it returns "".
     */
    private String getStoreName(MyOrder myorder) {
        List<Order> orderList = myorder.getOrder();
        String storeName = "";
        if (orderList.size() == 1) {
            storeName = orderList.get(0).getsName();
        } else {
            for (int i = 0; i < orderList.size(); i++) {
                if ("".equals(storeName)) {
                    storeName = orderList.get(i).getsName();
                } else {
                    storeName = storeName + "," + orderList.get(i).getsName();
                }
            }
        }

        return storeName;
    }

    //设置按钮显示状态
    private void setState(final MyOrder myorder, TextView left, TextView right, TextView right2,
                          TextView check_logistics, LinearLayout linear) {

        // New dialog instances are made on each bind and captured by this row's click handlers. A
        // dialog builds its layout on its first show.
        final ConfriDelete del = new ConfriDelete(context);
        final ConfriCancel cancel = new ConfriCancel(context);
        // Reset so that ids built for a previously bound row are not reused.
        orderId = "";
        refund_state = myorder.getmExitState();
        pingJiaState = myorder.getmPingjiaState();
        String states = myorder.getmState();
        // Hidden first and shown again only in the state "30"/"40" branch, because a recycled row
        // may still show it.
        check_logistics.setVisibility(View.GONE);
        // State "0" offers only delete: both right-side buttons are hidden, and the left button
        // opens the delete confirmation.
        if (states.equals("0")) {
            linear.setVisibility(View.VISIBLE);
            right.setVisibility(View.GONE);
            right2.setVisibility(View.GONE);
            left.setVisibility(View.VISIBLE);
            left.setText(R.string.order_delete_title);
            left.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    orderId = "";
                    List<Order> orderList = myorder.getOrder();
                    // With a single order the id is used as is, so "7" gives "7". With several
                    // orders each id is added after a comma starting from "", so ids "7" and "8"
                    // give ",7,8".
                    for (Order o : orderList) {
                        if (orderList.size() == 1) {
                            orderId = o.getoId();
                        } else {
                            orderId = orderId + "," + o.getoId();
                        }
                    }
                    // The dialog's OK button reads this field, not the local orderId, to get the
                    // ids to delete.
                    cancel_del_Id = orderId;
                    del.show();
                }
            });
        } else if (states.equals("10")) {//待支付
            linear.setVisibility(View.VISIBLE);
            left.setVisibility(View.VISIBLE);
            right2.setVisibility(View.GONE);
            right.setVisibility(View.VISIBLE);
            right.setClickable(true);
            right.setEnabled(true);
            right.setAlpha(1.0f);
            left.setText(R.string.order_cancel_title);
            // Binding another row can flip this shared flag, so the click handler sets it again
            // right before showing the dialog.
            isCancel = true;
            left.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    orderId = "";
                    List<Order> orderList = myorder.getOrder();
                    for (Order o : orderList) {
                        if (orderList.size() == 1) {
                            orderId = o.getoId();
                        } else {
                            orderId = orderId + "," + o.getoId();
                        }
                    }
                    Log.e("Fly", "订单id2:" + orderId);
                    // Makes ConfriCancel use the cancel layout and makes requestCancelOrder call
                    // Constant.CANCEL_ORDER.
                    isCancel = true;
                    cancel_del_Id = orderId;
                    cancel.show();
                }
            });
            right.setText(R.string.order_state1);// 付款
            // Builds a News object as the payment payload: the pay serial as id, the joined store
            // names as info, a prefixed serial as pay_sn and the amount as a string in the time
            // field.
            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("Fly", "商店：====" + getStoreName(myorder));
                    News news = new News();
                    news.setNewsId(myorder.getPay_sn());
                    news.setNewsInfo(getStoreName(myorder));
                    news.setPay_sn("商品购买_" + myorder.getPay_sn());
                    news.setNewsTime(myorder.getPay_amount() + "");
                    // payPopupwidow must have been set through setPayPopupwidow before this button
                    // is tapped, because this handler calls it directly.
                    payPopupwidow.payPopShow(null, news);
                }
            });
        } else if (states.equals("20")) {//待发货
            linear.setVisibility(View.VISIBLE);
            left.setVisibility(View.GONE);
            right.setVisibility(View.GONE);
            // A group with several orders gets no actions in this state, so its whole button and
            // total row is hidden. Refund is offered only when the group holds exactly one order.
            if (myorder.getOrder().size() > 1) {//有多个订单，不显示
                linear.setVisibility(View.GONE);
            } else if (myorder.getOrder().size() == 1) {//只有一个订单，显示退款申请
                linear.setVisibility(View.VISIBLE);
                right2.setVisibility(View.VISIBLE);
                // Refund state "0" means no refund has been requested, so the button is live. Any
                // other value shows a dimmed, disabled "in progress" label instead.
                if (refund_state.equals("0")) {
                    right2.setAlpha(1.0f);
                    right2.setClickable(true);
                    right2.setEnabled(true);
                    isCancel = false;
                    right2.setText(R.string.order_state2);// 退款申请
                    right2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This handler exists only when the group has one order, so the loop
                            // sets orderId to that single id and the stale shared value is
                            // overwritten.
                            List<Order> orderList = myorder.getOrder();
                            for (Order o : orderList) {
                                if (orderList.size() == 1) {
                                    orderId = o.getoId();
                                } else {
                                    orderId = orderId + "," + o.getoId();
                                }
                            }
                            Log.e("Fly", "订单id3:" + orderId);
                            // False sends the dialog and the request down the refund path
                            // (Constant.EXITMONEY).
                            isCancel = false;
                            cancel_del_Id = orderId;
                            cancel.show();
                        }
                    });

                } else {
                    // Alpha, clickable and enabled are all set, because a recycled button may
                    // still carry the active settings from another row.
                    right2.setVisibility(View.VISIBLE);
                    right2.setAlpha(0.5f);
                    right2.setClickable(false);
                    right2.setEnabled(false);
                    right2.setText("退款中...");// 退款进行中
                }

            }
        } else if (states.equals("40") || states.equalsIgnoreCase("30")) {
            linear.setVisibility(View.VISIBLE);
            pIdList.clear();
            pNameList.clear();
            right2.setVisibility(View.GONE);
            // Reads the position that getView stored on the right button before calling setState.
            // A missing tag would throw here.
            final int position = Integer.parseInt(right.getTag().toString());
            final MyOrder myorders = myOrderList.get(position);
            //查看物流
            check_logistics.setVisibility(View.VISIBLE);
            check_logistics.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent(context, LogisticsActivity.class);
                    // The shipping code of the first order is passed only when it exists and is
                    // non-empty. Otherwise the logistics screen opens with no code.
                    if (myorders != null && myorders.getOrder() != null
                            && myorders.getOrder().size() > 0 && myorders.getOrder().get(0) != null
                            && !TextUtils.isEmpty(myorders.getOrder().get(0).getShipping_code())) {
                        mIntent.putExtra("shipping_code", myorders.getOrder().get(0).getShipping_code());
                    }
                    context.startActivity(mIntent);
                }
            });
            //评价状态，1已评价
            if (pingJiaState.equals("1")) {
                // A reviewed group (review state "1") offers only delete, so the review button is
                // hidden.
                right.setVisibility(View.GONE);
                left.setVisibility(View.VISIBLE);
                left.setText(R.string.order_delete_title);
                left.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        orderId = "";
                        List<Order> orderList = myorder.getOrder();
                        for (Order o : orderList) {
                            if (orderList.size() == 1) {
                                orderId = o.getoId();
                            } else {
                                orderId = orderId + "," + o.getoId();
                            }
                        }
                        Log.e("Fly", "订单id4:" + orderId);
                        cancel_del_Id = orderId;
                        del.show();
                    }
                });
            } else {
                left.setVisibility(View.GONE);
                // The review button appears only for a group with exactly one order, because the
                // intent below sends the first order's id and store name.
                if (myorder.getOrder().size() != 1) {
                    right.setVisibility(View.GONE);
                } else {
                    right.setVisibility(View.VISIBLE);
                    right.setAlpha(1.0f);
                    right.setClickable(true);
                    right.setEnabled(true);
                    right.setText(R.string.order_state4);// 评价
                    right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Collects the products of every order in the group. With the single
                            // order this condition allows, that means all of that order's
                            // products.
                            pIdList.clear();
                            pNameList.clear();
                            Log.i("test", "position = " + position);
                            List<Order> list = myOrderList.get(position).getOrder();
                            for (Order o : list) {
                                List<Product> prolists = o.getProList();
                                for (Product p : prolists) {
                                    pIdList.add(p.getmId());
                                    pNameList.add(p.getmName());
                                }

                            }
                            Intent mIntent = new Intent(context, PingjiaActivity.class);
                            // The review screen receives the first order's id and store name
                            // together with the product id and name lists built above.
                            mIntent.putExtra("oId", myorders.getOrder().get(0).getoId());
                            mIntent.putExtra("name", myorders.getOrder().get(0).getsName());
                            mIntent.putExtra("pId", (Serializable) pIdList);
                            mIntent.putExtra("pName", (Serializable) pNameList);
                            context.startActivity(mIntent);
                        }
                    });
                }
            }
            // State "30" shares the logistics and delete handling above, but never shows the
            // right-hand review button, even after the branch above has set it up.
            if(states.equalsIgnoreCase("30")){
            	right.setVisibility(View.GONE);
            }
        }

    }

    /******%%%%订单相关操作******/
    //删除订单
    public void requestDeleteOrder(String orderId) {
        // Sends a GET request with key and order_id as query parameters. CommonParser turns the
        // response into the ResultInfo read by the success listener.
        RequestParam param = new RequestParam();
        HttpURL url = new HttpURL();
        url.setmBaseUrl(Constant.DELETE_ORDER);
        // The key passed to the constructor authenticates each request. orderId may hold several
        // comma-joined ids.
        url.setmGetParamPrefix("key").setmGetParamValues(key);
        url.setmGetParamPrefix("order_id").setmGetParamValues(orderId);
        Log.e("Fly", "***" + url.toString());
        param.setmHttpURL(url);
        param.setmParserClassName(CommonParser.class.getName());
        RequestManager.getRequestData(context, createMyReqSuccessListener(),
                createMyReqErrorListener(), param);
    }

    /**
     * Code 200 shows a success toast and broadcasts a refresh. Any other code shows the server's
     * message.
     */
    private Response.Listener<Object> createMyReqSuccessListener() {
        return new Response.Listener<Object>() {
            @Override
            public void onResponse(Object object) {
                AppLog.Logd(object.toString());
                ResultInfo info = (ResultInfo) object;
                // Checked before showing toasts or sending the broadcast, because both need the
                // context.
                if (context != null) {
                    if (info.getmCode() == 200) {
                        SmartToast.makeText(context, "删除订单成功", Toast.LENGTH_SHORT).show();
                        // Listeners for this action can reload the order list. The adapter does
                        // not change its own list.
                        context.sendBroadcast(new Intent(Constant.ACTION_NAME_FRESH));
                    } else {
                        SmartToast.makeText(context, info.getmMessage(), Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            }
        };
    }

    /**
     * Errors from the delete request are discarded; no toast or log is produced.
     */
    private Response.ErrorListener createMyReqErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        };
    }

    //取消订单或申请退款
    public void requestCancelOrder(String orderId) {
        // Unlike delete, this request is a POST with a JSON body holding key and order_id.
        RequestParam<JSONObject> param = new RequestParam<JSONObject>();
        HttpURL url = new HttpURL();
        // isCancel, set by the button that opened the dialog, picks between the cancel endpoint
        // and the refund endpoint.
        if (isCancel) {
            url.setmBaseUrl(Constant.CANCEL_ORDER);
        } else {
            url.setmBaseUrl(Constant.EXITMONEY);
        }
        Map<String, String> postParams = new HashMap<String, String>();
        postParams.put("key", key);
        postParams.put("order_id", orderId);
        // The map holds exactly two entries, so the body has only key and order_id.
        param.setmPostarams(new JSONObject(postParams));
        param.setmHttpURL(url);
        param.setPostRequestMethod();
        param.setmParserClassName(CommonParser.class.getName());
        RequestManager.getRequestData(context, createMyReqSuccessListener2(),
                createMyReqErrorListener2(), param);
    }

    private Response.Listener<Object> createMyReqSuccessListener2() {
        return new Response.Listener<Object>() {
            @Override
            public void onResponse(Object object) {
                AppLog.Logd(object.toString());
                ResultInfo info = (ResultInfo) object;
                if (context != null) {
                    if (info.getmCode() == 200) {
                        // The toast text follows isCancel as it stands when the response arrives.
                        if (isCancel) {
                            SmartToast.makeText(context, "取消订单成功", Toast.LENGTH_SHORT).show();
                        } else {
                            SmartToast.makeText(context, "申请退款成功", Toast.LENGTH_SHORT).show();
                        }
                        context.sendBroadcast(new Intent(Constant.ACTION_NAME_FRESH));
                    } else {
                        SmartToast.makeText(context, info.getmMessage(), Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            }
        };
    }

    /**
     * Failures are only logged with the Volley error message; nothing is shown to the user.
     */
    private Response.ErrorListener createMyReqErrorListener2() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                AppLog.Loge(" data failed to load" + volleyError.getMessage());
            }
        };
    }

    /**
     * Supplies the popup that the pay button in state "10" opens.
     */
    public void setPayPopupwidow(PayPopupwidow payPopupwidow) {
        this.payPopupwidow = payPopupwidow;
    }

    /**
     * Caches the row's child views in the row's tag, so recycled rows skip findViewById.
     */
    class ViewHolder {
        private TextView totalNumber;
        private TextView totalPrice;
        private TextView right_text;
        private TextView right_text2;
        private TextView left_text;
        private TextView check_logistics;
        private LinearLayout linear_num_money_state;
        private ListViewForScrollView listView;

    }

    //自定义Dialog
    public class ConfriDelete extends Dialog implements View.OnClickListener {
        /**
         * A confirmation dialog for deleting orders. Its OK button sends the ids held in
         * cancel_del_Id.
         */
        public ConfriDelete(Context context) {
            super(context, R.style.CustomDialog);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The layout is set in onCreate, which runs on the dialog's first show, so the buttons
            // can be looked up only after this call.
            setContentView(R.layout.dialog_pay);
            Button ok_btn = (Button) findViewById(R.id.dialog_ok_btn);
            Button cancel_btn = (Button) findViewById(R.id.dialog_cancel_btn);
            ok_btn.setOnClickListener(this);
            cancel_btn.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_cancel_btn:
                    this.dismiss();
                    break;
                case R.id.dialog_ok_btn:
                    // The ids are read when OK is pressed, so they are whatever the last delete or
                    // cancel handler stored.
                    requestDeleteOrder(cancel_del_Id);
                    this.dismiss();
                    break;
            }

        }
    }

    //自定义Dialog
    public class ConfriCancel extends Dialog implements View.OnClickListener {
        /**
         * A confirmation dialog shared by cancel and refund. Its layout and the endpoint called
         * depend on isCancel.
         */
        public ConfriCancel(Context context) {
            super(context, R.style.CustomDialog);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // onCreate runs only on the first show of a dialog instance, so the layout follows
            // isCancel at that moment. Each bind creates a new instance.
            if (isCancel) {
                setContentView(R.layout.dialog_pay2);
            } else {
                setContentView(R.layout.dialog_pay3);
            }
            Button ok_btn = (Button) findViewById(R.id.dialog_ok_btn);
            Button cancel_btn = (Button) findViewById(R.id.dialog_cancel_btn);
            ok_btn.setOnClickListener(this);
            cancel_btn.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_cancel_btn:
                    this.dismiss();
                    break;
                case R.id.dialog_ok_btn:
                    // requestCancelOrder reads isCancel again to choose the endpoint, so the flag
                    // set by the click decides both the dialog layout and the request.
                    requestCancelOrder(cancel_del_Id);
                    this.dismiss();
                    break;
            }

        }
    }
}
