/* Stand-in for the dzq base utilities' ActivityUtils (not served by any registry). */
package dzq.baseutils;

import android.app.Activity;

import java.util.ArrayList;

public class ActivityUtils {
    public static void finishAllActivities() {
        for (Activity activity : new ArrayList<>(Utils.ACTIVITIES)) {
            activity.finish();
        }
    }
}
