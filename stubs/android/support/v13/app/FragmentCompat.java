package android.support.v13.app;

import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Replacement for the support-v13 FragmentCompat (support-v13 is not served): asks for
 * permissions for a framework fragment, whose onRequestPermissionsResult then hears the answer.
 * Before Android 6 permissions are granted at install, so it hears at once what is granted.
 */
public class FragmentCompat {
    public static void requestPermissions(Fragment fragment, String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fragment.requestPermissions(permissions, requestCode);
        } else {
            PackageManager packageManager = fragment.getActivity().getPackageManager();
            int[] grantResults = new int[permissions.length];
            for (int i = 0; i < permissions.length; i++) {
                grantResults[i] = packageManager.checkPermission(permissions[i],
                        fragment.getActivity().getPackageName());
            }
            // The result is delivered inside this call; the support library posts it to the main
            // thread instead.
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
