/*
 * Base fragment that sets up a shared header bar and a loading dialog, with the dialog driven by
 * message codes. When the view is created, the header widgets are looked up by id and a
 * LoadingDialog is built. After that, the header setters act only on views that were found, except
 * the cart counter. Subclasses implement requestData. startReqTask queues the loading message and
 * calls requestData, while other codes change the dialog text or dismiss it. The dialog is
 * dismissed on pause, on view destruction and on destroy, and its refresh callback runs the
 * request again.
 */
package com.obvevex.xdfoode.util.fragment;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrezo.base.utils.SmartToast;
import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.util.Constant;
import com.obvevex.xdfoode.util.view.LoadingDialog;

public abstract class CommonFragment extends Fragment implements LoadingDialog.LoadingDialogListener {

    protected LinearLayout mDataLoadLinearLayout = null;// 数据加载、不在查询中、加载错误
    protected LinearLayout mLinearLayout = null;// 数据加载继续
    protected LinearLayout mNoDataLinearLayout = null;// 无数据
    protected TextView mNoDataNetTitle = null;// 无数据显示文字
    /**
     * Set in onAttach and null before it. Used to build the dialog and to finish the host activity
     * from the left icon.
     */
    protected Activity mActivity;
    /**
     * Built in onInitTitleView. Any code handled by mLoadHandler needs it, so those messages must
     * come after onViewCreated.
     */
    private LoadingDialog mLoadingDialog;
    /**
     * Set to this by startReqTask and passed on again by onDataRefresh.
     */
    private CommonFragment mCommonFragment;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /*
     * (non-Javadoc)
     * @see android.app.Fragment#onDestroy()
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before onViewCreated built the dialog.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog.dismiss(true);
        }
    }

    /*
     * (non-Javadoc)
     * @see android.app.Fragment#onDestroyView()
     */
    @Override
    public void onDestroyView() {
        // The dialog is closed before the superclass tears down the view.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog.dismiss(true);
        }
        super.onDestroyView();
    }

    /*
     * (non-Javadoc)
     * @see android.support.v4.app.Fragment#onViewCreated(android.view.View, android.os.Bundle)
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs for every subclass layout. Ids that are missing leave the matching fields null, and
        // most setters check for that.
        onInitTitleView(view);
    }

    /*
     * (non-Javadoc)
     * @see android.app.Fragment#onPause()
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog.dismiss(true);
        }
    }


    private TextView headerTitle = null;

    private ImageView headerLeftIcon = null;

    private ImageView headerRightIcon = null;

    private ImageView heederRightMore = null;

    private TextView headerRightText = null;

    private TextView shopCarTv=null;

    /**
     * Init header tile view.
     *
     * @param view the view
     */
    private void onInitTitleView(View view) {

        // A new dialog is made each time the view is created, so a view that is rebuilt gets one
        // bound to the current activity.
        mLoadingDialog = new LoadingDialog(mActivity);

        headerTitle = (TextView) view.findViewById(R.id.header_title);

        headerLeftIcon = (ImageView) view.findViewById(R.id.header_left_icon);

        headerRightIcon = (ImageView) view.findViewById(R.id.header_right_icon);

        heederRightMore = (ImageView) view.findViewById(R.id.header_right_more);

        headerRightText = (TextView) view.findViewById(R.id.header_rignt_text);

        shopCarTv=(TextView)view.findViewById(R.id.shop_car_num);
    }

    /**
     * Sets the title text.
     *
     * @param stringId the new title text
     */
    protected void setTitleText(int stringId) {
        // Does nothing when the layout has no header_title. The same applies to the other
        // null-checked setters.
        if (headerTitle != null)
            headerTitle.setText(stringId);
    }

    /**
     * Sets the title text.
     *
     * @param string the new title text
     */
    protected void setTitleText(String string) {
        if (headerTitle != null)
            headerTitle.setText(string);
    }

    /**
     * Sets the title click listener.
     *
     * @param onClick the title click listener
     */
    protected void setTitleOnClickListener(View.OnClickListener onClick) {
        if (headerTitle != null) {
            headerTitle.setClickable(true);
            headerTitle.setOnClickListener(onClick);
        }
    }

    /**
     * Sets the left head icon.
     *
     * @param drawableid the new left head icon
     */
    protected void setLeftHeadIcon(final int drawableid) {
        if (headerLeftIcon != null) {
            // Passing -1 hides the icon. Passing Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG
            // shows it but keeps the layout's image. Any other value sets that drawable. In every
            // visible case, a tap finishes the host activity.
            if (drawableid == (-1)) {
                headerLeftIcon.setVisibility(View.GONE);
            } else {
                headerLeftIcon.setVisibility(View.VISIBLE);
                if (drawableid != Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG)
                    headerLeftIcon.setImageResource(drawableid);
                headerLeftIcon.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mActivity.finish();
                    }

                });
            }
        }
    }

    /**
     * Sets the left head icon.
     *
     * @param drawableid the new left head icon
     */
    protected void setLeftHeadIcon(final int drawableid, View.OnClickListener listener) {
        // Unlike the one-argument version, this never hides the icon, and the given listener
        // replaces the finish behaviour.
        if (headerLeftIcon != null) {
            headerLeftIcon.setVisibility(View.VISIBLE);
            if (drawableid != Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG)
                headerLeftIcon.setImageResource(drawableid);
            headerLeftIcon.setOnClickListener(listener);
        }
    }

    /**
     * Sets the right head icon.
     *
     * @param drawableid the new right head icon
     */
    protected void setRightHeadIcon(int drawableid, View.OnClickListener listener) {
        if (headerRightIcon != null) {
            headerRightIcon.setVisibility(View.VISIBLE);
            headerRightIcon.setImageResource(drawableid);
            headerRightIcon.setOnClickListener(listener);
        }

    }
    /**
     * Marks the icon clickable without setting a listener, so any listener set earlier stays in
     * place.
     */
    public void setRightHeadIcon(int drawableid) {
        if (headerRightIcon != null) {
            headerRightIcon.setVisibility(View.VISIBLE);
            headerRightIcon.setImageResource(drawableid);
            headerRightIcon.setClickable(true);
        }

    }

    /**
     * Returns the more icon, or null when the layout has no header_right_more.
     */
    public View getRightHeadView(){
        if (heederRightMore!=null){
            return heederRightMore;
        }

        return null;
    }
    protected void setRightMoreIcon(int drawableid, View.OnClickListener listener) {
        if (heederRightMore != null) {
            heederRightMore.setVisibility(View.VISIBLE);
            heederRightMore.setImageResource(drawableid);
            heederRightMore.setOnClickListener(listener);
        }

    }
    /**
     * No null check here, so the layout must contain shop_car_num. The count is shown as decimal
     * text, so 3 shows "3".
     */
    protected void setShopCarCount(int num){
        shopCarTv.setVisibility(View.VISIBLE);
        shopCarTv.setText(num + "");
    }

    protected void setShopCarGone(){
        shopCarTv.setVisibility(View.GONE);
    }

    public void setRightMoreIcon(int drawableid) {
        if (heederRightMore != null) {
            heederRightMore.setVisibility(View.VISIBLE);
            heederRightMore.setImageResource(drawableid);
            heederRightMore.setClickable(true);
        }

    }
    public void setRightIconGone(){
        if (headerRightIcon != null) {
            headerRightIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Changes only the text. Unlike the three-argument version, it leaves visibility and the
     * listener as they are.
     */
    protected void setRightText(String string) {
        if (headerRightText != null) {
            headerRightText.setText(string);
        }
    }

    protected void setRightText(int string) {
        if (headerRightText != null) {
            headerRightText.setText(string);
        }
    }

    protected void setRightText(int string, View.OnClickListener listener) {
        if (headerRightText != null) {
            headerRightText.setVisibility(View.VISIBLE);
            headerRightText.setText(string);
            headerRightText.setOnClickListener(listener);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // A fixed entry is added before the superclass saves its state, so the bundle passed up is
        // never empty.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }

    /**
     * Subclasses start their data load here. It is called from startReqTask and from
     * onDataRefresh.
     */
    public abstract void requestData();

    /**
     * Records this fragment for refresh and queues the loading message, then calls requestData at
     * once. The argument is not read. The dialog opens only when the handler processes the
     * message, which on the main thread is after requestData returns.
     */
    protected void startReqTask(CommonFragment commonFragment) {
        mCommonFragment = this;
        // Dropping any pending loading message first means repeated calls queue only one.
        mLoadHandler.removeMessages(2308);
        mLoadHandler.sendEmptyMessage(2308);
        mCommonFragment.requestData();
    }

    /**
     * Created at field initialisation, so it runs on the looper of the thread that built the
     * fragment. Each code either opens the dialog with a given string or dismisses it, and unknown
     * codes are ignored.
     */
    protected Handler mLoadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int flag = msg.what;
            switch (flag) {
                case 2308:// 正在加载数据
                    mLoadingDialog.createLoadingDialog(CommonFragment.this, getString(R.string.loading_text), CommonFragment.this, null);
                    break;
                case 2311:// 正在刷新数据
                    mLoadingDialog.createLoadingDialog(CommonFragment.this, getString(R.string.refreshing), CommonFragment.this, null);
                    break;
                // 1825 opens the dialog with delete_text. The cases below map 2321, 2322, 2323 and
                // 2340 to their own strings in the same way.
                case 1825:
                    mLoadingDialog.createLoadingDialog(CommonFragment.this, getString(R.string.delete_text), CommonFragment.this, null);
                    break;
                case 2321:// 提交数据
                    mLoadingDialog.createLoadingDialog(CommonFragment.this, getString(R.string.submit_text), CommonFragment.this, null);
                    break;
                case 2322:
                    mLoadingDialog.createLoadingDialog(CommonFragment.this, getString(R.string.update_text), CommonFragment.this, null);
                    break;
                case 2323:
                    mLoadingDialog.createLoadingDialog(CommonFragment.this, getString(R.string.exit_text), CommonFragment.this, null);
                    break;
                case 2340:
                    mLoadingDialog.createLoadingDialog(CommonFragment.this, getString(R.string.uplode_text), CommonFragment.this, null);
                    break;
                // 2306 and 2307 both only dismiss the dialog.
                case 2306:
                    mLoadingDialog.dismiss(true);
                    break;
                case 2307:
                    mLoadingDialog.dismiss(true);
                    break;
                case 2310:// 数据加载失败,返回server错误
                    mLoadingDialog.dismiss(true);
                    // Of the dismiss codes, only this one also shows a toast.
                    showSmartToast(R.string.loading_fail_server, 2000);
                    break;
                case 2309:// 数据加载失败
                    mLoadingDialog.dismiss(true);
                    break;
                default:
                    break;
            }
        }

    };


    @Override
    public void onDataRefresh() {
        // Queues a single 2309 so the current dialog is dismissed, then runs the request again
        // through startReqTask, which queues the loading message behind it.
        mLoadHandler.removeMessages(2309);
        mLoadHandler.sendEmptyMessage(2309);
        startReqTask(mCommonFragment);
    }

    public void showSmartToast(final String text, final int duration) {
        // The toast is skipped while the fragment is not attached to an activity.
        if (getActivity() != null) {
            SmartToast.makeText(getActivity(), text, duration).show();
        }
    }

    public void showSmartToast(final int resId, final int duration) throws Resources.NotFoundException {
        if (getActivity() != null) {
            SmartToast.makeText(getActivity(), resId, duration).show();
        }
    }

}
