/*
 * Binds a +/- stepper to one cart Product. onAttachView sets the product and redraws; onClick
 * checks the limits and calls requestUpdate, which sends key, cart_id and the wanted quantity as
 * GET parameters. The success listener copies the answer into the product it captured. Only if the
 * view still shows that product does it unlock, redraw and notify the cart. mUpdating blocks taps
 * while a request is pending, so steps never overlap.
 */
package com.obvevex.xdfoode.util.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renrezo.base.utils.AppLog;
import com.renrezo.base.utils.SmartToast;
import com.renrezo.bean.ResultInfo;
import com.renrezo.net.HttpURL;
import com.renrezo.net.RequestManager;
import com.renrezo.net.RequestParam;
import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.bean.User;
import com.obvevex.xdfoode.bizz.shopcar.OnShopCarLisManager;
import com.obvevex.xdfoode.model.mall.bean.Product;
import com.obvevex.xdfoode.model.shopcar.activities.UpdatePrice;
import com.obvevex.xdfoode.model.shopcar.adapter.ShopCarAdapter;
import com.obvevex.xdfoode.model.shopcar.parser.UpdateCountParser;
import com.obvevex.xdfoode.util.SharePreferenceUtils;

/**
 * The +/- stepper of a cart row. Each step asks the server to change the row's quantity; on its
 * answer the row's product takes the new quantity and prices, and the cart is told it changed.
 * The count stays between the lower limit (at least 1) and the stock and upper limit, where 0 means
 * no bound.
 */
public class CartUpdateView extends LinearLayout implements View.OnClickListener {
	/**
	 * Quantity edits go to this full address, not through Constant.
	 */
	private static final String EDIT_QUANTITY_URL =
			"http://www.shop.example/mobile/index.php?act=member_cart&op=cart_edit_quantity";

	private final TextView mNumText;
	private final ImageButton mAddIcon, mMinusIcon;
	private Product mProduct;
	private int mStorage;
	private int mUpperLimit;
	/**
	 * True from a request's start until its answer arrives for the product still shown;
	 * onAttachView also clears it.
	 */
	private boolean mUpdating;

	public CartUpdateView(Context context) {
		this(context, null);
	}

