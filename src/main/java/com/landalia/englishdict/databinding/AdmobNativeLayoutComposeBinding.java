/*
 * Declares the data-binding holder for the admob_native_layout_compose layout. It has typed fields
 * for the same ten ad child views, which a generated subclass fills through the protected
 * constructor. The static inflate and bind methods never build the object themselves. They pass
 * the layout id and a binding component to the data-binding library, which creates the concrete
 * implementation and maps the views. Overloads without a component fetch the library default
 * first, so every path funnels into inflateInternal or the base-class bind.
 */
package com.landalia.englishdict.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.nativead.MediaView;
import com.landalia.englishdict.R;

public abstract class AdmobNativeLayoutComposeBinding extends ViewDataBinding {
    @NonNull
    public final Button adActionButton;

    @NonNull
    public final TextView adAdvertiser;

    @NonNull
    public final LinearLayout adAttribution;

    @NonNull
    public final TextView adBody;

    @NonNull
    public final TextView adHeadline;

    @NonNull
    public final ImageView adIcon;

    @NonNull
    public final MediaView adMedia;

    @NonNull
    public final TextView adText;

    @NonNull
    public final Barrier barrier;

    @NonNull
    public final RatingBar ratingBar;

    protected AdmobNativeLayoutComposeBinding(Object _bindingComponent, View _root,
            int _localFieldCount, Button adActionButton, TextView adAdvertiser,
            LinearLayout adAttribution, TextView adBody, TextView adHeadline, ImageView adIcon,
            MediaView adMedia, TextView adText, Barrier barrier, RatingBar ratingBar) {
        // Passes the component, the root and the count of observed local fields up to
        // ViewDataBinding before storing the child views.
        super(_bindingComponent, _root, _localFieldCount);
        this.adActionButton = adActionButton;
        this.adAdvertiser = adAdvertiser;
        this.adAttribution = adAttribution;
        this.adBody = adBody;
        this.adHeadline = adHeadline;
        this.adIcon = adIcon;
        this.adMedia = adMedia;
        this.adText = adText;
        this.barrier = barrier;
        this.ratingBar = ratingBar;
    }

    @NonNull
    public static AdmobNativeLayoutComposeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Unlike the view-binding classes, attachToRoot is passed straight through, so the library
        // itself attaches the tree when it is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AdmobNativeLayoutComposeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<AdmobNativeLayoutComposeBinding>inflateInternal(inflater, R.layout.admob_native_layout_compose, root, attachToRoot, component);
    }

    @NonNull
    public static AdmobNativeLayoutComposeBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment. The default component is resolved here and passed on.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AdmobNativeLayoutComposeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<AdmobNativeLayoutComposeBinding>inflateInternal(inflater, R.layout.admob_native_layout_compose, null, false, component);
    }

    @NonNull
    public static AdmobNativeLayoutComposeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AdmobNativeLayoutComposeBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The base bind resolves the generated class for this layout id. The cast fails if that
        // lookup yields a binding of a different type.
        return (AdmobNativeLayoutComposeBinding)bind(component, view, R.layout.admob_native_layout_compose);
    }
}
