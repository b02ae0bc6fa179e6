/*
 * Binding for one item_main row. Its only variable is an OrderBean, and each rebind copies the
 * order's pickup code into tvId.
 */
package com.dalnedor.queuing.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dalnedor.queuing.R;
import com.dalnedor.queuing.module.main.bean.OrderBean;

import app.baselib.BR;

/**
 * Binding of res/layout/item_main.xml: tvId shows the order's pickup code.
 */
public class ItemMainBinding extends AppBinding {
    public final TextView tvId;
    private OrderBean bean;

    public ItemMainBinding(DataBindingComponent component, View root) {
        super(component, root);
        tvId = root.findViewById(R.id.tvId);
    }

    public OrderBean getBean() {
        return bean;
    }

    public void setBean(OrderBean bean) {
        this.bean = bean;
        // tvId updates on the next rebind, not at once.
        variableChanged(BR.bean);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == BR.bean) {
            setBean((OrderBean) variable);
            return true;
        }
        return false;
    }

    @Override
    void bindViews() {
        // A null bean clears the text instead of leaving the code of an earlier bean.
        tvId.setText(bean == null ? null : bean.getPickupCode());
    }
}
