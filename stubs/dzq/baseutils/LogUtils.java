/* Stand-in for the dzq base utilities' LogUtils (not served by any registry). */
package dzq.baseutils;

import android.util.Log;

public class LogUtils {
    public static void e(Object message) {
        Log.e("LogUtils", String.valueOf(message));
    }
}
