/*
 * Binding for activity_welcome that exposes its container view, found once by id. With no
 * variables, a rebind changes nothing.
 */
package com.dalnedor.queuing.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.dalnedor.queuing.R;

/**
 * Binding of res/layout/activity_welcome.xml.
 */
public class ActivityWelcomeBinding extends AppBinding {
    public final LinearLayout container;

    public ActivityWelcomeBinding(DataBindingComponent component, View root) {
        super(component, root);
        container = root.findViewById(R.id.container);
    }
}
