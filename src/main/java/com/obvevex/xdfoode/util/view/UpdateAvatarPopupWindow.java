/*
 * Shows a full-width popup built from alert_dialog2 with four text options and a cancel entry. The
 * four options forward clicks to the caller's listener, which can tell them apart by view id;
 * cancel only dismisses. A touch released above the top of pop_layout also dismisses.
 */
package com.obvevex.xdfoode.util.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obvevex.xdfoode.R;

public class UpdateAvatarPopupWindow extends PopupWindow {

	private TextView btn_cancel, check_deatil, set_default, deleteAdd, select_add;
	private View mPopView;

	public UpdateAvatarPopupWindow(Activity context, View view, View.OnClickListener itemsOnClick) {
		// The view given here is the content only until setContentView(mPopView) replaces it.
		super(view);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		mPopView = inflater.inflate(R.layout.alert_dialog2, null);
		select_add = (TextView) mPopView.findViewById(R.id.select_add);
		set_default = (TextView) mPopView.findViewById(R.id.set_default);
		check_deatil = (TextView) mPopView.findViewById(R.id.check_deatil);
		deleteAdd = (TextView) mPopView.findViewById(R.id.deleteAdd);
		btn_cancel = (TextView) mPopView.findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// 设置按钮监听
		select_add.setOnClickListener(itemsOnClick);
		set_default.setOnClickListener(itemsOnClick);
		check_deatil.setOnClickListener(itemsOnClick);
		deleteAdd.setOnClickListener(itemsOnClick);
		// 设置弹出窗体的View
		this.setContentView(mPopView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0x88000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mPopView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mPopView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// getTop is relative to pop_layout's parent, so it matches the touch y only when
				// that parent is the inflated root.
				int height = mPopView.findViewById(R.id.pop_layout)
						.getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returning true consumes every touch that reaches the root, not just those that
				// dismiss.
				return true;
			}
		});

	}

}
