/*
 * Robolectric tests of the splash screens: the launcher one registers the device and, after its
 * fade, opens login; with a stored user it opens the board instead, while the second splash opens
 * login either way.
 */
package com.dalnedor.queuing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;

import com.dalnedor.queuing.constant.UserManager;
import com.dalnedor.queuing.module.login.LoginActivity;
import com.dalnedor.queuing.module.login.bean.LoginResultBean;
import com.dalnedor.queuing.module.main.MainActivity;
import com.dalnedor.queuing.module.main.WelcomeActivity;
import com.dalnedor.queuing.module.main.WelcomeActivity2;

import org.junit.Test;
import org.robolectric.Robolectric;


import dzq.baseutils.SPUtils;

public class WelcomeActivityTest extends AppTestBase {

    @Test
    public void launcherRegistersTheDeviceThenOpensLoginAfterTheFade() {
        long start = SystemClock.uptimeMillis();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launch intent from the package manager must resolve to this splash.
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        assertNotNull(welcome.findViewById(R.id.container));

        // Polls until registration stores a device id; the test server is expected to hand out
        // DEV-1 here.
        waitFor(() -> !SPUtils.getInstance().getString("device_id").isEmpty());
        assertEquals("DEV-1", SPUtils.getInstance().getString("device_id"));

        // the host runs the fade's frames on its own clock: it ends once 2 s have passed there
        assertTrue(welcome.isFinishing());
        assertTrue(SystemClock.uptimeMillis() - start >= 2000);
        assertEquals(LoginActivity.class.getName(), nextStarted());
    }

    @Test
    public void storedUserGoesToTheBoardAndTheOtherSplashAlwaysToLogin() {
        SPUtils.getInstance().put("device_id", "DEV-9");
        LoginResultBean user = new LoginResultBean();
        user.setJwtToken("jwt-stored");
        UserManager.getInstance().setUserInfo(user);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // A stored device id and a user with a token send the splash straight to the board.
        assertEquals(MainActivity.class.getName(), nextStarted());
        // The stored DEV-9 is kept, so no new registration replaced it.
        assertEquals("DEV-9", SPUtils.getInstance().getString("device_id"));

        // WelcomeActivity2 opens login even though a user is stored.
        Robolectric.buildActivity(WelcomeActivity2.class).setup();
        assertEquals(LoginActivity.class.getName(), nextStarted());
    }
}
