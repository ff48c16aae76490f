/*
 * Shows a full-width, bottom-anchored dialog that offers to call a number. Tapping the number
 * opens the system dialer through the stored Activity, and the cancel view closes the dialog. The
 * public constructor applies the base_shareDialog theme and stores the Activity and number, which
 * onCreate and dialPhone read later.
 */
package cmj.baselibrary.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cmj.baselibrary.R;

public class CallPhoneDialog extends Dialog {
    TextView phoneText;
    Activity activity;
    String phoneNumber;

    public CallPhoneDialog(Activity activity, String phoneNumber) {
        this(activity, R.style.base_shareDialog);
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    public CallPhoneDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_layout_call_phone_dialog);
        Window window = getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.alpha = 1.0f;
        windowParams.gravity = Gravity.BOTTOM;
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(windowParams);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        phoneText = findViewById(R.id.phone);
        // The font tag colours only the number that follows the fixed dial label.
        phoneText.setText(Html.fromHtml("拨打<font color=\"#FC4A40\">"+phoneNumber));
        phoneText.setOnClickListener(this::dialPhone);
        findViewById(R.id.cancel).setOnClickListener(this::onCancelClick);
    }

    private void dialPhone(View view) {
        // Hyphens are removed first, so "0551-12345" becomes "tel:055112345". ACTION_DIAL fills in
        // the dialer without placing the call, and a null number would throw here.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phoneNumber.replaceAll("-","")));
        activity.startActivity(intent);
    }

    private void onCancelClick(View view) {
        this.cancel();
    }
}
