/*
 * Gives typed access to the fragment_my_mind_map layout: a ComposeView, the root ConstraintLayout
 * and a FloatingActionButton. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * this layout's id. Every bind overload wraps an existing view through the inherited bind. The
 * overloads without a component argument use DataBindingUtil.getDefaultComponent(). The three
 * final view fields are set once, from the constructor a concrete subclass calls after locating
 * the views in the inflated tree.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.landalia.englishdict.R;

public abstract class FragmentMyMindMapBinding extends ViewDataBinding {
    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final ConstraintLayout containerCL;

    @NonNull
    public final FloatingActionButton fabDetailInfo;

    protected FragmentMyMindMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ComposeView composeView, ConstraintLayout containerCL,
            FloatingActionButton fabDetailInfo) {
        // The base binding is set up with the component, root and observed-field count before the
        // three view references are stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.composeView = composeView;
        this.containerCL = containerCL;
        this.fabDetailInfo = fabDetailInfo;
    }

    @NonNull
    public static FragmentMyMindMapBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component; root only lends layout params unless attachToRoot is true,
        // in which case the views are also added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMyMindMapBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentMyMindMapBinding>inflateInternal(inflater, R.layout.fragment_my_mind_map, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentMyMindMapBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so the caller is responsible for
        // placing the root view.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMyMindMapBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentMyMindMapBinding>inflateInternal(inflater, R.layout.fragment_my_mind_map, null, false, component);
    }

    @NonNull
    public static FragmentMyMindMapBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMyMindMapBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast relies on the view being inflated from fragment_my_mind_map, which is the
        // layout id passed to bind.
        return (FragmentMyMindMapBinding)bind(component, view, R.layout.fragment_my_mind_map);
    }
}
