/*
 * Abstract data binding type for fragment_about_me that exposes its aboutMeTV text view. The
 * subclass constructor supplies the view, and the field is final, so it stays the same for the
 * binding's life. Each factory without a component argument forwards DataBindingUtil's default
 * component to a deprecated overload. That overload calls ViewDataBinding's inflateInternal or
 * bind with this layout id and casts to this type.
 */
package com.landalia.englishdict.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.englishdict.R;

public abstract class FragmentAboutMeBinding extends ViewDataBinding {
    /**
     * Set only by the constructor, from the view array the concrete subclass maps.
     */
    @NonNull
    public final TextView aboutMeTV;

    protected FragmentAboutMeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView aboutMeTV) {
        super(_bindingComponent, _root, _localFieldCount);
        this.aboutMeTV = aboutMeTV;
    }

    @NonNull
    public static FragmentAboutMeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentAboutMeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentAboutMeBinding>inflateInternal(inflater, R.layout.fragment_about_me, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentAboutMeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentAboutMeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and no attachment; the caller adds the root view.
        return ViewDataBinding.<FragmentAboutMeBinding>inflateInternal(inflater, R.layout.fragment_about_me, null, false, component);
    }

    @NonNull
    public static FragmentAboutMeBinding bind(@NonNull View view) {
        // Goes through the default component, matching the view to this layout id.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentAboutMeBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (FragmentAboutMeBinding)bind(component, view, R.layout.fragment_about_me);
    }
}
