/* Stand-in for the dzq base utilities' ToastUtils (not served by any registry). */
package dzq.baseutils;

import android.widget.Toast;

public class ToastUtils {
    public static void showShort(CharSequence text) {
        Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show();
    }
}
