// Stand-in for DDComponent (com.luojilab), which no registry here serves.
package com.luojilab.component.componentlib.router;

import android.content.Intent;

/**
 * 路由打开的页面的Intent：jzrb:// 链接的query参数都是字符串，注入器按字段类型读int、boolean时把字符串转过来
 */
class QueryIntent extends Intent {

    QueryIntent(Intent intent) {
        super(intent);
    }

    @Override
    public int getIntExtra(String name, int defaultValue) {
        Object value = getExtras() == null ? null : getExtras().get(name);
        // String extras are parsed here, while Android's Intent returns the default for them; text
        // that does not parse still gives the default.
        if (value instanceof String) {
            try {
                return Integer.parseInt((String) value);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return super.getIntExtra(name, defaultValue);
    }

    @Override
    public boolean getBooleanExtra(String name, boolean defaultValue) {
        Object value = getExtras() == null ? null : getExtras().get(name);
        if (value instanceof String) {
            return Boolean.parseBoolean((String) value);
        }
        return super.getBooleanExtra(name, defaultValue);
    }
}
