/*
 * Switches the personal-centre tab between two sibling views by login state. showState checks for
 * a stored user on every resume and every shop-car notification, toggles the views and, the first
 * time a user is found, adds PCenterHomeFragment to the pcenter container. The login and register
 * buttons only start their activities; the resume on return updates the screen.
 */
package com.obvevex.xdfoode.model.pcenter.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.bizz.shopcar.OnShopCarLisManager;
import com.obvevex.xdfoode.bizz.shopcar.OnShopCarListener;
import com.obvevex.xdfoode.model.pcenter.fragment.PCenterHomeFragment;
import com.obvevex.xdfoode.util.SharePreferenceUtils;
import com.renrezo.base.activities.BaseActivity;

/**
 * The personal-centre tab: the logged-out screen (login, register) while no user is stored, else
 * the PCenterHomeFragment. A logout (told through the shop-car listeners) brings the logged-out
 * screen back.
 */
public class PCenterHomeActivity extends BaseActivity implements View.OnClickListener,
		OnShopCarListener {

	private View mUnloginView;
	private View mPCenterView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pcenter_home);
		mUnloginView = findViewById(R.id.unlogin_pcenter);
		mPCenterView = findViewById(R.id.pcenter);
		((TextView) mUnloginView.findViewById(R.id.header_title)).setText(R.string.home_pcenter_tab);
		findViewById(R.id.login_button).setOnClickListener(this);
		findViewById(R.id.register_text).setOnClickListener(this);
		// Registering with the shop-car listener manager makes notify, and so showState, run when
		// that manager broadcasts.
		OnShopCarLisManager.getShopCarLisManager().onRegisterShopCarListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		showState();
	}

	private void showState() {
		boolean login = SharePreferenceUtils.getInstance(this).getUser() != null;
		mUnloginView.setVisibility(login ? View.GONE : View.VISIBLE);
		mPCenterView.setVisibility(login ? View.VISIBLE : View.GONE);
		// The fragment is added only when the container holds none, so repeated resumes never
		// stack copies; after a logout it stays attached but hidden.
		if (login && getSupportFragmentManager().findFragmentById(R.id.pcenter) == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.pcenter, Fragment.instantiate(this, PCenterHomeFragment.class.getName()))
					.commit();
		}
	}

	@Override
	public void notify(Bundle bundle) {
		showState();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.login_button) {
			startActivity(new Intent(this, LoginActivity.class));
		} else {
			startActivity(new Intent(this, RegisterActivity.class));
		}
	}
}
