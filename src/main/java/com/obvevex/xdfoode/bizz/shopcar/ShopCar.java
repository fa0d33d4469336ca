/*
 * Process-wide shopping cart, created lazily as a singleton, that keeps product and store lists in
 * a ShopCarImpl and adds check handling, checked views, sums and deletion on top. Adding a product
 * always runs addProduct, then updateStore, then updateproduct only if addProduct returned false.
 * A store's check flag is derived from the flags of products whose belong-store name equals the
 * store name. updateproduct, setProductCheck and setStoreChecked notify OnShopCarLisManager with a
 * null bundle.
 */
package com.obvevex.xdfoode.bizz.shopcar;

import android.content.Context;

import com.renrezo.base.database.DbAdapter;
import com.renrezo.base.database.Persistence;
import com.obvevex.xdfoode.dao.ShopCarDbAdapter;
import com.obvevex.xdfoode.model.mall.bean.Product;
import com.obvevex.xdfoode.model.mall.bean.ProductStore;

import java.util.ArrayList;
import java.util.List;

public class ShopCar
{
    /**
     * Owns the product and store lists. Several methods below change the lists its getters return
     * in place (set, removeAll, flag setters) rather than going through setters.
     */
    private ShopCarImpl mShopCarImpl;

    /**
     * volatile lets the double-checked locking in getShopCar publish a fully built instance to
     * other threads.
     */
    private static volatile ShopCar mShopCar;

    private ShopCar()
    {
      
        mShopCarImpl = new ShopCarImpl();
    }

    private static Object lock = new Object();

    // 用这种方法，可以将设计模式的同步代价降到最低
    public static ShopCar getShopCar()
    {

        // The outer check skips locking once the instance exists. The inner check, made while
        // holding lock, stops two threads that both saw null from each creating a cart.
        if (mShopCar == null)
        {
            synchronized (lock)
            {
                if (mShopCar == null)
                {
                    mShopCar = new ShopCar();
                }
            }
        }

        return mShopCar;
    }

    public void setShopproductList(List<Product> productList)
    {
        mShopCarImpl.setmproductLists(productList);
    }

    public void setShopproductStore(List<ProductStore> stores)
    {
        mShopCarImpl.setmStoreList(stores);
    }

    /**
     * Each saved row from ShopCarDbAdapter is cast to the mall Product, so a row of any other type
     * throws ClassCastException. Rows are merged into the in-memory cart through
     * setLocalCartProduct, which sends no change notice.
     */
    public void getDbShopProList(Context context)
    {
        DbAdapter dbAdapter = new ShopCarDbAdapter(context);
        List<Persistence> data = dbAdapter.getDataList();
        for (Persistence persistence : data)
        {
            Product product = (Product) persistence;
            setLocalCartProduct(product, true);
        }
    }

    public void emptyproductes()
    {
        mShopCarImpl.emptyproductes();
    }

    public void emptyproductes(Context context)
    {
        mShopCarImpl.emptyproductes(context);
    }

    /**
     * addProduct reports whether the product was newly added. updateStore runs in both cases, and
     * only an already present product is passed on to ShopCarImpl.updateproduct. Listeners are
     * notified with a null bundle either way.
     */
    public void updateproduct(boolean isAddOrSub, Product product, boolean note)
    {
        boolean add = mShopCarImpl.addProduct(product);
        mShopCarImpl.updateStore(isAddOrSub, product, note);
        if (add)
        {
            OnShopCarLisManager.getShopCarLisManager().onNotifyShopCarChange(null);
        }
        else
        {
            mShopCarImpl.updateproduct(isAddOrSub, product, note);
            OnShopCarLisManager.getShopCarLisManager().onNotifyShopCarChange(null);
        }

    }

