/*
 * Lists the user's collected words from the activity-scoped MainViewModel, with a search bar that
 * switches to filtered results. onViewCreated sets the title, adds a menu whose stop item halts
 * speech, clears any earlier search, loads the words with getMyWords, and then installs the
 * Compose content and the banner. MyCollectWordsScreen keeps the filtered list in state remembered
 * against myWordList. It shows MyWordsListView while the search text is empty and SearchListView
 * otherwise, and both pass isMyFavorite = true.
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import com.landalia.commons.AdMobManager
import com.landalia.commons.setTitle
import com.landalia.englishdict.databinding.FragmentMyCollectWordsBinding
import com.landalia.englishdict.models.IMyItem
import com.landalia.englishdict.theme.EnglishDictTheme
import com.landalia.englishdict.ui.DictItemView
import com.landalia.englishdict.ui.DictSearchBar
import com.landalia.englishdict.ui.SearchListView
import com.landalia.englishdict.viewmodels.MainViewModel

/**
 * My collected words: the rows offer delete instead of favourite.
 */
class MyCollectWordsFragment : Fragment() {

    /**
     * Shared with the activity and with any fragment that obtains it the same way, so search text
     * and word lists set elsewhere are visible here.
     */
    val viewModel: MainViewModel by activityViewModels()

    lateinit var binding: FragmentMyCollectWordsBinding
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMyCollectWordsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle((requireActivity() as MainActivity), getString(R.string.nav_my_collect))

        (requireActivity() as MenuHost).addMenuProvider(object: MenuProvider {
            // Registered with viewLifecycleOwner and RESUMED, so the menu shows only while the
            // view is resumed and is removed with the view, which avoids duplicates when the view
            // is recreated.
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_main, menu)
            }

            // Only the stopSpeak item is handled; returning false lets other providers or the
            // activity handle the rest.
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                if(menuItem.itemId == R.id.stopSpeak) {
                    viewModel.stopSpeak()
                    return true
                }
                return false
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)

        // a search typed on another list does not carry over
        viewModel.clearSearch()
        // Called after the search is cleared and before the content is set, so the first
        // composition reads the reset search text.
        viewModel.getMyWords()
        setupUI()

        AdMobManager.setupBanner(binding.containerCL)
    }

    @Composable
    fun MyCollectWordsScreen() {
        // recomputed from the search text when a deletion changes myWordList
        val searchListState : MutableState<List<IMyItem>> = remember(viewModel.myWordList) { mutableStateOf(viewModel.searchMyWords(viewModel.searchItem)) }
        Surface {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                DictSearchBar(viewModel.searchItem, onSearchTextChanged = {
                    searchListState.value = viewModel.searchMyWords(it)
                })
                // Branches on the view model's search text rather than on the filtered list, so
                // clearing the text returns to the full list even while filtered results exist.
                if(viewModel.searchItem.isEmpty()) {
                    MyWordsListView(viewModel)
                } else {
                    SearchListView(viewModel = viewModel, searchListState.value, isMyFavorite = true)
                }
            }
        }
    }

    @Composable
    private fun MyWordsListView(model: MainViewModel) {
        // Taken once per composition, so the row count and each indexed row come from the same
        // list.
        val myWords = model.myWordList
        LazyColumn(content = {
            items(myWords.size) { index ->
                DictItemView(viewModel = model, dictItem = myWords[index], isMyFavorite = true)
                Spacer(modifier = Modifier.height(8.dp))
            }
            item(content = MyCollectWordsListItems.bottomSpacer)
        })
    }

    private fun setupUI() {
        binding.composeView.setContent {
            EnglishDictTheme {
                MyCollectWordsScreen()
            }
        }
    }
}
