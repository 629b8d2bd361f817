/*
 * Adds nothing to ViewDataBinding; the constructor only forwards the component and the root view.
 */
package de.obtavia.barmer.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_splash.
 */
public class FragmentSplashBindingImpl extends ViewDataBinding {
    public FragmentSplashBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
