/*
 * Checks the QR-code login screen against MerchantServer. The first test registers a device and
 * one order and opens LoginActivity. It waits for the QR code, checks that it decodes to the
 * server's content and that tapping it opens settings. It then confirms nothing happens before
 * authorisation, and that afterwards the token and organisation are stored and the main screen
 * lists the order. The second test checks that an unknown device id shows the server's refusal as
 * a toast.
 */
package com.dalnedor.queuing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnedor.queuing.constant.UserManager;
import com.dalnedor.queuing.module.login.LoginActivity;
import com.dalnedor.queuing.module.main.MainActivity;
import com.dalnedor.queuing.module.main.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import dzq.baseutils.SPUtils;

public class LoginActivityTest extends AppTestBase {

    @Test
    public void qrCodeLoginWaitsForStaffThenOpensTheBoard() throws Exception {
        String deviceId = (String) server.registerDevice("test").get("id");
        SPUtils.getInstance().put("device_id", deviceId);
        server.putOrder(null, "A001", "QUEUING");
        // The version label and a progress dialog are checked before any server answer is
        // processed.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("版本号：1.0.0", ((TextView) login.findViewById(R.id.tv_version)).getText().toString());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);

        ImageView qr = login.findViewById(R.id.iv_qr_code);
        // The server answers on other threads, so the looper is pumped until the image arrives.
        // The dialog is closed by then.
        waitFor(() -> qr.getDrawable() != null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Decoding the bitmap back shows that the code, logo included, still carries the server's
        // QR content.
        assertEquals(server.device(deviceId).qrcodeContent, decodeQr(qr));
        qr.performClick();
        assertEquals(SettingActivity.class.getName(), nextStarted());

        // a poll while the code is not used changes nothing
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(login.isFinishing());
        // Nothing was started after the settings screen, so no login has happened.
        assertNull(nextStarted());

        server.authorize(deviceId, "ORG-7");
        // Advances time so the next poll runs and sees the authorisation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(login::isFinishing);
        String token = server.device(deviceId).jwtToken;
        assertEquals(token, UserManager.getInstance().getUserInfo().getJwtToken());
        assertEquals("ORG-7", UserManager.getInstance().getUserInfo().getOrgId());
        // The token is also saved under the "token" key.
        assertEquals(token, SPUtils.getInstance().getString("token"));

        // later calls carry the new token: the board gets its orders
        RecyclerView making = startNext(MainActivity.class).findViewById(R.id.recyclerViewMaking);
        // The one order put at the start appears as one row in the making list.
        waitFor(() -> making.getChildCount() == 1);
    }

    @Test
    public void refusedQrCodeShowsTheServersMessage() {
        // A device id the server has never registered.
        SPUtils.getInstance().put("device_id", "DEV-404");
        Robolectric.buildActivity(LoginActivity.class).setup();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast shows the server's message unchanged, including the device id.
        assertEquals("设备未注册: DEV-404", ShadowToast.getTextOfLatestToast());
    }
}
