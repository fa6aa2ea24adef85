/*
 * Gives typed access to the roots dictionary fragment layout, exposing a ComposeView and the root
 * ConstraintLayout as final fields. Every inflate overload ends in ViewDataBinding.inflateInternal
 * with R.layout.fragment_roots_dict, and every bind overload in ViewDataBinding.bind with that id.
 * Overloads without a component fill in DataBindingUtil.getDefaultComponent().
 * FragmentRootsDictBindingImpl in this document fills both fields from slots 1 and 0 of its mapped
 * views.
 */
package com.landalia.englishdict.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.englishdict.R;

public abstract class FragmentRootsDictBinding extends ViewDataBinding {
    @NonNull
    public final ComposeView composeView;

    /**
     * Holds the layout's root, passed as bindings[0] by the Impl.
     */
    @NonNull
    public final ConstraintLayout containerCL;

    /**
     * Only stores the views already found; _localFieldCount goes to the parent, and the Impl
     * passes 0.
     */
    protected FragmentRootsDictBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ComposeView composeView, ConstraintLayout containerCL) {
        super(_bindingComponent, _root, _localFieldCount);
        this.composeView = composeView;
        this.containerCL = containerCL;
    }

    @NonNull
    public static FragmentRootsDictBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot has effect only when root is not null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentRootsDictBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentRootsDictBinding>inflateInternal(inflater, R.layout.fragment_roots_dict, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentRootsDictBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attach, leaving the caller to add the returned root view.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentRootsDictBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentRootsDictBinding>inflateInternal(inflater, R.layout.fragment_roots_dict, null, false, component);
    }

    @NonNull
    public static FragmentRootsDictBinding bind(@NonNull View view) {
        // Works only for a view inflated from fragment_roots_dict, as the cast below relies on it.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentRootsDictBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (FragmentRootsDictBinding)bind(component, view, R.layout.fragment_roots_dict);
    }
}
