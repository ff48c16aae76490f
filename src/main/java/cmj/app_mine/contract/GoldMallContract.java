/*
 * Drives the gold mall home page. requestData takes a page number and covers both the
 * featured-activity ads and the goods list, which the Presenter exposes through separate getters.
 * The View has separate refresh hooks for the whole page, the goods list, the banner and the gold
 * balance.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetAdListResult;
import cmj.baselibrary.data.result.GetGoldGoodsListResult;

import java.util.List;

/**
 * <p>描述：金币商城的契约
 */
public class GoldMallContract {
    public interface Presenter extends BasePresenter {

        /**
         * 请求金币商城的热门活动和商品的数据
         */
        void requestData(int page);

        /**
         * 获取热门活动的数据
         *
         * @return 热门活动的数据
         */
        List<GetAdListResult> getAdListData();

        /**
         * 获取商品列表的数据
         *
         * @return 金币商城的商品数据
         */
        List<GetGoldGoodsListResult> getGoodsListData();
    }

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        /**
         * 更新金币商城首页的界面
         */
        void updateView();

        /**
         * 更新商品列表
         */
        void updateGoodsView();

        /**
         * Banner refresh with no arguments; the ad entries are available from the Presenter's
         * getAdListData.
         */
        void updateBanner();

        /**
         * Unlike the other hooks, this one receives its value directly, so goldNum is passed in
         * rather than read from a Presenter getter.
         */
        void updateGoldView(int goldNum);
    }
}
