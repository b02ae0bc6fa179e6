/*
 * Wraps an AlertDialog whose views a subclass binds. showDialog creates and shows the dialog over
 * the activity, sets the layout on its window, and then passes the window, layout, stored object
 * and dialog to the abstract DialogFindViewAndDone. A type given to the three-argument constructor
 * installs the shared key listener, which keeps back presses from closing the dialog.
 * isShowDialog, getDialog and dismiss all read the dialog field, and it stays null until
 * showDialog has built a dialog.
 */
package com.dalnedor.queuing.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

public abstract class MyDialog {

    private Activity activity;
    private AlertDialog dialog;
    private Object object;
    private int type = -1;

    public MyDialog(Activity context, Object object) {
        activity = context;
        this.object = object;
    }

    public MyDialog(Activity context, Object object, int type) {
        activity = context;
        this.object = object;
        this.type = type;
    }

    public void showDialog(int layout) {
        // Returns without creating a dialog when the activity is null or finishing. In that case
        // the dialog field keeps its earlier value, which may be null.
        if (activity == null) {
            return;
        }

        if (activity.isFinishing()) {
            return;
        }

        dialog = new AlertDialog.Builder(activity).create();
        dialog.setCanceledOnTouchOutside(false);

        // The default type of -1 comes from the two-argument constructor and leaves back presses
        // with their normal behaviour.
        if (this.type!=-1){
           dialog.setOnKeyListener(keylistener);
        }
        dialog.show();

        Window window = dialog.getWindow();
        window.setContentView(layout);

        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        DialogFindViewAndDone(window, layout, object, dialog);
        // Clearing these flags lets views in the custom layout take focus and receive keyboard
        // input. The soft keyboard is then asked to show.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    public boolean isShowDialog() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    public AlertDialog getDialog() {
        if (dialog != null) {
            return dialog;
        }
        return null;
    }

    public void dismiss() {
        Log.e("xxxxxxxxx", dialog + "");
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    public abstract void DialogFindViewAndDone(Window window, int layout, Object object, AlertDialog dialog);


    public static DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Consuming back key events that have no repeat count stops them from cancelling the
            // dialog.
            return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
        }
    };

}
