/*
 * Bottom sheet that shares a ShareData item to one of four social targets through ShareHelper.
 * newInstance stores the data in the arguments under "data", and onViewCreated reads it back and
 * binds each button to a share method. Every share method dismisses the sheet, lazily builds a
 * single ShareHelper with the callback and title from setShareCallback, and passes the current
 * Activity with the chosen SHARE_MEDIA. setShareCallback therefore has to run before the first
 * share tap for its values to reach the helper.
 */
package cmj.baselibrary.dialog;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import cmj.baselibrary.R;
import cmj.baselibrary.data.ShareData;
import app.baselibrary.util.ShareHelper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareDialogFragment extends DialogFragment {
    private ShareHelper.ShareCallback shareCallback;
    private String shareTitle;
    private ShareHelper shareHelper;
    /**
     * Platforms by the index the share methods use: 0 WEIXIN, 1 WEIXIN_CIRCLE, 2 SINA, 3 QQ.
     */
    final SHARE_MEDIA[] shareMedia = {
            SHARE_MEDIA.WEIXIN,
            SHARE_MEDIA.WEIXIN_CIRCLE,
            SHARE_MEDIA.SINA,
            SHARE_MEDIA.QQ,
            SHARE_MEDIA.QZONE
    };
    /**
     * Arguments survive fragment recreation, unlike the fields set through setShareCallback.
     */
    public static ShareDialogFragment newInstance(ShareData shareData){
        Bundle args = new Bundle();
        args.putParcelable("data",shareData);
        ShareDialogFragment fragment  =new ShareDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The second parameter is stored as the title handed to ShareHelper together with the
     * callback.
     */
    public void setShareCallback(ShareHelper.ShareCallback shareCallback,String shareModel) {
        this.shareTitle = shareModel;
        this.shareCallback = shareCallback;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.base_dialog_share_layout,container,false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read once here and captured by each click lambda; the fragment must come from
        // newInstance, or getArguments() is null.
        ShareData shareData = getArguments().getParcelable("data");
        view.findViewById(R.id.mCancle).setOnClickListener(this::onCancelClick);
        view.findViewById(R.id.mWeChat).setOnClickListener(view1 -> {
            shareToWeChat(shareData,view1);
        });
        // mFrend maps to WEIXIN_CIRCLE and mSina to SINA.
        view.findViewById(R.id.mFrend).setOnClickListener(view1 -> {
            shareToFriends(shareData,view1);
        });
        view.findViewById(R.id.mQQ).setOnClickListener(view1 -> {
            shareToQQ(shareData,view1);
        });
        view.findViewById(R.id.mSina).setOnClickListener(view1 -> {
            shareToSina(shareData,view1);
        });
    }

    private void onCancelClick(View view) {
        this.dismiss();
    }

    private void shareToWeChat(ShareData shareData, View view){
        // Dismissing first closes the sheet before the sharing flow starts.
        this.dismiss();
        // Built on the first tap only; a callback set after this point is not passed to the
        // existing helper.
        if (shareHelper==null){
            shareHelper = new ShareHelper();
            shareHelper.setShareCallback(shareCallback,shareTitle);
        }
        shareHelper.share(getActivity(),shareData,shareMedia[0]);
    }

    private void shareToFriends(ShareData shareData, View view){
        this.dismiss();
        if (shareHelper==null){
            shareHelper = new ShareHelper();
            shareHelper.setShareCallback(shareCallback,shareTitle);
        }
        shareHelper.share(getActivity(),shareData,shareMedia[1]);
    }

    private void shareToQQ(ShareData shareData, View view){
        this.dismiss();
        if (shareHelper==null){
            shareHelper = new ShareHelper();
            shareHelper.setShareCallback(shareCallback,shareTitle);
        }
        shareHelper.share(getActivity(),shareData,shareMedia[3]);
    }

    private void shareToSina(ShareData shareData, View view){
        this.dismiss();
        if (shareHelper==null){
            shareHelper = new ShareHelper();
            shareHelper.setShareCallback(shareCallback,shareTitle);
        }
        shareHelper.share(getActivity(),shareData,shareMedia[2]);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // 设置背景色为透明
        window.setBackgroundDrawable(new ColorDrawable(0));
        // 获取屏幕宽高
        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

        // Same placement as the other bottom sheets: full width, content height, pinned to the
        // bottom on a transparent background.
        WindowManager.LayoutParams params = window.getAttributes();
        // 设置位于底部
        params.gravity = Gravity.BOTTOM;
        // 设置宽度为屏宽, 靠近屏幕底部。
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }
}
