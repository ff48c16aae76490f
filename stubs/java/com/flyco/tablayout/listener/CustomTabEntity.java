// Stand-in for FlycoTabLayout (com.flyco.tablayout), which no registry here serves.
package com.flyco.tablayout.listener;

/**
 * CommonTabLayout 的一个tab：标题和选中/未选中的图标（0 表示没有图标）
 */
public interface CustomTabEntity {

    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
