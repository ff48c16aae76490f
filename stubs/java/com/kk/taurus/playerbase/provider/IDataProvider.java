// Stand-in for PlayerBase (com.kk.taurus.playerbase), which no registry here serves.
package com.kk.taurus.playerbase.provider;

import android.os.Bundle;

import com.kk.taurus.playerbase.entity.DataSource;

/** 由一个 DataSource 取得真正要播放的数据（地址等），结果交给 OnProviderListener */
public interface IDataProvider {
    int PROVIDER_CODE_SUCCESS_MEDIA_DATA = -77001;

    void setOnProviderListener(OnProviderListener onProviderListener);

    void handleSourceData(DataSource sourceData);

    void cancel();

    void destroy();

    interface OnProviderListener {
        void onProviderDataStart();

        void onProviderDataSuccess(int code, Bundle bundle);
    }
}
