/*
 * Runs the app interactively inside a Robolectric test. It starts MerchantServer on a fixed port,
 * points the app's HTTP client at it, starts the launcher activity, then loops in real time until
 * the time runs out. Each pass retires finishing activities, starts any activity the app asked
 * for, prints the top screen and new toasts, and performs clicks newly added to the input file. It
 * then lets the main looper run 100 ms ahead. The list of open controllers is the shared state:
 * its last entry counts as the screen on top, both for printing and for clicks.
 */
package com.dalnedor.queuing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalnedor.queuing.base.BaseApplication;
import com.king.app.updater.service.DownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import merchant.MerchantServer;

/**
 * The start command (README), not a test: the merchant server stand-in and the app, its launcher
 * activity run in Robolectric in real time for launch.seconds, printing each screen as it changes;
 * each line "click ID" added to the launch.input file taps the view with that id.
 * Robolectric is the host: it starts the activities the app asks for and binds AppUpdater's
 * download service, as Android would.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    /**
     * Activities in start order. The last one receives clicks and is printed.
     */
    private final List<ActivityController<? extends Activity>> open = new ArrayList<>();
    /**
     * Text of the last printed screen, so an unchanged screen is not printed again.
     */
    private String shown = "";

    @Test
    public void run() throws Exception {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        // Port from the launch.port property, 8090 if unset.
        MerchantServer server = new MerchantServer(Integer.getInteger("launch.port", 8090)).start();
        System.setProperty(BaseApplication.BASE_URL_PROPERTY, server.url());
        // Must follow setting the property, because initRHttp reads the base URL when it is
        // called.
        app.initRHttp();
        System.out.println("merchant server stand-in: " + server.url());
        // Binding requests for DownloadService get the binder of a service built here.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                Robolectric.buildService(DownloadService.class).create().get().onBind(new Intent()));

        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        int toasts = 0;
        int clicks = 0;
        File input = new File(System.getProperty("launch.input", "target/launch.input"));
        // Deleted at start so clicks left from an earlier run are not replayed.
        input.delete();
        // The run lasts launch.seconds of wall-clock time, 120 by default.
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("launch.seconds", 120);
        while (System.currentTimeMillis() < end) {
            // Iterates over a copy because finishing controllers are removed inside the loop.
            for (ActivityController<? extends Activity> controller : new ArrayList<>(open)) {
                if (controller.get().isFinishing()) {
                    open.remove(controller);
                    // Takes the finishing activity through the rest of its lifecycle so its
                    // onDestroy runs.
                    controller.pause().stop().destroy();
                }
            }
            // Drains every pending start, so several activities asked for in one pass are all
            // started, in order.
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                start(next);
            }
            if (!open.isEmpty()) {
                show(open.get(open.size() - 1).get());
            }
            // Compares counts so each new batch is noticed once. If two toasts arrive between
            // passes, only the latest text is printed.
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("-- toast: " + ShadowToast.getTextOfLatestToast());
            }
            // Reread every pass. clicks indexes the first line not yet run, so each added line
            // runs exactly once.
            List<String> lines = input.exists() ? Files.readAllLines(input.toPath()) : List.of();
            for (; clicks < lines.size(); clicks++) {
                // The "click" prefix and spaces are stripped: "click iv_qr_code" taps the view
                // with id iv_qr_code.
                click(open.get(open.size() - 1).get(), lines.get(clicks).replaceFirst("^click\\s+", "").trim());
            }
            // The sleep gives the server's threads real time. idleFor then runs the main-looper
            // tasks due within the next 100 ms.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        server.stop();
    }

    /** Starts the activity as Android would; its screen is shown once created, as the host may
     *  run its first frames (the splash's fade) through before it is visible. */
    private void start(Intent intent) throws Exception {
        // Intents without a component, such as implicit ones for a URL, are only printed.
        if (intent.getComponent() == null) {
            System.out.println("-- intent " + intent.getAction() + " " + intent.getData());
            return;
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Only created here, so the screen is printed before start and resume.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create();
        show(controller.get());
        open.add(controller.start().postCreate(null).resume().visible());
    }

    /** A tap on the view with that id, in the dialog on top, else in the activity. */
    private static void click(Activity activity, String idName) {
        // getIdentifier gives 0 for a name the app does not define.
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View view = activity.findViewById(id);
        // A showing dialog that holds the id overrides the activity. With several such dialogs,
        // the last in the list wins.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                view = dialog.findViewById(id);
            }
        }
        System.out.println(view == null ? "-- no view " + idName : "-- click " + idName);
        if (view != null) {
            view.performClick();
        }
    }

    /** Prints the activity's screen and its dialogs when they differ from the last printed. */
    private void show(Activity activity) {
        StringBuilder screen = new StringBuilder("== ").append(activity.getClass().getSimpleName()).append('\n');
        describe(activity.getWindow().getDecorView(), screen);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                screen.append("-- dialog\n");
                describe(dialog.getWindow().getDecorView(), screen);
            }
        }
        // Printing only on change keeps the output to one block per screen change, even though the
        // loop runs every 100 ms.
        if (!screen.toString().equals(shown)) {
            shown = screen.toString();
            System.out.print(shown);
        }
    }

    private static void describe(View view, StringBuilder out) {
        // Views that are not visible are skipped, along with everything under them.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A TextView with text is printed as that text. Buttons are TextViews, so their labels
        // print too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
            // Bitmaps are shown by size only, such as [image 300x300].
            BitmapDrawable image = (BitmapDrawable) ((ImageView) view).getDrawable();
            out.append("  [image ").append(image.getBitmap().getWidth()).append('x')
                    .append(image.getBitmap().getHeight()).append("]\n");
        } else if (view instanceof ProgressBar && !((ProgressBar) view).isIndeterminate()) {
            // Indeterminate spinners are skipped. Other progress bars print their progress value,
            // such as [progress 40%].
            out.append("  [progress ").append(((ProgressBar) view).getProgress()).append("%]\n");
        } else if (view instanceof ViewGroup) {
            // Only groups are searched further, in child order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
