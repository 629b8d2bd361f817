/*
 * No row fields or variables are bound here; the constructor forwards the component and the root
 * view to ViewDataBinding.
 */
package de.obtavia.barmer.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/my_documents_row.
 */
public class MyDocumentsRowBindingImpl extends ViewDataBinding {
    public MyDocumentsRowBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
