package com.landalia.listenaudio

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.landalia.commons.AdMobManager
import com.landalia.commons.AdMobNativeView
import kotlin.jvm.internal.Lambda

/**
 * Builds one row of the channel's program list. A row is either a native-ad slot or a program
 * entry, and is followed by an 8 dp gap.
 */
class ChannelProgramsItemContent(private val items: List<Any?>,
                                 private val viewModel:PodCastViewModel,
                                 private val navController: NavHostController
) : Lambda<Unit>(
    4
), Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(`$this$items`: LazyItemScope, index: Int, `$composer`: Composer, `$changed`: Int) {
        var `$changed` = `$changed`
        sourceInformation(`$composer`, "C180@8239L26:LazyDsl.kt#428nma")
        // Bits 1-3 carry the scope's change state. They are filled here only when the caller left
        // them empty: 4 if the composer saw the scope change, 2 if not.
        if (`$changed` and 14 == 0) {
            `$changed` = `$changed` or if (`$composer`.changed(`$this$items`)) 4 else 2
        }
        // Bits 4-6 do the same for index: 32 if it changed, 16 if not.
        if (`$changed` and 112 == 0) {
            `$changed` = `$changed` or if (`$composer`.changed(index)) 32 else 16
        }
        // The body is skipped only when the masked flags equal 146 and the composer is skipping.
        if (`$changed` and 731 xor 146 != 0 || !`$composer`.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-1091073711,
                    `$changed`,
                    -1,
                    "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:179)")
            }
            val item=items[index]
            // change flags of the scope and index parameters, forwarded to the item view
            val itemChanged = `$changed` and 112 or (`$changed` and 14)
            // The row throws if the item is null or is not a CRIProgramItem.
            val program = (item as CRIProgramItem?)!!
            // Each branch has its own replaceable group key, so switching between the ad and
            // program forms does not carry state across.
            if (program.isAdMobNative()){
                `$composer`.startReplaceableGroup(-1941318380)
                if (AdMobManager.hasNativeAds()){
                    `$composer`.startReplaceableGroup(-1941318310)
                    AdMobNativeView(`$composer`, 0)
                    `$composer`.endReplaceableGroup()
                }else{
                    `$composer`.startReplaceableGroup(-1941318233)
                    // With no native ad loaded, a zero-height spacer fills the slot so it takes no
                    // room.
                    Spacer(modifier = Modifier.height(0.dp), `$composer`, 6)
                    `$composer`.endReplaceableGroup()
                }
                `$composer`.endReplaceableGroup()
            }else{
                `$composer`.startReplaceableGroup(-1941318104)
                // The row is highlighted only when its index equals the view model's selected
                // program index.
                ProgramItemView((item as CRIProgramItem?)!!, index, index == viewModel.selectedProgramIndex,
                    { index ->
                        viewModel.selectedProgramIndex = index
                        // Playback is set up before navigating, so the play screen opens on the
                        // newly chosen program.
                        viewModel.setupProgramPlay()
                        navController.navigate("ProgramPlayScreen")
                    }, `$composer`, itemChanged shr 6 and 14 or (itemChanged and 112))
                `$composer`.endReplaceableGroup()
            }

            // The gap follows every row, including an ad slot collapsed to zero height.
            Spacer(modifier = Modifier.height(8.dp), `$composer`, 6)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            `$composer`.skipToGroupEnd()
        }
    }

}
