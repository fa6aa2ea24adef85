/*
 * Abstract data binding type for cell_common_dict_item; it declares no view fields, only factory
 * methods. Each overload without a component argument forwards DataBindingUtil's default component
 * to its deprecated twin. That twin calls ViewDataBinding's inflateInternal or bind with this
 * layout id and casts the result to this type.
 */
package com.landalia.englishdict.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.englishdict.R;

public abstract class CellCommonDictItemBinding extends ViewDataBinding {
    protected CellCommonDictItemBinding(Object _bindingComponent, View _root,
            int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static CellCommonDictItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CellCommonDictItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The returned binding is cast to this type, so the layout id and the binding class must
        // match.
        return ViewDataBinding.<CellCommonDictItemBinding>inflateInternal(inflater, R.layout.cell_common_dict_item, root, attachToRoot, component);
    }

    @NonNull
    public static CellCommonDictItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CellCommonDictItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Never attaches: the parent is null and attachToRoot is false, so the caller must add the
        // root view itself.
        return ViewDataBinding.<CellCommonDictItemBinding>inflateInternal(inflater, R.layout.cell_common_dict_item, null, false, component);
    }

    @NonNull
    public static CellCommonDictItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CellCommonDictItemBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The binding is looked up by this layout id; the cast fails if another type comes back.
        return (CellCommonDictItemBinding)bind(component, view, R.layout.cell_common_dict_item);
    }
}
