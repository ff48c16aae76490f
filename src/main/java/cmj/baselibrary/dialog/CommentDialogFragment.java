/*
 * Bottom sheet of reply, report and delete actions for a comment, shown full-width on a
 * transparent background. Callers set visibility flags and click listeners through the setters
 * before the view is created. onViewCreated reads them once to hide rows, choose which dividers to
 * show and attach listeners, and onStart then sizes and positions the window. Tapping the cancel
 * row or the root view dismisses the sheet.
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

public class CommentDialogFragment extends DialogFragment {
    private View.OnClickListener replyClickListener;
    private View.OnClickListener reportClickListener;
    private View.OnClickListener deleteClickListener;
    private View replyView;
    private View dividerAfterReply;
    private View reportView;
    private View dividerAfterReport;
    private View deleteView;
    /**
     * All three rows are shown unless a setter turns them off before onViewCreated runs; later
     * changes do not affect a view that already exists.
     */
    private boolean showReply=true;
    private boolean showReport=true;
    private boolean showDelete=true;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Drops the dialog title bar; the request is made here, before the dialog's content is
        // added.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = inflater.inflate(R.layout.base_dialog_comment_item_click, container, false);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Clicks that reach the root view close the sheet.
        view.setOnClickListener(this::dismissOnClick);
        view.findViewById(R.id.mCancle).setOnClickListener(this::onCancelClick);
        replyView = view.findViewById(R.id.mReply);
        dividerAfterReply = view.findViewById(R.id.mLine0);
        reportView = view.findViewById(R.id.mReport);
        dividerAfterReport = view.findViewById(R.id.mLine1);
        deleteView = view.findViewById(R.id.mDelet);
        replyView.setVisibility(showReply?View.VISIBLE:View.GONE);
        reportView.setVisibility(showReport?View.VISIBLE:View.GONE);
        deleteView.setVisibility(showDelete?View.VISIBLE:View.GONE);
        // The first divider appears only when reply is shown and some row follows it. For example,
        // with reply and delete shown and report hidden, mLine0 stays visible and mLine1 is
        // hidden.
        dividerAfterReply.setVisibility(showReport&&showReply
                        ||showDelete&&showReply
                    ?View.VISIBLE
                        :View.GONE);
        // The second divider separates report from delete, so both must be shown.
        dividerAfterReport.setVisibility(showReport&&showDelete?View.VISIBLE:View.GONE);
        // Only listeners set before onViewCreated are attached. None is wrapped here, so
        // dismissing after an action is left to the listener.
        if (replyClickListener!=null){
            replyView.setOnClickListener(replyClickListener);
        }
        if (reportClickListener!=null){
            reportView.setOnClickListener(reportClickListener);
        }
        if (deleteClickListener!=null){
            deleteView.setOnClickListener(deleteClickListener);
        }
    }

    private void dismissOnClick(View view) {
        dismiss();
    }

    private void onCancelClick(View view) {
        dismiss();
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

        WindowManager.LayoutParams params = window.getAttributes();
        // 设置位于底部
        params.gravity = Gravity.BOTTOM;
        // 设置宽度为屏宽, 靠近屏幕底部。
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Width fills the screen while height follows the content, with the window pinned to the
        // bottom edge.
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    public void setReplyClickListener(View.OnClickListener replyClickListener) {
        this.replyClickListener = replyClickListener;
    }

    public void setReportClickListener(View.OnClickListener reportClickListener) {
        this.reportClickListener = reportClickListener;
    }

    public void setDeleteClickListener(View.OnClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    public void setShowReply(boolean showReply) {
        this.showReply = showReply;
    }

    public void setShowReport(boolean showReport) {
        this.showReport = showReport;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }
}
