/*
 * Renders one row of the channel programs list by index. Ad rows show a native ad when one is
 * available and nothing otherwise. Program rows show a ProgramItemView whose tap selects the
 * program, prepares playback and opens the play screen. Every row ends with an 8 dp gap.
 */
package com.landalia.listenaudio

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.landalia.commons.AdMobManager
import com.landalia.commons.AdMobNativeView
import kotlin.jvm.internal.Lambda

class ChannelProgramsItemContent(private val items: List<Any?>,
                                 private val viewModel:PodCastViewModel,
                                 private val navController: NavHostController
) : Lambda<Unit>(
    4
), @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) {
        val item=items[index]
        // A null item or a non-CRIProgramItem item throws here, so items must hold only program
        // entries.
        val program = (item as CRIProgramItem?)!!
        if (program.isAdMobNative){
            if (AdMobManager.hasNativeAds()){
                AdMobNativeView()
            }else{
                // A zero-height spacer keeps the ad row empty when no native ad is loaded.
                Spacer(modifier = Modifier.height(0.dp))
            }
        }else{
            // The row is highlighted when its list position equals selectedProgramIndex; the inner
            // index is the value ProgramItemView passes back on tap.
            ProgramItemView(program, index, index == viewModel.selectedProgramIndex,
                { index ->
                    viewModel.selectedProgramIndex = index
                    viewModel.setupProgramPlay()
                    navController.navigate("ProgramPlayScreen")
                })
        }

        // Added after both ad and program rows, so even an empty ad row leaves an 8 dp gap.
        Spacer(modifier = Modifier.height(8.dp))
    }

}