    /**
     * Toggles the flag only if equals finds the product at exactly the given position; otherwise
     * nothing changes and no notice is sent. The store is looked up with a probe holding only the
     * name, so the match depends on ProductStore.equals. Listeners are notified after a toggle
     * even when no store matched.
     */
    public void setProductCheck(Product product, int position)
    {
        List<Product> productes = mShopCarImpl.getmproductLists();

        if (productes.contains(product))
        {
            if (productes.indexOf(product) == position)
            {
                product = productes.get(productes.indexOf(product));
                product.setmIsCheck(!product.ismIsCheck());
                mShopCarImpl.getmproductLists().set(productes.indexOf(product), product);
                boolean isCheck;
                ProductStore productStore = new ProductStore();
                productStore.setmName(product.getmBelongStore());
                if (getShopproductStore() != null && getShopproductStore().contains(productStore))
                {
                    int indexof = getShopproductStore().indexOf(productStore);
                    ProductStore productStore2 = getShopproductStore().get(indexof);
                    isCheck = productStore2.ismIsCheck();
                    // Both branches apply one rule: the store ends checked only if none of its
                    // products is unchecked. For example, p1 checked and p2 unchecked give false,
                    // both checked give true, and a store with no matching product gives true.
                    // Every product needs a non-null belong-store name here.
                    if (isCheck)
                    {
                        boolean isChecktrue = false;
                        boolean isCheckfalse = false;
                        for (Product pro : getShopproductList())
                        {
                          
                            if (pro.getmBelongStore().equals(productStore2.getmName()))
                            {
                                if (!pro.ismIsCheck())
                                {
                                    isCheckfalse = true;
                                    continue;
                                }
                                if (pro.ismIsCheck())
                                {
                                    isChecktrue = true;
                                }
                            }
                            
                        }
                        if (isChecktrue && isCheckfalse)
                        {
                            isCheck = false;
                        }
                        if(isCheckfalse){
                            isCheck = false;
                        }
                    }
                    else
                    {
                        isCheck = true;
                        for (Product pro : getShopproductList())
                        {
                            if (pro.getmBelongStore().equals(productStore2.getmName()))
                            {
                                if (!pro.ismIsCheck())
                                {
                                    isCheck = false;
                                }
                            }
                        }
                    }
                    productStore2.setmIsCheck(isCheck);
                    getShopproductStore().set(indexof, productStore2);
                }
                OnShopCarLisManager.getShopCarLisManager().onNotifyShopCarChange(null);
            }
        }

    }

    /**
     * A null storeName sets every product and every store to isChecked. Otherwise isChecked is
     * ignored: the named store's flag is flipped and copied onto each of its products. An unknown
     * name changes nothing, yet listeners are still notified.
     */
    public void setStoreChecked(String storeName, boolean isChecked)
    {

        if (storeName == null)
        {
            for (Product pro : getShopproductList())
            {
                pro.setmIsCheck(isChecked);
            }
            for (ProductStore store : getShopproductStore())
            {
                store.setmIsCheck(isChecked);
            }

        }
        else
        {
            ProductStore productStore = new ProductStore();
            productStore.setmName(storeName);
            if (getShopproductStore().contains(productStore))
            {
                int indexof = getShopproductStore().indexOf(productStore);
                ProductStore productStore2 = getShopproductStore().get(indexof);
                productStore2.setmIsCheck(!productStore2.ismIsCheck());
                for (Product pro : getShopproductList())
                {
                    if (pro.getmBelongStore().equals(storeName))
                    {
                        pro.setmIsCheck(productStore2.ismIsCheck());
                    }
                }
            }
        }
        OnShopCarLisManager.getShopCarLisManager().onNotifyShopCarChange(null);
    }

    /**
     * Returns true only when the store list is non-null and holds no unchecked store, so an empty
     * list gives true and a null list gives false. Product flags are not read.
     */
    public boolean getTotalCheckBox()
    {
        boolean allChecked = true;

        if (getShopproductStore() == null)
        {
            allChecked = false;
        }
        else
        {
            for (ProductStore store : getShopproductStore())
            {
                if (!store.ismIsCheck())
                {
                    allChecked = false;
                }
            }
        }

        return allChecked;
    }

    public double getTotalPrice()
    {

        return mShopCarImpl.getTotalPrice();
    }

    public List<Product> getShopproductList()
    {
        return mShopCarImpl.getShopproductList();
    }

    public List<ProductStore> getShopproductStore()
    {
        return mShopCarImpl.getproductStores();
    }

    /**
     * Returns a new list of the checked products in cart order. The elements are the cart's own
     * Product objects, so editing them edits the cart.
     */
    public ArrayList<Product> getCheckShopproductList()
    {

        ArrayList<Product> ps = new ArrayList<Product>();
        if (mShopCarImpl.getShopproductList() != null)
        {
            for (Product product : mShopCarImpl.getShopproductList())
            {
                if (product.ismIsCheck())
                {
                    ps.add(product);
                }
            }
        }
        return ps;
    }

    /**
     * Returns new ProductStore objects carrying only the name and id of each checked product's
     * store, one per distinct store, in first-seen order. For example, checked products from
     * stores A, B, A give [A, B]. Check flags are not copied.
     */
    public ArrayList<ProductStore> getCheckShopStoreList()
    {

        ArrayList<ProductStore> ps = new ArrayList<ProductStore>();
        if (mShopCarImpl.getShopproductList() != null)
        {
            for (Product product : mShopCarImpl.getShopproductList())
            {
                if (product.ismIsCheck())
                {
                    ProductStore productStore = new ProductStore();
                    productStore.setmName(product.getmBelongStore());
                    productStore.setmId(product.getmBelongStoreId());
                    List<ProductStore> shopproductStore = getShopproductStore();
                    ProductStore storetmp = null;
                    if (shopproductStore != null && shopproductStore.contains(productStore))
                    {
                        storetmp = shopproductStore.get(shopproductStore.indexOf(productStore));

                    }
                    if (!ps.contains(productStore))
                    {
                        ps.add(productStore);
                    }

                }
            }
        }
        return ps;
    }

