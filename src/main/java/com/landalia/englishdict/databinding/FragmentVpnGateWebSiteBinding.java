/*
 * Exposes the WebView of fragment_vpn_gate_web_site and builds this binding type by inflation or
 * by binding an inflated view. The inflate overloads all end in inflateInternal and the bind
 * overloads in the base bind, each given that layout id. Overloads without a component use
 * DataBindingUtil's default. FragmentVpnGateWebSiteBindingImpl passes the WebView in through the
 * protected constructor.
 */
package com.landalia.englishdict.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.englishdict.R;

public abstract class FragmentVpnGateWebSiteBinding extends ViewDataBinding {
    @NonNull
    public final WebView webView;

    /**
     * Receives the WebView the subclass found; the field is final and set only here.
     */
    protected FragmentVpnGateWebSiteBinding(Object _bindingComponent, View _root,
            int _localFieldCount, WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webView = webView;
    }

    @NonNull
    public static FragmentVpnGateWebSiteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards to the four-argument overload with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentVpnGateWebSiteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root only provides layout parameters and the view is
        // returned unattached.
        return ViewDataBinding.<FragmentVpnGateWebSiteBinding>inflateInternal(inflater, R.layout.fragment_vpn_gate_web_site, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentVpnGateWebSiteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentVpnGateWebSiteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null parent means the view is attached nowhere; the caller adds it to a view group.
        return ViewDataBinding.<FragmentVpnGateWebSiteBinding>inflateInternal(inflater, R.layout.fragment_vpn_gate_web_site, null, false, component);
    }

    @NonNull
    public static FragmentVpnGateWebSiteBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentVpnGateWebSiteBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The layout id tells the base bind which binding to create for view, which should be that
        // layout's root.
        return (FragmentVpnGateWebSiteBinding)bind(component, view, R.layout.fragment_vpn_gate_web_site);
    }
}
