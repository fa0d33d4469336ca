/*
 * Binds cart products to list rows, building or recycling each row through a ViewHolder kept as
 * the view tag and filling it from the Product at that position. Row taps write back into those
 * Product objects. The edit button sets the editable flag, refreshes the adapter and calls
 * EditCallBack. The checkbox flips the check flag and broadcasts through OnShopCarLisManager.
 * updateList and updateListView swap the backing list and redraw.
 */
package com.obvevex.xdfoode.model.shopcar.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrezo.base.utils.Utility;
import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.bizz.shopcar.OnShopCarLisManager;
import com.obvevex.xdfoode.bizz.shopcar.ShopCar;
import com.obvevex.xdfoode.model.mall.bean.Product;
import com.obvevex.xdfoode.model.shopcar.bean.ShopCarList;
import com.obvevex.xdfoode.util.ImageLoaderUtil;
import com.obvevex.xdfoode.util.view.CartUpdateView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车列表的适配器
 * 
 * 
 */
public class ShopCarAdapter extends BaseAdapter{
	
	private EditCallBack mEditCallBack;
	private Context mContext;
	/**
	 * Holds the caller's list, not a copy, so flag changes made by row taps land on the caller's
	 * products; null means no rows.
	 */
	private List<Product> mList;
	private ArrayList<ShopCarList> list;
	
	/**
	 * 使用商品列表创建适配器
	 * @param context
	 * @param list
	 * @param callback
	 */
	public ShopCarAdapter(Context context, List<Product> list, EditCallBack callback){
		mContext = context;
		mList = list;
		mEditCallBack = callback;
	}
	
	/**
	 * 使用购物车列表创建适配器
	 * @param context
	 * @param list
	 * @param callback
	 */
	public ShopCarAdapter(Context context, ArrayList<ShopCarList> list, EditCallBack callback){
		mContext = context;
		this.list=list;
		//只保留最后一个购物车列表的商品
		for (ShopCarList _list : list) {
			// Each pass overwrites mList, so only the last ShopCarList's products remain; an empty
			// list leaves mList null and getCount returns 0.
			mList=_list.getCarList();
		}
		
		mEditCallBack = callback;
	}

	/**
	 * 更新列表
	 * @param list
	 */
	public void updateList(ArrayList<Product> list){
		mList = list;
		notifyDataSetChanged();
	}
	
	/**
	 * 获取数据的条数
	 * @return
	 * @see android.widget.Adapter#getCount()
	 */
	public int getCount() {
		return mList != null ? mList.size() : 0;
	}

	/**
	 * @param position
	 * @return
	 * @see android.widget.Adapter#getItem(int)
	 */
	public Object getItem(int position) {
		return mList != null ? mList.get(position) : new Product();
	}

	/**
	 * @param position
	 * @return
	 * @see android.widget.Adapter#getItemId(int)
	 */
	public long getItemId(int position) {
		String id = "";
		long l=0;
		if(mList != null){
			id = mList.get(position).getmId();
			if (!TextUtils.isEmpty(id)) {
			      // A non-empty id must be digits that fit an int, or parseInt throws
			      // NumberFormatException; null or empty ids give 0.
			      l=Integer.parseInt(id);
			}
			
		}
		
		return l;
	}

