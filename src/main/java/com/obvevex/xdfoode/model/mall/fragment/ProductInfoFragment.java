/*
 * Shows one mall product's detail screen. It takes a goods id from the host activity's intent,
 * fetches the product through RequestManager with ProductInfoParser, and then fills the image
 * pager, prices, rating, spec and promotion views in onDisplay. Buttons act on the loaded Product:
 * add to cart, buy now, pick a spec, open the store, pictures or comments, and add or remove a
 * favorite. Each of these sends its own request with its own success listener, and all of them
 * share one error listener. A spec picked in RuleSelectActivity swaps the goods id and reloads,
 * and cart changes reach this fragment through OnShopCarListener to refresh the cart badge.
 */
package com.obvevex.xdfoode.model.mall.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renrezo.base.utils.AppLog;
import com.renrezo.base.utils.SmartToast;
import com.renrezo.base.utils.Utility;
import com.renrezo.bean.ResultInfo;
import com.renrezo.net.HttpURL;
import com.renrezo.net.RequestManager;
import com.renrezo.net.RequestParam;
import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.bean.User;
import com.obvevex.xdfoode.bizz.parser.CommonParser;
import com.obvevex.xdfoode.bizz.shopcar.OnShopCarLisManager;
import com.obvevex.xdfoode.bizz.shopcar.OnShopCarListener;
import com.obvevex.xdfoode.bizz.shopcar.ShopCar;
import com.obvevex.xdfoode.model.mall.activities.ConfimOrderActivity;
import com.obvevex.xdfoode.model.mall.activities.RuleSelectActivity;
import com.obvevex.xdfoode.model.mall.adapter.ProPagerAdapter;
import com.obvevex.xdfoode.model.mall.bean.Product;
import com.obvevex.xdfoode.model.mall.parser.ProductInfoParser;
import com.obvevex.xdfoode.model.shopcar.activities.ShopCarHomeActivity;
import com.obvevex.xdfoode.util.Constant;
import com.obvevex.xdfoode.util.IntentBundleKey;
import com.obvevex.xdfoode.util.SharePreferenceUtils;
import com.obvevex.xdfoode.util.UIHelper;
import com.obvevex.xdfoode.util.Util;
import com.obvevex.xdfoode.util.fragment.CommonFragment;
import com.obvevex.xdfoode.util.view.ProductUpdateView;
import com.obvevex.xdfoode.util.view.ViewPagerWrapper3;

