/*
 * Shows one published entry: a header with banner images, price, address, posting time, publisher
 * details and contact actions, followed by a paged list of related entries. The router-injected
 * inforelId is passed to InforelDetailsPresenter in initData. The presenter is stored through
 * setPresenter, and updatInforelDetailsView and updateInforelListView then read its cached data.
 * The header's views are created in createHeaderView during initView, so they must exist before
 * the first detail update. The call, message, profile and share actions use the first details
 * record and do nothing while that list is null or empty; the report action also needs a login.
 */
package com.valtemex.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.ShareData;
import cmj.baselibrary.data.result.GetInforelDetailsResult;
import cmj.baselibrary.data.result.GetInforelListResult;
import cmj.baselibrary.dialog.CollageShareDialog;
import cmj.baselibrary.dialog.ShareDialogFragment;
import app.baselibrary.util.ImageUtils;
import app.baselibrary.util.LoginUtil;
import app.baselibrary.util.PhoneUtil;
import app.baselibrary.util.TimeUtils;
import cmj.baselibrary.weight.TopHeadView;
import cmj.baselibrary.weight.banner.Banner;
import cmj.baselibrary.weight.banner.BannerImageLoader;

import com.valtemex.R;
import com.valtemex.adapter.InforelListAdapter;
import com.valtemex.ui.presenter.InforelDetailsPresenter;
import com.valtemex.ui.contract.InforelDetailsActivityContract;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.component.componentlib.service.JsonService;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;
import java.util.List;

@RouteNode(path = "/inforeldetails", desc = "发布分类列表页")
public class InforelDetailsActivity extends BaseActivity implements CollageShareDialog.OnClickQRCodeListener, InforelDetailsActivityContract.View {
    private RecyclerView recyclerView;
    private TopHeadView topHeadView;
    private InforelDetailsActivityContract.Presenter presenter;
    private TextView userNameView;
    private TextView userPhoneView;
    private TextView callPhoneView;
    private TextView messageView;

    private Banner banner;
    private ImageView headerImage;
    private TextView titleView;
    private TextView pricesView;
    private TextView accountView;
    private TextView addressView;
    private TextView timesView;
    private TextView outdateView;
    private TextView detailsView;
    private TextView nameView;
    private TextView countView;
    private TextView addtimeView;
    private TextView detailsDescription;
    /**
     * Detail records read from the presenter, of which only index 0 is ever displayed or acted on.
     * It stays null until the first detail update, and every click handler checks for that.
     */
    private List<GetInforelDetailsResult> details;
    /**
     * Last requested related-list page, starting at 1. The load-more listener increments it before
     * each request, and nothing in this class resets it.
     */
    private int pageIndex = 1;
    private InforelListAdapter adapter;
    private TextView reportImgView;
    private ConstraintLayout userLayout;

    /**
     * Set by the generated Autowired injector from the "inforelId" intent extra. It stays 0 if the
     * extra is missing and no earlier value was set.
     */
    @Autowired
    int inforelId;

    final int fixedValue = 100;

    @Override
    public void setPresenter(InforelDetailsActivityContract.Presenter presenter) {
        // Goes through attachPresenter so the presenter is stored and bound in one step. The cast
        // does nothing, because the parameter already has that type.
        this.attachPresenter((InforelDetailsActivityContract.Presenter) presenter);
    }