	public CartUpdateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		View view = LayoutInflater.from(context).inflate(R.layout.shop_product_amount, this, false);
		mAddIcon = (ImageButton) view.findViewById(R.id.imgbtn_product_add);
		mMinusIcon = (ImageButton) view.findViewById(R.id.imgbtn_product_minus);
		mNumText = (TextView) view.findViewById(R.id.txt_product_num);
		mAddIcon.setOnClickListener(this);
		mMinusIcon.setOnClickListener(this);
		addView(view);
	}

	/** storage: the stock; upperLimit: the most one order may hold. 0 leaves either unbounded. */
	public void setMaxNum(int storage, int upperLimit) {
		mStorage = storage;
		mUpperLimit = upperLimit;
	}

	/**
	 * A recycled row gets a new product here. Clearing mUpdating frees the row from the old
	 * product's pending request, whose listeners then see a different mProduct.
	 */
	public void onAttachView(Product product) {
		mProduct = product;
		mUpdating = false;
		showCount();
	}

	@Override
	public void onClick(View v) {
		if (mProduct == null || mUpdating) {
			return;
		}
		int num = mProduct.getmAmount();
		if (v.getId() == R.id.imgbtn_product_minus) {
			// With lower limit 3 and amount 3, 2 is below 3, so the tap is refused with a toast;
			// at amount 1 the refusal is silent.
			if (num - 1 < getMinNum()) {
				if (num > 1) {
					SmartToast.makeText(getContext(), R.string.lower, Toast.LENGTH_SHORT).show();
				}
				return;
			}
			requestUpdate(num - 1);
		} else if (v.getId() == R.id.imgbtn_product_add) {
			// Stock is checked before the upper limit: stock 5, limit 10 and amount 5 show
			// not_enough.
			if (mStorage > 0 && num + 1 > mStorage) {
				SmartToast.makeText(getContext(), R.string.not_enough, Toast.LENGTH_SHORT).show();
				return;
			}
			if (mUpperLimit > 0 && num + 1 > mUpperLimit) {
				SmartToast.makeText(getContext(), R.string.upper, Toast.LENGTH_SHORT).show();
				return;
			}
			requestUpdate(num + 1);
		}
	}

	private int getMinNum() {
		String lower = mProduct.getLowerLimit();
		// Empty means 1, and anything below 1 becomes 1, so "0" gives 1. Text that is not a whole
		// number makes parseInt throw NumberFormatException.
		return TextUtils.isEmpty(lower) ? 1 : Math.max(1, Integer.parseInt(lower));
	}

	private void showCount() {
		// With no product, the text shows 0 and minus is disabled.
		int num = mProduct == null ? 0 : mProduct.getmAmount();
		mNumText.setText(String.valueOf(num));
		boolean canMinus = mProduct != null && num > getMinNum();
		mMinusIcon.setEnabled(canMinus);
		mMinusIcon.setImageResource(canMinus ? R.drawable.shop_car_minus_index_enable
				: R.drawable.shop_car_minus_index_disable);
	}

	private void requestUpdate(int quantity) {
		mUpdating = true;
		User user = SharePreferenceUtils.getInstance(getContext()).getUser();
		HttpURL url = new HttpURL();
		url.setmBaseUrl(EDIT_QUANTITY_URL);
		// The stored user's id is the key; with no user, an empty key is sent.
		url.setmGetParamPrefix("key").setmGetParamValues(user == null ? "" : user.getId());
		url.setmGetParamPrefix("cart_id").setmGetParamValues(mProduct.getCarId());
		url.setmGetParamPrefix("quantity").setmGetParamValues(String.valueOf(quantity));
		RequestParam<Object> param = new RequestParam<Object>();
		param.setmHttpURL(url);
		param.setmParserClassName(UpdateCountParser.class.getName());
		// Both listeners capture this request's product, so a late answer updates that product
		// even after the row has moved on.
		RequestManager.getRequestData(getContext(), createSuccessListener(mProduct, quantity),
				createErrorListener(mProduct), param);
	}

	private Response.Listener<Object> createSuccessListener(final Product product,
			final int quantity) {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				ResultInfo info = (ResultInfo) response;
				if (info.getmCode() == 200) {
					Product answer = (Product) info.getObject();
					// A positive amount in the answer wins, otherwise the asked quantity is kept:
					// asking 4 with an answer of 0 stores 4.
					product.setmAmount(answer.getmAmount() > 0 ? answer.getmAmount() : quantity);
					// Prices are overwritten only when the answer carries them.
					if (!TextUtils.isEmpty(answer.getmPrice())) {
						product.setmPrice(answer.getmPrice());
					}
					if (!TextUtils.isEmpty(answer.getTotalPrice())) {
						product.setTotalPrice(answer.getTotalPrice());
					}
				} else if (!TextUtils.isEmpty(info.getmMessage())) {
					SmartToast.makeText(getContext(), info.getmMessage(), Toast.LENGTH_SHORT).show();
				}
				// The product data is already updated; only the view work below is skipped when
				// the row shows another product.
				if (product != mProduct) {
					return;
				}
				// A refused change also unlocks and redraws, showing the unchanged count; only
				// success notifies.
				mUpdating = false;
				showCount();
				if (info.getmCode() == 200) {
					notifyChange();
				}
			}
		};
	}

	private Response.ErrorListener createErrorListener(final Product product) {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				AppLog.Loge("cart quantity failed to update " + error.getMessage());
				SmartToast.makeText(getContext(), R.string.network_error, Toast.LENGTH_SHORT).show();
				// On a network error the product keeps its amount; the view unlocks only if it
				// still shows that product.
				if (product == mProduct) {
					mUpdating = false;
				}
			}
		};
	}

	/** Tells the cart's listeners, and a host screen that keeps the totals, of the new count. */
	private void notifyChange() {
		// The cart listeners get an empty Bundle. A host implementing UpdatePrice then gets the
		// amount and ShopCarAdapter.mul of the amount and unit price, with an empty price counted
		// as 0.
		OnShopCarLisManager.getShopCarLisManager().onNotifyShopCarChange(new Bundle());
		if (getContext() instanceof UpdatePrice) {
			double price = TextUtils.isEmpty(mProduct.getmPrice()) ? 0 : Double.parseDouble(
					mProduct.getmPrice());
			((UpdatePrice) getContext()).updateallPrice(
					ShopCarAdapter.mul(mProduct.getmAmount(), price), mProduct.getmAmount());
		}
	}
}
