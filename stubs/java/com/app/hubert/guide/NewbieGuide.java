// Stand-in for NewbieGuide (com.app.hubert), which no registry here serves.
package com.app.hubert.guide;

import android.app.Activity;

import com.app.hubert.guide.core.Builder;

/**
 * 新手引导的入口：NewbieGuide.with(activity) 得到 Builder，配好引导页后 show()。
 */
public class NewbieGuide {

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }
}
