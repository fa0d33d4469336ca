/*
 * Builds a five-button bottom bar from parallel arrays and tags each button with its tab id, so
 * one click handler can route every tap by that tag. switchTab is the single entry point, used
 * both for clicks and for callers through TabSwitchCallBack. The first three ids swap fragments in
 * R.id.container by showing one and hiding the rest. The cart and personal-centre ids launch
 * activities instead and leave the bar's selection as it was.
 */
package com.obvevex.xdfoode;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvevex.xdfoode.model.home.fragment.HomeFragment;
import com.obvevex.xdfoode.model.mall.fragment.AroundFragment;
import com.obvevex.xdfoode.model.mall.fragment.MallHomeFragment;
import com.obvevex.xdfoode.model.pcenter.activities.PCenterHomeActivity;
import com.obvevex.xdfoode.model.shopcar.activities.ShopCarHomeActivity;
import com.obvevex.xdfoode.util.IntentBundleKey;
import com.renrezo.base.activities.BaseActivity;

/**
 * The launcher: a tab bar over the home, mall and nearby tabs, shown in its container, and the cart
 * and personal-centre tabs, which open their own screens.
 */
public class MainActivity extends BaseActivity implements TabSwitchCallBack, View.OnClickListener {
	public static final String TAB_HOME = "home";
	public static final String TAB_MALL = "mall";
	public static final String TAB_AROUND = "around";
	public static final String TAB_SHOPCAR = "shopcar";
	public static final String TAB_PCENTER = "pcenter";

	/**
	 * Index i of TABS, TAB_ICONS, the titles array and TAB_FRAGMENTS all describe the same tab.
	 * TAB_FRAGMENTS covers only the first three entries because the last two tabs open activities.
	 */
	private static final String[] TABS = { TAB_HOME, TAB_MALL, TAB_AROUND, TAB_SHOPCAR, TAB_PCENTER };
	private static final int[] TAB_ICONS = { R.drawable.ic_tab_home, R.drawable.ic_tab_mall,
			R.drawable.around_icon_normal, R.drawable.ic_tab_shopcar, R.drawable.ic_tab_pcenter };
	private static final Class<?>[] TAB_FRAGMENTS = { HomeFragment.class, MallHomeFragment.class,
			AroundFragment.class };

	private ViewGroup mTabBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mTabBar = (ViewGroup) findViewById(R.id.tab_bottom);
		// Built at runtime because getString needs the Activity's resources; the nearby title is a
		// literal, not a string resource.
		String[] titles = { getString(R.string.home_tab), getString(R.string.home_mall_tab), "附近",
				getString(R.string.home_shopcar_tab), getString(R.string.home_pcenter_tab) };
		LayoutInflater inflater = LayoutInflater.from(this);
		for (int i = 0; i < TABS.length; i++) {
			// The bar is passed as parent so the button gets its layout params, but with false so
			// it is not attached yet; addView below attaches it.
			View tab = inflater.inflate(R.layout.tab_item, mTabBar, false);
			((ImageView) tab.findViewById(R.id.icon)).setImageResource(TAB_ICONS[i]);
			((TextView) tab.findViewById(R.id.title)).setText(titles[i]);
			// The tag is the tab id that onClick hands to switchTab and that findViewWithTag later
			// uses to find the nearby button.
			tab.setTag(TABS[i]);
			tab.setOnClickListener(this);
			mTabBar.addView(tab);
		}
		switchTab(TAB_HOME);
	}

	@Override
	public void onClick(View v) {
		switchTab((String) v.getTag());
	}

	@Override
	public void switchTab(String id) {
		// Both activity tabs return before the transaction and the selection loop, so the bar
		// keeps highlighting the tab that was last shown.
		if (TAB_SHOPCAR.equals(id)) {
			Intent intent = new Intent(this, ShopCarHomeActivity.class);
			intent.putExtra(IntentBundleKey.IS_FROM_HOME_CART, true);
			startActivity(intent);
			return;
		}
		if (TAB_PCENTER.equals(id)) {
			startActivity(new Intent(this, PCenterHomeActivity.class));
			return;
		}
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < TAB_FRAGMENTS.length; i++) {
			// Fragments are found by their tab-id tag, so each one is created on its first visit
			// and afterwards only shown or hidden, which keeps its state.
			Fragment fragment = getSupportFragmentManager().findFragmentByTag(TABS[i]);
			if (TABS[i].equals(id)) {
				if (fragment == null) {
					ft.add(R.id.container, Fragment.instantiate(this, TAB_FRAGMENTS[i].getName()), TABS[i]);
				} else {
					ft.show(fragment);
				}
			} else if (fragment != null) {
				ft.hide(fragment);
			}
		}
		// A single commit covers the add or show and every hide, so the swap happens in one step.
		ft.commit();
		// Only the button whose tag equals id ends up selected; all the others are cleared.
		for (int i = 0; i < mTabBar.getChildCount(); i++) {
			View tab = mTabBar.getChildAt(i);
			tab.setSelected(id.equals(tab.getTag()));
		}
		((ImageView) mTabBar.findViewWithTag(TAB_AROUND).findViewById(R.id.icon))
				.setImageResource(TAB_AROUND.equals(id) ? R.drawable.around_icon_press
						: R.drawable.around_icon_normal);
	}
}
