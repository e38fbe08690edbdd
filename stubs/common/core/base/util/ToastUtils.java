// Stand-in for the calendar library's toast helper (common.core.base.util.ToastUtils).
package common.core.base.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
