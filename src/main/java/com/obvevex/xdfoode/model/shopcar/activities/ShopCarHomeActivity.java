/*
 * Shows the shopping cart in one of three states, chosen from the ShopCar singleton and the stored
 * user: logged out, empty, or the list with totals. onCreate binds the views and one click
 * listener, gives ShopCar's product list to the adapter and registers for ShopCar notices.
 * onResume picks the state from the stored user and, when there is one, reloads the server's cart
 * into ShopCar. Every change ends in showState: a reload, a ShopCar notice, a price update from
 * the adapter or a delete. Settling sends the checked rows' cart ids and counts to the order
 * confirmation.
 */
package com.obvevex.xdfoode.model.shopcar.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renrezo.base.activities.BaseActivity;
import com.renrezo.base.parser.CommonParser;
import com.renrezo.base.utils.SmartToast;
import com.renrezo.bean.ResultInfo;
import com.renrezo.net.HttpURL;
import com.renrezo.net.RequestManager;
import com.renrezo.net.RequestParam;
import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.bean.User;
import com.obvevex.xdfoode.bizz.shopcar.OnShopCarLisManager;
import com.obvevex.xdfoode.bizz.shopcar.OnShopCarListener;
import com.obvevex.xdfoode.bizz.shopcar.ShopCar;
import com.obvevex.xdfoode.model.mall.activities.ConfimOrderActivity;
import com.obvevex.xdfoode.model.mall.bean.Product;
import com.obvevex.xdfoode.model.pcenter.activities.LoginActivity;
import com.obvevex.xdfoode.model.shopcar.adapter.ShopCarAdapter;
import com.obvevex.xdfoode.model.shopcar.bean.ShopCarList;
import com.obvevex.xdfoode.model.shopcar.parser.ShopCarListParser;
import com.obvevex.xdfoode.util.Constant;
import com.obvevex.xdfoode.util.IntentBundleKey;
import com.obvevex.xdfoode.util.SharePreferenceUtils;
import com.obvevex.xdfoode.util.UIHelper;

import java.util.List;
import java.util.Locale;

/**
 * The cart (cart tab, cart icons): the logged-out screen while no user is stored, else the
 * server's cart loaded into ShopCar, shown as the empty screen or the list with its totals, edit
 * mode (delete the checked rows) and settlement (the checked rows go to the order confirmation).
 */
