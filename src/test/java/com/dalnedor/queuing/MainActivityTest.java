/*
 * Robolectric tests of the main board, run against the shared test server. One test seeds orders,
 * expects queuing codes in the left grid and processing codes in the right, then moves an order
 * and waits for both grids to follow. Others cover a refused token, the ways to open settings, the
 * update download started at launch and the permission request raised by a PermissionEvent.
 * Results are awaited through waitFor or by idling the main looper, where answers are handled.
 */
package com.dalnedor.queuing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnedor.queuing.constant.UserManager;
import com.dalnedor.queuing.event.PermissionEvent;
import com.dalnedor.queuing.module.login.bean.LoginResultBean;
import com.dalnedor.queuing.module.main.MainActivity;
import com.dalnedor.queuing.module.main.SettingActivity;
import com.king.app.updater.service.DownloadService;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import dzq.baseutils.SPUtils;

public class MainActivityTest extends AppTestBase {

    /**
     * Reads the code text of each child the grid has attached, in child order; items not yet bound
     * are missing, so callers poll this through waitFor rather than reading it once.
     */
    private static List<String> codes(RecyclerView grid) {
        List<String> codes = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            codes.add(((TextView) grid.getChildAt(i).findViewById(R.id.tvId)).getText().toString());
        }
        return codes;
    }

    @Test
    public void boardShowsQueuingLeftAndProcessingRightAndFollowsStaffMoves() throws Exception {
        String deviceId = logIn();
        // A null id adds a new order; passing an existing id with a null code changes that order's
        // state, and the test then expects it under its old code.
        String first = server.putOrder(null, "A001", "QUEUING").id;
        server.putOrder(null, "B002", "PROCESSING");
        // Clearing the stored token lets the assertion after launch show that the board writes the
        // device's current JWT back into preferences.
        SPUtils.getInstance().remove("token");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(server.device(deviceId).jwtToken, SPUtils.getInstance().getString("token"));

        RecyclerView left = main.findViewById(R.id.recyclerViewMaking);
        RecyclerView right = main.findViewById(R.id.recyclerViewFinished);
        waitFor(() -> codes(left).equals(List.of("A001")) && codes(right).equals(List.of("B002")));
        assertEquals(2, ((GridLayoutManager) left.getLayoutManager()).getSpanCount());
        assertEquals(2, ((GridLayoutManager) right.getLayoutManager()).getSpanCount());
        // Queuing codes are drawn white and processing codes in the fixed ARGB value below; only
        // the first child of each grid is checked.
        assertEquals(Color.WHITE, ((TextView) left.getChildAt(0).findViewById(R.id.tvId)).getCurrentTextColor());
        assertEquals(0xFFFE941D, ((TextView) right.getChildAt(0).findViewById(R.id.tvId)).getCurrentTextColor());
        // Loading the board is expected to leave storeOrgId ORG-1 in the server's equipment record
        // for this device.
        assertEquals("ORG-1", server.device(deviceId).equipment.get("storeOrgId"));

        server.putOrder(first, null, "PROCESSING");
        server.putOrder(null, "C003", "QUEUING");
        // Advancing the main looper's clock by 8 seconds runs work posted with delays up to that
        // time, so the board must refresh within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        // A001 moves to the right grid ahead of B002, and the new C003 takes its place on the
        // left.
        waitFor(() -> codes(left).equals(List.of("C003")) && codes(right).equals(List.of("A001", "B002")));
    }

    @Test
    public void refusedTokenShowsTheServersMessage() {
        LoginResultBean user = new LoginResultBean();
        user.setJwtToken("jwt-forged");
        UserManager.getInstance().setUserInfo(user);
        SPUtils.getInstance().put("token", "jwt-forged");
        app.initRHttp();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The server refuses the forged token, and the board is expected to show a toast with
        // exactly this text.
        waitFor(() -> ShadowToast.showedToast("登录已失效，请重新登录"));
    }

    @Test
    public void settingsOpenOnTapKeysAndOneSecondPress() throws Exception {
        logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.dataBinding.tvMaking.performClick();
        assertEquals(SettingActivity.class.getName(), nextStarted());
        // DPAD_CENTER and ENTER key presses each start settings, just as the tap above does.
        main.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertEquals(SettingActivity.class.getName(), nextStarted());
        main.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals(SettingActivity.class.getName(), nextStarted());

        main.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        // A 900 ms press: the release comes before one second has passed, so the further second of
        // idling must start nothing.
        main.onTouchEvent(MotionEvent.obtain(0, 900, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(nextStarted());
        // This press has no release; after one second of idling, settings start.
        main.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(SettingActivity.class.getName(), nextStarted());
    }

    @Test
    public void newerVersionOpensTheDownloadDialogThatFollowsTheDownload() throws Exception {
        byte[] apk = new byte[300_000];
        new Random(1).nextBytes(apk);
        // 300,000 bytes from a fixed seed, identical on every run, published as version code 2
        // with name 1.1.0.
        server.publish(2, "1.1.0", apk);
        // Android's part: the download service's binder for AppUpdater's bindService
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                Robolectric.buildService(DownloadService.class).create().get().onBind(new Intent()));
        logIn();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        List<View> dialogViews = new ArrayList<>();
        // Registered before setup so the dialog view created while the activity starts is
        // captured; false leaves child fragment managers unwatched.
        controller.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                new FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle state) {
                        dialogViews.add(v);
                    }
                }, false);
        MainActivity main = controller.setup().get();

        // the download dialog shows, follows the download and closes when it is done
        waitFor(() -> dialogViews.size() == 1 && shownDialog(main) == null);
        // The captured view is still held after the dialog is dismissed, so its progress bar keeps
        // its final value.
        assertEquals(100, ((ProgressBar) dialogViews.get(0).findViewById(R.id.progressBar)).getProgress());
        assertArrayEquals(apk, Files.readAllBytes(new File(app.getExternalFilesDir("apk"), "AppUpdater.apk").toPath()));
    }

    @Test
    public void permissionEventRequestsTheEventsPermissionsWhenOneIsMissing() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE};
        shadowOf(app).grantPermissions(permissions);
        EventBus.getDefault().post(new PermissionEvent(permissions));
        // With every permission granted the event requests nothing; reading right after post
        // expects the event to be handled during post.
        assertNull(shadowOf(main).getLastRequestedPermission());

        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        EventBus.getDefault().post(new PermissionEvent(permissions));
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertNotNull(request);
        assertEquals(MainActivity.PERMISSION_REQUEST, request.requestCode);
        // Once one permission is missing, the whole array from the event is requested, not only
        // the denied one.
        assertArrayEquals(permissions, request.requestedPermissions);
    }
}