    /**
     * Builds the presenter with this view and the current inforelId, so the field must already
     * hold the routed id when this runs. The new instance is not kept in a field here.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // 将被观察者和观察者绑定
        new InforelDetailsPresenter((InforelDetailsActivityContract.View) this, inforelId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.inforel_activity_inforedetails;
    }

    @Override
    public void initView() {
        topHeadView = findViewById(R.id.mTopHeadView);
        userNameView = findViewById(R.id.userName);
        userPhoneView = findViewById(R.id.userPhone);
        callPhoneView = findViewById(R.id.callPhone);
        messageView = findViewById(R.id.message);

        // createHeaderView inflates against recyclerView.getParent(), so the list must be looked
        // up before the header is created.
        recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        adapter = new InforelListAdapter();
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(recyclerView);

        //添加Header
        View headerView  = createHeaderView();
        // The header from createHeaderView holds every view that updatInforelDetailsView writes
        // to. Adding it as an adapter header keeps it above the related entries.
        adapter.addHeaderView(headerView);

        topHeadView.setTopShareListener(InforelDetailsActivity.this::onShareClick);

        // Each scroll to the end asks the presenter for the next page. updateInforelListView then
        // decides whether more pages may follow.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageIndex++;
                presenter.requestData(pageIndex);
            }
        }, recyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Opens the details route again with the tapped related entry's id, under the same
                // "inforelId" key that the injector reads.
                GetInforelListResult item = (GetInforelListResult) adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putInt("inforelId", item.getId());
                UIRouter.getInstance().openUri(InforelDetailsActivity.this, "jzrb://inforel/inforeldetails", bundle);

            }
        });

        callPhoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Does nothing until details have loaded. The first record's account is the number
               // that gets dialled.
               if (details == null || details.isEmpty()) return;
               PhoneUtil.callPhone(details.get(0).account);
            }
        });

        messageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (details == null || details.isEmpty()) return;
                // The smsto: URI addresses the message to the first record's account, and the
                // empty sms_body opens the composer with no text.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"+ details.get(0).account));
                intent.putExtra("sms_body", "");
                startActivity(intent);
            }
        });

    }


    /**
     * Handler for the top bar share button. It delegates to showShareDialog, which returns early
     * while no details are loaded.
     */
    private void onShareClick(View v) {
        showShareDialog();
    }

