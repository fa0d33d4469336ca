/*
 * Shows a store's reviews by reusing CommentListFragment's list, listeners and paging, and changes
 * only the title and the request.
 */
package com.obvevex.xdfoode.model.mall.fragment;

import android.os.Bundle;
import android.view.View;

import com.renrezo.net.HttpURL;
import com.renrezo.net.RequestManager;
import com.renrezo.net.RequestParam;
import com.obvevex.xdfoode.model.mall.parser.StoreCommentParser;

/**
 * A store's reviews, shown as CommentListFragment shows a product's: StoreCommentParser gives the
 * same result (the reviews, "hasmore" as the message, the score as the data). The store id comes
 * from the host activity's intent.
 */
public class StoreCommentListFragment extends CommentListFragment {

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Set after super.onViewCreated, so this is the last title set in this method.
		setTitleText("商户评价");
	}

	@Override
	public void requestData() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://www.shop.example/mobile/index.php?act=stores&op=comment");
		// page and id are CommentListFragment's fields; id goes out as store_id, and both
		// listeners come from the parent.
		url.setmGetParamPrefix("curpage").setmGetParamValues("" + page);
		url.setmGetParamPrefix("page").setmGetParamValues("10");
		url.setmGetParamPrefix("store_id").setmGetParamValues(id);
		param.setmParserClassName(StoreCommentParser.class.getName());
		param.setmHttpURL(url);
		RequestManager.getRequestData(getActivity(), CreatReqSuccessListener(), CreateErrorListener(), param);
	}
}
