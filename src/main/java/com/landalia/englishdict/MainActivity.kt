/*
 * Sets up the app's navigation drawer and toolbar around one NavController, and routes each drawer
 * item to a destination through the shared replaceFragment helper. onCreate runs its setup in
 * order: ads and networking first, then the saved word list and settings are restored, then the
 * layout is inflated and the app bar and drawer are wired to the controller. Each navigateTo
 * method passes the view model's currentFragmentID as the origin and then records the new
 * destination there, so that field tracks the last destination reached from the drawer. The word
 * list restored at start is saved again on each pause.
 */
package com.landalia.englishdict

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.activity.viewModels
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.navigation.NavigationView
import com.landalia.commons.AdMobManager
import com.landalia.commons.replaceFragment
import com.landalia.commons.setTitle
import com.landalia.commons.setupOkHttpClientWithPlatformTrust
import com.landalia.englishdict.databinding.ActivityMainBinding
import com.landalia.englishdict.models.EnglishDictManager
import com.landalia.englishdict.viewmodels.MainViewModel

class MainActivity : AppCompatActivity() {
    private lateinit var binding: ActivityMainBinding
    private val TAG = "MainActivity"
    private val viewModel: MainViewModel by viewModels()
    private lateinit var appBarConfiguration: AppBarConfiguration
    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupOkHttpClientWithPlatformTrust()
        AdMobManager.setup(this)

        // This is reset on every onCreate, including when the activity is recreated after a
        // configuration change, so the first drawer navigation always starts from nav_root.
        viewModel.currentFragmentID = R.id.nav_root

