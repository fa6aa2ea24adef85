/*
 * Gives typed access to the fragment_my_local_html layout: its root ConstraintLayout and a
 * WebView. Every inflate overload ends in ViewDataBinding.inflateInternal with this layout's id.
 * Every bind overload wraps an existing view of that layout through the inherited bind. The
 * overloads without a component argument use DataBindingUtil.getDefaultComponent(). The two final
 * fields are set only in the constructor, which a concrete subclass calls with views taken from
 * the inflated hierarchy.
 */
package com.landalia.englishdict.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.englishdict.R;

public abstract class FragmentMyLocalHtmlBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout containerCL;

    @NonNull
    public final WebView webView;

    protected FragmentMyLocalHtmlBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout containerCL, WebView webView) {
        // Base initialisation with the component, root and observed-field count must come before
        // the subclass fields are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.containerCL = containerCL;
        this.webView = webView;
    }

    @NonNull
    public static FragmentMyLocalHtmlBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component; a null root means the inflated views get no parent layout
        // params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMyLocalHtmlBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentMyLocalHtmlBinding>inflateInternal(inflater, R.layout.fragment_my_local_html, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentMyLocalHtmlBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces a detached hierarchy, because the parent is null and attachToRoot is false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMyLocalHtmlBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentMyLocalHtmlBinding>inflateInternal(inflater, R.layout.fragment_my_local_html, null, false, component);
    }

    @NonNull
    public static FragmentMyLocalHtmlBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMyLocalHtmlBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Only a view inflated from fragment_my_local_html yields this binding type, so the cast
        // holds only for such a view.
        return (FragmentMyLocalHtmlBinding)bind(component, view, R.layout.fragment_my_local_html);
    }
}