	/**
	 * 获取每条数据的view
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		if(mList == null || mList.size() == 0){
			// With no rows the recycled view, possibly null, is returned unbound.
			return convertView;
		}
		
		
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_shop_car, null);
			holder.store_name=(TextView) convertView.findViewById(R.id.store_name);
			holder.image = (ImageView) convertView.findViewById(R.id.product_img);
			holder.checkBox = (CheckBox)convertView.findViewById(R.id.product_checkbox);
			holder.name = (TextView) convertView.findViewById(R.id.product_name);
			holder.price = (TextView) convertView.findViewById(R.id.product_price);
			holder.update = (CartUpdateView) convertView.findViewById(R.id.product_update_view);
			holder.productEdit = (TextView) convertView.findViewById(R.id.product_edit);
			holder.spec = (TextView) convertView.findViewById(R.id.product_category);
			
			holder.num = (TextView) convertView.findViewById(R.id.product_count);
			holder.numMoney = (TextView) convertView.findViewById(R.id.product_money);
			// The tag lets recycled rows skip these findViewById lookups.
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		//显示店铺名称
		holder.store_name.setText(mList.get(position).getStore_name());
		// Passes true on every tap, so repeated taps keep requesting the checked state for the
		// row's store through the ShopCar singleton rather than toggling it.
		holder.store_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 选中或取消该店铺的全部商品
				ShopCar.getShopCar().setStoreChecked(mList.get(position).getmBelongStore(), true);
			}
		});
		//显示商品的图片
		ImageLoader.getInstance().displayImage(mList.get(position).getmImg(), holder.image, ImageLoaderUtil.mHallIconLoaderOptions);
		//显示商品的价格
		holder.price.setText("￥"+mList.get(position).getmPrice());
		//显示商品的名称
		holder.name.setText(mList.get(position).getmName());
		//显示商品的规格
		holder.spec.setText(splitSpec(mList.get(position)));
		
		//处理库存与购买上限
		int upperNum=0;
		if (!Utility.isEmpty(mList.get(position).getUpperLimit())) {
			upperNum=Integer.valueOf(mList.get(position).getUpperLimit());
		}
		// Stock lowers the purchase cap when it is smaller: upper limit 10 with storage 3 gives
		// upperNum 3; an absent limit leaves 0, which this check never raises.
		if (!Utility.isEmpty(mList.get(position).getStorage())&&upperNum>Integer.valueOf(mList.get(position).getStorage())) {
			upperNum=Integer.valueOf(mList.get(position).getStorage());
		}
		int storage=0;
		// With no storage it is 0.
		if (!Utility.isEmpty(mList.get(position).getStorage())) {
			storage=Integer.parseInt(mList.get(position).getStorage());
		}
		
		holder.update.setMaxNum(storage,upperNum);
		holder.update.onAttachView(mList.get(position));

		//显示商品编辑按钮
		if (mList.get(position).ismEditable()) {
			// Editable rows hide the button; tapping it marks the product editable and redraws, so
			// the button vanishes, then the callback runs and must be non-null.
			holder.productEdit.setVisibility(View.GONE);
		}else{
			holder.productEdit.setVisibility(View.VISIBLE);
		}
		holder.productEdit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mList.get(position).setmEditable(true);
				notifyDataSetChanged();
				mEditCallBack.onEdit();
			}
		});
				
		//合计该商品价格
		holder.num.setText("总数： "+mList.get(position).getmAmount()+"件");
		// The price text must parse as a double or binding this row throws.
		double numMoney=mul(mList.get(position).getmAmount(), Double.parseDouble(mList.get(position).getmPrice()));
		holder.numMoney.setText("合计： ￥"+numMoney);
		
		holder.checkBox.setChecked(mList.get(position).ismIsCheck());
		holder.checkBox.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The product's flag changes before the empty Bundle is broadcast, so listeners
				// reading the products see the new state.
				mList.get(position).setmIsCheck(!mList.get(position).ismIsCheck());
				OnShopCarLisManager.getShopCarLisManager().onNotifyShopCarChange(new Bundle());
			}
		});
		
		return convertView;
	}
	 /**
	  * Goes through each double's decimal string, so amount 3 and price 0.1 give 0.3 rather than
	  * the binary product 0.30000000000000004.
	  */
	 public static double mul(double v1, double v2) {
	        BigDecimal b1 = new BigDecimal(Double.toString(v1));
	        BigDecimal b2 = new BigDecimal(Double.toString(v2));
	        return b1.multiply(b2).doubleValue();
	 }
	
	class ViewHolder {
		private ImageView image;
		private TextView name, price,num ,numMoney;
		private CheckBox checkBox;
		private CartUpdateView update;
		private TextView spec;
		private TextView productEdit,store_name;
	}
	
	/**
	 * Pairs comma-separated spec names and values by index into "name:value  " chunks, writing 无规格
	 * for a missing name or value; returns "" when either string is empty.
	 */
	private String splitSpec(Product data){
		String listSpec="";
		
		String name = data.getSpec_name() ;
		String spec = data.getGoods_spec();
		//防止name或spec为空
		if(Utility.isEmpty(name) || Utility.isEmpty(spec)){
			listSpec = "";
			return listSpec;
		}
		// split drops trailing empty fields, so names "颜色,尺码" with values "红," give one value and
		// produce "颜色:红  无规格  ".
		String[] names =  name.split(",");
		String[] specs = spec.split(",");
		
		for(int i=0; i<names.length; i++){
			String str;
			//防止当规格为空，或规格的值为空(如此时name=颜色,规格的值为"")
			if(names[i].equals("")||i>=specs.length||specs[i].equals("")){
				 str = "无规格";
			}else{
				 str = names[i]+":"+specs[i] ;
			}
			listSpec +=str+"  ";
		}
		return listSpec;
	}
	
	/**
	 * Same as updateList but takes any List.
	 */
	public void updateListView(List<Product> listItems) {
		this.mList = listItems;
		notifyDataSetChanged();
	
	}

	public static interface EditCallBack{
		
		/**
		 * 点击编辑
		 */
		void onEdit();
	}
}
