/*
 * Permission screen. start puts the permission names in an intent extra and launches this activity
 * for a result, and onResume asks for any that are missing. onRequestPermissionsResult then either
 * finishes with RESULT_OK or shows a dialog. The dialog's quit button finishes with
 * RESULT_CANCELED, and its settings button opens the app settings page. isRequireCheck is shared
 * between these callbacks so that the resume right after a denial does not ask again, while the
 * resume after returning from settings does.
 */
package cmj.baselibrary.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import app.baselibrary.util.LoginUtil;
import cmj.baselibrary.R;

/**
 * 权限获取页面：申请传入的权限，全部授予后返回 RESULT_OK；被拒绝时提示去设置打开，返回 RESULT_CANCELED
 */
public class PermissionsActivity extends Activity {
    /**
     * Extra key under which start stores the permission array and getPermissions reads it back.
     */
    private static final String EXTRA_PERMISSIONS = "cmj.baselibrary.permission.extra_permission";
    /**
     * Internal request code for requestPermissions, separate from the caller's requestCode, which
     * only routes this activity's result.
     */
    private static final int PERMISSION_REQUEST_CODE = 0;
    private PermissionChecker checker;
    private boolean isRequireCheck;

    public static void start(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startForResult(Activity activity, int requestCode, String... permissions) {
        start(activity, requestCode, permissions);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checker = new PermissionChecker(this);
        isRequireCheck = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // False only right after a denial: the system dialog closing resumes the activity, and
        // checking then would ask again at once.
        if (isRequireCheck) {
            String[] permissions = getPermissions();
            if (checker.hasAnyPermissionDenied(permissions)) {
                ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
            } else {
                allPermissionsGranted();
            }
        } else {
            // Re-arm so the next resume, e.g. back from the settings page, checks again.
            isRequireCheck = true;
        }
    }

    private String[] getPermissions() {
        return getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
    }

    private void allPermissionsGranted() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE && hasAllPermissionsGranted(grantResults)) {
            isRequireCheck = true;
            allPermissionsGranted();
        } else {
            // Any other request code also lands here.
            isRequireCheck = false;
            showMissingPermissionDialog();
        }
    }

    private boolean hasAllPermissionsGranted(int[] grantResults) {
        // An empty array counts as all granted.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    // 缺少权限时提示去设置打开
    private void showMissingPermissionDialog() {
        // Not cancelable, so the user leaves only through quit or settings; settings keeps this
        // activity open.
        new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_permission_help_title)
                .setMessage(R.string.dialog_permission_help_text)
                .setCancelable(false)
                .setNegativeButton(R.string.dialog_permission_quit, (dialog, which) -> {
                    setResult(RESULT_CANCELED);
                    finish();
                })
                .setPositiveButton(R.string.dialog_permission_settings, (dialog, which) -> startAppSettings())
                .show();
    }

    // 打开本应用的系统设置页，回来时 onResume 再检查一次
    private void startAppSettings() {
        LoginUtil.openAppSettings(this);
    }
}
