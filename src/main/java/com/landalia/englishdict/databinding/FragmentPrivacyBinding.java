/*
 * Gives typed access to the privacy fragment layout, whose only named view is a WebView held in a
 * final field. Each inflate and bind overload ends in a ViewDataBinding call keyed by
 * R.layout.fragment_privacy, and the overloads without a component supply
 * DataBindingUtil.getDefaultComponent(). FragmentPrivacyBindingImpl in this document supplies the
 * WebView from slot 1 of its mapped views.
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

public abstract class FragmentPrivacyBinding extends ViewDataBinding {
    @NonNull
    public final WebView webView;

    /**
     * The WebView is passed in already found; the constructor only stores it.
     */
    protected FragmentPrivacyBinding(Object _bindingComponent, View _root, int _localFieldCount,
            WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webView = webView;
    }

    @NonNull
    public static FragmentPrivacyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // When root is given but attachToRoot is false, root still supplies layout parameters, yet
        // the view is not added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentPrivacyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentPrivacyBinding>inflateInternal(inflater, R.layout.fragment_privacy, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the two-argument form below, which uses a null parent and no attach.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentPrivacyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null parent the inflated root gets no layout parameters from a parent.
        return ViewDataBinding.<FragmentPrivacyBinding>inflateInternal(inflater, R.layout.fragment_privacy, null, false, component);
    }

    @NonNull
    public static FragmentPrivacyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentPrivacyBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast is valid only when view came from fragment_privacy.
        return (FragmentPrivacyBinding)bind(component, view, R.layout.fragment_privacy);
    }
}
