/*
 * Centered dialog that shows a square image loaded from a URL and closes when its root view is
 * tapped. The URL travels in the fragment arguments set by newInstance, and onViewCreated reads it
 * back from there rather than from a field.
 */
package cmj.app_mine.dialog;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cmj.app_mine.R;
import app.baselibrary.util.ImageUtils;

public class QrCodeDialog extends DialogFragment {

    private static final String ARG_QR_URL = "QR_URL";

    /**
     * Only this factory fills the arguments; a dialog made with the plain constructor has none,
     * and getArguments() in onViewCreated would then return null.
     */
    public static QrCodeDialog newInstance(String URL) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_QR_URL, URL);
        QrCodeDialog dialog = new QrCodeDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.mine_dialog_qr_code, container, false);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.setOnClickListener(v -> onCloseClick(v));

        ImageView imageView = view.findViewById(R.id.mImageView);
        // Uses ImageUtils' SQUARE image type. The ImageView gets no click listener, so taps on it
        // reach the root view and close the dialog.
        ImageUtils.loadImage(getActivity(), getArguments().getString(ARG_QR_URL), imageView, ImageUtils.ImageType.SQUARE);
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Centered and as wide as its content; the height is left at the window's existing value.
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }
}
