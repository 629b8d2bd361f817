/*
 * Only forwards the binding component and the root view to ViewDataBinding, declaring nothing
 * else.
 */
package de.obtavia.barmer.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_video.
 */
public class FragmentVideoBindingImpl extends ViewDataBinding {
    public FragmentVideoBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