    /**
     * A null storeName matches nothing, because equals(null) is false.
     */
    public ArrayList<Product> getCheckProductList(String storeName)
    {
        ArrayList<Product> ps = new ArrayList<Product>();
        if (mShopCarImpl.getShopproductList() != null)
        {
            for (Product product : mShopCarImpl.getShopproductList())
            {
                if (product.ismIsCheck() && product.getmBelongStore().equals(storeName))
                {
                    ps.add(product);
                }
            }
        }
        return ps;
    }

    /**
     * No lower bound is applied. For example, a total of 8.5 with a coupon of 10 gives -1.5.
     */
    public double getDTotalPrice(int youhuiquanPrice)
    {
        return mShopCarImpl.getTotalPrice() - youhuiquanPrice;
    }

    public int getShopCheckedAmountSum()
    {
        return mShopCarImpl.getCheckedProductAmountSum();
    }

    public int getShopAmountSum()
    {
        return mShopCarImpl.getProductAmountSum();
    }

    public float getTotalPrice(String storeName)
    {
        return mShopCarImpl.getTotalPrice(storeName);
    }

    /**
     * Removes checked products and checked stores from memory, then deletes each removed product's
     * row by its id. Stores go by their own flag, not by whether any products remain. Always
     * returns true and sends no change notice.
     */
    public boolean delCartCheckedItem(Context context)
    {

        // 获取选中商品并移除
        List<Product> ps = new ArrayList<Product>();
        List<ProductStore> psStore = new ArrayList<ProductStore>();
        for (Product pro : getShopproductList())
        {
            if (pro.ismIsCheck())
            {
                ps.add(pro);
            }
        }
        // removeAll matches with Product.equals, so any element equal to a checked product is
        // removed too.
        getShopproductList().removeAll(ps);

        for (ProductStore store : getShopproductStore())
        {
            if (store.ismIsCheck())
            {
                psStore.add(store);
            }
        }
        getShopproductStore().removeAll(psStore);
        // 本地数据库操作
        DbAdapter dbAdapter;
        for (Product product : ps)
        {
            dbAdapter = new ShopCarDbAdapter(context);
            dbAdapter.deleteData(product.getmId());
        }

        return true;
    }

    /**
     * Sums amounts of checked products across all stores. For example, checked amounts 2 and 3
     * plus an unchecked 4 give 5.
     */
    public int getCheckSum()
    {
        int sum = 0;
        for (Product pro : getShopproductList())
        {
            if (pro.ismIsCheck())
            {
                sum += pro.getmAmount();
            }
        }
        return sum;
    }

    public int getCheckSum(String storeName)
    {
        int sum = 0;
        for (Product pro : getShopproductList())
        {
            if (pro.ismIsCheck() && pro.getmBelongStore().equals(storeName))
            {
                sum += pro.getmAmount();
            }
        }
        return sum;
    }

    /**
     * Skips prices of 0 or less, and a non-numeric price throws NumberFormatException. The sum is
     * rounded to hundredths. For example, price 4.10 with amount 3 gives about 12.3; times 100
     * rounds to 1230, which becomes 12.3.
     */
    public float getCheckMoneySum(String storeName)
    {
        float sum = 0;
        for (Product pro : getShopproductList())
        {
            if (pro.ismIsCheck() && pro.getmBelongStore().equals(storeName) && (Float.parseFloat(pro.getmPrice()) > 0))
            {
                sum += Float.parseFloat(pro.getmPrice()) * pro.getmAmount();
            }
        }
        long l = Math.round(sum * 100);
        return (float) (l / 100.0);
    }

    public double getDeliverMoney()
    {
        double sum = 0;

        double sumTemp = 0;
        List<Double> sumList = new ArrayList<Double>();
        for (ProductStore store : getCheckShopStoreList())
        {
            sumTemp = 0;
            for (Product product : getCheckProductList(store.getmName()))
            {
            }
            if (sumTemp > 0)
            {
                sumList.add(sumTemp);
            }

        }

        for (Double double1 : sumList)
        {
            sum += double1;
        }
        long l = Math.round(sum * 100);
        return (float) (l / 100.0);
    }

    /**
     * Runs the same add-or-merge sequence as updateproduct with isAddOrSub fixed to true, but
     * without notifying listeners.
     */
    public void setLocalCartProduct(Product product, boolean note)
    {
        final boolean add = mShopCarImpl.addProduct(product);
        mShopCarImpl.updateStore(true, product, note);
        if (!add)
        {
            mShopCarImpl.updateproduct(true, product, note);
        }

    }
}
