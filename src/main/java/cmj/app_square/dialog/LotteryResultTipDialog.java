/*
 * Base for the lottery result dialogs, where each subclass only supplies title and info. This
 * class inflates the shared tip layout, writes the two texts into it and dismisses on the close
 * button. onStart then makes the dialog window full width, wrap height and transparent, so only
 * the layout's own background shows.
 */
package cmj.app_square.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cmj.app_square.R;

/**
 * 摇奖结果的提示框：标题和说明由各个结果给出
 */
abstract class LotteryResultTipDialog extends DialogFragment {

    abstract String title();

    abstract String info();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title feature must be requested before the dialog's content is set, which is why
        // it happens here, before the layout is inflated.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.square_dialog_lottery_result_tip, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.dialog_result_tip_title)).setText(title());
        ((TextView) view.findViewById(R.id.dialog_result_tip_info)).setText(info());
        view.findViewById(R.id.dialog_result_tip_close).setOnClickListener(v -> dismiss());
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
