/*
 * Triggers back navigation through a FragmentActivity's back-press dispatcher; with any other
 * context it does nothing.
 */
package com.landalia.elimination.screens

import android.content.Context

import androidx.fragment.app.FragmentActivity

class NavigateBackAction(private val context: Context): Function0<Unit> {
    override fun invoke() {
        val activity = context as? FragmentActivity
        activity?.onBackPressedDispatcher?.onBackPressed()
    }
}
