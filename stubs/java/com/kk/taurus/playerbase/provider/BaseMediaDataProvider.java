// Stand-in for PlayerBase (com.kk.taurus.playerbase), which no registry here serves.
package com.kk.taurus.playerbase.provider;

import android.os.Bundle;

/** 数据提供者的基类：把开始、成功通知给播放器 */
public abstract class BaseMediaDataProvider implements IDataProvider {
    private OnProviderListener onProviderListener;

    @Override
    public void setOnProviderListener(OnProviderListener onProviderListener) {
        this.onProviderListener = onProviderListener;
    }

    protected final void onProviderDataStart() {
        if (onProviderListener != null) {
            onProviderListener.onProviderDataStart();
        }
    }

    /** bundle 里以 EventKey.SERIALIZABLE_DATA 放着填好地址的 DataSource */
    protected final void onProviderMediaDataSuccess(Bundle bundle) {
        if (onProviderListener != null) {
            onProviderListener.onProviderDataSuccess(PROVIDER_CODE_SUCCESS_MEDIA_DATA, bundle);
        }
    }
}
