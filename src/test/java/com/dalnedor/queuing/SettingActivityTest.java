/*
 * Robolectric tests of the settings screen: the upgrade check when no newer version exists, the
 * about dialog, and logout through its confirm dialog, both accepted and refused by the server.
 */
package com.dalnedor.queuing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalnedor.queuing.constant.UserManager;
import com.dalnedor.queuing.module.login.LoginActivity;
import com.dalnedor.queuing.module.main.MainActivity;
import com.dalnedor.queuing.module.main.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dzq.baseui.commondialog.BaseDialog;
import dzq.baseutils.SPUtils;

public class SettingActivityTest extends AppTestBase {

    @Test
    public void upgradeRowFindsNoNewerVersionAndAboutUsOpensItsDialog() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.ll_upgrade).performClick();
        waitFor(() -> ShadowToast.showedToast("已经是最新版"));
        // The no-update case ends with a toast and leaves no dialog shown.
        assertNull(shownDialog(settings));

        settings.findViewById(R.id.ll_about_us).performClick();
        assertNotNull(shownDialog(settings));
    }

    @Test
    public void logoutThroughTheDialogClosesEveryScreenAndEndsTheLogin() throws Exception {
        String deviceId = logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both screens are open so the test can check that logout finishes the board too.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        settings.findViewById(R.id.ll_logout).performClick();
        // The left button dismisses the dialog; the right one, below, confirms logout.
        shownDialog(settings).requireView().findViewById(R.id.tv_left).performClick();
        assertNull(shownDialog(settings));

        settings.findViewById(R.id.ll_logout).performClick();
        shownDialog(settings).requireView().findViewById(R.id.tv_right).performClick();
        // Confirming finishes every open screen, clears the local token, starts login and clears
        // the device's token on the server.
        waitFor(settings::isFinishing);
        assertTrue(main.isFinishing());
        assertNull(UserManager.getInstance().getUserInfo().getJwtToken());
        assertEquals(LoginActivity.class.getName(), nextStarted());
        assertNull(server.device(deviceId).jwtToken);
    }

    @Test
    public void refusedLogoutKeepsTheUser() throws Exception {
        logIn();
        // The stored device id is swapped for DEV-404, which the test server is expected to
        // refuse.
        SPUtils.getInstance().put("device_id", "DEV-404");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.ll_logout).performClick();
        BaseDialog dialog = shownDialog(settings);
        dialog.requireView().findViewById(R.id.tv_right).performClick();
        // Waits until the latest dialog is hidden, then expects the screen still open and the
        // token kept.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(settings.isFinishing());
        assertNotNull(UserManager.getInstance().getUserInfo().getJwtToken());
    }
}
