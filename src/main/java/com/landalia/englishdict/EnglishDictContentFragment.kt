/*
 * Shows the dictionary word list inside a Compose view hosted by a view-binding layout, and
 * switches to search results while search text is present. onCreateView inflates the binding
 * first. onViewCreated then sets the title, registers the menu, hands the Compose content to
 * binding.composeView through setupUI and attaches ads to binding.containerCL. Search text and
 * results come from the activity-scoped MainViewModel, while the plain list and its ad slots are
 * read from EnglishDictManager. The host activity must be a MainActivity that is also a MenuHost,
 * or the casts throw.
 */
package com.landalia.englishdict

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import com.landalia.commons.AdMobManager
import com.landalia.commons.AdMobNativeView
import com.landalia.commons.setTitle
import com.landalia.englishdict.databinding.FragmentEnglishDictContentBinding
import com.landalia.englishdict.models.EnglishDictManager
import com.landalia.englishdict.models.IMyItem
import com.landalia.englishdict.theme.EnglishDictTheme
import com.landalia.englishdict.ui.DictItemView
import com.landalia.englishdict.ui.DictSearchBar
import com.landalia.englishdict.ui.SearchListView
import com.landalia.englishdict.viewmodels.MainViewModel

class EnglishDictContentFragment : Fragment() {

    companion object {
        const val TAG = "EnglishDictContentFragment"
    }

    /**
     * Scoped to the host activity, so this fragment shares one MainViewModel instance with the
     * activity and any other fragment using activityViewModels.
     */
    val viewModel: MainViewModel by activityViewModels()

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentEnglishDictContentBinding
    override fun onCreateView(inflater: LayoutInflater,container: ViewGroup?,savedInstanceState: Bundle?): View {
        binding = FragmentEnglishDictContentBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // title
        EnglishDictManager.currentMenuTitle.let {
            setTitle((requireActivity() as MainActivity), it)
        }

        (requireActivity() as MenuHost).addMenuProvider(object: MenuProvider {
            // Registered with viewLifecycleOwner at RESUMED, so the entries appear only while this
            // view is resumed and are removed when the view is destroyed, and a re-created view
            // does not add duplicates.
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_main, menu)
            }

            // Only the stop-speak item is consumed; returning false for any other item leaves it
            // to the activity or other providers.
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                if(menuItem.itemId == R.id.stopSpeak) {
                    viewModel.stopSpeak()
                    return true
                }
                return false
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)

        setupUI()

        AdMobManager.setupBanner(binding.containerCL)
        // Requested here so NormalListView can fill its ad rows once AdMobManager reports that it
        // has native ads.
        AdMobManager.loadNativeAds()
    }

    @Composable
    fun DictContentScreen() {
        // Keeps the latest searchDict result across recompositions; it starts empty and changes
        // only when the search bar reports new text.
        val searchListState : MutableState<List<IMyItem>> = remember { mutableStateOf(emptyList()) }
        Surface {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                DictSearchBar(viewModel.searchItem, onSearchTextChanged = {
                    searchListState.value = viewModel.searchDict(it)
                })
                // no search text: show the regular word list
                if(viewModel.searchItem.isEmpty()) {
                    NormalListView(viewModel)
                } else {
                    SearchListView(viewModel = viewModel, searchListState.value)
                }
            }
        }
    }

    @Composable
    private fun NormalListView(model: MainViewModel) {
        LazyColumn(content = {
            items(EnglishDictManager.getCurrentWordListCount()) { index ->
                val wordListItem = EnglishDictManager.getCurrentWordListItem(index)
                // Rows flagged isNativeAdMob are ad slots: they show a native ad only if one has
                // loaded, otherwise a zero-height Spacer so the slot takes no room.
                if(wordListItem.isNativeAdMob) {
                    if(AdMobManager.hasNativeAds()) {
                        AdMobNativeView()
                    } else {
                        Spacer(modifier = Modifier.height(0.dp))
                    }
                } else {
                    DictItemView(viewModel = model, dictItem = wordListItem)
                }
                // This 8dp gap follows every row, ad slots included, so an empty ad slot still
                // leaves 8dp between its neighbours.
                Spacer(modifier = Modifier.height(8.dp))
            }
            item(content = EnglishDictContentListItems.bottomSpacer)
        })
    }

    private fun setupUI() {
        // Called from onViewCreated after binding exists; the theme wraps the whole screen so the
        // search bar and both lists share its styling.
        binding.composeView.setContent {
            EnglishDictTheme {
                DictContentScreen()
            }
        }
    }
}
