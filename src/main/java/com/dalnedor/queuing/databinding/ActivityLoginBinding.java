/*
 * Binding for activity_login with no views or variables of its own.
 */
package com.dalnedor.queuing.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of res/layout/activity_login.xml.
 */
public class ActivityLoginBinding extends AppBinding {
    public ActivityLoginBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
