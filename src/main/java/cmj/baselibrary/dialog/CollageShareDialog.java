/*
 * Extends the shared share menu with a QR-code entry. After the base class sets up the view, this
 * class makes mQRCode visible and sends its click to a listener that the caller supplies. The
 * caller should set that listener after newsIntent and before the user taps the entry.
 */
package cmj.baselibrary.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import cmj.baselibrary.R;
import cmj.baselibrary.data.ShareData;

/**
 * 商品分享菜单：分享到各平台，另有“二维码”一项交给调用方生成二维码图片
 */
public class CollageShareDialog extends ShareDialogFragment {
    private OnClickQRCodeListener qrCodeListener;

    public static CollageShareDialog newsIntent(ShareData shareData) {
        Bundle args = new Bundle();
        args.putParcelable("data", shareData);
        CollageShareDialog dialog = new CollageShareDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnClickQRCodeListener(OnClickQRCodeListener qrCodeListener) {
        this.qrCodeListener = qrCodeListener;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View qrCodeView = view.findViewById(R.id.mQRCode);
        qrCodeView.setVisibility(View.VISIBLE);
        qrCodeView.setOnClickListener(this::onQRCodeClick);
    }

    private void onQRCodeClick(View view) {
        // Dismisses first and then notifies the listener. With a null listener, tapping the entry
        // only closes the menu.
        dismiss();
        if (qrCodeListener != null) {
            qrCodeListener.onClickQRCode();
        }
    }

    public interface OnClickQRCodeListener {
        void onClickQRCode();
    }
}
