/*
 * Base for activities without a view model. onCreate runs a fixed order of steps:
 * beforeSetContentView, an optional fullscreen flag, binding getLayoutId()'s layout as the content
 * view, then initView and initData, so subclasses fill in only the hooks. It also holds one lazily
 * built, non-cancelable progress dialog that showDialog reuses and onDestroy dismisses.
 */
package com.dalnedor.queuing.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * 无ViewModel的activity基类
 */
public abstract class BaseNoModelActivity<DB extends ViewDataBinding> extends AppCompatActivity {
    /**
     * Null until onCreate binds the layout. initView and initData can use it, but
     * beforeSetContentView cannot.
     */
    public DB dataBinding;
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        beforeSetContentView(savedInstanceState);
        if (isFullscreen()) {
            // Checked after beforeSetContentView, so a subclass can decide fullscreen from state
            // it set there.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        dataBinding = initDataBinding(getLayoutId());
        initView();
        initData();
    }

    protected void beforeSetContentView(Bundle savedInstanceState) {
    }

    protected boolean isFullscreen() {
        return false;
    }

    /**
     * data binding 初始化
     */
    protected DB initDataBinding(int layoutId) {
        // Sets the layout as the content view and returns its binding. A subclass may override
        // this to bind another way.
        return DataBindingUtil.setContentView(this, layoutId);
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * 点击事件，由布局的绑定转发
     */
    public void onClickView(View view) {
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void showDialog(String msg) {
        // Built once, so repeated calls only change the message of the same dialog.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.setMessage(msg);
        loadingDialog.show();
    }

    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the window goes away, since a dialog still showing on a destroyed
        // activity leaks its window.
        dismissDialog();
        super.onDestroy();
    }
}
