/*
 * Shows the entry list screen: a header with a paged grid of categories, then a pull-to-refresh,
 * load-more list of entries, plus search, add and back actions. initData builds
 * InforelListPresenter with this view, and setPresenter stores and binds it. updateInforelListView
 * and updateInforelClasslist read the presenter's cached data back. Refresh resets pageIndex to 1,
 * load-more increments it, and both ask the presenter for that page. After the first list update,
 * a guide overlay that highlights the add button and the second list child is scheduled 700 ms
 * later.
 */
package com.valtemex.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetInforelClassListResult;
import cmj.baselibrary.data.result.GetInforelListResult;
import app.baselibrary.util.LoginUtil;
import app.baselibrary.util.ScreenUtils;
import cmj.baselibrary.weight.NoScrollGridView;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Builder;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnHighlightDrewListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;
import com.valtemex.R;
import com.valtemex.adapter.HomePictureAdapter;
import com.valtemex.adapter.InforelClassPageAdapter;
import com.valtemex.adapter.InforelListAdapter;
import com.valtemex.ui.presenter.InforelListPresenter;
import com.valtemex.ui.contract.InforelListActivityContract;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

@RouteNode(path = "/inforellist", desc = "发布入口页")
public class InforelListActivity extends BaseActivity implements InforelListActivityContract.View {
    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    LinearLayout searchLayout;
    TextView addButton;
    private ImageView backButton;
    private InforelListActivityContract.Presenter presenter;
    InforelListAdapter adapter;
    RelativeLayout classListLayout;

    private View anchorView;
    private LinearLayoutManager layoutManager;

    private ViewGroup pointsContainer;
    /**
     * One indicator per category page. renderClassList rebuilds it and highlightDot restyles it.
     */
    private ImageView[] dots;
    private ViewPager viewPager;
    /**
     * Number of category pages, computed as the category count divided by itemsPerPage and rounded
     * up.
     */
    private int pageCount;
    private List<View> pages;
    /**
     * Index of the selected category page, updated by the page change listener and not read
     * anywhere else in this class.
     */
    private int currentPage;
    /**
     * Entry list page last requested. Refresh sets it to 1, and load-more increments it before
     * each request.
     */
    private int pageIndex = 1;
    /**
     * Cleared after the first list update, so the guide is scheduled only once per activity
     * instance.
     */
    boolean firstLoad = true;

    /**
     * Categories per ViewPager page. With four grid columns, this makes two rows per page.
     */
    private int itemsPerPage = 8;

    @Override
    public void setPresenter(InforelListActivityContract.Presenter presenter) {
        this.attachPresenter((InforelListActivityContract.Presenter) presenter);
    }

