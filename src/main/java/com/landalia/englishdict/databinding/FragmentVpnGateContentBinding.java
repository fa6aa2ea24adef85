/*
 * Exposes the ComposeView of fragment_vpn_gate_content and gives static ways to obtain the
 * binding. Every inflate form ends in inflateInternal and every bind form in the base bind, each
 * with that layout id. The forms without a component pass DataBindingUtil's default.
 * FragmentVpnGateContentBindingImpl supplies the ComposeView through the protected constructor and
 * keeps the root view itself.
 */
package com.landalia.englishdict.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.englishdict.R;

public abstract class FragmentVpnGateContentBinding extends ViewDataBinding {
    @NonNull
    public final ComposeView composeView;

    /**
     * The subclass passes the ComposeView it located; being final, it cannot change later.
     */
    protected FragmentVpnGateContentBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ComposeView composeView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.composeView = composeView;
    }

    @NonNull
    public static FragmentVpnGateContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Adds DataBindingUtil's default component and calls the four-argument inflate.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentVpnGateContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root, if given, supplies layout parameters; attachToRoot decides whether the view is
        // also added to it.
        return ViewDataBinding.<FragmentVpnGateContentBinding>inflateInternal(inflater, R.layout.fragment_vpn_gate_content, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentVpnGateContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentVpnGateContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates detached: a null parent and attachToRoot false leave placing the view to the
        // caller.
        return ViewDataBinding.<FragmentVpnGateContentBinding>inflateInternal(inflater, R.layout.fragment_vpn_gate_content, null, false, component);
    }

    @NonNull
    public static FragmentVpnGateContentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentVpnGateContentBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The base class builds the binding for this layout id around view, which should be that
        // layout's root.
        return (FragmentVpnGateContentBinding)bind(component, view, R.layout.fragment_vpn_gate_content);
    }
}