public class ProductInfoFragment extends CommonFragment implements
        OnClickListener, OnShopCarListener {
    /**
     * Goods id sent with every request and navigation. It is set from the intent in onAttach and
     * replaced when a spec is chosen in onActivityResult.
     */
    private String mProId;
    private ViewPagerWrapper3 mVpWrapper;
    private ProPagerAdapter adapter;
    private FrameLayout shopCar_btn;
    private TextView mName, mMarketPrice, mPrices, mPicTxtTv, mStoreTv,
            mAddShopTv, mNowBuyTv, mScore, ruleName, common_num, sales,
            dazhe;

    private TextView product_huodong_text;
    private RelativeLayout product_huodong_info;
    private RatingBar mRBar;
    /**
     * Null until the detail request succeeds. Click handlers that read it check for null first, so
     * taps before loading are ignored or answered with a toast.
     */
    private Product mProduct;

    private RelativeLayout mCommentLayout, mCategoryRuleLayout, bottom_layout;
    private ProductUpdateView mProductUpdateView;
    /**
     * Decides which favorite icon and click action initTitle installs. It only takes the server's
     * collect flag, in onDisplay.
     */
    private boolean isFavorite = false;
    private String id;
    /**
     * Cached login state, reread in onAttach and onResume so that a login done in another screen
     * is seen when the fragment returns.
     */
    private User user;
    /**
     * Share fields start empty and are filled by onDisplay. The share button reads them at click
     * time, so sharing before the product loads passes empty values.
     */
    private String share_url = "";
    private String shareImg = "";
    private String shareContent = "";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The product id comes from the host activity's intent, not from fragment arguments, so
        // any activity hosting this fragment must put IntentBundleKey.ID.
        mProId = activity.getIntent().getStringExtra(IntentBundleKey.ID);
        id = mProId;
        user = SharePreferenceUtils.getInstance(getActivity()).getUser();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so the listener covers the fragment's whole
        // life, including while its view is torn down and rebuilt.
        OnShopCarLisManager.getShopCarLisManager().onRegisterShopCarListener(this);
        // startReqTask belongs to CommonFragment; requestData below overrides a base-class hook
        // and builds the actual detail request.
        startReqTask(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_mall_product_info,
                container, false);
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy undoes the registration made in onCreate.
        OnShopCarLisManager.getShopCarLisManager().onUnRegisterShopCarListener(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading the user here lets the favorite click handler see a login completed in the
        // login activity it may have opened.
        user = SharePreferenceUtils.getInstance(getActivity()).getUser();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Title bar first, then the content views; onDisplay calls initTitle again once the
        // collect flag is known.
        initTitle();
        onInitView(view);
    }

    /**
     * Sets up the title bar: share icon, back icon, title text, and a favorite icon whose look and
     * action depend on isFavorite. Each call installs fresh listeners, so it is rerun after every
     * change to isFavorite rather than toggled in place.
     */
    private void initTitle() {

        setRightMoreIcon(R.drawable.fenxiang, new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The listener reads the share fields when tapped, not when created, so it shares
                // whatever onDisplay last stored.
                UIHelper.toShareActivity(ProductInfoFragment.this, share_url, shareImg, shareContent);

            }
        });
        setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
        setTitleText(R.string.mall_product_detail);
        if (isFavorite) {
            setRightHeadIcon(R.drawable.ic_collected, new OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    // Already favorited, so a tap asks the server to remove the favorite.
                    cancelFar();
                }
            });
        } else {
            setRightHeadIcon(R.drawable.ic_collected_not, new OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    // Favoriting needs a login key, so a logged-out user is sent to log in
                    // instead; onResume picks up the new user on return.
                    if (user == null) {
                        UIHelper.toLoginActivity(ProductInfoFragment.this);
                    } else {
                        addFar();

                    }

                }
            });
        }

    }

    /**
     * Binds every view once per view creation and wires clicks to onClick. This must run before
     * onDisplay, which writes to these views directly.
     */
    private void onInitView(View view) {
        dazhe = (TextView) view.findViewById(R.id.product_dazhe);
        shopCar_btn = (FrameLayout) view.findViewById(R.id.frame_layout);
        shopCar_btn.setOnClickListener(this);
        ruleName = (TextView) view.findViewById(R.id.product_category);
        bottom_layout = (RelativeLayout) view.findViewById(R.id.bottom);
        mCommentLayout = (RelativeLayout) view.findViewById(R.id.goComment);
        mCommentLayout.setOnClickListener(this);
        mCategoryRuleLayout = (RelativeLayout) view.findViewById(R.id.category);
        mCategoryRuleLayout.setOnClickListener(this);
        // The badge is set from the current cart total as soon as the view exists, before any
        // network data arrives.
        onRefreshShopCarIcon();
        mVpWrapper = (ViewPagerWrapper3) view.findViewById(R.id.vpWrapper);
        // 2.0 / 3.0 is computed in double and cast to float, giving about 0.6667.
        mVpWrapper.setmScale((float) (2.0 / 3.0));
        common_num = (TextView) view.findViewById(R.id.comment_num);
        sales = (TextView) view.findViewById(R.id.product_sales);
        product_huodong_text = (TextView) view.findViewById(R.id.product_huodong_text);
        product_huodong_info = (RelativeLayout) view.findViewById(R.id.product_huodong_info);
        mName = (TextView) view.findViewById(R.id.product_name);
        mMarketPrice = (TextView) view.findViewById(R.id.product_market_price);
        mPrices = (TextView) view.findViewById(R.id.product_price);
        // setFlags replaces the paint's whole flag set, so only strike-through and anti-aliasing
        // stay on for the market price.
        mMarketPrice.getPaint().setFlags(
                Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        mScore = (TextView) view.findViewById(R.id.score);
        mRBar = (RatingBar) view.findViewById(R.id.rating_bar);
        mProductUpdateView = (ProductUpdateView) view
                .findViewById(R.id.product_update);

        mPicTxtTv = (TextView) view.findViewById(R.id.pic_text_detail);
        mPicTxtTv.setOnClickListener(this);

        mStoreTv = (TextView) view.findViewById(R.id.store_detail);
        mStoreTv.setOnClickListener(this);
        mAddShopTv = (TextView) view.findViewById(R.id.add_to_cart);
        mAddShopTv.setOnClickListener(this);
        mNowBuyTv = (TextView) view.findViewById(R.id.buy);
        mNowBuyTv.setOnClickListener(this);
    }


    /**
     * Shows ShopCar's total item count as the badge when it is above zero and hides the badge
     * otherwise; for example, a sum of 0 hides it and 3 shows 3.
     */
    private void onRefreshShopCarIcon() {
        if (ShopCar.getShopCar().getShopAmountSum() > 0) {
            setShopCarCount(ShopCar.getShopCar().getShopAmountSum());
        } else {
            setShopCarGone();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Adds a fixed key and value before super saves state, so outState always holds at least
        // one entry.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY",
                "WORKAROUND_FOR_BUG_19917_VALUE");

        super.onSaveInstanceState(outState);
    }

    @Override
    public void requestData() {
        // Builds the detail request: goods_id is always sent, and the user id is added as key only
        // when logged in, so a logged-out user still gets the product.
        RequestParam req = new RequestParam<Product>();
        HttpURL url = new HttpURL();
        url.setmBaseUrl(Constant.PRODUCT_INFO_URL);
        // Appending an empty string turns a null mProId into the text null instead of throwing.
        url.setmGetParamPrefix("goods_id").setmGetParamValues(mProId + "");
        if (Util.isLogin(getActivity())) {
            url.setmGetParamPrefix("key").setmGetParamValues(
                    SharePreferenceUtils.getInstance(getActivity()).getUser()
                            .getId()
                            + "");
        }

        req.setmHttpURL(url);
        // The full URL carries the login key, so only the base URL is logged
        Log.e("Fly", "商品详情url:===" + Constant.PRODUCT_INFO_URL);
        // The parser is passed by class name; the success listener expects the parsed result as a
        // ResultInfo wrapping a Product.
        req.setmParserClassName(ProductInfoParser.class.getName());
        RequestManager.getRequestData(getActivity(), CreatReqSuccessListener(),
                CreateErrorListener(), req);
    }

    private Response.Listener<Object> CreatReqSuccessListener() {
        return new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                AppLog.Logd(response.toString());
                AppLog.Loge(" data success to load" + response.toString());
                // Removing any pending 2307 before sending a new one keeps exactly one such
                // message queued, even when responses overlap.
                mLoadHandler.removeMessages(2307);
                mLoadHandler.sendEmptyMessage(2307);
                ResultInfo obj = (ResultInfo) response;
                // Only code 200 replaces mProduct; any other code keeps the previous product and
                // just shows a toast.
                if (obj.getmCode() == 200) {
                    mProduct = (Product) obj.getObject();
                    onDisplay(mProduct);
                } else {
                    showSmartToast(R.string.loading_fail, Toast.LENGTH_LONG);
                }
            }
        };
    }

    private Response.ErrorListener CreateErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppLog.Loge(" data failed to load" + error.getMessage());
                // This listener is shared by the detail, cart and both favorite requests. When the
                // fragment has left its activity it returns before touching the handler.
                if (getActivity() == null || isDetached()) {
                    return;
                }
                mLoadHandler.removeMessages(2307);
                mLoadHandler.sendEmptyMessage(2307);
                if (!isDetached()) {
                    // 2310 is queued the same way, after 2307, and only while the fragment is
                    // still attached.
                    mLoadHandler.removeMessages(2310);
                    mLoadHandler.sendEmptyMessage(2310);
                }
            }
        };
    }

    /**
     * Copies one loaded Product into the bound views and share fields and rebuilds the title. It
     * relies on onInitView having bound the views.
     */
    protected void onDisplay(Product p) {
        // With no specs the spec label is disabled; the category click handler checks the spec
        // list again on its own.
        if (p.getmRule() == null || p.getmRule().size() == 0) {
            ruleName.setEnabled(false);
        }
        // Setting isFavorite before initTitle makes the title show the server's collect state.
        isFavorite = p.ismIsCollect();
        initTitle();
        adapter = new ProPagerAdapter(getActivity(), p.getmImgArray());
        mVpWrapper.setAdapter(adapter);
        ruleName.setText(p.getSpec_name());
        common_num.setText(p.getEvaluation_count() + "评价");
        mStoreTv.setText(p.getmBelongStore());
        sales.setText("已售" + p.getmSales());
        // For name Tea and jingle Fresh, the Spanned shows Tea, then Fresh on a new line in color
        // FC3237. It is built every time but used only when a jingle exists.
        Spanned s1 = Html.fromHtml(p.getmName()
                + "<br><font color=#FC3237>" + p.getGoods_jingle() + "</font></br>");
        if (Utility.isEmpty(p.getGoods_jingle())) {
            mName.setText(p.getmName());
        } else {
            mName.setText(s1);
        }
        share_url = p.getShare_url();
        // The first pager image becomes the share image; with no images, the earlier shareImg
        // stays.
        if (p != null && p.getmImgArray() != null && p.getmImgArray().size() > 0) {
            shareImg = p.getmImgArray().get(0);
        }

        shareContent = p.getmName();

        mMarketPrice.setText("市场价:￥" + p.getmMarketPrice());
        mPrices.setText("会员价:" + p.getmPrice());
        // Zero stars is shown as a full five. Any other value is parsed as a float, so 4.5 gives a
        // rating of 4.5 and the text 4.5 with the score suffix.
        if (p.getEvaluation_good_star().equals("0")) {           //0星时，默认为5颗星
            mRBar.setRating(5);
            mScore.setText("5分");
        } else {
            mRBar.setRating(Float.parseFloat(p.getEvaluation_good_star()));
            mScore.setText(p.getEvaluation_good_star() + "分");
        }
        if (p.ismIsCollect()) {
            setRightHeadIcon(R.drawable.ic_collected);
        } else {
            setRightHeadIcon(R.drawable.ic_collected_not);
        }
        // Passes mProduct, which the success listener has just set to the same object as p.
        mProductUpdateView.onAttachView(mProduct);

        // The discount label is only ever made visible here, so its layout default decides what
        // shows when there is no discount.
        if (p.getDazhe() != null && !p.getDazhe().equals("")) {
            dazhe.setVisibility(View.VISIBLE);
            dazhe.setText(p.getDazhe());
        }
        // The promotion row is toggled both ways, so a reload without promotion text hides it
        // again.
        if (Utility.isEmpty(p.getXianshiInfo())) {
            product_huodong_info.setVisibility(View.GONE);
        } else {
            product_huodong_info.setVisibility(View.VISIBLE);
            product_huodong_text.setText(p.getXianshiInfo());
        }

    }

    /**
     * Routes every click wired in onInitView by view id. Actions that need the loaded product
     * check mProduct, and cart and buy also need a logged-in user first.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.frame_layout:
                //跳转到购物车
                Intent intent2 = new Intent();
                intent2.setClass(getActivity(), ShopCarHomeActivity.class);
                intent2.putExtra(IntentBundleKey.IS_FROM_HOME_CART, false);
                getActivity().startActivity(intent2);
                break;

            case R.id.add_to_cart:
                // Login is checked before the product, so a logged-out tap leads to login even
                // while the product is still loading.
                if (SharePreferenceUtils.getInstance(getActivity()).getUser() == null) {
                    showSmartToast("请登录", Toast.LENGTH_SHORT);
                    UIHelper.toLoginActivity(ProductInfoFragment.this);
                    return;
                }
                if (mProduct != null) {
                    // Minimum-quantity check: with limit_low 3 and amount 1 the user gets the
                    // lower-limit toast and no request is sent.
                    if (mProduct.getLimit_low() > mProduct.getmAmount()) {
                        showSmartToast("购买下限为" + mProduct.getLimit_low(), Toast.LENGTH_SHORT);
                    } else {
                        addCart();
                    }
                }
                break;

            case R.id.buy:
                if (mProduct != null) {
                    if (SharePreferenceUtils.getInstance(getActivity()).getUser() == null) {
                        showSmartToast("请登录", Toast.LENGTH_SHORT);
                        UIHelper.toLoginActivity(ProductInfoFragment.this);
                        return;
                    }
                    // The stock check runs before the minimum check: stock 2 with amount 3 gives
                    // -1 and the out-of-stock toast.
                    if (mProduct.getmStoreCount() - mProduct.getmAmount() < 0) {
                        showSmartToast("库存不足", Toast.LENGTH_SHORT);
                    } else if (mProduct.getLimit_low() > mProduct.getmAmount()) {
                        showSmartToast("购买下限为" + mProduct.getLimit_low(), Toast.LENGTH_SHORT);
                    } else {

                        //跳转到结算
                        Intent intent3 = new Intent();
                        intent3.setClass(getActivity(), ConfimOrderActivity.class);
                        // cart_id joins goods id and quantity with a pipe, so 105 and 2 give
                        // 105|2, and ifcart is passed as 0 on this direct-purchase path.
                        String cart_id = mProduct.getmId() + "|" + mProduct.getmAmount();
                        String ifcart = "0";
                        intent3.putExtra("cart_id", cart_id);
                        intent3.putExtra("ifcart", ifcart);
                        getActivity().startActivity(intent3);
                    }
                }
                break;

            case R.id.category:

                if (mProduct == null || mProduct.getmRule() == null || mProduct.getmRule().size() == 0) {
                    showSmartToast("没有规格可供选择", Toast.LENGTH_SHORT);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), RuleSelectActivity.class);
                    intent.putExtra(IntentBundleKey.PRODUCT, mProduct);
                    // Request code 0; onActivityResult ignores the code and reacts only to result
                    // code 200.
                    startActivityForResult(intent, 0);
                    // Called right after starting the activity so that the scale animations apply
                    // to this transition.
                    getActivity().overridePendingTransition(R.anim.scale_in,
                            R.anim.scale_out);

                }
                break;

            case R.id.pic_text_detail:
                // Picture-text and comments need only mProId, so they work before the product
                // loads; the store screen needs mProduct for the store id.
                UIHelper.toProPicTextActivity(ProductInfoFragment.this, mProId);
                break;

            case R.id.store_detail:
                if (mProduct != null) {
                    UIHelper.toSellerInfoActivity(ProductInfoFragment.this, mProduct.getmBelongStoreId());
                }
                break;

            case R.id.goComment:
                UIHelper.toProductCommentActivity(ProductInfoFragment.this, mProId);
                break;
        }
    }

    /**
     * Sends the current goods id, the user id as key, and mProduct's amount as quantity to the
     * cart endpoint. onClick has already checked login and mProduct, and both are dereferenced
     * here.
     */
    private void addCart() {
        RequestParam requestParam = new RequestParam<CommonParser>();
        HttpURL url = new HttpURL();
        url.setmBaseUrl("https://www.shop.example/mobile/index.php?act=member_cart&op=cart_add");
        url.setmGetParamPrefix("goods_id").setmGetParamValues(mProId);
        url.setmGetParamPrefix("key").setmGetParamValues(SharePreferenceUtils.getInstance(getActivity()).getUser().getId());
        url.setmGetParamPrefix("quantity").setmGetParamValues(mProduct.getmAmount() + "");
        requestParam.setmHttpURL(url);
        requestParam.setmParserClassName(CommonParser.class.getName());
        RequestManager.getRequestData(getActivity(), CreatReqSuccessListener3(),
                CreateErrorListener(), requestParam);
    }

    /**
     * Success handler for addCart; failures go through the shared error listener.
     */
    private Response.Listener<Object> CreatReqSuccessListener3() {
        return new Response.Listener<Object>() {

            @Override
            public void onResponse(Object response) {
                AppLog.Logd(response.toString());
                AppLog.Loge(" data success to load" + response.toString());
                mLoadHandler.removeMessages(2307);
                mLoadHandler.sendEmptyMessage(2307);

                ResultInfo obj = (ResultInfo) response;
                AppLog.Logd(obj.toString());
                if (obj != null) {
                    if (obj.getmCode() == 200) {
                        SmartToast.showText(getActivity(), "加入购物车成功");
                        // The product is added to the local ShopCar list only when that list
                        // exists; then listeners are told of the change and the badge is
                        // recomputed from ShopCar's total.
                        if (ShopCar.getShopCar().getShopproductList() != null) {
                            ShopCar.getShopCar().getShopproductList().add(mProduct);
                        }
                        OnShopCarLisManager.getShopCarLisManager()
                                .onNotifyShopCarChange(getArguments());
                        onRefreshShopCarIcon();
                    } else {
                        showSmartToast(obj.getmMessage(), Toast.LENGTH_SHORT);
                    }
                }

            }
        };
    }

    /**
     * Asks the server to remove this goods id from favorites, sending fav_type goods and the
     * cached user's id as key.
     */
    public void cancelFar() {

        RequestParam requestParam = new RequestParam<String>();
        HttpURL url = new HttpURL();
        url.setmBaseUrl("https://www.shop.example/mobile/index.php?act=member_centre&op=rmstorecollect");
        url.setmGetParamPrefix("collect_id").setmGetParamValues((mProId));
        url.setmGetParamPrefix("key").setmGetParamValues(
                user.getId());
        url.setmGetParamPrefix("fav_type").setmGetParamValues("goods");
        requestParam.setmHttpURL(url);
        requestParam.setmParserClassName(CommonParser.class.getName());
        RequestManager.getRequestData(getActivity(), CreatReqSuccessListener1(),
                CreateErrorListener(), requestParam);
    }

    /**
     * Success handler for cancelFar; on code 200 it reloads the detail so the favorite state comes
     * back from the server.
     */
    private Response.Listener<Object> CreatReqSuccessListener1() {
        return new Response.Listener<Object>() {

            @Override
            public void onResponse(Object response) {
                AppLog.Logd(response.toString());
                AppLog.Loge(" data success to load" + response.toString());
                mLoadHandler.removeMessages(2307);
                mLoadHandler.sendEmptyMessage(2307);

                ResultInfo obj = (ResultInfo) response;
                AppLog.Logd(obj.toString());
                if (obj != null) {
                    if (obj.getmCode() == 200) {
                        SmartToast.showText(getActivity(), "取消收藏成功");
                        // isFavorite changes only when this reload reaches onDisplay, which reruns
                        // initTitle; the initTitle call here still sees the old value.
                        requestData();
                        initTitle();
                    } else {
                        showSmartToast(obj.getmMessage(), Toast.LENGTH_SHORT);
                    }
                }

            }
        };
    }

    /**
     * Adds this goods id to favorites. The key is sent only when a user is cached, and the
     * favorite click handler has already required one.
     */
    public void addFar() {

        RequestParam requestParam = new RequestParam<CommonParser>();
        HttpURL url = new HttpURL();
        url.setmBaseUrl("https://www.shop.example/mobile/index.php?act=member_centre&op=goodscollect");
        url.setmGetParamPrefix("goods_id").setmGetParamValues((mProId));
        if (user != null) {
            url.setmGetParamPrefix("key").setmGetParamValues(
                    user.getId());
        }
        requestParam.setmHttpURL(url);
        requestParam.setmParserClassName(CommonParser.class.getName());
        RequestManager.getRequestData(getActivity(), CreatReqSuccessListener2(),
                CreateErrorListener(), requestParam);
    }

    private Response.Listener<Object> CreatReqSuccessListener2() {
        return new Response.Listener<Object>() {

            @Override
            public void onResponse(Object response) {
                AppLog.Logd(response.toString());
                AppLog.Loge(" data success to load" + response.toString());
                mLoadHandler.removeMessages(2307);
                mLoadHandler.sendEmptyMessage(2307);

                ResultInfo obj = (ResultInfo) response;
                AppLog.Logd(obj.toString());
                if (obj != null) {
                    if (obj.getmCode() == 200) {
                        SmartToast.showText(getActivity(), "收藏商品成功");

                        // Same reload-then-retitle order as after removal, so the filled icon
                        // appears once the new detail arrives.
                        requestData();
                        initTitle();
                    } else {
                        showSmartToast(obj.getmMessage(), Toast.LENGTH_SHORT);
                    }
                }

            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A spec was picked in RuleSelectActivity: reload with its goods id
        if (resultCode == 200) {
            // After this, later cart, buy, picture and comment actions all use the new goods id.
            mProId = data.getStringExtra("id");
            requestData();
        }
    }

    /**
     * Cart changes from anywhere only refresh the badge; the bundle is not read.
     */
    @Override
    public void notify(Bundle bundle) {
        onRefreshShopCarIcon();
    }


}
