/*
 * Shows short custom-styled toasts by inflating a layout, putting the message into its
 * toast_message TextView and attaching the view to a new Toast. The toast uses bottom gravity,
 * raised by half the display height. Both methods run the same steps and differ only in which
 * layout they inflate.
 */
package cmj.app_government.weight;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import cmj.app_government.R;

/*
 * 美化Toast
 *
 * */

public class GovernToast {
    public static void showToast(Context context, String msg) {
        View inflater = LayoutInflater.from(context).inflate(R.layout.govern_toast, null);
        TextView message = inflater.findViewById(R.id.toast_message);
        message.setText(msg);
        Toast toast = new Toast(context);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // If the window service is unavailable, the offset is 0 and the toast sits at the bottom
        // edge. Example: a 1920 px tall display gives y / 2 = 960, which lifts the toast to about
        // mid-screen.
        int y = wm != null ? wm.getDefaultDisplay().getHeight() : 0;
        toast.setGravity(Gravity.BOTTOM, 0, y / 2);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(inflater);
        toast.show();
    }

    /*
     * 灰色样式的美化Toast
     * */
    public static void showToastGrey(Context context, String msg) {
        // Same steps as showToast but with the grey layout, which must also contain a view with id
        // toast_message, or setText fails.
        View inflater = LayoutInflater.from(context).inflate(R.layout.govern_toast_grey, null);
        TextView message = inflater.findViewById(R.id.toast_message);
        message.setText(msg);
        Toast toast = new Toast(context);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int y = wm != null ? wm.getDefaultDisplay().getHeight() : 0;
        toast.setGravity(Gravity.BOTTOM, 0, y / 2);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(inflater);
        toast.show();
    }
}
