/*
 * Process-wide singleton that passes cart-change Bundles on to registered listeners. Screens
 * register and unregister through the synchronized methods. onNotifyShopCarChange copies the live
 * listeners while holding the lock, then calls them after releasing it, so a listener may register
 * or unregister during its own notify without a deadlock or a concurrent change to the list it is
 * iterating.
 */
package com.obvevex.xdfoode.bizz.shopcar;

import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Tells every registered OnShopCarListener that the cart changed. Listeners are held weakly,
 * since not every screen that registers unregisters.
 */
public class OnShopCarLisManager
{
    private static OnShopCarLisManager mManager;

    private List<WeakReference<OnShopCarListener>> mListeners = new ArrayList<WeakReference<OnShopCarListener>>();

    private OnShopCarLisManager()
    {
    }

    /**
     * Creates the one instance lazily; synchronized so two threads cannot each create one.
     */
    public static synchronized OnShopCarLisManager getShopCarLisManager()
    {
        if (mManager == null)
        {
            mManager = new OnShopCarLisManager();
        }
        return mManager;
    }

    /**
     * A listener already registered is not added twice.
     */
    public synchronized void onRegisterShopCarListener(OnShopCarListener listener)
    {
        for (WeakReference<OnShopCarListener> ref : mListeners)
        {
            // Compares by identity, not by equals, so two equal but distinct listeners are both
            // kept.
            if (ref.get() == listener)
            {
                return;
            }
        }
        mListeners.add(new WeakReference<OnShopCarListener>(listener));
    }

    public synchronized void onUnRegisterShopCarListener(OnShopCarListener listener)
    {
        // Walks backwards so removing index i does not shift entries that are still to be checked.
        for (int i = mListeners.size() - 1; i >= 0; i--)
        {
            if (mListeners.get(i).get() == listener)
            {
                mListeners.remove(i);
            }
        }
    }

    /**
     * Calls notify on each live listener with the bundle, which may be null. Listeners that are
     * gone are dropped.
     */
    public void onNotifyShopCarChange(Bundle bundle)
    {
        List<OnShopCarListener> live = new ArrayList<OnShopCarListener>();
        synchronized (this)
        {
            for (int i = mListeners.size() - 1; i >= 0; i--)
            {
                OnShopCarListener listener = mListeners.get(i).get();
                if (listener == null)
                {
                    mListeners.remove(i);
                }
                else
                {
                    // Inserting at 0 while walking backwards keeps live in registration order, so
                    // the oldest listener is notified first.
                    live.add(0, listener);
                }
            }
        }
        for (OnShopCarListener listener : live)
        {
            listener.notify(bundle);
        }
    }
}
