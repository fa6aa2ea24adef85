/*
 * Binds the native ad layout, whose root is a NativeAdView, giving typed access to its ten child
 * views. inflate builds the admob_native_layout tree and hands it to bind, and bind can also wrap
 * a tree inflated elsewhere. The binding is all-or-nothing: bind returns only when every child is
 * found. Otherwise it throws a NullPointerException naming the first missing id in lookup order.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.landalia.englishdict.R;

public final class AdmobNativeLayoutBinding implements ViewBinding {
    public final Button adActionButton;

    public final TextView adAdvertiser;

    public final LinearLayout adAttribution;

    public final TextView adBody;

    public final TextView adHeadline;

    public final ImageView adIcon;

    public final MediaView adMedia;

    public final TextView adText;

    public final Barrier barrier;

    public final RatingBar ratingBar;

    /**
     * The root is kept private, and getRoot returns it typed as NativeAdView rather than as a
     * plain View.
     */
    private final NativeAdView rootView;

    private AdmobNativeLayoutBinding(NativeAdView rootView, Button adActionButton,
            TextView adAdvertiser, LinearLayout adAttribution, TextView adBody, TextView adHeadline,
            ImageView adIcon, MediaView adMedia, TextView adText, Barrier barrier,
            RatingBar ratingBar) {
        this.rootView = rootView;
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

    @Override
    @NonNull
    public NativeAdView getRoot() {
        return rootView;
    }

    @NonNull
    public static AdmobNativeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Standalone inflation: with no parent, the new tree gets no layout params from a
        // container and is not attached to anything.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdmobNativeLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is only used for layout params here. Attachment happens in the next step, so
        // attachToParent true with a null parent throws.
        View root = inflater.inflate(R.layout.admob_native_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdmobNativeLayoutBinding bind(@NonNull View rootView) {
        // Once the first lookup succeeds, id always holds the id of the view about to be looked
        // up. Whichever lookup returns null therefore leaves the right id behind when control
        // breaks out of the labeled block.
        int id;
        missingId: {
            Button adActionButton = ViewBindings.findChildViewById(rootView, R.id.ad_action_button);
            if (adActionButton != null) {
                // Each id assignment comes before its lookup. For example, if ad_media is absent,
                // id is R.id.ad_media when the break at the media check runs, and later views such
                // as ad_text are never searched.
                id = R.id.ad_advertiser;
                TextView adAdvertiser = ViewBindings.findChildViewById(rootView, R.id.ad_advertiser);
                if (adAdvertiser != null) {
                    id = R.id.ad_attribution;
                    LinearLayout adAttribution = ViewBindings.findChildViewById(rootView, R.id.ad_attribution);
                    if (adAttribution != null) {
                        id = R.id.ad_body;
                        TextView adBody = ViewBindings.findChildViewById(rootView, R.id.ad_body);
                        if (adBody != null) {
                            id = R.id.ad_headline;
                            TextView adHeadline = ViewBindings.findChildViewById(rootView, R.id.ad_headline);
                            if (adHeadline != null) {
                                id = R.id.ad_icon;
                                ImageView adIcon = ViewBindings.findChildViewById(rootView, R.id.ad_icon);
                                if (adIcon != null) {
                                    id = R.id.ad_media;
                                    MediaView adMedia = ViewBindings.findChildViewById(rootView, R.id.ad_media);
                                    if (adMedia != null) {
                                        id = R.id.ad_text;
                                        TextView adText = ViewBindings.findChildViewById(rootView, R.id.ad_text);
                                        if (adText != null) {
                                            id = R.id.barrier;
                                            Barrier barrier = ViewBindings.findChildViewById(rootView, R.id.barrier);
                                            if (barrier != null) {
                                                id = R.id.rating_bar;
                                                RatingBar ratingBar = ViewBindings.findChildViewById(rootView, R.id.rating_bar);
                                                if (ratingBar != null) {
                                                    // All ten views were found. The root is cast to
                                                    // NativeAdView, so a layout whose root has another
                                                    // type fails with a ClassCastException rather than
                                                    // the missing-view error.
                                                    return new AdmobNativeLayoutBinding((NativeAdView) rootView, adActionButton, adAdvertiser, adAttribution, adBody, adHeadline, adIcon, adMedia, adText, barrier, ratingBar);
                                                }
                                                break missingId;
                                            }
                                            break missingId;
                                        }
                                        break missingId;
                                    }
                                    break missingId;
                                }
                                break missingId;
                            }
                            break missingId;
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
            // The first lookup runs before any id is assigned, so its failure is the only path
            // that sets id after the check.
            id = R.id.ad_action_button;
        }
        // Only the first missing view is reported. getResourceName gives the full
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
