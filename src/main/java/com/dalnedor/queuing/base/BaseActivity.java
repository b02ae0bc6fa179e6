/*
 * Activity base that adds a view model to the data-binding setup of its parent. After the binding
 * is created, the subclass supplies the view model, and this class subscribes the activity to its
 * dialog and error streams, routing them to showDialog/dismissDialog and to the subclass's
 * showError.
 */
package com.dalnedor.queuing.base;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;

import dzq.baselib.bean.DialogBean;
import dzq.baselib.lifecycle.BaseViewModel;

/**
 * activity基类
 */
public abstract class BaseActivity<VM extends BaseViewModel, DB extends ViewDataBinding> extends BaseNoModelActivity<DB> {
    public VM viewModel;

    /**
     * data binding 初始化
     */
    @Override
    protected DB initDataBinding(int layoutId) {
        // The binding is created first, then the view model, and only then are the observers
        // attached, because they need the view model.
        DB db = super.initDataBinding(layoutId);
        viewModel = initViewModel();
        initObserve();
        return db;
    }

    private void initObserve() {
        // A subclass may return null from initViewModel; then no observers are attached.
        if (viewModel == null) return;
        viewModel.getShowDialog(this, new Observer<DialogBean>() {
            @Override
            public void onChanged(DialogBean dialog) {
                if (dialog.isShow()) {
                    showDialog(dialog.getMsg());
                } else {
                    dismissDialog();
                }
            }
        });

        viewModel.getError(this, new Observer<Object>() {
            @Override
            public void onChanged(Object obj) {
                showError(obj);
            }
        });
    }

    /**
     * 初始化ViewModel
     */
    protected abstract VM initViewModel();

    /**
     * 错误弹窗
     */
    protected abstract void showError(Object obj);


}
