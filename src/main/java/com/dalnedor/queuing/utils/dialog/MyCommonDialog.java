/*
 * A CommonDialog subclass that gives the dialog a no-title window in its own style when it is
 * created. Its other overrides only delegate to the parent, and newInstance creates a fresh
 * instance with no arguments.
 */
package com.dalnedor.queuing.utils.dialog;

import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.dalnedor.queuing.R;

import dzq.baseui.commondialog.BaseDialog;
import dzq.baseui.commondialog.CommonDialog;
import dzq.baseui.commondialog.ViewConvertListener;
import dzq.baseui.commondialog.ViewHolder;

public class MyCommonDialog extends CommonDialog {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog window is built, so it applies to that
        // window.
        setStyle(STYLE_NO_TITLE, R.style.NiceDialogStyle);
    }

    @Override
    public CommonDialog setLayoutId(@LayoutRes int layoutId) {
        return super.setLayoutId(layoutId);
    }

    public static MyCommonDialog newInstance() {
        MyCommonDialog dialog = new MyCommonDialog();
        return dialog;
    }

    @Override
    public int setUpLayoutId() {
        return super.setUpLayoutId();
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        super.convertView(holder, dialog);
    }

    @Override
    public CommonDialog setConvertListener(ViewConvertListener convertListener) {
        return super.setConvertListener(convertListener);
    }
}
