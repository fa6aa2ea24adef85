/*
 * Declares the typed handles for the fragment_web_dictionary layout, a ComposeView and a WebView,
 * plus the static ways to obtain them. Every inflate overload ends in inflateInternal with
 * R.layout.fragment_web_dictionary, and every bind overload ends in the base class's bind with the
 * same layout id. Either way, each path yields an instance tied to that one layout. The forms
 * without a component argument fill in DataBindingUtil.getDefaultComponent() before delegating.
 */
package com.landalia.englishdict.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.englishdict.R;

public abstract class FragmentWebDictionaryBinding extends ViewDataBinding {
    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final WebView webView;

    protected FragmentWebDictionaryBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ComposeView composeView, WebView webView) {
        // _localFieldCount tells the base class how many observable fields to watch. The two views
        // arrive already resolved from the inflated layout.
        super(_bindingComponent, _root, _localFieldCount);
        this.composeView = composeView;
        this.webView = webView;
    }

    @NonNull
    public static FragmentWebDictionaryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentWebDictionaryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentWebDictionaryBinding>inflateInternal(inflater, R.layout.fragment_web_dictionary, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentWebDictionaryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentWebDictionaryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null parent and false inflate the layout detached, so the caller must add binding.root
        // to a parent itself.
        return ViewDataBinding.<FragmentWebDictionaryBinding>inflateInternal(inflater, R.layout.fragment_web_dictionary, null, false, component);
    }

    @NonNull
    public static FragmentWebDictionaryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentWebDictionaryBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast assumes the view was inflated from fragment_web_dictionary, the layout id
        // passed alongside it.
        return (FragmentWebDictionaryBinding)bind(component, view, R.layout.fragment_web_dictionary);
    }
}
