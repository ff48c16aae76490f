/*
 * A share menu with no extra entries. newsIntent stores the share data under the "data" key, the
 * same key that CollageShareDialog uses.
 */
package cmj.baselibrary.dialog;

import android.os.Bundle;

import cmj.baselibrary.data.ShareData;

/**
 * 分享菜单（微信、朋友圈、QQ、微博），不带分享回调
 */
public class ShareDialog extends ShareDialogFragment {

    public static ShareDialog newsIntent(ShareData shareData) {
        Bundle args = new Bundle();
        args.putParcelable("data", shareData);
        ShareDialog dialog = new ShareDialog();
        dialog.setArguments(args);
        return dialog;
    }
}
