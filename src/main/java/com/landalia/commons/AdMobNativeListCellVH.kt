/*
 * RecyclerView view holder that shows a native ad in a list row. The companion factory inflates
 * the ad layout and uses its root as the item view. bindUI takes the next ad from AdMobManager,
 * registers each asset view on the NativeAdView, fills or hides each optional asset, and then
 * attaches the ad. When no native ad is loaded, the row collapses to zero height instead.
 */
package com.landalia.commons

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.nativead.NativeAdView
import com.landalia.englishdict.databinding.AdmobNativeLayoutBinding

class AdMobNativeListCellVH(val binding: AdmobNativeLayoutBinding, itemView: View): RecyclerView.ViewHolder(itemView) {

    companion object {
        const val TAG = "AdMobNativeListCellVH"
        fun createAdMobNativeViewHolder(inflater: LayoutInflater, parent: ViewGroup): AdMobNativeListCellVH {
            val binding = AdmobNativeLayoutBinding.inflate(inflater, parent, false)
            // populateAd casts binding.root to NativeAdView, so the layout's root must be that
            // type or the cast throws ClassCastException.
            return AdMobNativeListCellVH(binding, binding.root)
        }
    }

    fun bindUI() {
        populateAd()
    }

    private fun populateAd() {
        val adViewRoot = binding.root as NativeAdView

        // Collapse the cell when there is no ad to show.
        val layoutParams = adViewRoot.layoutParams
        // Holders are recycled, so a row collapsed here regains wrap-content height on a later
        // bind once ads exist.
        if (AdMobManager.hasNativeAds() == false) {
            layoutParams.height = 0
            adViewRoot.layoutParams = layoutParams
            return
        }
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        adViewRoot.layoutParams = layoutParams

        // Each bind advances the shared counter, so rebinding the same row can show a different
        // ad.
        val nativeAd = AdMobManager.getNativeAd()

        // Set other ad assets.
        adViewRoot.headlineView = binding.adHeadline
        adViewRoot.advertiserView = binding.adAdvertiser
        adViewRoot.bodyView = binding.adBody
        adViewRoot.mediaView = binding.adMedia
        adViewRoot.starRatingView = binding.ratingBar
        adViewRoot.callToActionView = binding.adActionButton
        adViewRoot.iconView = binding.adIcon

        (adViewRoot.mediaView!!).setMediaContent(nativeAd.mediaContent)

        // The headline is guaranteed to be in every NativeAd.
        (adViewRoot.headlineView as TextView).text = nativeAd.headline

        // These assets aren't guaranteed to be in every NativeAd, so it's important to
        // check before trying to display them.
        if (nativeAd.body == null) {
            (adViewRoot.bodyView as TextView).visibility = View.GONE
        } else {
            (adViewRoot.bodyView as TextView).text = nativeAd.body
            (adViewRoot.bodyView as TextView).visibility = View.VISIBLE
        }

        // INVISIBLE keeps the advertiser's space in the layout, whereas the missing body above
        // uses GONE and gives up its space.
        if (nativeAd.advertiser == null) {
            (adViewRoot.advertiserView as TextView).visibility = View.INVISIBLE
        } else {
            (adViewRoot.advertiserView as TextView).text = nativeAd.advertiser
            (adViewRoot.advertiserView as TextView).visibility = View.VISIBLE
        }

        // starRating is a Double and is converted to Float for the RatingBar.
        if (nativeAd.starRating == null) {
            (adViewRoot.starRatingView as RatingBar).visibility = View.INVISIBLE
        } else {
            (adViewRoot.starRatingView as RatingBar).rating = nativeAd.starRating!!.toFloat()
            (adViewRoot.starRatingView as RatingBar).visibility = View.VISIBLE
        }

        if (nativeAd.icon == null) {
            (adViewRoot.iconView as ImageView).visibility = View.INVISIBLE
        } else {
            (adViewRoot.iconView as ImageView).setImageDrawable(nativeAd.icon!!.drawable)
            (adViewRoot.iconView as ImageView).visibility = View.VISIBLE
        }

        if (nativeAd.callToAction == null) {
            (adViewRoot.callToActionView as Button).visibility = View.INVISIBLE
        } else {
            (adViewRoot.callToActionView as Button).text = nativeAd.callToAction
            (adViewRoot.callToActionView as Button).visibility = View.VISIBLE
        }

        // Assign native ad object to the native view.
        adViewRoot.setNativeAd(nativeAd)
    }
}
