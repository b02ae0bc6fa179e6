/*
 * Robolectric test of the logout screen: it expects the version label to read 1.0.0, the QR image
 * to decode to a fixed string, and a tap on that image to start the settings screen.
 */
package com.dalnedor.queuing;

import static org.junit.Assert.assertEquals;

import android.widget.ImageView;
import android.widget.TextView;

import com.dalnedor.queuing.module.login.LogoutActivity;
import com.dalnedor.queuing.module.main.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LogoutActivityTest extends AppTestBase {

    @Test
    public void showsTheVersionAndAQrCodeOfItsTextThatOpensSettings() throws Exception {
        LogoutActivity logout = Robolectric.buildActivity(LogoutActivity.class).setup().get();
        assertEquals("版本号：1.0.0", ((TextView) logout.findViewById(R.id.tv_version)).getText().toString());
        ImageView qr = logout.findViewById(R.id.iv_qr_code);
        assertEquals("我喜欢你", decodeQr(qr));
        // performClick runs the image's click listener at once, so the started screen can be
        // checked on the next line.
        qr.performClick();
        assertEquals(SettingActivity.class.getName(), nextStarted());
    }
}
