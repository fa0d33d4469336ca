/*
 * Loads a product's comments from the server page by page and shows them in a pull-to-refresh list
 * under the product's average score. requestData builds a GET request carrying the page number and
 * product id and hands it to RequestManager with ProductCommentParser as the parser. The success
 * listener merges the parsed comments into the shared list behind the adapter, turns the list's
 * pull actions on and updates the score views. The error listener only rolls the page back and
 * signals the handler. onRefresh and onLoadMore set page first and then call requestData, so page
 * always names the page being fetched.
 */
package com.obvevex.xdfoode.model.mall.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renrezo.base.adapter.CommonAdapter;
import com.renrezo.base.adapter.ViewHolder;
import com.renrezo.base.utils.AppLog;
import com.renrezo.bean.ResultInfo;
import com.renrezo.net.HttpURL;
import com.renrezo.net.RequestManager;
import com.renrezo.net.RequestParam;
import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.model.mall.bean.Comment;
import com.obvevex.xdfoode.model.mall.parser.ProductCommentParser;
import com.obvevex.xdfoode.util.Constant;
import com.obvevex.xdfoode.util.IntentBundleKey;
import com.obvevex.xdfoode.util.fragment.CommonFragment;
import com.obvevex.xdfoode.util.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class CommentListFragment extends CommonFragment implements
		XListView.IXListViewListener {

	private XListView mListView;
	private TextView empty;
	private List<Comment> list = new ArrayList<Comment>();
	private CommonAdapter<Comment> mAdapter;
	private TextView mScoreTv;
	private RatingBar mRatingBar;

	protected int page = 1;
	private float score = 5f;
	protected String id;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The product id comes from the host activity's intent and is read here, before onCreate,
		// so it is set by the time requestData builds the URL.
		id = getActivity().getIntent().getStringExtra(IntentBundleKey.ID);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startReqTask(this);
		// If a response arrives first, it cancels this delayed message and sends 2307 straight
		// away.
		mLoadHandler.sendEmptyMessageDelayed(2307, 200);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_mall_product_comment,
				container, false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		onInitView(view);
	}

	private void onInitView(View view) {
		empty = (TextView) view.findViewById(R.id.pro_comment_empty);
		this.mScoreTv = (TextView) view.findViewById(R.id.score);
		this.mRatingBar = (RatingBar) view.findViewById(R.id.rate_bar);
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
		setTitleText(R.string.mall_product_comment_title);
		mListView = (XListView) view.findViewById(R.id.xlistview);
		mListView.setEmptyView(empty);
		mListView.setXListViewListener(this);
		// Both pull actions start off. The success listener turns them on only after a non-empty
		// page has been shown.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		mAdapter = new CommonAdapter<Comment>(getActivity(), list,
				R.layout.item_comment_list) {
			@Override
			public void convert(ViewHolder holder, Comment item, int position) {

				// A null or empty name is shown as a fixed placeholder name.
				if (item.getName() == null || item.getName().equals("")) {
					holder.setText(R.id.comment_user_name, "匿名");
				} else {
					holder.setText(R.id.comment_user_name, item.getName());
				}
				holder.setText(R.id.comment_time, item.getTime());
				holder.setText(R.id.comment_content, item.getContent());
				holder.setRatingBar(R.id.comment_rate_bar, item.getScore());

				RelativeLayout repluLayout = (RelativeLayout) holder
						.getView(R.id.sellereplyRl);
				String sellerReply = list.get(position).getStoreContent();
				// The seller reply row is hidden when the reply is null, empty or the literal text
				// "null", and shown with the reply text otherwise.
				if (sellerReply == null || "".equals(sellerReply)
						|| "null".equals(sellerReply)) {
					repluLayout.setVisibility(View.GONE);
				} else {
					repluLayout.setVisibility(View.VISIBLE);
					holder.setText(R.id.sellereply, sellerReply);
				}
			}
		};
		mListView.setAdapter(mAdapter);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString("WORKAROUND_FOR_BUG_19917_KEY",
				"WORKAROUND_FOR_BUG_19917_VALUE");
		super.onSaveInstanceState(outState);
	}

	@Override
	public void requestData() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();

		url.setmBaseUrl("http://www.shop.example/mobile/index.php?act=goods&op=goods_comment");
		// The current page number goes under "curpage", a fixed 10 under "page", and the product
		// id under "goods_id".
		url.setmGetParamPrefix("curpage");
		url.setmGetParamValues("" + page);
		url.setmGetParamPrefix("page");
		url.setmGetParamValues("10");
		url.setmGetParamPrefix("goods_id");
		url.setmGetParamValues(id);

		param.setmParserClassName(ProductCommentParser.class.getName());
		param.setmHttpURL(url);
		RequestManager.getRequestData(getActivity(), CreatReqSuccessListener(),
				CreateErrorListener(), param);
	}

	protected Response.Listener<Object> CreatReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object obj) {
				AppLog.Logd(obj.toString());
				AppLog.Loge(" data success to load" + obj.toString());
				// Removing the pending message before sending it again leaves only one 2307 in the
				// handler queue.
				mLoadHandler.removeMessages(2307);
				mLoadHandler.sendEmptyMessage(2307);
				mListView.stopLoadMore();
				mListView.stopRefresh();

				// Page 1 clears the list, so a refresh replaces the comments. Later pages are
				// appended to what is already shown.
				if (page == 1) {
					list.clear();
					mAdapter.notifyDataSetChanged();
				}
				ResultInfo info = (ResultInfo) obj;
				if (info.getmCode() == 200) {
					List<Comment> datas = (List<Comment>) info.getObject();
					if (datas != null) {
						list.addAll(datas);

						if (list != null && list.size() > 0) {
							// A message of "false" leaves load-more off, so the list cannot ask
							// for another page. Any other message allows both pull actions.
							if (info.getmMessage().equals("false")) {
								mListView.setPullRefreshEnable(true);
								mListView.setPullLoadEnable(false);
							} else {
								mListView.setPullRefreshEnable(true);
								mListView.setPullLoadEnable(true);
							}
							mAdapter.notifyDataSetChanged();
							// The data field must hold a numeric string. For example, "4.5" sets
							// the label to "4.5分" and the rating bar to 4.5.
							score = Float.parseFloat(info.getmData());
							mScoreTv.setText(score + "分");
							mRatingBar.setRating(score);
						}
					}
				} else {
					// A non-200 code undoes the page++ from onLoadMore. For example, page 3 goes
					// back to 2, while page 1 stays at 1.
					if (page > 1) {
						page--;
					}
					showSmartToast(R.string.loading_fail, Toast.LENGTH_LONG);
				}
			}
		};
	}

	protected Response.ErrorListener CreateErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				AppLog.Loge(" data failed to load" + error.getMessage());
				if (page > 1) {
					page--;
				}
				// The list and handler are touched only while the fragment is attached. The page
				// rollback above happens either way.
				if (!isDetached()) {
					mListView.stopLoadMore();
					mListView.stopRefresh();
					mLoadHandler.removeMessages(2310);
					mLoadHandler.sendEmptyMessage(2310);
				}
			}
		};
	}

	@Override
	public void onRefresh() {
		// Resetting page to 1 makes the success listener clear the list before it adds the new
		// results.
		page = 1;
		requestData();
	}

	@Override
	public void onLoadMore() {
		// Moves to the next page before the request. A failed request rolls it back.
		page++;
		requestData();
	}
}
