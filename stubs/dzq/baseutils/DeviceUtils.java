/* Stand-in for the dzq base utilities' DeviceUtils (not served by any registry). */
package dzq.baseutils;

import java.net.NetworkInterface;
import java.util.Collections;

public class DeviceUtils {
    /** The first hardware address of the machine's interfaces, as 02:00:00:00:00:00 when none. */
    public static String getMacAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception ignored) {
        }
        return "02:00:00:00:00:00";
    }
}
