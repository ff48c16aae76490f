/*
 * Supplies a search screen with hot keywords from the server and a search history kept in shared
 * preferences. The constructor flag picks which of two preference keys holds the history, so
 * collage search and product search keep separate lists. History is stored as a JSON array of
 * strings and parsed with fastjson on each read. The in-memory history list is filled only by
 * getSearchHistoryData, so that method must run before removeHistory.
 */
package cmj.app_mall.presenter;

import cmj.app_mall.contract.SearchMessageContract;
import cmj.baselibrary.data.result.GetSearchHotWordResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiMallClient;
import app.baselibrary.util.SpUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class SearchMessagePresenter implements SearchMessageContract.Presenter {
	private final String KEY_C_HISTORY = "key_collage_history";
	private final String KEY_P_HISTORY = "key_product_history";
	private SearchMessageContract.View mView;
	private List<GetSearchHotWordResult> mHotWord;
	private List<String> mHistoryData;
	private boolean isCollage = false;

	public SearchMessagePresenter(SearchMessageContract.View view, boolean isCollage) {
		this.mView = view;
		this.isCollage = isCollage;
		mView.setPresenter(this);
	}

	@Override
	public void bindPresenter() {
		// The keyword request goes through the view's own context rather than the application
		// instance, with an empty string as its first argument.
		ApiMallClient.getApiClientInstance(mView.getContexts()).getKeyWordList("", new SimpleArrayCallBack<GetSearchHotWordResult>(mView
				, new ProcessArrayCallBack<GetSearchHotWordResult>() {
			@Override
			public void onProcessResult(ArrayList<GetSearchHotWordResult> result) {
				mHotWord = result;
				mView.updateSearchHotWordView();
			}
		}, true));

	}

	@Override
	public void onDetach() {
		if (mView != null) {
			this.mView = null;
		}
	}

	@Override
	public List<GetSearchHotWordResult> getSearchHotWordData() {
		return this.mHotWord;
	}

	@Override
	public List<String> getSearchHistoryData() {
		// Re-reads and re-parses the stored JSON on every call, so the returned list always
		// mirrors what is saved, and it replaces the list that removeHistory edits.
		mHistoryData = JSONArray.parseArray(SpUtil.getInstance().getString(isCollage ? KEY_C_HISTORY : KEY_P_HISTORY), String.class);
		return this.mHistoryData;
	}

	@Override
	public void removeHistory(int position) {
		//移除某一个历史记录
		if (mHistoryData.size() == 1) {
			mHistoryData = new ArrayList<>();
			SpUtil.getInstance().remove(isCollage ? KEY_C_HISTORY : KEY_P_HISTORY);
		} else {
			mHistoryData.remove(position);
			// The whole remaining list is serialized back under the same key, so the stored order
			// matches the in-memory order.
			SpUtil.getInstance().put(isCollage ? KEY_C_HISTORY : KEY_P_HISTORY, JSON.toJSONString(mHistoryData));
		}
		mView.updateSearchHistoryList();
	}
}
