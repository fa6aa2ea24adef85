/*
 * Wraps a MyHandPickManager and copies its list and detail text into Compose state, so screens
 * recompose when data arrives. Network calls run in viewModelScope on Dispatchers.IO, and each
 * copy happens after the manager call returns. The detail functions, detailTitle and isHtmlDetail
 * all read contents at selectedIndex, so setupDetail must pick an index inside contents first.
 */
package com.landalia.myhandpick

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MyHandPickViewModel : ViewModel() {
    val myHandPickManager: MyHandPickManager = MyHandPickManager()

    var contents: List<ListItem> by mutableStateOf(listOf())

    var selectedIndex: Int by mutableStateOf(0)

    var detail: String by mutableStateOf("")


    fun loadContents(context: Context) {
        myHandPickManager.loadContents(context)
        // toList makes a snapshot, so the state gets a new value. The manager's own list is
        // changed in place, so assigning it would not show later appends.
        contents = myHandPickManager.contents.toList()
    }

    fun hasMoreData(): Boolean {
        return myHandPickManager.hasMoreData()
    }

    fun loadMoreContents() {
        viewModelScope.launch(Dispatchers.IO) {
            myHandPickManager.loadMore()
            contents = myHandPickManager.contents.toList()
        }
    }

    fun setupDetail(selectedIndex: Int) {
        this.selectedIndex = selectedIndex
    }

    fun resetDetail() {
        detail = ""
    }

    fun getDetailText() {
        viewModelScope.launch(Dispatchers.IO) {
            // The index is read when the coroutine runs, and an index outside contents throws
            // here.
            val link = contents[selectedIndex].link
            myHandPickManager.getDetailText(link)
            detail = myHandPickManager.detailContent
        }
    }

    fun getDetailHtml() {
        viewModelScope.launch(Dispatchers.IO) {
            val link = contents[selectedIndex].link
            myHandPickManager.getDetailPage(link)
            detail = myHandPickManager.detailContent
        }
    }

    val detailTitle: String
        get() = contents[selectedIndex].title

    val isHtmlDetail: Boolean
        get() = contents[selectedIndex].link.endsWith(".html")
}
