/*
 * Shows a paged list of sellers fetched over HTTP with Volley, filtered by an optional category
 * and area and sent with the device's position. onCreate starts a Baidu location client, and the
 * first fix stores longitude and latitude, stops the client and calls requestData. requestData
 * builds its query from the shared fields mPage, feiLei1, feiLei2, lng and lat. The success
 * listener appends the returned sellers to mList and rebuilds two drop-down popups from the class
 * and store lists in the same reply. Taps in those popups change the filter fields, empty the
 * list, reset mPage to 1 and start a new request through startReqTask.
 */
package com.obvevex.xdfoode.model.mall.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.renrezo.base.utils.AppLog;
import com.renrezo.base.utils.ScreenUtils;
import com.renrezo.bean.ResultInfo;
import com.renrezo.net.HttpURL;
import com.renrezo.net.RequestManager;
import com.renrezo.net.RequestParam;
import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.model.home.bean.StoreList;
import com.obvevex.xdfoode.model.home.parser.SearchShangHuParser;
import com.obvevex.xdfoode.model.mall.adapter.PopUpAdapter;
import com.obvevex.xdfoode.model.mall.adapter.SellerAdapter;
import com.obvevex.xdfoode.model.mall.bean.Seller;
import com.obvevex.xdfoode.model.mall.bean.Sort;
import com.obvevex.xdfoode.util.Constant;
import com.obvevex.xdfoode.util.UIHelper;
import com.obvevex.xdfoode.util.fragment.CommonFragment;
import com.obvevex.xdfoode.util.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives XListView's refresh and load-more callbacks and clicks on the two filter headers.
 */
