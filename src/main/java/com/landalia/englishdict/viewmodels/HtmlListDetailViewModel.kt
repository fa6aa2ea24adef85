/*
 * Holds the state for a paged list screen and its detail screen, and leaves all fetching and
 * parsing to a BaseHtmlListDetail. setupList must run before any other call, because
 * currentHtmlListDetail is lateinit. setupDetail then picks an item by index. Paging and detail
 * loads run on Dispatchers.IO in viewModelScope and copy their results into Compose state or
 * StateFlows. Accessors for the selected item index listItems directly, so the index must be
 * within the loaded list.
 */
package com.landalia.englishdict.viewmodels

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.landalia.englishdict.learnResource.html.BaseHtmlListDetail
import com.landalia.englishdict.learnResource.html.HtmlListItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class HtmlListDetailViewModel : ViewModel() {
    lateinit var currentHtmlListDetail: BaseHtmlListDetail
    private var selectedIndex = 0

    var currentHtmlListTitle = ""
    /**
     * Backed by Compose state so that assigning listItems or hasMoreData causes recomposition.
     */
    private val listItemsState: MutableState<List<HtmlListItem>> = mutableStateOf(emptyList())
    private val hasMoreDataState: MutableState<Boolean> = mutableStateOf(true)
    var listItems : List<HtmlListItem>
        get() = listItemsState.value
        set(value) { listItemsState.value = value }
    var hasMoreData : Boolean
        get() = hasMoreDataState.value
        set(value) { hasMoreDataState.value = value }

    val detailHtmlFlow = MutableStateFlow("")
    val detailItems = mutableStateOf(emptyList<String>())
    var audioUrlStateFlow = MutableStateFlow("")



    fun setupList(listData: BaseHtmlListDetail, title: String) {
        currentHtmlListDetail = listData
        currentHtmlListTitle = title
        // Clears the previous source's items, and sets hasMoreData to true so paging can start.
        listItems = emptyList()
        hasMoreData = true
    }


    fun setupDetail(index: Int) {
        selectedIndex = index
        // Clears the previous detail so old content is not shown while the new page loads.
        detailHtmlFlow.value = ""
        detailItems.value = emptyList()
        audioUrlStateFlow.value = ""
    }

    /**
     * Returns as soon as the coroutine is launched, without waiting for the page to load.
     */
    suspend fun getFirstListPage() {
        viewModelScope.launch (Dispatchers.IO){
            currentHtmlListDetail.getFirstListPage()
            // toList assigns a fresh snapshot rather than the source's own collection.
            listItems = currentHtmlListDetail.listItems.toList()
            hasMoreData = currentHtmlListDetail.hasMoreData
        }
    }

    fun getNextPage() {
        viewModelScope.launch (Dispatchers.IO){
            currentHtmlListDetail.getNextListPage()
            listItems = currentHtmlListDetail.listItems.toList()
            hasMoreData = currentHtmlListDetail.hasMoreData
        }
    }


    fun getSelectedDetailTitle() = listItems[selectedIndex].getSimpleTitle()


    fun getSelectedDetailPage(isHtml: Boolean = true) {
        viewModelScope.launch (Dispatchers.IO){
            val link = listItems[selectedIndex].link
            currentHtmlListDetail.getDetailPage(link)
            // Only one output is filled: HTML goes to detailHtmlFlow, otherwise items go to
            // detailItems; the audio URL is set in both cases.
            if (isHtml) {
                detailHtmlFlow.value = currentHtmlListDetail.getWrapDetailHtml()
                audioUrlStateFlow.value = currentHtmlListDetail.audioURL
            } else {
                detailItems.value = currentHtmlListDetail.detailItems
                audioUrlStateFlow.value = currentHtmlListDetail.audioURL
            }
        }
    }


    fun getImageUrlAt(index: Int):String {
        val image = listItems[index].image
        // Relative paths get the list base URL, so "/a.png" becomes base + "/a.png"; anything
        // starting with "http", including "https", is returned unchanged.
        if (!image.startsWith("http")) {
            return  currentHtmlListDetail.getListBaseUrl() + image
        }
        return image
    }

    //源地址
    fun hasListSourceTitle() = currentHtmlListDetail.getListSourceTitle().isNotEmpty()

    fun getListSourceTitle() = currentHtmlListDetail.getListSourceTitle()

    /**
     * The URL of list page 1 serves as the list's source address.
     */
    fun getListSourceURL() = currentHtmlListDetail.getNextListUrl(1)

    fun getCurrentDetailSourceURL():String {
        val link = listItems[selectedIndex].link
        return currentHtmlListDetail.getDetailPageURL(link)
    }
}
