// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry here serves.
package com.contrarywind.interfaces;

/** 选择器的一项：显示getPickerViewText()的文字 */
public interface IPickerViewData {
    String getPickerViewText();
}
