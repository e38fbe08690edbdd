/*
 * Eager singleton that handles runtime permissions and APK installs for an Activity. installApk
 * builds a view intent for the package file, using a FileProvider content Uri from Android N on.
 * From Android O it first checks the install-unknown-apps permission; when that is missing, it
 * opens the permission's settings screen instead of installing. requestPermission and
 * requestPermissions return true when nothing needs asking. Otherwise they start a system request,
 * and the answer arrives later in the Activity's onRequestPermissionsResult under the given
 * request code.
 */
package com.brirono.weilaiketang_teacher.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.util.List;

/**
 * 权限相关的工具类
 */
public class PermissionHelper {

    private static PermissionHelper instance = new PermissionHelper();

    private PermissionHelper() {
    }

    public static PermissionHelper getInstance() {
        return instance;
    }

    // 打开 安装未知应用权限界面
    public void openUnknownSourcesSettings(Activity activity) {
        // Within this class, only installApk's Android O branch calls this, where this settings
        // action exists.
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 99 identifies the return from this screen in onActivityResult.
        activity.startActivityForResult(intent, 99);


    }

    public void installApk(String path, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        try {
            // A null path does nothing at all.
            if (path != null) {
                File file = new File(path);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // setFlags replaces all flags, leaving only the read grant that lets the
                    // installer open the content Uri.
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The authority must match a declared FileProvider, and the file must lie in
                    // one of its configured paths; otherwise this throws and the catch shows the
                    // failure toast.
                    Uri contentUri = FileProvider.getUriForFile(activity, "com.brirono.weilaiketang_teacher.fileprovider", file);
                    intent.setDataAndType(contentUri, "application/vnd.android.package-archive");

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        boolean haveInstallPermission = activity.getPackageManager().canRequestPackageInstalls();
                        if (!haveInstallPermission) {
                            ToastUtils.showToast("安装app需要您勾选允许安装未知应用权限");
                            openUnknownSourcesSettings(activity);
                            // The install does not resume here; the user has to start it again
                            // after granting the permission.
                            return;
                        }
                    }

                } else {
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // Starts the installer only if some activity can handle the intent; otherwise
                // nothing happens and no message is shown.
                List<ResolveInfo> resolveInfo = activity.getPackageManager().queryIntentActivities(intent, 0);
                if (resolveInfo.size() > 0) activity.startActivity(intent);

            }

        } catch (Throwable e) {
            // Any Throwable, including a FileProvider path error, ends in a toast rather than a
            // crash.
            e.printStackTrace();
            ToastUtils.showToast("未知应用权限开启失败，请重启应用");
        }
    }


    /**
     * Request the specified permission if it hasn't been granted yet.
     * return false if you don't have that permission. (request will execute later)
     * return true if you have that permission. (do nothing)
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean requestPermission(final Activity activity, String permission, int id) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // Android 6.0+, request permission.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {


                // Both branches send the same request; the rationale check only changes the log
                // line.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    // Provide an additional rationale to the user.
                    Logger.logInfo("Displaying " + permission + " permission rationale to provide additional context.");

                    ActivityCompat.requestPermissions(activity, new String[]{permission}, id);

                } else {
                    // begin permission request.

                    // permission has not been granted yet. Request it directly.
                    Logger.logInfo("permission has not been granted yet " + permission + " Request it directly.");
                    ActivityCompat.requestPermissions(activity, new String[]{permission}, id);

                }
                // false means the answer comes later in onRequestPermissionsResult with this id.
                return false;

            } else {
                return true;
            }

        } else { // < Android 6.0, 不用手动request权限


            final PackageManager pm = activity.getPackageManager();

            // Below Android 6.0 the check is only logged, and true is returned whether or not it
            // passed.
            int check = pm.checkPermission(permission, activity.getPackageName());

            boolean pass = (check == PackageManager.PERMISSION_GRANTED);
            Logger.logInfo(pass ? "有这个权限" : "木有这个权限");
            return true;
        }
    }


    public boolean requestPermissions(Activity activity, String[] permissions, int requestCode) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {


            boolean isCheckSelf = true;
            // Stops at the first missing permission; an empty array keeps isCheckSelf true, so the
            // method returns without requesting.
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    isCheckSelf = false;
                    break;
                }
            }
            Logger.logInfo("isCheckSelf:" + isCheckSelf);
            if (isCheckSelf) {
                return true;
            }

            // Computed only for the log line below; it does not change the request.
            boolean isShouldShow = false;
            for (String permission : permissions) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    isShouldShow = true;
                    break;
                }
            }
            Logger.logInfo("isShouldShow:" + isShouldShow);

            // Requests the whole array, including permissions already granted; isCheckSelf is
            // false at this point, so the method returns false.
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
            return isCheckSelf;

        } else {

            // Below Android 6.0 permissions are granted at install, so nothing is requested.
            return true;
        }
    }


}
