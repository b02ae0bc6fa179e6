/*
 * Binding for activity_main that exposes only tvMaking, found once by id in the constructor. It is
 * null if the layout has no view with that id.
 */
package com.dalnedor.queuing.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dalnedor.queuing.R;

/**
 * Binding of res/layout/activity_main.xml.
 */
public class ActivityMainBinding extends AppBinding {
    public final TextView tvMaking;

    public ActivityMainBinding(DataBindingComponent component, View root) {
        super(component, root);
        tvMaking = root.findViewById(R.id.tvMaking);
    }
}
