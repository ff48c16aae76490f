/*
 * Shows a full-screen dialog holding a goods share card, fills it from the GoodsQRCodeData passed
 * through newsIntent, and shares a snapshot of that card. onCreateView reads the data from the
 * arguments. onViewCreated binds the title, the prices, the Glide-loaded goods image and a QR code
 * built from the share URL, then wires four share targets. A tap records its target in type and
 * calls shareClick. On the first tap shareClick posts a snapshot of mBitmapView and shares once
 * that bitmap exists; later taps reuse the cached shareBitmap. setShareAddGoldParams must be
 * called before the first share, because the ShareUtil is built once with those values.
 */
package cmj.app_mall.dialog;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_mall.R;
import cmj.app_mall.data.GoodsQRCodeData;
import cmj.app_mall.zxingutils.CodeUtils;
import cmj.baselibrary.util.GlideAppUtil;
import cmj.baselibrary.util.ShareUtil;
import app.baselibrary.util.ToastUtil;
import cmj.baselibrary.util.ViewToBitmap;

import com.google.zxing.WriterException;

public class ShareQRcodeImageDialog extends DialogFragment  {
    private static final String DATA_KEY = "DATA_KEY";
    private ConstraintLayout mBitmapView;
    private TextView mTitle, mOldPriceName, mOldPrice, mNewPrice;
    private ImageView mGoodsImageView, mQRcodeImageView;
    private GoodsQRCodeData goodsResult;
    private ShareUtil shareUtil;
    private ShareUtil.M_SHARE_MEDIA type;
    /**
     * Snapshot of mBitmapView, taken on the first share tap and reused for every later target
     * until onDestroy recycles it.
     */
    private Bitmap shareBitmap;
    private String connectid;
    private ShareUtil.SHARE_CONNECT_TYPE cType;

    public static ShareQRcodeImageDialog newsIntent(GoodsQRCodeData goodsResult) {
        Bundle args = new Bundle();
        args.putSerializable(DATA_KEY, goodsResult);
        ShareQRcodeImageDialog dialog = new ShareQRcodeImageDialog();
        dialog.setArguments(args);
        return dialog;
    }

    /***
     * 分享加金币时使用
     */
    public void setShareAddGoldParams(ShareUtil.SHARE_CONNECT_TYPE cType, String connectid) {
        // These values are read only when shareClick first creates the ShareUtil, so values set
        // after the first share have no effect.
        this.connectid = connectid;
        this.cType = cType;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        goodsResult = (GoodsQRCodeData) getArguments().getSerializable(DATA_KEY);
        return inflater.inflate(R.layout.mall_dialog_share_qrcode_image_layout, container, false);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing data dismisses the dialog before any view lookup, so nothing below runs without
        // a source.
        if (goodsResult == null) {
            dismiss();
            return;
        }
        mBitmapView = (ConstraintLayout) view.findViewById(R.id.mBitmapView);
        mTitle = (TextView) view.findViewById(R.id.mTitle);
        mOldPriceName = (TextView) view.findViewById(R.id.mOldPriceName);
        mOldPrice = (TextView) view.findViewById(R.id.mOldPrice);
        mNewPrice = (TextView) view.findViewById(R.id.mNewPrice);
        mGoodsImageView = (ImageView) view.findViewById(R.id.mGoodsImageView);
        mQRcodeImageView = (ImageView) view.findViewById(R.id.mQRcodeImageView);

        mTitle.setText(goodsResult.getGoodsname());
        // INVISIBLE rather than GONE keeps the label's space, so the card layout does not shift
        // when there is no old price.
        mOldPriceName.setVisibility(TextUtils.isEmpty(goodsResult.getPriceone()) ? View.INVISIBLE : View.VISIBLE);

        mOldPrice.setText(goodsResult.getPriceone());
        mNewPrice.setText((goodsResult.isCollage() ? "【拼团价】" : "【现价】") + goodsResult.getPricetwo());

        /**加载网络图片*/
        GlideAppUtil.glide(getActivity(), goodsResult.getGoodsimg(), mGoodsImageView);
        try {
            // The share URL is encoded into a QR bitmap; if encoding fails the dialog closes
            // rather than offering a card without a code.
            Bitmap QRCodeBitmap = CodeUtils.createImage(goodsResult.getShareurl(), 520, 630, null);
            mQRcodeImageView.setImageBitmap(QRCodeBitmap);
        } catch (WriterException e) {
            e.printStackTrace();
            dismiss();
        }


        /**将View转换成Bitmap*/
        Runnable shareImageSuccessRunnable = () -> {
            // Runs after the click that posted it. On success it calls shareClick with null, which
            // now finds shareBitmap set and shares to the type chosen by that click. A failure
            // leaves shareBitmap null, so the next tap captures again.
            try {
                shareBitmap = ViewToBitmap.viewToBitmap(this.mBitmapView, null);
                if (shareBitmap != null) {
                    shareClick(null);
                }
            } catch (Exception e) {
                ToastUtil.showShortSafe("二维码图片生成中，请稍后重试");
                e.printStackTrace();
            }

        };

        /**点击分享*/
        view.findViewById(R.id.mWeChat).setOnClickListener(v -> {
            // Each target only sets type; the same runnable and cached bitmap serve all four.
            type = ShareUtil.M_SHARE_MEDIA.WEIXIN;
            shareClick(shareImageSuccessRunnable);
        });

        view.findViewById(R.id.mFrend).setOnClickListener(v -> {
            type = ShareUtil.M_SHARE_MEDIA.WEIXIN_CIRCLE;
            shareClick(shareImageSuccessRunnable);
        });

        view.findViewById(R.id.mQQ).setOnClickListener(v -> {
            type = ShareUtil.M_SHARE_MEDIA.QQ;
            shareClick(shareImageSuccessRunnable);
        });

        view.findViewById(R.id.mSina).setOnClickListener(v -> {
            type = ShareUtil.M_SHARE_MEDIA.SINA;
            shareClick(shareImageSuccessRunnable);
        });


        view.findViewById(R.id.mCancle).setOnClickListener(v -> dismiss());
    }

    /**
     * 分享点击方法
     */
    private void shareClick(Runnable shareImageSuccessRunnable) {
        // Example: the first WeChat tap finds shareBitmap null, posts the capture and skips the
        // block below; the capture then re-enters here with a bitmap and shares. A null runnable
        // is never posted, since the runnable calls this method only after shareBitmap is set.
        if (shareBitmap == null) new Handler().post(shareImageSuccessRunnable);
        if (shareBitmap != null) {
            // The ShareUtil is created once and kept, carrying cType and connectid as they were at
            // that moment.
            if (shareUtil == null) {
                shareUtil = new ShareUtil();
                shareUtil.setShareAddGoldParams(this.cType, this.connectid);
            }
            shareUtil.goShareImage(getActivity(), shareBitmap, type);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // A transparent background and a full-screen, centred window leave all the visuals to the
        // inflated layout.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recycles the cached snapshot and clears the reference, so no later code reads a recycled
        // bitmap.
        if (shareBitmap != null) {
            shareBitmap.recycle();
            shareBitmap = null;
        }
    }

}