    /**
     * Builds the presenter with this view; the instance is not kept in a field here.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // 将被观察者和观察者绑定
        new InforelListPresenter((InforelListActivityContract.View)this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.inforel_activity_inforellist;
    }

    @Override
    public void initView() {

        // The guide overlay in showGuide is anchored to this view.
        anchorView = findViewById(R.id.inforel_anchorView);

        addButton = findViewById(R.id.inforelAdd);
        searchLayout = findViewById(R.id.searchLayout);
        refreshLayout = findViewById(R.id.mRefreshLayout);
        recyclerView = findViewById(R.id.mRecyclerView);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        adapter = new InforelListAdapter();
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(recyclerView);

        //添加Header
        View headerView  = createHeaderView();
        // createHeaderView assigns the views that renderClassList fills, so it must run before any
        // class list is rendered.
        adapter.addHeaderView(headerView);

        // Each scroll to the end requests the next page, and updateInforelListView decides whether
        // more pages may follow.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageIndex++;
                presenter.requestData(pageIndex);
            }
        }, recyclerView);

        // Pull-to-refresh restarts paging from page 1. The page-1 branch of updateInforelListView
        // ends the refresh animation.
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                pageIndex = 1;
                presenter.requestData(pageIndex);
            }

            @Override
            public void onRefreshComplete(boolean isSuccess) {

            }

        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Opens the details route with the tapped entry's id, using the same "inforelId"
                // key that the details screen's injector reads.
                GetInforelListResult item = (GetInforelListResult) adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putInt("inforelId", item.getId());
                UIRouter.getInstance().openUri(InforelListActivity.this, "jzrb://inforel/inforeldetails", bundle);

            }
        });

        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIRouter.getInstance().openUri(InforelListActivity.this, "jzrb://inforel/inforelsearch", null);
            }
        });

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // AddClickListener forwards to onClickInforelAdd, so a tap only goes further when the user
        // is logged in.
        addButton.setOnClickListener(new AddClickListener());
    }

    /**
     * Stores the presenter and binds it at once. The refresh and load-more listeners and both
     * update methods depend on this field.
     */
    public void attachPresenter(InforelListActivityContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    /**
     * Page 1 replaces the list and stops the refresh indicator. A later page is appended when it
     * has rows, and paging ends when fewer than 15 rows arrive: 15 rows keep paging open, 14 close
     * it.
     */
    @Override
    public void updateInforelListView(int pageIndex) {
        List<GetInforelListResult> details = presenter.getInforelListData();
        int count = 0;
        if(details != null){
            count = details.size();
        }

        if(pageIndex == 1){
            adapter.setNewData(details);
            refreshLayout.refreshComplete(true);

        }else{
            if(count > 0){
                adapter.addData(details);
            }
            if(count < 15){
                adapter.loadMoreEnd(false);

            }else{
                adapter.loadMoreComplete();
            }
        }

        // Schedules the guide once, 700 ms after the first list update, so rows have had time to
        // be laid out before getChildAt is used. A new Handler() posts back to the calling
        // thread's looper.
        if(firstLoad){
            new Handler().postDelayed(new Runnable(){
                public void run() {
                    showGuide();
                }
            }, 700);

            firstLoad = false;
        }


    }

    /**
     * Renders categories only when the presenter returns a non-empty list. A null or empty list
     * leaves any existing pages in place.
     */
    @Override
    public void updateInforelClasslist() {
        List<GetInforelClassListResult> details = presenter.getInforelClassListData();
        int count = 0;
        if(details != null){
            count = details.size();
        }
        if(count != 0){
            renderClassList(details);
        }

    }

    /**
     * Inflates the header against the RecyclerView's parent without attaching it, because the
     * adapter adds it. The class list layout, view pager and dot container found here are filled
     * later by renderClassList.
     */
    private View createHeaderView() {
        //创建header
        View headerView  = getLayoutInflater().inflate(R.layout.inforel_layout_inforellist_header, (ViewGroup) recyclerView.getParent(), false);

        classListLayout = headerView.findViewById(R.id.calsslistLayout);
        viewPager = headerView.findViewById(R.id.viewPager);
        pointsContainer = headerView.findViewById(R.id.points);

        return headerView;
    }

    /**
     * The add route opens only for a logged-in user; otherwise this method does nothing further.
     */
    public void onClickInforelAdd(){
        if(LoginUtil.isLogin(InforelListActivity.this)) {
            UIRouter.getInstance().openUri(InforelListActivity.this, "jzrb://inforel/inforeladd", null);
        }
    }

    class AddClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            onClickInforelAdd();
        }

    }

    /**
     * Sizes the category area, builds one four-column grid page for every itemsPerPage categories,
     * and builds one indicator dot per page. Its only caller passes a non-empty list.
     */
    void renderClassList(List<GetInforelClassListResult> details){

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)classListLayout.getLayoutParams();
        // The category area spans the full screen width.
        layoutParams.width = ScreenUtils.getScreenWidth();

        int lineCount = (int)Math.ceil(details.size()*1.0 / itemsPerPage);
        if(lineCount <= 2){
            int maxLine = (int)Math.ceil(details.size()*1.0 / itemsPerPage);
        }

        // Row height is the screen width divided by 4.5. On a 1080-pixel screen one row is 240,
        // and more than four categories means two rows, giving 480 plus 60, for a height of 540.
        // The height never goes beyond two rows, matching the eight categories that fit on one
        // page.
        int itemTableHeight = (int)(ScreenUtils.getScreenWidth() / 4.5);
        if(details.size() > 4){
            itemTableHeight = itemTableHeight * 2;
        }
        layoutParams.height = itemTableHeight + 60;

        // The category count divided by 8, rounded up: 8 categories give one page, 9 give two.
        pageCount = (int)Math.ceil(details.size()*1.0 / itemsPerPage);
        pages = new ArrayList<View>();
        for (int i = 0; i < pageCount; i ++) {
            NoScrollGridView gridView = new NoScrollGridView(this);
            gridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            gridView.setNumColumns(4);
            // Each page adapter receives the full list together with its page index and page size.
            gridView.setAdapter(new InforelClassPageAdapter(details, i, itemsPerPage));
            pages.add(gridView);
        }

        // HomePictureAdapter serves the prepared grid views as ViewPager pages.
        PagerAdapter viewPagerAdapter = new HomePictureAdapter(pages);
        viewPager.setAdapter(viewPagerAdapter);

        dots = new ImageView[pageCount];
        // Existing dots are removed first, so a second render does not leave extra indicators
        // behind.
        pointsContainer.removeAllViews();
        //生成指示点
        for (int i = 0; i < dots.length; i ++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));

            //第一个点设为选中状态，其余为未选中状态
            if(i == 0){
                imageView.setBackgroundResource(R.drawable.inforel_dots_focused);
            }else{
                imageView.setBackgroundResource(R.drawable.inforel_dots_unfocused);
            }

            dots[i] = imageView;

            //设置每个小圆点左右的间距
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // Each dot gets 15 pixels of margin on both sides, so neighbouring dots sit 30 pixels
            // apart.
            layoutParams2.leftMargin = 15;
            layoutParams2.rightMargin = 15;

            //将小圆点放入到布局中
            pointsContainer.addView(imageView, layoutParams2);
        }

        //设置当当前页改变时
        viewPager.addOnPageChangeListener(new PageChangeListener());
    }

    //当ViewPager中页面的状态发生改变时调用
    class PageChangeListener implements ViewPager.OnPageChangeListener{
        public void onPageScrollStateChanged(int arg0) {
        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        // 当新的页面被选中时调用
        public void onPageSelected(int index) {
            // 设置底部小点选中状态
            highlightDot(index);
            currentPage = index;
        }
    }

    /**
     * Gives the focused background to the dot at index and the unfocused background to all others.
     * index must be within dots, which holds one entry per page.
     */
    private void highlightDot(int index) {
        for (int i = 0; i < dots.length; i ++) {
            if(i == index){
                dots[i].setBackgroundResource(R.drawable.inforel_dots_focused);
            }else{
                dots[i].setBackgroundResource(R.drawable.inforel_dots_unfocused);
            }

        }
    }


    /**
     * Builds one guide page over anchorView, labelled "listgrid_view_guide". It highlights the add
     * button and the second RecyclerView child, each drawn as a dashed oval with a tap-to-dismiss
     * handler and a guide layout placed beside it.
     */
    public void showGuide(){
        //蒙层条件配置
        final Builder controller = NewbieGuide.with(this)
                .setLabel("listgrid_view_guide").anchor(anchorView)
                .alwaysShow(false);
        // The one-element array lets the click listener, which is created before the controller
        // exists, reach the controller once show() has returned.
        final Controller[] shownController = new Controller[1];

        final OnHighlightDrewListener onHighlightDrewListener = new OnHighlightDrewListener(){
            @Override
            public void onHighlightDrew(Canvas canvas, RectF rectF) {
                // Draws a dashed white outline 3 pixels wide, with 20 pixels drawn and 20 skipped,
                // around the highlight's bounding rectangle.
                Paint paint = new Paint();
                paint.setColor(Color.WHITE);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(3);
                paint.setPathEffect(new DashPathEffect(new float[]{20, 20},0));

                canvas.drawOval(rectF,paint);
            }
        };

        final HighlightOptions highLightOptions = new HighlightOptions.Builder().setOnHighlightDrewListener(onHighlightDrewListener)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The null check covers the moment before show() has returned and filled
                        // the array.
                        if(shownController[0] != null){
                            shownController[0].remove();
                        }

                    }
                }).build();

        // Child 1 is used because child 0 is the header while the list is scrolled to the top.
        // Each target is registered once with the dashed-outline options and again with each guide
        // layout: guide1 for the add button, and guide2 and guide3 for the row.
        shownController[0] = controller.addGuidePage(GuidePage.newInstance()
                .setEverywhereCancelable(true)
                .addHighLightWithOptions(addButton, HighLight.Shape.OVAL, highLightOptions)
                .addHighLight(addButton, HighLight.Shape.OVAL, new RelativeGuide(R.layout.inforel_layout_guide1, Gravity.BOTTOM, 10) {
                    //按新增按钮的宽度调整引导布局的位置
                    @Override
                    protected void offsetMargin(RelativeGuide.MarginInfo params, ViewGroup parent, View view) {
                        // Positions guide1 relative to the add button: the right margin is half
                        // the button's width and the left margin moves back by a full width. For a
                        // 100-pixel button, that is 50 and minus 100.
                        params.rightMargin = addButton.getWidth()/2;
                        params.leftMargin -= addButton.getWidth();
                    }
                }).addHighLightWithOptions(recyclerView.getChildAt(1), HighLight.Shape.OVAL, highLightOptions)
                .addHighLight(recyclerView.getChildAt(1), HighLight.Shape.OVAL, new RelativeGuide(R.layout.inforel_layout_guide2, Gravity.TOP, 10) {
                    @Override
                    protected void offsetMargin(RelativeGuide.MarginInfo params, ViewGroup parent, View view) {
                        // guide2 sits above the row with a fixed 120-pixel left margin.
                        params.leftMargin = 120;
                    }
                }).addHighLight(recyclerView.getChildAt(1), HighLight.Shape.OVAL, new RelativeGuide(R.layout.inforel_layout_guide3, Gravity.BOTTOM, 10) {
                    @Override
                    protected void offsetMargin(RelativeGuide.MarginInfo params, ViewGroup parent, View view) {
                        // guide3 sits below the same row, centred horizontally.
                        params.gravity = Gravity.CENTER_HORIZONTAL;
                    }
                })).show();
    }

    @Override
    public View getStatueLayout(int LayoutId) {
        return null;
    }
}
