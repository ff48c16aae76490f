/*
 * Checks runtime permissions against the application context and reports whether any of the given
 * permissions is not granted.
 */
package cmj.baselibrary.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * 权限检测者
 */
public class PermissionChecker {
    private final Context appContext;

    public PermissionChecker(Context appContext) {
        this.appContext = appContext.getApplicationContext();
    }

    /**
     * Stops at the first denied permission. With no arguments the loop never runs and the result
     * is false.
     */
    public boolean hasAnyPermissionDenied(String... permissions) {
        for (String permission : permissions) {
            if (isPermissionDenied(permission)) {
                return true;
            }
        }
        return false;
    }

    private boolean isPermissionDenied(String permission) {
        return ContextCompat.checkSelfPermission(appContext, permission) == PackageManager.PERMISSION_DENIED;
    }
}
