/*
 * Adapts a question-class result for a picker view, so the picker shows each entry's class name as
 * its label.
 */
package cmj.app_government.data;

import cmj.baselibrary.data.result.GetGovernQuestionClassResult;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * 问政分类，作为选择器的一项显示分类名
 */
public class GetQuestionClassResult extends GetGovernQuestionClassResult implements IPickerViewData {

    @Override
    public String getPickerViewText() {
        return getClassname();
    }
}
