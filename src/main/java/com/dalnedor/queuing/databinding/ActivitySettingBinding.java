/*
 * Binding for the settings layout with one variable, the SettingActivity. Setting it, directly or
 * through setVariable with BR.activity, marks the binding dirty. The next rebind then wires all
 * three row views to that activity's onClickView.
 */
package com.dalnedor.queuing.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.dalnedor.queuing.R;
import com.dalnedor.queuing.module.main.SettingActivity;

import app.baselib.BR;

/**
 * Binding of res/layout/activity_setting.xml: a click on any of the three rows goes to
 * activity.onClickView.
 */
public class ActivitySettingBinding extends AppBinding {
    public final LinearLayout llUpgrade;
    public final LinearLayout llAboutUs;
    public final LinearLayout llLogout;
    private SettingActivity activity;

    public ActivitySettingBinding(DataBindingComponent component, View root) {
        super(component, root);
        llUpgrade = root.findViewById(R.id.ll_upgrade);
        llAboutUs = root.findViewById(R.id.ll_about_us);
        llLogout = root.findViewById(R.id.ll_logout);
    }

    public SettingActivity getActivity() {
        return activity;
    }

    public void setActivity(SettingActivity activity) {
        this.activity = activity;
        // Notifies observers and schedules a rebind. The listeners change only when bindViews
        // runs, not here.
        variableChanged(BR.activity);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other variable id is refused with false and leaves the activity unchanged.
        if (variableId == BR.activity) {
            setActivity((SettingActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    void bindViews() {
        // Read once, so all three rows get the same listener. With no activity set, their click
        // listeners are cleared to null.
        final SettingActivity target = activity;
        View.OnClickListener listener = target == null ? null : target::onClickView;
        llUpgrade.setOnClickListener(listener);
        llAboutUs.setOnClickListener(listener);
        llLogout.setOnClickListener(listener);
    }
}