        viewModel.setupTTS(this)
        // The list is restored here because navigateToMyCollectWords checks whether it is empty
        // and onPause writes it back.
        EnglishDictManager.restoreMyWordList()
        EnglishDictManager.restoreSettings(this)
        //获取菜单ID保存
        EnglishDictManager.setCurrentMenuId(R.id.nav_root)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.appBarMain.toolbar)

        val drawerLayout: DrawerLayout = binding.drawerLayout
        val navView: NavigationView = binding.navView

        // The lookup must come after setContentView, because the nav host view only exists once
        // the layout is set.
        navController = findNavController(R.id.nav_host_fragment_content_main)
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        appBarConfiguration = AppBarConfiguration.Builder(
                setOf(
                        R.id.nav_about, R.id.nav_privacy,
                        R.id.nav_root, R.id.nav_rootsDict, R.id.myCollectWordsFragment,
                        R.id.appSettingsFragment, R.id.svgMindMapListFragment,
                        R.id.myVideoListFragment, R.id.mainMenuFragment, R.id.myTreeViewListFragment,
                        R.id.webDictionaryFragment, R.id.wordsOfTheDayFragment,
                        R.id.eliminationMainFragment
                )
        )
                .setOpenableLayout(drawerLayout)
                .setFallbackOnNavigateUpListener{ false }
                .build()

        // Because the drawer is the openable layout, destinations in the top-level set show the
        // drawer toggle instead of an up arrow. The fallback returns false, so onSupportNavigateUp
        // falls through to super when the controller cannot go up.
        setupActionBarWithNavController(navController, appBarConfiguration)
        navView.setupWithNavController(navController)

        // This listener is set after setupWithNavController and replaces the one that call
        // installed, so only this when block routes drawer taps. Several menu IDs, such as
        // nav_settings and nav_my_collect, differ from their destination IDs, so they are mapped
        // by hand. Items not listed do nothing but still close the drawer, and returning true
        // marks the tapped item as selected.
        navView.setNavigationItemSelectedListener {
            when (it.itemId) {
                R.id.nav_about -> navigateToAbout()
                // All of these menus share the nav_root destination, and navigateTo records in
                // EnglishDictManager which one was chosen.
                R.id.nav_root, R.id.nav_word_morphem, R.id.nav_common_prefix,
                R.id.nav_common_suffix, R.id.nav_common_root, R.id.nav_medic_prefix,
                R.id.nav_medic_suffix, R.id.nav_common_morphem_en -> navigateTo(it.itemId)
                R.id.nav_privacy -> navigateToPrivacy()
                R.id.nav_settings -> navigateToAppSettings()
                R.id.nav_rootsDict -> navigateToRootsDict()
                R.id.nav_my_collect -> navigateToMyCollectWords()
                R.id.nav_mindmap -> navigateToMindMap()
                R.id.nav_video -> navigateToVideo()
                R.id.nav_web_learn -> navigateToLearn()
                R.id.nav_word_tree_view -> navigateToTreeView()
                R.id.nav_webDict -> navigateToWebDict()
                R.id.nav_wordsOfTheDay -> navigateToWordsOfTheDay()
                R.id.nav_elimination -> navigateToElimination()
            }
            // close drawer when item is tapped
            binding.drawerLayout.closeDrawers()
            true
        }

        // Hide the soft keyboard when the drawer opens.
        drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}
            override fun onDrawerOpened(drawerView: View) {
                hideSoftKeyboard()
            }

            override fun onDrawerClosed(drawerView: View) {}
            override fun onDrawerStateChanged(newState: Int) {}
        })
    }

    /**
     * Passes this activity as the first argument to the shared setTitle helper.
     */
    fun setTitle(title: String) = setTitle(this, title)

    /**
     * Nothing happens when no view has focus, because the window token is taken from the focused
     * view.
     */
    private fun hideSoftKeyboard() {
        val view = currentFocus
        view?.let {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    private fun navigateToLearn() {
        replaceFragment(navController, R.id.mainMenuFragment, viewModel.currentFragmentID)
        viewModel.currentFragmentID = R.id.mainMenuFragment
    }

    private fun navigateToVideo() {
        replaceFragment(navController, R.id.myVideoListFragment, viewModel.currentFragmentID)
        viewModel.currentFragmentID = R.id.myVideoListFragment
    }

    private fun navigateToMindMap() {
        replaceFragment(navController, R.id.svgMindMapListFragment, viewModel.currentFragmentID)
        viewModel.currentFragmentID = R.id.svgMindMapListFragment
    }

    private fun navigateToTreeView() {
        replaceFragment(navController, R.id.myTreeViewListFragment, viewModel.currentFragmentID)
        viewModel.currentFragmentID = R.id.myTreeViewListFragment
    }

    private fun navigateToAppSettings() {
        replaceFragment(navController, R.id.appSettingsFragment, viewModel.currentFragmentID)
        viewModel.currentFragmentID = R.id.appSettingsFragment
    }

    /**
     * If the list is empty, only a toast is shown and currentFragmentID stays unchanged, so the
     * next navigation still starts from the previous destination.
     */
    private fun navigateToMyCollectWords() {
        if (!EnglishDictManager.hasWordsInMyWordList()) {
            val txt = getString(R.string.tipForMyWordEmpty)
            Toast.makeText(this, txt, Toast.LENGTH_SHORT).show()
        } else {
            replaceFragment(navController, R.id.myCollectWordsFragment, viewModel.currentFragmentID)
            viewModel.currentFragmentID = R.id.myCollectWordsFragment
        }
    }

    private fun navigateToRootsDict() {
        replaceFragment(navController, R.id.nav_rootsDict, viewModel.currentFragmentID)
        viewModel.currentFragmentID = R.id.nav_rootsDict
    }

    private fun navigateToWebDict() {
        replaceFragment(navController, R.id.webDictionaryFragment, viewModel.currentFragmentID)
        viewModel.currentFragmentID = R.id.webDictionaryFragment
    }

    private fun navigateToWordsOfTheDay() {
        replaceFragment(navController, R.id.wordsOfTheDayFragment, viewModel.currentFragmentID)
        viewModel.currentFragmentID = R.id.wordsOfTheDayFragment
    }

    private fun navigateToElimination() {
        replaceFragment(navController, R.id.eliminationMainFragment, viewModel.currentFragmentID)
        viewModel.currentFragmentID = R.id.eliminationMainFragment
    }

    private fun navigateToPrivacy() {
        replaceFragment(navController, R.id.nav_privacy, viewModel.currentFragmentID)
        viewModel.currentFragmentID = R.id.nav_privacy
    }

    private fun navigateToAbout() {
        replaceFragment(navController, R.id.nav_about, viewModel.currentFragmentID)
        viewModel.currentFragmentID = R.id.nav_about
    }

    /**
     * The search is cleared and the chosen menu ID is stored before navigating, so nav_root opens
     * with the new menu already set.
     */
    private fun navigateTo(menuID: Int) {
        viewModel.clearSearch()
        EnglishDictManager.setCurrentMenuId(menuID)
        replaceFragment(navController, R.id.nav_root, viewModel.currentFragmentID)
        viewModel.currentFragmentID = R.id.nav_root
    }


    /**
     * This tries the controller's up navigation with the top-level set and the drawer first. If
     * that fails, the fallback returns false and the activity's default handling runs.
     */
    override fun onSupportNavigateUp(): Boolean {
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * The word list is saved each time the activity leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        EnglishDictManager.saveMyWordList()
    }
}
