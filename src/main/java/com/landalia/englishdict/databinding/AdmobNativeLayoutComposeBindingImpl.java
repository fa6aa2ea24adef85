/*
 * Concrete data binding for the compose ad layout. The static table tells the library which slot
 * of the bindings array each view with an id goes into, and the constructor casts those slots to
 * the base class fields. The layout has no variables or observed fields. The dirty-flag cycle
 * therefore only records that a rebind is pending, and executeBindings clears it without updating
 * any view.
 */
package com.landalia.englishdict.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landalia.englishdict.R;

public class AdmobNativeLayoutComposeBindingImpl extends AdmobNativeLayoutComposeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is reserved for the root, so these ids occupy slots 1 to 10 and mapBindings is
        // asked for 11 slots. For example, ad_action_button goes to slot 9, which the constructor
        // reads as the Button.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ad_attribution, 1);
        sViewsWithIds.put(R.id.ad_text, 2);
        sViewsWithIds.put(R.id.ad_icon, 3);
        sViewsWithIds.put(R.id.ad_headline, 4);
        sViewsWithIds.put(R.id.ad_advertiser, 5);
        sViewsWithIds.put(R.id.rating_bar, 6);
        sViewsWithIds.put(R.id.ad_body, 7);
        sViewsWithIds.put(R.id.ad_media, 8);
        sViewsWithIds.put(R.id.ad_action_button, 9);
        sViewsWithIds.put(R.id.barrier, 10);
    }
    // views
    @NonNull
    private final com.google.android.gms.ads.nativead.NativeAdView mboundView0;

    public AdmobNativeLayoutComposeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private AdmobNativeLayoutComposeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count: nothing in this layout is observed, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (com.google.android.gms.ads.nativead.MediaView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.Barrier) bindings[10]
            , (android.widget.RatingBar) bindings[6]
            );
        this.mboundView0 = (com.google.android.gms.ads.nativead.NativeAdView) bindings[0];
        this.mboundView0.setTag(null);
        // Registers this binding on the root view, so the library can later find it from that
        // view.
        setRootTag(root);
        // This runs after the field initializer has set every flag bit. It leaves only bit 0 set
        // and asks the library to schedule a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variable is stored; any id is reported as accepted.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
