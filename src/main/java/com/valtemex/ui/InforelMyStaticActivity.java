/*
 * Shows one user's profile header and a two-page pager of InforelFabuFragment and
 * InforelDelFragment for that user. The injected details object supplies the avatar, the name, the
 * applytime text and the user id used by both pages and by InforelMyStaticPresenter. Counts come
 * back later through updateInforelMyStaticView, which writes them into the summary texts and the
 * two tab buttons. selectTab is the one place that moves the pager and restyles the tabs; it is
 * reached from swipes, button clicks and the initial setup.
 */
package com.valtemex.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetInforelDetailsResult;
import cmj.baselibrary.data.result.GetInforelMyStaticResult;
import app.baselibrary.util.ImageUtils;
import app.baselibrary.util.TimeUtils;

import com.valtemex.R;
import com.valtemex.ui.presenter.InforelMyStaticPresenter;
import com.valtemex.ui.contract.InforelMyStaticActivityContract;
import com.valtemex.ui.fragment.InforelDelFragment;
import com.valtemex.ui.fragment.InforelFabuFragment;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;
import java.util.List;

@RouteNode(path = "/inforelmystatic", desc = "个人综合信息页")
public class InforelMyStaticActivity extends BaseActivity implements InforelMyStaticActivityContract.View {
    /**
     * Set from the intent by the Autowired injector. initView and initData read it with no null
     * check, so it has to be present before either one runs.
     */
    @Autowired
    GetInforelDetailsResult details;
    private InforelMyStaticActivityContract.Presenter presenter;
    private ImageView headerImg;
    private TextView nameText, registerTimeText, publishCountText, deletedCountText, reportedCountText,
            publishButton, deleteButton, line1View, line2View;
    private StaticPagerAdapter adapter;
    private ViewPager pager;

    @Override
    public void setPresenter(InforelMyStaticActivityContract.Presenter presenter) {
        // The cast repeats the declared type. attachPresenter stores the presenter and calls
        // bindPresenter on it.
        attachPresenter((InforelMyStaticActivityContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // This line does not keep the new presenter; the field is filled only through setPresenter
        // and attachPresenter.
        new InforelMyStaticPresenter(this, details.userid);
    }

    @Override
    public int getLayoutId() {
        return R.layout.inforel_activity_inforel_my_static;
    }

    @Override
    public void initView() {
        headerImg = (ImageView) findViewById(R.id.headerImg);
        nameText = (TextView) findViewById(R.id.name);
        registerTimeText = (TextView) findViewById(R.id.count);
        publishCountText = (TextView) findViewById(R.id.infor1);
        deletedCountText = (TextView) findViewById(R.id.infor2);
        reportedCountText = (TextView) findViewById(R.id.infor3);
        deleteButton = (TextView) findViewById(R.id.del);
        publishButton = (TextView) findViewById(R.id.fabu);
        pager = (ViewPager) findViewById(R.id.viewpager);
        line1View = (TextView) findViewById(R.id.line_1);
        line2View = (TextView) findViewById(R.id.line_2);
        ImageUtils.loadCircleImage(this, details.headimg, headerImg, ImageUtils.ImageType.USER_HEAD);
        nameText.setText(details.locke);
        String applyTimeStr = "";
        // A null or empty applytime skips the label and leaves whatever the layout shows.
        if (details.applytime != null && !details.applytime.isEmpty()) {
            applyTimeStr = TimeUtils.formatTime(details.applytime, "yyyy年MM月dd'T'HH:mm:ss.SSS Z");
            // substring(0, 8) keeps the first eight characters of the formatted text and throws
            // StringIndexOutOfBoundsException if that text is shorter.
            registerTimeText.setText("注册时间：" + applyTimeStr.substring(0, 8));
        }
        adapter = new StaticPagerAdapter(getSupportFragmentManager());
        InforelFabuFragment fabuFragment = InforelFabuFragment.newInstance(details.userid);
        InforelDelFragment delFragment = InforelDelFragment.newInstance(details.userid);
        // Add order fixes the pages: InforelFabuFragment at 0 and InforelDelFragment at 1. This
        // matches the indexes used by selectTab and the two buttons.
        adapter.addFragment(fabuFragment);
        adapter.addFragment(delFragment);
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                selectTab(i);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(1);
            }
        });
        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(0);
            }
        });
        // The pager is already on page 0, so onPageSelected does not fire. The explicit
        // selectTab(0) paints the initial highlight.
        pager.setCurrentItem(0);
        selectTab(0);
    }

    public void attachPresenter(InforelMyStaticActivityContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void updateInforelMyStaticView(List<GetInforelMyStaticResult> list) {
        // A null or empty list leaves the previous counts on screen. Only the first element is
        // ever read.
        if (list == null || list.size() == 0) {
            return;
        }
        // Html.fromHtml turns the font tag into a colored span, so only the number is drawn in the
        // accent color. The same count is also written into the publish tab label.
        publishCountText.setText(Html.fromHtml("发布<font color='#f4a93b'>" + list.get(0).getRelasenum() + "</font>条"));
        publishButton.setText("发布记录  (" + list.get(0).getRelasenum() + ")");
        deletedCountText.setText((Html.fromHtml("<font color='#f4a93b'>" + list.get(0).getDelnum() + "</font>条被删除")));
        deleteButton.setText("删除记录  (" + list.get(0).getDelnum() + ")");
        reportedCountText.setText(Html.fromHtml("<font color='#f4a93b'>" + list.get(0).getReportnum() + "</font>条被投诉"));
    }

    void selectTab(int i) {
        // Both tabs are first reset to black text and a clear underline, so only the chosen one
        // ends up highlighted. Any i other than 0 or 1 leaves both plain and the page unchanged.
        publishButton.setTextColor(Color.BLACK);
        deleteButton.setTextColor(Color.BLACK);
        line1View.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        line2View.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        if (i == 0) {
            // When the call comes from onPageSelected, this asks for the page already shown.
            pager.setCurrentItem(0);
            publishButton.setTextColor(getResources().getColor(R.color.inforel_yellow));
            line1View.setBackgroundColor(getResources().getColor(R.color.inforel_yellow));
        } else if (i == 1) {
            pager.setCurrentItem(1);
            deleteButton.setTextColor(getResources().getColor(R.color.inforel_yellow));
            line2View.setBackgroundColor(getResources().getColor(R.color.inforel_yellow));
        }
    }

    @Override
    public View getStatueLayout(int id) {
        return null;
    }

    class StaticPagerAdapter extends FragmentStatePagerAdapter {
        List<Fragment> fragments = new ArrayList<>();

        public StaticPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment f) {
            if (f != null) {
                fragments.add(f);
            }
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
