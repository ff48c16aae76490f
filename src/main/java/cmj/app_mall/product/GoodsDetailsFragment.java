/*
 * Renders the product's intro markup in a web view. The markup arrives as a string argument.
 * initView configures the web view's settings, download handler and clients, and initData then
 * loads the string into it. onDestroyView blanks, detaches and destroys the view before the
 * fragment view goes away.
 */
package cmj.app_mall.product;

import android.os.Bundle;
import android.view.ViewGroup;

import cmj.app_mall.R;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.util.WebUtil;
import cmj.baselibrary.weight.web.TDownloadListener;
import cmj.baselibrary.weight.web.TWebChromeClient;
import cmj.baselibrary.weight.web.TWebView;
import cmj.baselibrary.weight.web.TWebViewClient;

public class GoodsDetailsFragment extends BaseFragment {
    private TWebView mWebView;

    public static GoodsDetailsFragment newsIntent(String data) {
        Bundle bundle = new Bundle();
        bundle.putString("data", data);
        GoodsDetailsFragment fragment = new GoodsDetailsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            String data = getArguments().getString("data");
            // Needs mWebView from initView; missing arguments throw the NullPointerException that
            // is caught below, leaving the page blank.
            mWebView.loadData(data);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.mall_fragment_goods_details;
    }

    @Override
    public void initView() {
        mWebView = contentView.findViewById(R.id.mWebView);

        WebUtil.setWebView(mWebView, mActivity);
        mWebView.setDownloadListener(new TDownloadListener());
        mWebView.setWebChromeClient(new TWebChromeClient(mActivity));
        mWebView.setWebViewClient(new TWebViewClient(mActivity, mWebView, false));
    }

    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            // Loads an empty page and clears history first, so nothing keeps running in the view
            // while it is being torn down.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();

            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            // The view is removed from its parent before destroy, and the field is nulled so a
            // repeated call skips this block.
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroyView();
    }
}
