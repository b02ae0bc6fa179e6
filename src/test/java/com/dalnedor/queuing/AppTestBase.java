package com.dalnedor.queuing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalnedor.queuing.base.BaseApplication;
import com.dalnedor.queuing.constant.UserManager;
import com.dalnedor.queuing.module.login.bean.LoginResultBean;
import com.dalnedor.queuing.utils.Convert;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import dzq.baseui.commondialog.BaseDialog;
import dzq.baseutils.SPUtils;
import merchant.MerchantServer;

/**
 * Each test talks to a fresh merchant server stand-in on this machine, which the app is pointed
 * at through its base URL setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected final BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
    protected MerchantServer server;

    @Before
    public void startServer() throws IOException {
        server = new MerchantServer(0).start();
        System.setProperty(BaseApplication.BASE_URL_PROPERTY, server.url());
        app.initRHttp();
        UserManager.getInstance().clear();
    }

    /** Logs a new device in as LoginActivity does once staff authorised it; returns its id. */
    protected String logIn() throws Exception {
        String deviceId = (String) server.registerDevice("test").get("id");
        server.newQrCode(deviceId);
        LoginResultBean user = Convert.fromJson(Convert.toJson(server.authorize(deviceId, "ORG-1")), LoginResultBean.class);
        SPUtils.getInstance().put("device_id", deviceId);
        UserManager.getInstance().setUserInfo(user);
        SPUtils.getInstance().put("token", user.getJwtToken());
        app.initRHttp();
        return deviceId;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds; the server answers on other threads. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met in 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The class of the activity that the app asked for last, null for none. */
    protected String nextStarted() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The dialog fragment the activity shows. */
    protected static BaseDialog shownDialog(FragmentActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseDialog && fragment.isAdded()) {
                return (BaseDialog) fragment;
            }
        }
        return null;
    }

    protected static String decodeQr(ImageView view) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(width, height, pixels)))).getText();
    }

    /** Starts, as Android would, the activity that the app asked for last; it must be of that class. */
    protected <T extends Activity> T startNext(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
