/* Stand-in for the dzq base utilities' AppUtils (not served by any registry). */
package dzq.baseutils;

import android.content.pm.PackageManager;

public class AppUtils {
    public static int getAppVersionCode() {
        try {
            return Utils.getApp().getPackageManager()
                    .getPackageInfo(Utils.getApp().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }
}
