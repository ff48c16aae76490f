/*
 * Shows a centred dialog for one open group order that is passed in as a Parcelable. The dialog
 * shows the order's head image next to an empty second slot and a countdown of the remaining time
 * and places. Create it through newsIntent, because onViewCreated reads the "data" and "time"
 * arguments stored there. Pressing the button passes the order id to a listener: either one set
 * explicitly or, failing that, the host activity if it implements the callback interface. The
 * countdown ticks once a second and disables the button when it runs out.
 */
package cmj.app_mall.dialog;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.annotation.Nullable;
import android.text.Html;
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
import cmj.baselibrary.data.result.GetMallGoodsDetailsResult;
import app.baselibrary.util.DensityUtils;
import cmj.baselibrary.util.GlideAppUtil;
import app.baselibrary.util.ScreenUtils;

public class CollageDialog extends DialogFragment {

    private ImageView mPartOne;
    private ImageView mPartTwo;
    private TextView mCollageState;
    private TextView mCollageDo;
    private CountDownTimer timer;

    /**
     * Stores the order and the countdown length as fragment arguments rather than fields, so the
     * framework can restore them if it recreates the fragment.
     */
    public static CollageDialog newsIntent(GetMallGoodsDetailsResult.OrderlistBean data, long timeEnd) {

        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        bundle.putLong("time", timeEnd);
        CollageDialog dialog = new CollageDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Removing the title has to happen before the content view is attached, which is why it is
        // done here rather than in onStart.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.mall_dialog_collage_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCollageState = view.findViewById(R.id.mCollageState);
        mCollageDo = view.findViewById(R.id.mCollageDo);
        mPartOne = view.findViewById(R.id.mPartOne);
        mPartTwo = view.findViewById(R.id.mPartTwo);
        // The second slot always starts as the empty placeholder; only the first slot is loaded
        // from the order.
        mPartTwo.setImageResource(R.drawable.mall_collage_nobody);
        GetMallGoodsDetailsResult.OrderlistBean data = getArguments().getParcelable("data");
        GlideAppUtil.glideRound(getActivity(), data.getHeadimg(), mPartOne, GlideAppUtil.DEFULT_TYPE.USER_HEAD_B);

        mCollageDo.setOnClickListener(v -> {
            // The host activity is looked up lazily at click time, so a listener set through
            // setOnDialogDoCollageListener takes precedence. If there is neither, the click does
            // nothing.
            if (listener == null && getActivity() instanceof OnDialogDoCollageListener) {
                listener = (OnDialogDoCollageListener) getActivity();
            }
            if (listener != null) {
                listener.onDialogDoCollageClick(data.getOrderid());
            }
        });

        long timeEND = getArguments().getLong("time");
        // The "time" argument is used as a remaining duration in milliseconds, not as an absolute
        // end time, and a tick arrives every 1000 ms.
        timer = new CountDownTimer(timeEND, 1000l) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remaining milliseconds into hours, minutes and seconds. For example,
                // 3,725,000 ms gives hour 1, minutes (3,725,000 − 3,600,000) / 60,000 = 2 and
                // second 5,000 / 1000 = 5, shown as 01:02:05. Hours are not wrapped at 24, so 100
                // hours shows as 100.
                long hour = millisUntilFinished / 1000 / 60 / 60;
                long minutes = (millisUntilFinished - hour *60*60*1000l) / 1000 / 60;
                long second = (millisUntilFinished - hour *60*60*1000l - minutes * 60*1000l) / 1000;
                // Only values below 10 get a leading zero.
                String hourString = hour < 10 ? "0" + hour : String.valueOf(hour);
                String minutesString = minutes < 10 ? "0" + minutes : String.valueOf(minutes);
                String secondString = second < 10 ? "0" + second : String.valueOf(second);
                // Built as HTML so the number of remaining places and the time can be coloured red
                // inside the sentence.
                mCollageState.setText(Html.fromHtml("仅剩" + "<font color=\"#f95f5f\">" + data.getNeedpeople() + "</font>" + "个名额，" + "<font color=\"#f95f5f\">" + hourString + ":" + minutesString + ":" + secondString + "</font>" + "后结束"));
            }

            @Override
            public void onFinish() {
                // Once the countdown ends, the button is disabled and relabelled, so later clicks
                // no longer reach the listener.
                mCollageDo.setEnabled(false);
                mCollageDo.setText("拼团结束");
            }
        };
        timer.start();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizing is done in onStart, once the dialog's window exists. The width is the screen
        // width minus 30dp and the height wraps the content.
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.width = ScreenUtils.getScreenWidth() - DensityUtils.dp2px(getActivity(), 30);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(attributes);
    }

    /**
     * Stays null until it is set explicitly or until the first click finds an activity that
     * implements the interface.
     */
    private OnDialogDoCollageListener listener;

    public interface OnDialogDoCollageListener {
        void onDialogDoCollageClick(String orderID);
    }

    public void setOnDialogDoCollageListener(OnDialogDoCollageListener listener) {
        this.listener = listener;
    }
}
