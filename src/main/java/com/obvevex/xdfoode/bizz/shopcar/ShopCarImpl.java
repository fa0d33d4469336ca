/*
 * addProduct and updateproduct change the product list, then updateStore and refreshStore rebuild
 * the matching store entry. A store's products, count and total are always recomputed from the
 * product list, never adjusted by deltas. Lookups depend on Product.equals matching by id and on
 * ProductStore.equals matching by name, so a ProductStore with only its name set works as a search
 * key. Totals are summed in BigDecimal and turned into double or float only at the end.
 */
package com.obvevex.xdfoode.bizz.shopcar;

import android.content.Context;

import com.obvevex.xdfoode.dao.ShopCarDbAdapter;
import com.obvevex.xdfoode.model.mall.bean.Product;
import com.obvevex.xdfoode.model.mall.bean.ProductStore;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the cart's products and their stores for ShopCar. The lists are kept by reference, so a
 * list handed in, or read out and changed, is the cart itself. A store entry, keyed by the
 * product's belong-store name, keeps its products, their count and their total.
 */
public class ShopCarImpl
{
    /**
     * Replaced wholesale by setmproductLists; the null checks below cover a null handed in there.
     */
    private List<Product> mproductLists = new ArrayList<Product>();

    private List<ProductStore> mStoreList = new ArrayList<ProductStore>();

    public void setmproductLists(List<Product> productLists)
    {
        mproductLists = productLists;
    }

    public void setmStoreList(List<ProductStore> storeList)
    {
        mStoreList = storeList;
    }

    public List<Product> getmproductLists()
    {
        return mproductLists;
    }

    /**
     * Returns the same live list as getmproductLists.
     */
    public List<Product> getShopproductList()
    {
        return mproductLists;
    }

    public List<ProductStore> getproductStores()
    {
        return mStoreList;
    }

    /**
     * Adds the product when the cart has none equal to it (same id). Returns false when it was
     * already there.
     */
    public boolean addProduct(Product product)
    {
        if (mproductLists == null)
        {
            mproductLists = new ArrayList<Product>();
        }
        // contains uses Product.equals, so a second product with the same id is refused even if
        // its amount differs; updateproduct is the way to change an amount.
        if (mproductLists.contains(product))
        {
            return false;
        }
        mproductLists.add(product);
        return true;
    }

    /**
     * Makes sure the product's store has an entry, then recounts that store from the cart. A
     * product with no belong-store gets none. isAddOrSub and note change nothing here: the counts
     * come from the products themselves.
     */
    public void updateStore(boolean isAddOrSub, Product product, boolean note)
    {
        if (product.getmBelongStore() == null)
        {
            return;
        }
        if (mStoreList == null)
        {
            mStoreList = new ArrayList<ProductStore>();
        }
        // This name-only store is the lookup key. It becomes the new entry, with its id and an
        // empty list set first, only when no existing entry matches.
        ProductStore store = new ProductStore();
        store.setmName(product.getmBelongStore());
        if (!mStoreList.contains(store))
        {
            store.setmId(product.getmBelongStoreId());
            store.setmProList(new ArrayList<Product>());
            mStoreList.add(store);
        }
        // The recount runs whether or not the entry is new, so an existing store also picks up a
        // product that was just added.
        refreshStore(product.getmBelongStore());
    }

    /**
     * Changes the cart entry equal to the product: isAddOrSub true adds the product's amount to
     * it, false sets it to the product's amount. The entry's store is then recounted.
     */
    public void updateproduct(boolean isAddOrSub, Product product, boolean note)
    {
        if (mproductLists == null || !mproductLists.contains(product))
        {
            return;
        }
        // indexOf finds the stored entry, which can be a different object from the argument, and
        // the amount is written to that stored entry. For example, with a stored amount of 2 and
        // an argument amount of 3, adding gives 5 and setting gives 3.
        Product entry = mproductLists.get(mproductLists.indexOf(product));
        if (isAddOrSub)
        {
            entry.setmAmount(entry.getmAmount() + product.getmAmount());
        }
        else
        {
            entry.setmAmount(product.getmAmount());
        }
        // The store is recounted using the stored entry's store name, not the argument's.
        refreshStore(entry.getmBelongStore());
    }

