/*
 * Shows distribution questions and answers as list rows. Each GetDistributionQAResult fills the
 * mQuestion and mAnswer text views of the question layout, which the no-argument constructor hands
 * to the layout-id constructor.
 */
package cmj.app_mall.adapter;

import cmj.app_mall.R;
import cmj.baselibrary.data.result.GetDistributionQAResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class DistributionQuestionAdapter extends BaseQuickAdapter<GetDistributionQAResult, BaseViewHolder> {


    public DistributionQuestionAdapter() {
        this(R.layout.mall_layout_distribution_question);
    }

    public DistributionQuestionAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, GetDistributionQAResult item) {

        helper.setText(R.id.mQuestion, item.getQuestion());
        helper.setText(R.id.mAnswer, item.getAnswer());

    }


}
