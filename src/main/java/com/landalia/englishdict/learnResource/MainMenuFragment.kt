/*
 * Shows the learning-resources menu as a Compose list of four sections and routes each tapped
 * entry to a navigation destination. onCreateView inflates the view binding. onViewCreated then
 * sets the activity title, fills the binding's ComposeView with MainMenuScreen and attaches a
 * banner to the container. Rows come from the three lists in MainMenuManager plus one fixed entry.
 * Tapping a listed row calls navigateToDetail, which stores the item in
 * MainMenuManager.selectedMenuItem, picks a destination from the item's tag and, for list-backed
 * pages, first hands a page source to the activity-scoped HtmlListDetailViewModel.
 */
package com.landalia.englishdict.learnResource

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.landalia.commons.AdMobManager
import com.landalia.commons.pushFragment
import com.landalia.commons.setTitle
import com.landalia.englishdict.MainActivity
import com.landalia.englishdict.R
import com.landalia.englishdict.databinding.FragmentMainMenuBinding
import com.landalia.englishdict.learnResource.html.AudioChinaDaily
import com.landalia.englishdict.learnResource.html.AudioVideoChinaDaily
import com.landalia.englishdict.learnResource.html.ChinaDailyBiNews
import com.landalia.englishdict.learnResource.html.ColumnistChinaDaily
import com.landalia.englishdict.learnResource.html.HotWordsChinaDaily
import com.landalia.englishdict.learnResource.html.LearnAWord51VOA
import com.landalia.englishdict.learnResource.html.MyGrammar
import com.landalia.englishdict.learnResource.html.PracticeTongueChinaDaily
import com.landalia.englishdict.learnResource.html.Standard51VOA
import com.landalia.englishdict.learnResource.html.TransCollectChinaDaily
import com.landalia.englishdict.learnResource.html.TransWordsChinaDaily
import com.landalia.englishdict.learnResource.html.WordsAndIdioms51VOA
import com.landalia.englishdict.theme.EnglishDictTheme
import com.landalia.englishdict.viewmodels.HtmlListDetailViewModel

class MainMenuFragment : Fragment() {
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException, so
     * setupUI and the banner setup only work from onViewCreated onward.
     */
    lateinit var binding: FragmentMainMenuBinding

