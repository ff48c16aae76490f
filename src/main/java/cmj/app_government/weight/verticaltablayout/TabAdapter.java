/*
 * Data source for VerticalTabLayout: a tab count, plus a title, icon, background and badge for
 * each position. VerticalTabLayout reads only getCount and getTitle.
 */
package cmj.app_government.weight.verticaltablayout;

/**
 * 竖向标签栏的数据：标签个数、每个标签的文字、图标、背景和角标
 */
public interface TabAdapter {
    int getCount();

    QTabView.TabTitle getTitle(int position);

    QTabView.TabIcon getIcon(int position);

    int getBackground(int position);

    int getBadge(int position);
}