    /**
     * Banner image URLs. The list starts empty so the banner has a list before any details arrive,
     * and it is replaced by the record's imgs when those are non-empty.
     */
    ArrayList<String> bannerImages = new ArrayList<>();
    /**
     * Inflates the header against the RecyclerView's parent without attaching it, because the
     * adapter adds it afterwards. The report and profile handlers wired here read details when
     * clicked, not when the header is created.
     */
    private View createHeaderView() {

        //创建header
        View headerView  = getLayoutInflater().inflate(R.layout.inforel_layout_inforeldetails_header, (ViewGroup) recyclerView.getParent(), false);

        //对header找控件并初始化
        banner = headerView.findViewById(R.id.bg_photo);
        headerImage = headerView.findViewById(R.id.headerImg);
        titleView = headerView.findViewById(R.id.title);
        pricesView = headerView.findViewById(R.id.prices);
        accountView = headerView.findViewById(R.id.account);
        addressView = headerView.findViewById(R.id.address);
        timesView = headerView.findViewById(R.id.times);
        outdateView = headerView.findViewById(R.id.outdate);
        detailsView = headerView.findViewById(R.id.details);
        detailsDescription = headerView.findViewById(R.id.detailsDescription);
        nameView = headerView.findViewById(R.id.name);
        countView = headerView.findViewById(R.id.count);
        addtimeView = headerView.findViewById(R.id.addtime);
        reportImgView = headerView.findViewById(R.id.reportImg);
        userLayout = headerView.findViewById(R.id.userLayout);


        // Starts the banner on the still-empty image list. updatInforelDetailsView sets the images
        // again once details arrive.
        banner.setImages(bannerImages);
        //banner样式
        banner.setBannerStyle(0);
        //设置图片加载器
        banner.setImageLoader(new BannerImageLoader());
        //设置轮播时间
        banner.setDelayTime(7);

        detailsDescription.setText("联系我时，请说明在"+ getResources().getString(R.string.appname) +"客户端看到");


        reportImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reporting needs loaded details and a logged-in user. The first record is passed
                // as JSON under "resultAddReport" to the report route.
                if(details != null && !details.isEmpty() && LoginUtil.isLogin(InforelDetailsActivity.this)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("resultAddReport", JsonService.Factory.getInstance().create().toJsonString(details.get(0)));
                    UIRouter.getInstance().openUri(InforelDetailsActivity.this, "jzrb://inforel/inforeaddreport", bundle);
                }
            }
        });

        userLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (details == null || details.isEmpty()) return;
                Bundle bundle = new Bundle();
                // The first record goes to the profile route as JSON under "resultMyStatic", so
                // the receiving screen must parse that key.
                bundle.putString("resultMyStatic", JsonService.Factory.getInstance().create().toJsonString(details.get(0)));
                UIRouter.getInstance().openUri(InforelDetailsActivity.this, "jzrb://inforel/inforelmystatic", bundle);
            }
        });

        return headerView;
    }

    /**
     * Stores the presenter and calls bindPresenter on it straight away. The load-more listener,
     * the update methods and showShareDialog all use this field, so it must be set before any of
     * them runs.
     */
    public void attachPresenter(InforelDetailsActivityContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void updatInforelDetailsView() {
        // Replaces the field that the click handlers read. A null result returns before touching
        // any view, but it also leaves details null, so those handlers stay inactive.
        details = presenter.getInforelDetailsData();
        if(details == null){
            return;
        }
        userNameView.setText(details.get(0).locke + "  (商家)");
        // Masks the account as its first three characters, four asterisks, then characters 7 to
        // 10, so the account must be at least 11 characters long. For example, 12345678901 becomes
        // 123****8901, followed by a long dash and the address.
        userPhoneView.setText(details.get(0).account.substring(0,3) + "****" + details.get(0).account.substring(7,11) + "—" + details.get(0).address);
        titleView.setText(details.get(0).title);
        pricesView.setText(details.get(0).prices);
        // The view-count label puts the record's state value after the Chinese word for views.
        accountView.setText("浏览 " + details.get(0).state);
        addressView.setText(details.get(0).address + "—" + details.get(0).cname);
        // The timestamp is formatted through TimeUtils with this pattern. Characters 2 to 9 and 11
        // to 15 of the result are then joined with a space, so the formatted text must be at least
        // 16 characters long.
        String addTime = TimeUtils.formatDate(details.get(0).addtime, "yyyy-MM-dd'T'HH:mm:ss.SSS Z");
        timesView.setText(addTime.substring(2,10) + " " + addTime.substring(11,16));
        outdateView.setText(details.get(0).outday + "天后过期");

        detailsView.setText(details.get(0).notes);
        String name = details.get(0).locke;
        nameView.setText(name);

        // Registration time is shown only when applytime is non-empty, using the first 8
        // characters of its formatted text. Otherwise addtimeView keeps its previous text.
        if(details.get(0).applytime != null && !details.get(0).applytime.isEmpty()) {
            String applyTime = TimeUtils.formatDate(details.get(0).applytime, "yyyy年MM月dd'T'HH:mm:ss.SSS Z");
            addtimeView.setText("，注册时间：" + applyTime.substring(0, 8));
        }
        countView.setText(details.get(0).relnum + "条");

        ArrayList<String> imgs = details.get(0).imgs;
        // Non-empty imgs replace the banner list. Otherwise the banner is set again from the
        // previous list, which stays empty unless an earlier update supplied images.
        if(imgs != null && imgs.size() > 0){
            bannerImages = imgs;
            banner.setImages(bannerImages);
        }else{
            banner.setImages(bannerImages);
        }

        // The publisher avatar is loaded as a circle using the USER_HEAD image type.
        ImageUtils.loadCircleImage(this, details.get(0).headimg, headerImage, ImageUtils.ImageType.USER_HEAD);

    }

    /**
     * Page 1 replaces the related list outright. A later page is appended when it has rows, then
     * paging ends if fewer than 15 rows came back: 9 rows call loadMoreEnd, while exactly 15 call
     * loadMoreComplete so the next scroll can request another page. The local details shadows the
     * field and holds list rows, not detail records.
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

    }


    @Override
    public void onClickQRCode() {
    }

    private ShareDialogFragment shareDialog;

    /**
     * Reads details straight from the presenter, not from the field. The dialog is built once,
     * from the record present at the first share click, and is reused afterwards even if details
     * change. The first image, or an empty string when there are none, serves as the share
     * picture.
     */
    private void showShareDialog() {
        List<GetInforelDetailsResult> detailsData = presenter.getInforelDetailsData();
        if (detailsData == null || detailsData.isEmpty()) {
            return;
        }
        GetInforelDetailsResult currentShopInfo = detailsData.get(0);
        if (currentShopInfo == null) {
            return;
        }
        if (shareDialog == null) {
            ShareData shareData = new ShareData(currentShopInfo.title, currentShopInfo.notes, currentShopInfo.imgs != null && !currentShopInfo.imgs.isEmpty() ? currentShopInfo.imgs.get(0) : "", currentShopInfo.shareurl);
            shareDialog = ShareDialogFragment.newInstance(shareData);
        }
        //显示分享Dialog
        shareDialog.show(getFragmentManager(), getLocalClassName());
    }


    @Override
    public View getStatueLayout(int LayoutId) {
        return null;
    }
}
