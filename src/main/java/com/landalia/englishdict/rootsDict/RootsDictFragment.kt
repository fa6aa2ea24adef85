/*
 * Shows the roots dictionary screen: the view binding hosts a Compose view whose content switches
 * between an expandable, sectioned list of all roots and a flat list of search results. On view
 * creation the fragment sets the activity title, registers a menu provider, loads the data into
 * RootsDictManager, builds the Compose content and attaches a banner ad, in that order. The
 * sectioned list reads RootsDictManager directly, while searches go through the shared
 * MainViewModel. The loaded data lives in RootsDictManager until onDestroy clears it.
 */
package com.landalia.englishdict.rootsDict

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import com.landalia.commons.AdMobManager
import com.landalia.commons.setTitle
import com.landalia.englishdict.MainActivity
import com.landalia.englishdict.R
import com.landalia.englishdict.databinding.FragmentRootsDictBinding
import com.landalia.englishdict.models.IMyItem
import com.landalia.englishdict.theme.EnglishDictTheme
import com.landalia.englishdict.ui.DictItemView
import com.landalia.englishdict.ui.DictSearchBar
import com.landalia.englishdict.viewmodels.MainViewModel

class RootsDictFragment : Fragment() {

    /**
     * Assigned in onCreateView, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentRootsDictBinding
    /**
     * Scoped to the activity, so the search text and speech state are shared with other fragments
     * of the same activity.
     */
    private val viewModel: MainViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentRootsDictBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = getString(R.string.nav_dictionary)
        (requireActivity() as MainActivity).setTitle(title)
        (requireActivity() as MenuHost).addMenuProvider(object : MenuProvider {
            // The provider is tied to viewLifecycleOwner with RESUMED, so these menu items show
            // only while the view is resumed and are removed when the view is destroyed.
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_main, menu)
            }

            // Returning true marks the stop-speak item as handled, and false lets other providers
            // or the activity handle any other item.
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // Handle the menu selection
                return when (menuItem.itemId) {
                    R.id.stopSpeak -> {
                        viewModel.stopSpeak()
                        true
                    }
                    else -> false
                }

            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
        // Data must be loaded before setupUI, because the sectioned list reads section counts and
        // items from RootsDictManager during composition.
        setupData()
        setupUI()
        // The banner is placed in containerCL, which the inflated layout must provide.
        AdMobManager.setupBanner(binding.containerCL)
    }

    /**
     * 加载词根词典数据
     * */
    private fun setupData(){
        // Loads data tied to the fragment instance's lifetime, since onDestroy releases it.
        RootsDictManager.loadAllData(requireContext())
    }

    /**
     * Clearing here rather than in onDestroyView keeps the data across view recreation, for
     * example when the fragment sits on the back stack.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 释放词根词典数据占用的内存
        RootsDictManager.clearAllData()
    }

    companion object {
        const val TAG = "RootsDictFragment"
    }

    @Composable
    fun DictContentScreen() {
        // Kept across recompositions, but replaced only when the search bar callback fires.
        val searchList = remember { mutableStateOf(listOf<IMyItem>()) }

        Surface(
        ){
            Column(
                modifier = Modifier.fillMaxSize(),
            ) {
                // Each query the search bar reports replaces the result list with the view model's
                // matches in the roots dictionary.
                DictSearchBar(viewModel.searchItem) {
                    searchList.value = viewModel.searchRootsDict(it)
                }
                // An empty search text always shows the full sectioned list, even if old results
                // are still held in searchList.
                if(viewModel.searchItem.isEmpty()){
                    NormalListView(viewModel)
                }else{
                    SearchListView(viewModel, searchList.value)
                }
            }
        }

    }

    /**
     * 展示搜索结果列表
     * */
    @Composable
    fun SearchListView(viewModel: MainViewModel, searchList: List<IMyItem>){
        LazyColumn {
            // One row per result, each followed by an 8 dp divider.
            items(searchList.size){
                DictItemView(viewModel,searchList[it])
                Divider(modifier = Modifier.height(8.dp))
            }
            item {
                rootsSearchListBottomSpacer()
            }
        }
    }

    /**
     * 展示全部词根列表页面
     * */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    private fun NormalListView(viewModel: MainViewModel) {
        // The 80 dp bottom padding leaves room below the last row, for example for the banner.
        LazyColumn(contentPadding = PaddingValues(start = 4.dp, top = 8.dp, end = 4.dp, bottom = 80.dp)){
            // For example, with three sections where only section 1 is expanded, the list holds
            // three headers, then the rows of section 1 under its header, then the bottom spacer.
            for (i in 0 until RootsDictManager.getSectionCount()){
                // Each header stays pinned at the top while its own section's rows scroll beneath
                // it.
                stickyHeader {
                    SectionItem(i, onSectionClick = RootsDictManager::toggleSectionAt)
                    Divider(modifier = Modifier.height(8.dp))
                }
                // A collapsed section adds only its header, so none of its rows are composed.
                if(RootsDictManager.isSectionExpand(i)){
                    items(RootsDictManager.getSectionItemCount(i)){
                        DictItemView(viewModel,RootsDictManager.getRootsItemAt(i,it))
                        Divider(modifier = Modifier.height(2.dp))
                    }
                }
            }
            item {
                rootsSectionListBottomSpacer()
            }
        }
    }

    @Composable
    private fun SectionItem(index: Int, onSectionClick: (Int) -> Unit) {
        val sectionTitle = RootsDictManager.getSectionTitleAt(index)
        // An expanded section shows a down arrow, and a collapsed one shows a right arrow.
        val icon = if(RootsDictManager.isSectionExpand(index)) Icons.Filled.KeyboardArrowDown else Icons.Filled.KeyboardArrowRight
        // The whole row is clickable and passes its section index to the toggle callback.
        Row( verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.SpaceBetween,
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp)
                .clickable { onSectionClick(index) }
        ) {
            Text(text = sectionTitle, fontSize = 24.sp, fontWeight = FontWeight(500) )
            Icon(imageVector = icon, contentDescription = "expand or not")
        }
    }

    private fun setupUI(){
        // Compose content is set once per view, inside the app theme.
        binding.composeView.setContent {
            EnglishDictTheme {
                DictContentScreen()
            }
        }
    }
}