public class SellerListFragment extends CommonFragment implements XListView.IXListViewListener,
        View.OnClickListener {
    private SellerAdapter mAdapter;
    /**
     * Page number of the latest request. onLoadMore raises it, and a failed further page lowers it
     * again; the rollbacks never take it below 1.
     */
    private int mPage = 1;
    /**
     * Backing list shared with mAdapter. It is cleared on a first-page success and whenever a
     * filter is chosen, and each successful page is appended, so every change is followed by
     * notifyDataSetChanged.
     */
    private List<Seller> mList = new ArrayList<Seller>();

    private TextView mSortTv1, mSortTv2;
    private ListView mPopList1,mPopList2;
    private PopUpAdapter mPopAdapter1,mPopAdapter2,mPopAdapter3,mPopAdapter4;
    private PopupWindow mSortPop1,mSortPop2;
    private RelativeLayout left_layout, right_layout;

    /**
     * feiLei1 is sent as c_id and feiLei2 as q_id. An empty string means no filter, and the
     * parameter is then left out of the URL.
     */
    private String feiLei1 = "", feiLei2 = "";

    /**
     * Full class list from the latest reply. Children are found by matching their parent id
     * against a top-level id.
     */
    private List<Sort> list1 = new ArrayList<Sort>();
    /**
     * Full area list from the latest reply, searched the same way for sub-areas.
     */
    private List<Sort> list2 = new ArrayList<Sort>();
    /**
     * class_List holds top-level categories (parent id "0") and class_List2 the children of the
     * tapped one. Index i in each maps to popup row i+1, because row 0 is the "all" label.
     */
    private List<Sort> class_List = new ArrayList<Sort>();
    private List<Sort> class_List2 = new ArrayList<Sort>();
    /**
     * Same split for areas: store_List is the top level and store_List2 the children of the tapped
     * area.
     */
    private List<Sort> store_List =new ArrayList<Sort>();
    private List<Sort> store_List2 =new ArrayList<Sort>();
    /**
     * Label lists behind the popup adapters: 1 is top categories, 2 sub-categories, 3 top areas
     * and 4 sub-areas. Each begins with an "all" label, which is why row taps subtract 1 from the
     * position.
     */
    private List<String> sortList1 =new ArrayList<String>();
    private List<String> sortList2 =new ArrayList<String>();
    private List<String> sortList3 =new ArrayList<String>();
    private List<String> sortList4 =new ArrayList<String>();

    private TextView empty;
    private XListView mListView;

    /**
     * Created in onCreate, then stopped after the first fix and again in onDestroy.
     */
    private LocationClient mLocationClient = null;
    public BDLocationListener myListener = new MyLocationListener();
    /**
     * Coordinates sent with every request. They stay 0 until a fix arrives.
     */
    private double lng = 0;
    private double lat = 0;
    /**
     * Name of the last tapped top-level category or area, shown on the header when that popup's
     * "all" child row is picked.
     */
    private String categoryName="";
    private String areaName="";

    /**
     * Dimming overlay, shown while a popup is open.
     */
    private View backBgView = null;

    @Override
    public void requestData() {
        // Builds the store query and hands it to RequestManager with SearchShangHuParser as the
        // parser, so the success listener receives a ResultInfo. The page, filters and position
        // are read at call time, so callers set them first.
        RequestParam param = new RequestParam();
        HttpURL url = new HttpURL();

        url.setmBaseUrl("http://www.foodmall.example/mobile/index.php?act=stores&op=index");

        // The first page is sent without curpage; for example, mPage 3 adds curpage with value 3.
        if (mPage != 1) {
            // Each prefix call is followed by its value call, pairing a parameter name with its
            // value in that order.
            url.setmGetParamPrefix("curpage");
            url.setmGetParamValues(mPage + "");
        }
        if (!feiLei1.equals("")) {
            url.setmGetParamPrefix("c_id");
            url.setmGetParamValues(feiLei1);
        }
        if (!feiLei2.equals("")) {
            url.setmGetParamPrefix("q_id");
            url.setmGetParamValues(feiLei2);
        }

        // page is always sent as 10, and the coordinates go as decimal text, "0.0" before any fix.
        url.setmGetParamPrefix("page");
        url.setmGetParamValues("10");
        url.setmGetParamPrefix("lng");
        url.setmGetParamValues(lng + "");
        url.setmGetParamPrefix("lat");
        url.setmGetParamValues(lat + "");

        Log.e("Fly", "商户列表" + url.toString());
        param.setmParserClassName(SearchShangHuParser.class.getName());
        param.setmHttpURL(url);

        RequestManager.getRequestData(getActivity(), CreatReqSuccessListener(),
                CreateErrorListener(), param);
    }

    private Response.Listener<Object> CreatReqSuccessListener() {
        return new Response.Listener<Object>() {

            @Override
            public void onResponse(Object response) {
                // handle Response
                mLoadHandler.removeMessages(2307);
                // Removing any pending 2307 first leaves one such message queued after this send.
                mLoadHandler.sendEmptyMessage(2307);
                AppLog.Logd(response.toString());
                AppLog.Loge(" data success to load" + response.toString());
                mListView.stopLoadMore();
                mListView.stopRefresh();
                // On page 1 the old rows are removed before new ones are added, so a refresh
                // replaces the list rather than extending it.
                if (mPage == 1) {
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                }
                ResultInfo resultInfo = (ResultInfo) response;
                if (resultInfo.getmCode() == 200) {
                    // A data field of "false" turns load-more off so no further page is offered;
                    // any other value turns it on. Refresh is enabled either way; the list starts
                    // with both off.
                    if (resultInfo.getmData().equals("false")) {
                        mListView.setPullRefreshEnable(true);
                        mListView.setPullLoadEnable(false);

                    } else {
                        mListView.setPullRefreshEnable(true);
                        mListView.setPullLoadEnable(true);
                    }
                    // The parser delivers the sellers and both filter lists in one StoreList.
                    StoreList rList = (StoreList) resultInfo.getObject();
                    if (rList != null) {
                        List<Seller> list = rList.getSeller_list();
                        if (list == null) {
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // Rows of this page go after those of earlier pages.
                            mList.addAll(list);
                            mAdapter.notifyDataSetChanged();
                            // The filter lists are read only when the reply carried both a seller
                            // list and a class list; otherwise the popups keep what an earlier
                            // reply built.
                            list1 = rList.getClass_list();
                            if(list1!=null){
                                // Only entries with parent id "0" enter class_List; for example,
                                // A(0), B(A), C(0) give [A, C].
                                class_List.clear();
                                for (int i = 0; i < list1.size(); i++) {
                                    if (list1.get(i).getParent_id().equals("0")) {
                                        class_List.add(list1.get(i));
                                    }
                                }


                                // Top-level areas are picked out of list2 by the same parent id
                                // "0" test.
                                list2 = rList.getStore_list();
                                store_List.clear();
                                for (int i = 0; i < list2.size(); i++) {
                                    if (list2.get(i).getParent_id().equals("0")) {
                                        store_List.add(list2.get(i));
                                    }
                                }
                                //分类选择列表
                                initPopupWindow1();
                                // Both popups are rebuilt on every such reply, replacing the
                                // earlier PopupWindow objects and their adapters.
                                initPopupWindow2();
                            }
                        }
                    }
                } else {
                    // A non-200 code rolls the page back as a network failure does, then shows the
                    // load-failure text.
                    if (mPage > 1) {
                        mPage--;
                    }
                    showSmartToast(R.string.loading_fail, Toast.LENGTH_LONG);
                }
            }
        };
    }

    /**
     * Handles a failed request: it rolls back a further page and, while the fragment is not
     * detached, stops the list's indicators and posts message 2310.
     */
    private Response.ErrorListener CreateErrorListener() {
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                AppLog.Loge(" data failed to load" + error.getMessage());
                // A further page that failed is asked for again by the next load-more.
                if (mPage > 1) {
                    mPage--;
                }
                // The page rollback above happens whether or not the fragment is detached; only
                // the view calls are guarded.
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
        // The options and listener are set before start(), so the client runs with them and
        // delivers its fixes to myListener.
        mLocationClient = new LocationClient(getActivity());
        initLocationOption();
        mLocationClient.registerLocationListener(myListener);
        // Starts the location service by its action name, limited to this app's package; onDestroy
        // stops the same intent.
        getActivity().startService(new Intent("com.baidu.location.f").setPackage(getActivity().getPackageName()));
        mLocationClient.start();
        mLoadHandler.removeMessages(2308);
        // Any pending 2308 is removed first, so one is queued per creation.
        mLoadHandler.sendEmptyMessage(2308);
    }

    private void initLocationOption() {
        // Asks for high-accuracy fixes in bd09ll coordinates with an address, repeating every 5000
        // ms. The repeat only matters until the first fix, when the listener stops the client.
        LocationClientOption locationOption = new LocationClientOption();
        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        locationOption.setCoorType("bd09ll");
        locationOption.setScanSpan(5000);
        locationOption.setIsNeedAddress(true);
        locationOption.setNeedDeviceDirect(false);
        mLocationClient.setLocOption(locationOption);

    }

    @Override
    public void onDestroy() {
        // The client stops here too, in case no fix came; the location service is stopped.
        getActivity().stopService(new Intent("com.baidu.location.f").setPackage(getActivity().getPackageName()));
        mLocationClient.stop();
        // The listener is removed as well, so a fix that arrives later is not delivered to this
        // destroyed fragment.
        mLocationClient.unRegisterLocationListener(myListener);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title is set before the list and headers are wired.
        initTitleView();
        initView(view);

    }

    private void initView(View view) {


        // The popups are not built here, so a header tap before the first successful reply finds a
        // null popup and does nothing.
        empty = (TextView) view.findViewById(R.id.seller_list_empty);
        mSortTv1 = (TextView) view.findViewById(R.id.sort1);
        mSortTv2 = (TextView) view.findViewById(R.id.sort2);
        // Both headers start on their "all" labels, matching the empty filter ids.
        mSortTv1.setText("全部分类");
        mSortTv2.setText("全部商圈");

        left_layout = (RelativeLayout) view.findViewById(R.id.pro_list_left);
        right_layout = (RelativeLayout) view.findViewById(R.id.pro_list_right);
        backBgView = view.findViewById(R.id.viewBackground);

        left_layout.setOnClickListener(this);
        right_layout.setOnClickListener(this);
        mListView = (XListView) view.findViewById(R.id.listview);
        // The empty text shows while mList has no rows.
        mListView.setEmptyView(empty);
        mListView.setXListViewListener(this);
        // Refresh and load-more stay off until the first successful reply enables them.
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(false);

        mAdapter = new SellerAdapter(getActivity(), mList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                /**
                 * 点击商户名跳转商家风采
                 */
                Seller seller = (Seller) parent.getItemAtPosition(position);
                UIHelper.toSellerInfoActivity(SellerListFragment.this, seller.getmId());
            }
        });

    }

    private void initTitleView() {

        setTitleText(R.string.home_function_txt2);
        setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);

    }

    /**
     * Builds the category popup. listview shows the top-level categories and listview2 their
     * children. A top-level tap fills the child list and reloads only for row 0. A child tap sets
     * the label, reloads and closes the popup.
     */
    private void initPopupWindow1() {

        // Returns when the fragment has no activity, for example a reply that arrives after it
        // left one; the previous popup then stays in use.
        if (getActivity() == null)
            return;
        //获取第一个分类列表
        ListView mPopList3;
        // Inflated without a parent, since the PopupWindow holds the view.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_seller_popupwindow, null);

        // Width matches the parent. Height is half the screen, for example 960 px on a 1920 px
        // screen.
        mSortPop1 = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight(getActivity()) * 1 / 2, false);
        //PopupWindow动画效果
        mSortPop1.setAnimationStyle(R.style.popwin_anim_style);
        // A background drawable is set so that, with setOutsideTouchable, a touch outside the
        // popup dismisses it.
        mSortPop1.setBackgroundDrawable(new BitmapDrawable());
        mSortPop1.setOutsideTouchable(true);
        mSortPop1.setFocusable(true);
        mPopList3=(ListView)view.findViewById(R.id.listview2);

        // Bound to sortList2, which top-level taps refill in place and then notify, so this
        // adapter object stays the same.
        mPopAdapter3 = new PopUpAdapter(getActivity(), sortList2);
        mPopList3.setAdapter(mPopAdapter3);

        mPopList3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                             @Override
                                             public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                 // Choosing "所有分类" leaves feiLei1 at the parent id
                                                 // set by the first-level tap. The list is then
                                                 // filtered by the parent category, and the label
                                                 // shows the parent's name held in categoryName.
                                                 if (sortList2.get(position).equals("所有分类")) {
                                                     mSortTv1.setText(categoryName);
                                                 } else {
                                                     // Child row n maps to class_List2 index n-1; for
                                                     // example, row 2 picks the second child.
                                                     feiLei1 = class_List2.get(position - 1).getId();
                                                     mSortTv1.setText(sortList2.get(position));
                                                 }
                                                 mSortPop1.dismiss();
                                                 // Every child choice restarts from page 1 with an
                                                 // empty list before the request.
                                                 mList.clear();
                                                 mAdapter.notifyDataSetChanged();
                                                 mPage = 1;
                                                 startReqTask(SellerListFragment.this);
                                             }
                                         }

        );

        // mPopList1 points at this popup's top list only until initPopupWindow2 reassigns it right
        // after.
        mPopList1 = (ListView) view.findViewById(R.id.listview);

        // Cleared first because each reply rebuilds it. "全部分类" is row 0, followed by the top-level
        // names in class_List order.
        sortList1.clear();
        sortList1.add("全部分类");
        for(int i=0;i<class_List.size();i++){
            sortList1.add(class_List.get(i).getName());
        }
        mPopAdapter1 = new PopUpAdapter(getActivity(), sortList1);

        mPopList1.setAdapter(mPopAdapter1);
        mPopList1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                             @Override
                                             public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                         // Any top-level tap shows the child list if it is
                                                         // invisible.
                                                         if(mPopList3.getVisibility()==View.INVISIBLE){
                                                             mPopList3.setVisibility(View.VISIBLE);
                                                         }
                                                         // Row 0 clears both the category and the area filter
                                                         // and reloads at once.
                                                         if(position==0){
                                                             mSortPop1.dismiss();
                                                             mList.clear();
                                                             mAdapter.notifyDataSetChanged();
                                                             feiLei1 = "";
                                                             feiLei2 = "";
                                                             categoryName="所有分类";
                                                             mSortTv1.setText(categoryName);
                                                             mPage = 1;
                                                             startReqTask(SellerListFragment.this);
                                                         }else{

                                                             // A top-level pick sets the filter but sends no
                                                             // request; the list reloads only when a child row is
                                                             // tapped.
                                                             feiLei1 = class_List.get(position-1).getId();
                                                             categoryName=class_List.get(position - 1).getName();

                                                             sortList2.clear();
                                                             sortList2.add("所有分类");
                                                             class_List2.clear();

                                                             // Children are the entries of the full list1 whose
                                                             // parent id equals the picked id. For example,
                                                             // picking A with B(A), D(A), E(C) gives [所有分类, B,
                                                             // D].
                                                             for (int i = 0; i < list1.size(); i++) {
                                                                 if (class_List.get(position - 1).getId().equals(list1.get(i).getParent_id())) {
                                                                     class_List2.add(list1.get(i));
                                                                     sortList2.add(list1.get(i).getName());
                                                                 }
                                                             }

                                                             // The tapped row index goes to the top adapter, and
                                                             // the child adapter is told that sortList2 changed.
                                                             mPopAdapter1.setSelect(position);
                                                             mPopAdapter3.notifyDataSetChanged();
                                                         }
                                                     }
                                                 }

        );
    }

    /**
     * Builds the area popup in the same two-level way from store_List and list2, with feiLei2 as
     * the filter. Unlike the category popup, row 0 of the top list clears only the area filter.
     */
    private void initPopupWindow2() {

        if (getActivity() == null)
            return;
        ListView mPopList3;
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_seller_popupwindow, null);

        mSortPop2 = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight(getActivity()) * 1 / 2, false);
        //PopupWindow动画效果
        mSortPop2.setAnimationStyle(R.style.popwin_anim_style);
        mSortPop2.setOutsideTouchable(true);
        mSortPop2.setFocusable(true);
        mPopList3=(ListView)view.findViewById(R.id.listview2);
        // Here the child list is visible from the start.
        mPopList3.setVisibility(View.VISIBLE);
        // Bound to sortList4, which top-level taps refill in place.
        mPopAdapter2 = new PopUpAdapter(getActivity(), sortList4);
        mSortPop2.setBackgroundDrawable(new BitmapDrawable());
        mPopList3.setAdapter(mPopAdapter2);

        mPopList3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                             @Override
                                             public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                 // feiLei2 stays at the parent area picked first,
                                                 // whose name areaName holds.
                                                 if (sortList4.get(position).equals("全部地区")) {
                                                     mSortTv2.setText(areaName);
                                                 } else {
                                                     // Child row n maps to store_List2 index n-1.
                                                     feiLei2 = store_List2.get(position - 1).getId();
                                                     mSortTv2.setText(sortList4.get(position));
                                                 }
                                                 mSortPop2.dismiss();
                                                 // As with categories, any child choice empties the
                                                 // list and reloads from page 1.
                                                 mList.clear();
                                                 mAdapter.notifyDataSetChanged();
                                                 mPage = 1;
                                                 startReqTask(SellerListFragment.this);
                                             }
                                         }

        );

        mPopList1 = (ListView) view.findViewById(R.id.listview);

        // Rebuilt on each reply, with "全部地区" as row 0 and then the top-level areas in store_List
        // order.
        sortList3.clear();
        sortList3.add("全部地区");
        for(int i=0;i<store_List.size();i++){
            sortList3.add(store_List.get(i).getName());
        }
        mPopAdapter4 = new PopUpAdapter(getActivity(), sortList3);

        mPopList1.setAdapter(mPopAdapter4);
        mPopList1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                             @Override
                                             public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                 // Row 0 clears only the area filter; the category
                                                 // filter and its label are kept.
                                                 if(position==0){
                                                     mSortPop2.dismiss();
                                                     mList.clear();
                                                     mAdapter.notifyDataSetChanged();
                                                     feiLei2 = "";
                                                     areaName="全部地区";
                                                     mSortTv2.setText(areaName);
                                                     mPage = 1;
                                                     startReqTask(SellerListFragment.this);
                                                 }else{
                                                     // Picking a top-level area filters by it (as a
                                                     // category does) and fills the sub-area list.
                                                     feiLei2 = store_List.get(position - 1).getId();
                                                     sortList4.clear();
                                                     areaName=store_List.get(position-1).getName();
                                                     sortList4.add("全部地区");
                                                     store_List2.clear();

                                                     // Sub-areas are the entries of list2 whose parent id
                                                     // is the picked area's id.
                                                     for (int i = 0; i < list2.size(); i++) {
                                                         if (store_List.get(position - 1).getId().equals(list2.get(i).getParent_id())) {
                                                             store_List2.add(list2.get(i));
                                                             sortList4.add(list2.get(i).getName());
                                                         }
                                                     }

                                                 }
                                                 // setSelect receives the row on both branches, row 0
                                                 // included.
                                                 mPopAdapter4.setSelect(position);
                                                 mPopAdapter2.notifyDataSetChanged();
                                             }
                                         }

        );
    }

    /**
     * Toggles a popup under the given header, so a second tap on the same header closes it.
     * Opening shows the overlay 300 ms later. The dismiss listener hides it 300 ms after any
     * dismissal, whether from this toggle, a row tap or an outside touch.
     */
    private void popupWindowShow(final PopupWindow pop, View view) {

        if (pop != null) {
            if (pop.isShowing()) {
                pop.dismiss();
            } else {
                //底色变灰色
                new Handler().postDelayed(new Runnable() {
                            public void run() {
                                backBgView.setVisibility(View.VISIBLE);
                            }
                        }
                        , 300);  //0.3秒后执行
                pop.showAsDropDown(view);
                // A new dismiss listener is set on every show and replaces the earlier one.
                pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    //设置在PopupWindow里的OnDismisslistener里把背景设为原来
                    @Override
                    public void onDismiss() {
                        // 设置背景颜色变亮
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                backBgView.setVisibility(View.GONE);
                            }
                        }, 300); //0.3秒后执行
                    }

                });
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflates the layout holding the headers, list, empty text and overlay that initView
        // looks up.
        return inflater.inflate(R.layout.fragment_mall_product, container, false);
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
        // The left header opens the category popup and the right one the area popup, each anchored
        // under its label.
        switch (v.getId()) {
            case R.id.pro_list_left:
                popupWindowShow(mSortPop1, mSortTv1);
                break;
            case R.id.pro_list_right:
                popupWindowShow(mSortPop2, mSortTv2);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Restarts at page 1, so the success listener clears the old rows before adding new ones;
        // the filters are kept.
        mPage=1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request is sent, and rolled back if the request fails.
        mPage=mPage+1;
        requestData();
    }

    /**
     * Takes the first non-null fix, stops the client so the repeating scan ends, and loads the
     * list with those coordinates. A null location is ignored and the client keeps running.
     */
    public class MyLocationListener implements BDLocationListener {

        @Override

        public void onReceiveLocation(BDLocation location) {

            if (location != null) {

                lng = location.getLongitude();//获取经度

                lat = location.getLatitude();//获取纬度

                mLocationClient.stop();

                // requestData runs with mPage as it stands, which is 1 on first creation, so the
                // success listener clears the list and then fills it.
                requestData();

            }

        }

    }
}
