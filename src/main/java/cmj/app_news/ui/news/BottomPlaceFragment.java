/*
 * Shows up to three news slots, each a rounded image with a title taken from a
 * HomePageBottomPlaceResult, and opens the matching news item when a slot is tapped. newInstance
 * puts the result into the fragment arguments. initData loads data from the saved-state bundle and
 * fills the slots, and the click handlers look up items in data by slot index. Failures while
 * filling or opening are caught and printed.
 */
package cmj.app_news.ui.news;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_news.R;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.data.result.HomePageBottomPlaceResult;
import cmj.baselibrary.gowhere.ChoiceSkip;
import app.baselibrary.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:首页底部3个坑位的碎片界面
 */
public class BottomPlaceFragment extends BaseFragment {

    /**
     * Bundle key for the serialized result, used for the arguments and when reading saved state.
     */
    public static final String ARG_DATA = "data";

    private List<ImageView> imageViews;
    private List<TextView> titleViews;
    /**
     * Null until initData finds a saved result; while it is null, taps return early.
     */
    HomePageBottomPlaceResult data;


    public static BottomPlaceFragment newInstance(HomePageBottomPlaceResult data){
        Bundle args=new Bundle();
        // The result is stored as a Serializable under ARG_DATA.
        args.putSerializable(ARG_DATA,data);
        BottomPlaceFragment fragment=new BottomPlaceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // data is read only from a non-null savedInstanceState; with no saved state, this method
        // leaves data and the slots untouched.
        if (savedInstanceState != null) {
            data = (HomePageBottomPlaceResult) savedInstanceState.getSerializable(ARG_DATA);
            try {
                if (data != null && data.newsdata != null) {
                    // Fills at most three slots: 5 news items fill all three, while 2 fill slots 0
                    // and 1 and leave slot 2 as laid out.
                    for (int i = 0,len = data.newsdata.size() > 3 ? 3 : data.newsdata.size();i < len; ++i) {
                        GetNewsListResult model = data.newsdata.get(i);
                        // Relies on initView having filled imageViews and titleViews; a null list
                        // or missing view throws and lands in the catch below.
                        ImageUtils.loadRoundedImage(context, model.breviaryimges,imageViews.get(i), ImageUtils.ImageType.ZHUANTI, 6);
                        titleViews.get(i).setText(model.title);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_fragment_bottom_place;
    }

    @Override
    public void initView() {
        // The lists are ordered so that index i pairs image i with title i and with newsdata item
        // i.
        imageViews = new ArrayList<>();
        imageViews.add((ImageView)rootView.findViewById(R.id.image0));
        imageViews.add((ImageView)rootView.findViewById(R.id.image1));
        imageViews.add((ImageView)rootView.findViewById(R.id.image2));

        titleViews = new ArrayList<>();
        titleViews.add((TextView)rootView.findViewById(R.id.title0));
        titleViews.add((TextView)rootView.findViewById(R.id.title1));
        titleViews.add((TextView)rootView.findViewById(R.id.title2));

        rootView.findViewById(R.id.itemLayout0).setOnClickListener(view->onItem0Click(view));
        rootView.findViewById(R.id.itemLayout1).setOnClickListener(view->onItem1Click(view));
        rootView.findViewById(R.id.itemLayout2).setOnClickListener(view->onItem2Click(view));
    }

    private void onItem0Click(View view) {
        try {
            if (data == null || data.newsdata == null)return;
            // If newsdata has no item at index 0, get throws and the catch turns the tap into a
            // no-op.
            ChoiceSkip.openNewsResult(context,data.newsdata.get(0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void onItem1Click(View view) {
        try {
            if (data == null || data.newsdata == null)return;
            // Same as slot 0, but for the item at index 1.
            ChoiceSkip.openNewsResult(context,data.newsdata.get(1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void onItem2Click(View view) {
        try {
            if (data == null || data.newsdata == null)return;
            // Same as slot 0, but for the item at index 2.
            ChoiceSkip.openNewsResult(context,data.newsdata.get(2));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
