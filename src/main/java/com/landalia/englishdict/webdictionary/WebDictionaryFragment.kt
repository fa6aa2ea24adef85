/*
 * Shows a word-lookup screen: a Compose search bar and dictionary picker sit above a WebView that
 * displays the chosen online dictionary's result page. The fragment holds two Compose state
 * fields, the typed query and the selected dictionary index, and the composables read and update
 * them through callbacks. A lookup runs when the keyboard's search action fires or when a
 * dictionary is tapped. Both paths call webDictionarySearch, which fills the URL template at the
 * selected index and loads it into the WebView. setupUI needs the binding, which onCreateView
 * assigns.
 */
package com.landalia.englishdict.webdictionary

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.contentColorFor
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import com.landalia.commons.setTitle
import com.landalia.englishdict.MainActivity
import com.landalia.englishdict.R
import com.landalia.englishdict.databinding.FragmentWebDictionaryBinding
import com.landalia.englishdict.theme.EnglishDictTheme

class WebDictionaryFragment : Fragment() {
    /**
     * Assigned in onCreateView, and the property is lateinit, so any access before that throws.
     */
    lateinit var binding: FragmentWebDictionaryBinding

    /**
     * Display names for the selector row; position i here must match position i in dictUrlList,
     * because one selected index is used to read both lists.
     */
    val dictNameList = listOf("欧路词典", "有道词典", "必应词典")
    /**
     * Each template has a literal "(query)" marker that is replaced by the URL-encoded query, e.g.
     * "ice cream" is inserted as ice%20cream.
     */
    val dictUrlList = listOf(
        "https://dict.eudic.net/mdicts/en/(query)#",
        "https://dict.youdao.com/w/eng/(query)",
        "https://cn.bing.com/dict/search?q=(query)",
    )

    /**
     * Compose state, so each write from the text field recomposes the search bar with the new
     * value; it starts empty, which blocks searching until text is entered.
     */
    var query by mutableStateOf("")

    /**
     * Starts at the first dictionary; changing it recomposes the selector so the highlight moves
     * to the tapped entry.
     */
    var selectDictIndex by mutableStateOf(0)

    /**
     * Inflates with attachToRoot false because the fragment manager attaches the returned root
     * view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentWebDictionaryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast requires the hosting activity to be MainActivity; with any other host it throws
        // ClassCastException.
        setTitle(requireActivity() as MainActivity, getString(R.string.nav_webdictionary))
        // Called once the view exists, because setupUI works on the binding's views.
        setupUI()
    }

    /**
     * Composes the search bar above the dictionary selector and wires each to the fragment's
     * state; editing text only updates query, while choosing a dictionary also runs a search.
     */
    @Composable
    fun WebDictinaryScreen() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(MaterialTheme.colors.background)
        ) {
            WebDictSearchBar(
                searchItem = query,
                onSearchTextChanged = {newText ->
                    query = newText
                }
            )
            // Tapping any entry, including the one already selected, reloads the result for the
            // current query.
            WebDictSelectView(
                selectDictIndex = selectDictIndex,
                onSelectChanged = {newIndex ->
                    selectDictIndex = newIndex
                    webDictionarySearch()
                }
            )
        }
    }

    private fun setupUI() {
        // Kept invisible until the first non-empty search makes it visible, so no blank page shows
        // under the controls.
        binding.webView.visibility = View.INVISIBLE

        binding.composeView.setContent {
            EnglishDictTheme {
                WebDictinaryScreen()
            }
        }


        // Lets the loaded result pages run their own scripts.
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.setSupportZoom(true)                               // 支持缩放
        binding.webView.settings.builtInZoomControls = true                         // 内置放大缩小功能
        // Pinch zoom still works through the built-in controls, but the on-screen zoom buttons are
        // not drawn.
        binding.webView.settings.displayZoomControls = false
        binding.webView.settings.loadWithOverviewMode = true
        binding.webView.webViewClient = WebViewClient()                             //应用内打开网页
    }

    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    fun WebDictSearchBar(
        searchItem: String,
        onSearchTextChanged: (String) -> Unit // 用于传递文本修改事件
    ) {

        // Can be null when no keyboard controller is available, hence the safe call when hiding.
        val keyboardController = LocalSoftwareKeyboardController.current

        Box(
            modifier = Modifier.padding(8.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The field only displays searchItem; typed text goes up through the callback, so the
            // shown value changes only after the caller writes query.
            OutlinedTextField(
                value = searchItem,
                onValueChange = onSearchTextChanged, // 使用传递进来的回调来通知文本修改事件
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp),
                textStyle = TextStyle(
                    fontSize = 18.sp,
                    fontWeight = FontWeight.W500,
                ),
                placeholder = { Text(
                    text = "在此查询单词",
                    fontSize = 18.sp,
                ) },
                trailingIcon = {
                    IconButton(onClick = {
                        onSearchTextChanged("")
                    }) {
                        // Clearing sends an empty string through the same callback; the WebView
                        // keeps showing the previous result page.
                        Icon(
                            imageVector = Icons.Filled.Clear,
                            contentDescription = "点击清空"
                        )
                    }
                },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Search
                ),
                keyboardActions = KeyboardActions(onSearch = {
                    keyboardController?.hide()
                    webDictionarySearch()
                }),
                singleLine = true,
                colors = TextFieldDefaults.textFieldColors(
                    textColor = contentColorFor(MaterialTheme.colors.background),
                    focusedIndicatorColor = Color.Green,
                    unfocusedIndicatorColor = Color.Green,
                    disabledIndicatorColor = Color.Gray,
                    errorIndicatorColor = Color.Red
                )
            )
        }
    }

    @Composable
    fun WebDictSelectView(
        selectDictIndex: Int,
        onSelectChanged: (Int) -> Unit
    ) {
        Row(
            verticalAlignment = Alignment.Top,
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp, alignment = Alignment.CenterHorizontally),
        ) {
            // One selectable chip per name; the index given to onSelectChanged is the one
            // webDictionarySearch later uses to pick from dictUrlList.
            dictNameList.forEachIndexed { index, name ->
                val isSelected = index == selectDictIndex
                // The text color is derived from this background through contentColorFor, so
                // selected and unselected chips each get a readable contrast.
                val selectColor = if (isSelected) { MaterialTheme.colors.secondary } else { MaterialTheme.colors.background }
                Box(
                    modifier = Modifier
                        .wrapContentSize()
                        .selectable(
                            selected = index == selectDictIndex,
                            onClick = {
                                onSelectChanged(index)
                            }
                        )
                        .background(
                            color = selectColor,
                            shape = RoundedCornerShape(4.dp)
                        )
                ) {
                    Text(
                        text = name,
                        modifier = Modifier
                            .padding(horizontal = 16.dp, vertical = 8.dp),
                        color = contentColorFor(backgroundColor = selectColor)
                    )
                }
            }
        }
    }

    /**
     * Returns early on an empty query. Otherwise it reveals the WebView, clears it and loads the
     * filled-in template; e.g. index 1 with query "a b" gives the second template with "(query)"
     * replaced by a%20b.
     */
    private fun webDictionarySearch() {
        if (query.isEmpty()) { return }
        binding.webView.visibility = View.VISIBLE
        // Loading empty data first blanks the previous result while the new page is fetched.
        binding.webView.loadData("", null, null)
        // replace substitutes every occurrence of the marker, and encoding stops spaces, '#' or
        // '&' in the query from changing the URL's structure.
        val searchUrl = dictUrlList[selectDictIndex].replace("(query)", Uri.encode(query))
        binding.webView.loadUrl(searchUrl)
    }
}
