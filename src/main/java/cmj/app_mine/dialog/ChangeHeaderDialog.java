/*
 * Bottom dialog offering three actions (camera, albums, save) plus cancel, with the click handlers
 * for the three actions supplied by the caller. The setters only store the listeners and
 * onViewCreated attaches them once, so they must be set before the dialog's view is created. An
 * action left without a listener gets no click handler from this class. Tapping the root view or
 * cancel dismisses the dialog, and onStart turns the window into a full-width, content-height
 * panel at the bottom over a transparent background.
 */
package cmj.app_mine.dialog;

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

import androidx.annotation.Nullable;

import cmj.app_mine.R;

public class ChangeHeaderDialog extends DialogFragment {

    private View cameraView, albumsView, saveView;

    private View.OnClickListener cameraListener, albumsListener, saveListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Requesting the window feature has to happen before the content is set, so it is done
        // here, before the layout is inflated and returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.mine_dialog_change_header, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Clicks on the root view close the dialog; child views that have their own listeners take
        // their clicks themselves.
        view.setOnClickListener(v -> onBackgroundClick(v));
        view.findViewById(R.id.mCancle).setOnClickListener(v -> onCancelClick(v));

        cameraView = view.findViewById(R.id.mCamera);
        albumsView = view.findViewById(R.id.mAlbums);
        saveView = view.findViewById(R.id.mSave);

        // Null checks leave an action without a listener untouched; a listener set after this
        // point is never applied.
        if (cameraListener != null) {
            cameraView.setOnClickListener(cameraListener);
        }
        if (albumsListener != null) {
            albumsView.setOnClickListener(albumsListener);
        }
        if (saveListener != null) {
            saveView.setOnClickListener(saveListener);
        }
    }

    private void onBackgroundClick(View v) {
        dismiss();
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are reapplied on every start: a transparent background so the layout's
        // own shape shows, bottom gravity, full width and a height that fits the content.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    public void setCameraListener(View.OnClickListener cameraListener) {
        this.cameraListener = cameraListener;
    }

    public void setAlbumsListener(View.OnClickListener albumsListener) {
        this.albumsListener = albumsListener;
    }

    public void setSaveListener(View.OnClickListener saveListener) {
        this.saveListener = saveListener;
    }
}