    /**
     * Empties the product and store lists in place, so lists read out earlier are emptied too.
     */
    public void emptyproductes()
    {
        if (mproductLists != null)
        {
            mproductLists.clear();
        }
        if (mStoreList != null)
        {
            mStoreList.clear();
        }
    }

    /**
     * Empties the lists and the local cart table.
     */
    public void emptyproductes(Context context)
    {
        emptyproductes();
        new ShopCarDbAdapter(context).deleteAll();
    }

    /**
     * Price times amount summed over the checked products.
     */
    public double getTotalPrice()
    {
        // BigDecimal adds prices such as 0.1 and 0.2 to exactly 0.3, and rounding happens only in
        // the final doubleValue; a checked product priced 12.50 with amount 2 adds 25.00.
        BigDecimal sum = BigDecimal.ZERO;
        if (mproductLists != null)
        {
            for (Product product : mproductLists)
            {
                if (product.ismIsCheck())
                {
                    sum = sum.add(money(product));
                }
            }
        }
        return sum.doubleValue();
    }

    /**
     * Price times amount summed over all the products of one store.
     */
    public float getTotalPrice(String storeName)
    {
        BigDecimal sum = BigDecimal.ZERO;
        if (mproductLists != null)
        {
            for (Product product : mproductLists)
            {
                // Unlike the overall total, this also counts unchecked products; a null storeName
                // matches nothing and gives 0.
                if (storeName != null && storeName.equals(product.getmBelongStore()))
                {
                    sum = sum.add(money(product));
                }
            }
        }
        return sum.floatValue();
    }

    /**
     * Amount summed over the checked products only; 0 when none are checked or the list is null.
     */
    public int getCheckedProductAmountSum()
    {
        int sum = 0;
        if (mproductLists != null)
        {
            for (Product product : mproductLists)
            {
                if (product.ismIsCheck())
                {
                    sum += product.getmAmount();
                }
            }
        }
        return sum;
    }

    /**
     * Amount summed over every product; 0 for an empty cart.
     */
    public int getProductAmountSum()
    {
        int sum = 0;
        if (mproductLists != null)
        {
            for (Product product : mproductLists)
            {
                sum += product.getmAmount();
            }
        }
        return sum;
    }

    /**
     * Rebuilds the store entry's product list, count and total from the cart's products.
     */
    private void refreshStore(String storeName)
    {
        ProductStore key = new ProductStore();
        key.setmName(storeName);
        if (mStoreList == null || !mStoreList.contains(key))
        {
            return;
        }
        ProductStore store = mStoreList.get(mStoreList.indexOf(key));
        // A fresh list replaces the store's old one, so products that were removed from the cart
        // drop out of it. For example, two products of the store with amounts 1 and 3 give a count
        // of 4.
        List<Product> products = new ArrayList<Product>();
        int count = 0;
        for (Product product : mproductLists)
        {
            if (storeName.equals(product.getmBelongStore()))
            {
                products.add(product);
                count += product.getmAmount();
            }
        }
        store.setmProList(products);
        store.setmProductCount(count);
        // The total comes from getTotalPrice(storeName), which walks the whole cart a second time.
        store.setmTotalPrice(getTotalPrice(storeName));
    }

    /**
     * Price times amount; a product with no price counts as 0.
     */
    private static BigDecimal money(Product product)
    {
        String price = product.getmPrice();
        if (price == null || price.trim().length() == 0)
        {
            return BigDecimal.ZERO;
        }
        // The price text is trimmed before parsing, so " 9.90 " works and, with amount 3, gives
        // 29.70. Text that is not a number makes the BigDecimal constructor throw
        // NumberFormatException.
        return new BigDecimal(price.trim()).multiply(new BigDecimal(product.getmAmount()));
    }
}
