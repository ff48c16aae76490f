/*
 * Data for one bottom tab: the selected icon is loaded from resources on demand, while the
 * unselected icon is held as a ready Drawable.
 */
package cmj.bottomviewbar;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 底部导航的一项：选中图标（资源id）、未选中图标和标题
 */
public class BottomNavigationItem {
    private final int activeIconResource;
    private final Drawable inactiveIcon;
    private final String title;

    public BottomNavigationItem(int activeIconResource, Drawable inactiveIcon, String title) {
        this.activeIconResource = activeIconResource;
        this.inactiveIcon = inactiveIcon;
        this.title = title;
    }

    Drawable getIcon(Context context, boolean active) {
        // The selected icon is looked up on every call, but the same unselected Drawable object is
        // returned each time.
        return active ? context.getResources().getDrawable(activeIconResource) : inactiveIcon;
    }

    String getTitle() {
        return title;
    }
}
