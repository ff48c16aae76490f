/*
 * Shows a full-width, top-anchored dialog announcing a lottery result, read from a grade number
 * and a name in its arguments bundle. onCreateView removes the title and reads the arguments.
 * onViewCreated fills the two text views and wires both buttons. onStart makes the window
 * transparent and blocks cancelling, so the close button's dismiss is the dialog's own way out.
 * The share button hands control to an OnShareListener supplied through setShareListener.
 */
package cmj.app_square.dialog;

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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cmj.app_square.R;

public class LotteryResultGetDialog extends DialogFragment implements View.OnClickListener {
    private View delButton, shareButton;
    private String name;
    private int grade;
    private OnShareListener shareListener;
    /**
     * Keys the caller must use when filling the arguments bundle; both are read once in
     * onCreateView.
     */
    public static final String GRADE_KEY = "LOTTERY_RESULT_GETIT_GRADE";
    public static final String NAME_KEY = "LOTTERY_RESULT_GETIT_NAME";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // getArguments is used without a null check, so the dialog must be given an arguments
        // bundle before it is shown.
        Bundle bundle = getArguments();
        // Absent keys fall back to grade -1 and an empty name, so a bundle lacking either still
        // inflates.
        grade = bundle.getInt(GRADE_KEY, -1);
        name = bundle.getString(NAME_KEY, "");
        View view = inflater.inflate(R.layout.dialog_lottery_result, container, false);


        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        delButton = view.findViewById(R.id.dialog_result_get_del);
        shareButton = view.findViewById(R.id.dialog_result_get_share);
        TextView gradeTxt=view.findViewById(R.id.dialog_result_get_jiang);
        TextView nameTxt=view.findViewById(R.id.dialog_result_get_info);

        // The grade is printed as the number followed by 等奖, so grade 1 renders as 1等奖.
        gradeTxt.setText(grade+"等奖");
        nameTxt.setText(name);
        delButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        // A transparent window background removes the default dialog frame, leaving only the
        // inflated layout visible.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics d = new DisplayMetrics(); // 获取屏幕宽、高用
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(d);
        // Width matches the parent and height wraps content, so the dialog spans the screen width
        // at the top edge without covering the rest.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值

        //设置位置
        lp.gravity = Gravity.TOP;

        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;


        dialogWindow.setAttributes(lp);
        // Together these stop both the back key and outside touches from closing it.
        getDialog().setCancelable(false);// 设置点击其他地方不可取消
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_result_get_del) {
            dismiss();
        } else if (v.getId() == R.id.dialog_result_get_share) {
            // shareListener is not null-checked, so setShareListener must be called before the
            // share button can be tapped; this dialog does not dismiss itself on share.
            shareListener.onShareClickListener();
        }
    }
    /**
     * Callback for the share button; the host decides what sharing does and whether to dismiss the
     * dialog afterwards.
     */
    public interface OnShareListener{
        void onShareClickListener();
    }

    public void setShareListener(OnShareListener shareListener) {
        this.shareListener = shareListener;
    }
}
