/*
 * Shows a font-size settings page inside a fragment whose view-binding layout holds a Compose
 * view. After the view is created, the fragment sets the activity title and gives the Compose view
 * a themed screen. That screen copies the title and body sizes from EnglishDictManager into local
 * state, previews them on a fixed sample entry, and lets two stepper rows change them within
 * bounds. The manager's sizes change only when Save copies both values back and calls
 * saveSettings, or when Reset calls setSettingsDefault and reloads the local state from the
 * manager.
 */
package com.landalia.englishdict

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.landalia.commons.setTitle
import com.landalia.englishdict.databinding.FragmentAppSettingsBinding
import com.landalia.englishdict.models.EnglishDictManager
import com.landalia.englishdict.theme.EnglishDictTheme
import com.landalia.englishdict.viewmodels.MainViewModel

class AppSettingsFragment : Fragment() {
    /**
     * Assigned in onCreateView, so reading it any earlier throws an uninitialized-property error;
     * setupUI relies on it already being set.
     */
    lateinit var binding: FragmentAppSettingsBinding
    private val viewModel: MainViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflate the layout using view binding
        binding = FragmentAppSettingsBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requires the host activity to be a MainActivity, since the cast throws
        // ClassCastException for any other host.
        setTitle(requireActivity() as MainActivity, getString(R.string.nav_settings))

        // Called only after onCreateView has assigned the binding, because setupUI reads
        // binding.composeView.
        setupUI()
    }


    private fun setupUI() {
        binding.composeView.setContent {
            EnglishDictTheme {
                AppSettingsScreen()
            }
        }
    }

    /**
     * A fixed headword and definition are drawn at the chosen sizes, so the user sees the effect
     * before saving.
     */
    private val subject: String = "graph "
    private val content: String =
        "n.(曲线)图，图表【词根】写，图    photography(n.摄影术)  词根释义：write,written,draw例词：graph,graphic,autograph,photography,graphite,telegram,polygraph,grammar,biography,lithograph,graphic"

    @Composable
    fun AppSettingsScreen() {
        val context = LocalContext.current
        // remember keeps these values across recompositions after seeding them once from
        // EnglishDictManager. Later changes in the manager do not show here unless they are copied
        // in, as Reset does.
        var titleFontSize by remember { mutableStateOf(EnglishDictManager.titleFontSize) }
        var textFontSize by remember { mutableStateOf(EnglishDictManager.textFontSize) }

        Surface(
            content = {
                Column(
                    modifier = Modifier
                        .padding(8.dp)
                        .fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Sized by titleFontSize, so every stepper press recomposes the preview at the
                    // new size.
                    Text(
                        text = subject,
                        modifier = Modifier
                            .padding(8.dp)
                            .fillMaxWidth(),
                        fontSize = titleFontSize.sp,
                        textAlign = TextAlign.Left
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        modifier = Modifier.padding(8.dp),
                        text =
                        content, textAlign = TextAlign.Left, fontSize = textFontSize.sp
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    // Reset lets setSettingsDefault change the manager, then re-reads both sizes
                    // so the preview and rows match. This handler itself does not call
                    // saveSettings.
                    OutlinedButton(
                        onClick = {
                            EnglishDictManager.setSettingsDefault()
                            titleFontSize = EnglishDictManager.titleFontSize
                            textFontSize = EnglishDictManager.textFontSize
                        },
                    ) {
                        Text(text = "Reset")
                    }

                    Spacer(modifier = Modifier.height(8.dp))
                    // Each press adds +1 or -1 and then clamps into 20..40. For example, at 40 a +
                    // press gives 41, which the second check sets back to 40.
                    FontSizeSettingView("标题字体 Title(20-40)", titleFontSize, { size ->
                        titleFontSize += size
                        if (titleFontSize < 20) titleFontSize = 20
                        if (titleFontSize > 40) titleFontSize = 40
                    })
                    Spacer(modifier = Modifier.height(8.dp))
                    // The same clamp applies to body text within 12..30. For example, from 12 a -
                    // press gives 11, which the first check raises back to 12.
                    FontSizeSettingView("正文字体 Content(12-30)", textFontSize, { size ->
                        textFontSize += size
                        if (textFontSize < 12) textFontSize = 12
                        if (textFontSize > 30) textFontSize = 30
                    })
                    Spacer(modifier = Modifier.height(16.dp))
                    // Writes the local state into the manager before saveSettings, so the values
                    // saved are the previewed ones. The toast then confirms the save.
                    OutlinedButton(
                        onClick = {
                            EnglishDictManager.titleFontSize = titleFontSize
                            EnglishDictManager.textFontSize = textFontSize
                            EnglishDictManager.saveSettings(context)
                            Toast.makeText(context, "setting saved", Toast.LENGTH_SHORT).show()
                        },
                    ) {
                        Text(text = "Save")
                    }

                }


            })
    }

    /**
     * Builds one row: the label, the current value pushed right by a weighted spacer, then + and -
     * buttons that report a delta of 1 or -1. The caller owns the state and any clamping.
     */
    @Composable
    fun FontSizeSettingView(label: String, fontSize: Int, onSizeChange: (Int) -> Unit) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(text = label)
            // weight(1f) takes all leftover width, so the value and both buttons sit at the row's
            // end.
            Spacer(modifier = Modifier.weight(1f))
            Text(text = fontSize.toString())
            Spacer(modifier = Modifier.width(16.dp)) // 添加水平间距
            OutlinedButton(
                onClick = { onSizeChange(1) }
            ) {
                Text(text = "+")
            }
            Spacer(modifier = Modifier.width(8.dp)) // 添加水平间距
            OutlinedButton(
                onClick = { onSizeChange(-1) }
            ) {
                Text(text = "-")
            }
        }
    }

    /**
     * Renders a single row with a fixed size of 16 and a callback that ignores presses.
     */
    @Composable
    fun Test() {
        FontSizeSettingView("content", 16, onSizeChange = {})

    }
}
