/*
 * Exposes three views of the fragment_html_local_list_detail layout: a ComposeView, a WebView and
 * the root ConstraintLayout. It also offers static factories to inflate that layout or bind to a
 * view inflated from it. Factories without a component argument supply
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads. Those overloads
 * pass the layout id to ViewDataBinding, which creates the concrete binding. All three view fields
 * are final and assigned once in the constructor.
 */
package com.landalia.englishdict.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.englishdict.R;

public abstract class FragmentHtmlLocalListDetailBinding extends ViewDataBinding {
    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final ConstraintLayout containerCL;

    /**
     * The WebView is held here for callers; nothing in this binding writes to it.
     */
    @NonNull
    public final WebView webView;

    /**
     * The parameter order matches the order in which the subclass casts the bindings array slots:
     * composeView, the root, then webView.
     */
    protected FragmentHtmlLocalListDetailBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ComposeView composeView, ConstraintLayout containerCL,
            WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.composeView = composeView;
        this.containerCL = containerCL;
        this.webView = webView;
    }

    @NonNull
    public static FragmentHtmlLocalListDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the inflated view is added to root; either way, root
        // provides layout parameters when it is not null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentHtmlLocalListDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentHtmlLocalListDetailBinding>inflateInternal(inflater, R.layout.fragment_html_local_list_detail, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentHtmlLocalListDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached and without parent layout parameters, so the caller must place the
        // returned root view itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentHtmlLocalListDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentHtmlLocalListDetailBinding>inflateInternal(inflater, R.layout.fragment_html_local_list_detail, null, false, component);
    }

    @NonNull
    public static FragmentHtmlLocalListDetailBinding bind(@NonNull View view) {
        // The view must be the root inflated from fragment_html_local_list_detail, because the
        // binding is chosen by that layout id.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentHtmlLocalListDetailBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (FragmentHtmlLocalListDetailBinding)bind(component, view, R.layout.fragment_html_local_list_detail);
    }
}