public class ShopCarHomeActivity extends BaseActivity implements View.OnClickListener,
		OnShopCarListener, ShopCarAdapter.EditCallBack, UpdatePrice {
	/**
	 * Fixed delete address used only by deleteChecked; the key and the cart ids are added to it as
	 * query parameters.
	 */
	private static final String CART_DEL_URL =
			"http://www.shop.example/mobile/index.php?act=member_cart&op=cart_del";

	private View mUnloginView, mShopCarView, mEmptyView, mBottomInfo, mEditableArea;
	private CheckBox mAllCheckBox, mAllCheckBox2;
	private TextView mMoneyTotal, mConfirmBtn;
	private ShopCarAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_car);
		((TextView) findViewById(R.id.header_title)).setText(R.string.home_shopcar_tab);
		// The back icon appears only when the extra is present and false; without the extra the
		// screen has no back button.
		if (!getIntent().getBooleanExtra(IntentBundleKey.IS_FROM_HOME_CART, true)) {
			findViewById(R.id.header_left_icon).setVisibility(View.VISIBLE);
			findViewById(R.id.header_left_icon).setOnClickListener(this);
		}
		mUnloginView = findViewById(R.id.unlogin_shop_car);
		mShopCarView = findViewById(R.id.shop_car);
		mEmptyView = findViewById(R.id.empty_shop_car);
		mBottomInfo = findViewById(R.id.bottom_info);
		mEditableArea = findViewById(R.id.editable_area);
		mAllCheckBox = (CheckBox) findViewById(R.id.product_all_checkbox);
		mAllCheckBox2 = (CheckBox) findViewById(R.id.product_all_checkbox2);
		mMoneyTotal = (TextView) findViewById(R.id.money_total);
		mConfirmBtn = (TextView) findViewById(R.id.confirm_btn);
		TextView editAll = (TextView) findViewById(R.id.header_rignt_text);
		editAll.setText(R.string.editable_all);
		// One listener serves all of these, and onClick tells them apart by id or by identity.
		for (View v : new View[] { mUnloginView.findViewById(R.id.go_button),
				mEmptyView.findViewById(R.id.go_button), mAllCheckBox, mAllCheckBox2, mConfirmBtn,
				editAll, findViewById(R.id.finish_area), findViewById(R.id.del_all) }) {
			v.setOnClickListener(this);
		}
		// The adapter starts on ShopCar's own list; showState later passes the current list to
		// updateListView.
		mAdapter = new ShopCarAdapter(this, ShopCar.getShopCar().getShopproductList(), this);
		((ListView) findViewById(R.id.listView)).setAdapter(mAdapter);
		// Registered so that notify redraws the cart whenever ShopCar reports a change.
		OnShopCarLisManager.getShopCarLisManager().onRegisterShopCarListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		User user = SharePreferenceUtils.getInstance(this).getUser();
		// The state is drawn first from what ShopCar already holds, so a logged-in user sees the
		// previous cart until requestCart answers.
		showState(user != null);
		if (user != null) {
			// The user's id is what is sent as the key parameter.
			requestCart(user.getId());
		}
	}

	private void showState(boolean login) {
		List<Product> products = ShopCar.getShopCar().getShopproductList();
		// A null list counts as empty, so a logged-in user then sees the empty screen.
		boolean empty = products == null || products.isEmpty();
		mUnloginView.setVisibility(login ? View.GONE : View.VISIBLE);
		mEmptyView.setVisibility(login && empty ? View.VISIBLE : View.GONE);
		mShopCarView.setVisibility(login && !empty ? View.VISIBLE : View.GONE);
		findViewById(R.id.header_rignt_text).setVisibility(login && !empty ? View.VISIBLE : View.GONE);
		if (login && !empty) {
			mAdapter.updateListView(products);
			int checked = ShopCar.getShopCar().getShopCheckedAmountSum();
			// Select-all is ticked only when every product is checked: 3 checked of 3 ticks both
			// boxes, while 2 of 3 clears them.
			boolean all = ShopCar.getShopCar().getCheckShopproductList().size() == products.size();
			mAllCheckBox.setChecked(all);
			mAllCheckBox2.setChecked(all);
			// The total is ShopCar's price to two decimals, so 12.5 becomes 12.50; Locale.ROOT
			// keeps the decimal point a dot whatever the device locale.
			mMoneyTotal.setText(getString(R.string.shopcar_order_confirm_title,
					String.format(Locale.ROOT, "%.2f", ShopCar.getShopCar().getTotalPrice())));
			// checked is ShopCar's sum of checked amounts, shown on the confirm button.
			mConfirmBtn.setText(getString(R.string.shopcar_order_confirm1, checked));
		}
	}

	/** Loads the server's cart into ShopCar, grouped by store. */
	private void requestCart(String key) {
		HttpURL url = new HttpURL();
		url.setmBaseUrl(Constant.SHOPCAR);
		url.setmGetParamPrefix("key").setmGetParamValues(key);
		RequestParam<Object> param = new RequestParam<Object>();
		param.setmHttpURL(url);
		param.setmParserClassName(ShopCarListParser.class.getName());
		RequestManager.getRequestData(this, new Response.Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				ResultInfo info = (ResultInfo) object;
				if (info.getmCode() == 200) {
					// The local cart is emptied first so items gone from the server do not linger;
					// each returned product is then added again.
					ShopCar.getShopCar().emptyproductes();
					for (Product product : ((ShopCarList) info.getObject()).getCarList()) {
						ShopCar.getShopCar().setLocalCartProduct(product, true);
					}
					showState(true);
				} else {
					SmartToast.makeText(ShopCarHomeActivity.this, info.getmMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		}, createErrorListener(), param);
	}

	private Response.ErrorListener createErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				SmartToast.makeText(ShopCarHomeActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
			}
		};
	}

	@Override
	public void notify(Bundle bundle) {
		// A ShopCar notice can come while logged out, so the stored user is checked again rather
		// than assumed.
		showState(SharePreferenceUtils.getInstance(this).getUser() != null);
	}

	@Override
	public void updateallPrice(double commodityTotalPrice, int counts) {
		// The passed totals are not used; showState reads them back from ShopCar.
		showState(true);
	}

	@Override
	public void onEdit() {
		mBottomInfo.setVisibility(View.GONE);
		mEditableArea.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.go_button) {
			// Both go buttons share one id, so the empty screen's button is found by identity; the
			// other belongs to the logged-out screen and opens login.
			if (mEmptyView.findViewById(R.id.go_button) == v) {
				UIHelper.toHomeActivity(this);
				finish();
			} else {
				startActivity(new Intent(this, LoginActivity.class));
			}
		} else if (v.getId() == R.id.header_left_icon) {
			finish();
		} else if (v == mAllCheckBox || v == mAllCheckBox2) {
			// Both boxes call ShopCar with a null store and the box's new checked state.
			ShopCar.getShopCar().setStoreChecked(null, ((CheckBox) v).isChecked());
		} else if (v.getId() == R.id.header_rignt_text) {
			onEdit();
		} else if (v.getId() == R.id.finish_area) {
			// Leaving edit mode clears the editable flag on every product, then swaps the edit bar
			// back for the totals bar.
			for (Product product : ShopCar.getShopCar().getShopproductList()) {
				product.setmEditable(false);
			}
			mEditableArea.setVisibility(View.GONE);
			mBottomInfo.setVisibility(View.VISIBLE);
			mAdapter.notifyDataSetChanged();
		} else if (ShopCar.getShopCar().getCheckShopproductList().isEmpty()) {
			SmartToast.makeText(this, "请选择商品", Toast.LENGTH_SHORT).show();
		} else if (v.getId() == R.id.del_all) {
			new AlertDialog.Builder(this).setMessage(R.string.product_shop_del_confirm_message)
					.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							deleteChecked();
						}
					}).setNegativeButton(android.R.string.cancel, null).show();
		} else if (v.getId() == R.id.confirm_btn) {
			Intent intent = new Intent(this, ConfimOrderActivity.class);
			// Example: checked rows with cart ids 7 and 9 and amounts 2 and 1 give "7|2,9|1".
			intent.putExtra("cart_id", checkedCarts(true));
			intent.putExtra("ifcart", "1");
			startActivity(intent);
		}
	}

	/** The checked rows as "cartId|num,..." (or just the cart ids). */
	private String checkedCarts(boolean withNum) {
		StringBuilder carts = new StringBuilder();
		for (Product product : ShopCar.getShopCar().getCheckShopproductList()) {
			// The comma goes before every id except the first, so the string never starts or ends
			// with one.
			carts.append(carts.length() == 0 ? "" : ",").append(product.getCarId())
					.append(withNum ? "|" + product.getmAmount() : "");
		}
		return carts.toString();
	}

	private void deleteChecked() {
		HttpURL url = new HttpURL();
		url.setmBaseUrl(CART_DEL_URL);
		url.setmGetParamPrefix("key").setmGetParamValues(SharePreferenceUtils.getInstance(this).getUser().getId());
		// Deletion sends the ids only, for example "7,9".
		url.setmGetParamPrefix("cart_id").setmGetParamValues(checkedCarts(false));
		RequestParam<Object> param = new RequestParam<Object>();
		param.setmHttpURL(url);
		param.setmParserClassName(CommonParser.class.getName());
		RequestManager.getRequestData(this, new Response.Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				ResultInfo info = (ResultInfo) object;
				if (info.getmCode() == 200) {
					// Local items are dropped only after the server confirms, so a failed delete
					// leaves the cart as it was.
					ShopCar.getShopCar().delCartCheckedItem(ShopCarHomeActivity.this);
					showState(true);
				} else {
					SmartToast.makeText(ShopCarHomeActivity.this, info.getmMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		}, createErrorListener(), param);
	}
}