    /**
     * Scoped to the hosting activity, so any fragment in that activity that asks for this type
     * through activityViewModels gets the same instance and sees what setupList stored here.
     */
    val viewModel: HtmlListDetailViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentMainMenuBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast assumes the host is MainActivity; any other host makes it throw
        // ClassCastException.
        setTitle(requireActivity() as MainActivity, getString(R.string.nav_web_learn))
        setupUI()
        // Uses containerCL from the binding, so it relies on onCreateView having run first.
        AdMobManager.setupBanner(binding.containerCL)
    }

    private fun setupUI() {
        // setContent replaces any earlier composition on this ComposeView, so each new view starts
        // a fresh MainMenuScreen.
        binding.composeView.setContent {
            EnglishDictTheme {
                MainMenuScreen()
            }
        }
    }

    @Composable
    fun MainMenuScreen() {
        Surface {
            // Headings and rows are all direct children of this lazy list, so the 4.dp spacing
            // applies between every pair of them, headings included.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(start = 8.dp, top = 4.dp, end = 8.dp, bottom = 80.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                item { Text(text = "Speaking English", style = MaterialTheme.typography.h4) }
                // Rows are built by index, so each row reads its entry from the list when it is
                // composed; with an empty list the section shows only its heading.
                items(MainMenuManager.speakingMenu.size) { index ->
                    val item = MainMenuManager.speakingMenu[index]
                    TextButton(
                        onClick = { navigateToDetail(item) },
                         modifier = Modifier.fillMaxWidth()
                    ) {
                        Icon(painterResource(id = R.drawable.ic_baseline_record_voice_over_24), contentDescription = "")

                        // Inside the button's row, weight(1f) gives the title all the width the
                        // two icons leave, which keeps the chevron at the right edge while a long
                        // title wraps.
                        Text(text = item.title, style = MaterialTheme.typography.h6, textAlign = TextAlign.Left, modifier = Modifier.weight(1f))
                        Icon(painter = painterResource(id = R.drawable.ic_baseline_chevron_right_24), contentDescription = "", modifier = Modifier.size(24.dp))
                    }
                }

                item { Text(text = "Listen to English", style = MaterialTheme.typography.h4) }
                items(MainMenuManager.listenMenu.size) { index ->
                    val item = MainMenuManager.listenMenu[index]
                    TextButton(
                        onClick = { navigateToDetail(item) },
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Icon(painter = painterResource(id = R.drawable.ic_baseline_radio_24), contentDescription = "", modifier = Modifier.size(24.dp))

                        Text(text = item.title, style = MaterialTheme.typography.h6, textAlign = TextAlign.Left, modifier = Modifier.weight(1f))
                        Icon(painter = painterResource(id = R.drawable.ic_baseline_chevron_right_24), contentDescription = "", modifier = Modifier.size(24.dp))
                    }
                }
                item { Text(text = "Learn English", style = MaterialTheme.typography.h4) }
                items(MainMenuManager.learnMenu.size) { index ->
                    val item = MainMenuManager.learnMenu[index]
                    TextButton(
                        onClick = { navigateToDetail(item) },
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Icon(painter = painterResource(id = R.drawable.ic_baseline_text_snippet_24), contentDescription = "")

                        Text(text = item.title, style = MaterialTheme.typography.h6, textAlign = TextAlign.Left, modifier = Modifier.weight(1f))
                        Icon(painter = painterResource(id = R.drawable.ic_baseline_chevron_right_24), contentDescription = "", modifier = Modifier.size(24.dp))
                    }
                }
                // This section does not come from MainMenuManager: its single fixed row skips
                // navigateToDetail and leaves selectedMenuItem unchanged.
                item { Text(text = "Network Share", style = MaterialTheme.typography.h4) }
                item {
                    TextButton(
                        onClick = {
                            navigateToVPNGate()
                        },
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Icon(painter = painterResource(id = R.drawable.ic_baseline_router_24), contentDescription = "")

                        Text(text = "VPN Gate", style = MaterialTheme.typography.h6, textAlign = TextAlign.Left, modifier = Modifier.weight(1f))
                        Icon(painter = painterResource(id = R.drawable.ic_baseline_chevron_right_24), contentDescription = "", modifier = Modifier.size(24.dp))
                    }
                }
            }
        }
    }

    private fun navigateToVPNGate() {
        // Navigates straight to its destination id with no view model setup.
        pushFragment(findNavController(), R.id.vpnGateContentFragment)
    }

    private fun navigateToDetail(menuItem: MenuItem) {
        // Set before the tag is tested, so it changes even when no branch below matches.
        MainMenuManager.selectedMenuItem = menuItem

        // Branches are tried top to bottom and only the first match runs. For example, a tag
        // "a/menu/b.html" ends with .html and opens speakHtmlFragment, never speakMenuFragment. A
        // tag that matches nothing leaves the screen where it is.
        when {
            menuItem.tag.endsWith(".html") -> {
                pushFragment(findNavController(), R.id.speakHtmlFragment)
            }
            menuItem.tag.contains("/menu/") -> {
                pushFragment(findNavController(), R.id.speakMenuFragment)
            }
            menuItem.tag.contains("tingClassTop50") -> {
                pushFragment(findNavController(), R.id.tingClassTop50SongFragment)
            }
            /** 51VOA Standard Learning items */
            menuItem.tag.contains("LearnAWord51VOA") -> {

                // setupList runs before the push, so the shared view model already holds the page
                // source and the title when the list destination starts. The three sources in this
                // group share htmlListFragment and differ only in the object passed here.
                viewModel.setupList(LearnAWord51VOA(), menuItem.title)
                pushFragment(findNavController(), R.id.htmlListFragment)
            }
            menuItem.tag.contains("WordsAndIdioms51VOA") -> {
                viewModel.setupList(WordsAndIdioms51VOA(), menuItem.title)
                pushFragment(findNavController(), R.id.htmlListFragment)
            }
            menuItem.tag.contains("Standard51VOA") -> {
                viewModel.setupList(Standard51VOA(), menuItem.title)
                pushFragment(findNavController(), R.id.htmlListFragment)
            }
            /** Listening items */
            menuItem.tag.contains("CRIPodCast") -> {
                // No setupList call here; selectedMenuItem, set above, is the only record of the
                // chosen item.
                pushFragment(findNavController(), R.id.podCastFragment)
            }
            menuItem.tag.contains("NetworkStation") -> {
                pushFragment(findNavController(), R.id.radioStationsFragment)
            }
            /** ChinaDaily learning items */
            menuItem.tag.contains("ChinaDailyBiNews") -> {
                // Sources in this group open htmlImageListFragment instead of htmlListFragment,
                // and only the object handed to setupList tells them apart.
                viewModel.setupList(ChinaDailyBiNews(), menuItem.title)
                pushFragment(findNavController(), R.id.htmlImageListFragment)
            }
            menuItem.tag.contains("HotWordsChinaDaily") -> {
                viewModel.setupList(HotWordsChinaDaily(), menuItem.title)
                pushFragment(findNavController(), R.id.htmlImageListFragment)
            }
            menuItem.tag.contains("TransCollectChinaDaily") -> {
                viewModel.setupList(TransCollectChinaDaily(), menuItem.title)
                pushFragment(findNavController(), R.id.htmlImageListFragment)
            }
            menuItem.tag.contains("TransWordsChinaDaily") -> {
                viewModel.setupList(TransWordsChinaDaily(), menuItem.title)
                pushFragment(findNavController(), R.id.htmlImageListFragment)
            }
            menuItem.tag.contains("PracticeTongueChinaDaily") -> {
                viewModel.setupList(PracticeTongueChinaDaily(), menuItem.title)
                pushFragment(findNavController(), R.id.htmlImageListFragment)
            }
            menuItem.tag.contains("AudioVideoChinaDaily") -> {
                viewModel.setupList(AudioVideoChinaDaily(), menuItem.title)
                pushFragment(findNavController(), R.id.htmlImageListFragment)
            }
            menuItem.tag.contains("AudioChinaDaily") -> {
                viewModel.setupList(AudioChinaDaily(), menuItem.title)
                pushFragment(findNavController(), R.id.htmlImageListFragment)
            }
            menuItem.tag.contains("ColumnistChinaDaily") -> {
                viewModel.setupList(ColumnistChinaDaily(), menuItem.title)
                pushFragment(findNavController(), R.id.htmlImageListFragment)
            }
            /** Learn Grammar */
            menuItem.tag.contains("Grammar") -> {
                // "Grammar" is the broadest substring tested, so any tag containing it that no
                // earlier branch caught lands here, on htmlLocalListFragment.
                viewModel.setupList(MyGrammar(), menuItem.title)
                pushFragment(findNavController(), R.id.htmlLocalListFragment)
            }
            /** Hand pick list */
            menuItem.tag.contains("MyHandPickList") -> {
                // Like the listening branches, this one only navigates and configures nothing in
                // the view model.
                pushFragment(findNavController(), R.id.myHandPickListFragment)
            }
        }
    }
}
