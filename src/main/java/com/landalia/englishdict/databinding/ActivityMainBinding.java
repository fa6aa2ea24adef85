/*
 * Binds the main drawer screen by inflating the activity_main layout, or taking an existing root,
 * and holding its app bar and navigation drawer children. Both inflate overloads end in bind. bind
 * either returns a complete binding or throws, naming the first required view it could not find.
 * The root itself must be a DrawerLayout.
 */
package com.landalia.englishdict.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.landalia.englishdict.R;

public final class ActivityMainBinding implements ViewBinding {
    public final AppBarMainBinding appBarMain;

    public final DrawerLayout drawerLayout;

    public final NavigationView navView;

    private final DrawerLayout rootView;

    private ActivityMainBinding(DrawerLayout rootView, AppBarMainBinding appBarMain,
            DrawerLayout drawerLayout, NavigationView navView) {
        this.rootView = rootView;
        this.appBarMain = appBarMain;
        this.drawerLayout = drawerLayout;
        this.navView = navView;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false, so the parent only supplies layout params. Attaching
        // is done by hand below, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            View appBarMain = ViewBindings.findChildViewById(rootView, R.id.app_bar_main);
            if (appBarMain != null) {
                AppBarMainBinding binding_appBarMain = AppBarMainBinding.bind(appBarMain);
                // The root itself is the drawer, so drawerLayout and rootView are the same object.
                // A root of any other type fails here with a ClassCastException.
                DrawerLayout drawerLayout = (DrawerLayout) rootView;

                NavigationView navView = ViewBindings.findChildViewById(rootView, R.id.nav_view);
                if (navView != null) {
                    return new ActivityMainBinding((DrawerLayout) rootView, binding_appBarMain, drawerLayout, navView);
                }
                id = R.id.nav_view;
                break missingId;
            }
            id = R.id.app_bar_main;
        }
        // Reached only when a child is missing. id holds the id that failed, and it is turned into
        // its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
