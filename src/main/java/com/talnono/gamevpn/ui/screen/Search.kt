/*
 * Renders the game search screen: a search bar in the app bar and, below it, either the results
 * for the current text or, while the text is blank, the search history and hot games. The text
 * field, the history chips and the clear buttons write into the `SearchViewModel` state
 * `searchText` and `keywordFlow`. The rendered lists come back from its `searchResults`,
 * `searchHistoryList` and `hotGames` flows. Each composable calls `viewModel()` under the same
 * store owner, so all of them share one `SearchViewModel` instance. That shared instance is what
 * lets a tap on a history chip fill the search bar and switch the page to results.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues
import com.talnono.gamevpn.LocalNavController
import com.talnono.gamevpn.R
import com.talnono.gamevpn.mode.ServerData
import com.talnono.gamevpn.ui.AppBar
import com.talnono.gamevpn.ui.gameIconView
import com.talnono.gamevpn.ui.theme.Colors
import com.talnono.gamevpn.viewmodel.AccBtnCommon
import com.talnono.gamevpn.viewmodel.SearchViewModel
import androidx.compose.foundation.lazy.grid.itemsIndexed as gridItemsIndexed

@Composable
fun SearchPage() {
    val searchViewModel = viewModel<SearchViewModel>()
    val searchHistory_2 = searchViewModel.searchHistoryList
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusRequester = remember {
        FocusRequester()
    }
    // Keyed on Unit, so it runs once when the page enters composition, not on each recomposition.
    // It asks the view model to load hot games and moves focus into the text field.
    LaunchedEffect(key1 = Unit, block = {
        searchViewModel.hotGameList()
        focusRequester.requestFocus()
    })
    // Read through `collectAsState`, so each new result list recomposes the results view.
    val autoList = searchViewModel.searchResults.collectAsState()
    val navController = LocalNavController.current

    val mockResultChannel = searchViewModel.searchResultMockNetWork.collectAsState(initial = "")
    // The page keeps its own background. Everything is stacked in one column, with the bar first
    // and the content area under it.
    Box(modifier = Modifier.fillMaxSize().background(Colors.mainBackground), contentAlignment = Alignment.TopStart) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            AppBar("") {
                Row(
                    Modifier.padding(end = 10.dp).wrapContentHeight().fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The pill-shaped search box takes `weight(1f)`, so it fills the bar width
                    // left after the 10dp end padding.
                    Row(
                        Modifier.wrapContentWidth().height(30.dp).weight(1f)
                            .background(color = Color(0xFF242C47), shape = RoundedCornerShape(50.dp)),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ){
                        Image(
                            painter = painterResource(id = R.mipmap.ic_home_search),
                            contentDescription = "",
                            Modifier.padding(start = 10.dp).size(16.dp),
                            contentScale = ContentScale.Crop
                        )
                        // The field itself also takes `weight(1f)`, so the two 16dp icons keep
                        // their size and the text fills the space between them.
                        BasicTextField(
                            value = searchViewModel.searchText.value,
                            onValueChange = {
                                val isWrite = it.trim().isNotEmpty() && !it.contains("\n") || (searchViewModel.searchText.value.isNotEmpty() && it.isEmpty())
                                if (isWrite) {
                                    searchViewModel.searchText.value = it
                                    // A kept edit can only be blank when the field was just
                                    // cleared. Returning here leaves `keywordFlow` on the last
                                    // real keyword rather than sending an empty one.
                                    if (it.isBlank()) return@BasicTextField
                                    // Every kept non-blank edit is pushed as a keyword, so results
                                    // follow typing. The IME search action below only hides the
                                    // keyboard.
                                    searchViewModel.keywordFlow.value = it
                                }
                            },
                            modifier = Modifier.padding(horizontal = 10.dp, vertical = 0.dp).weight(1f)
                                .focusRequester(focusRequester),
                            textStyle = TextStyle(color = Colors.text_gray, fontSize = 12.sp),
                            keyboardOptions = KeyboardOptions(
                                imeAction = ImeAction.Search
                            ),
                            keyboardActions = KeyboardActions(
                                onSearch = {
                                    keyboardController?.hide()
                                }
                            ),
                            cursorBrush = Colors.accBtnBg,
                            decorationBox = { innerTextField ->
                                if (searchViewModel.searchText.value.isEmpty()){
                                    // The hint replaces the inner field while the text is empty,
                                    // and the inner field is drawn again once the first character
                                    // is kept.
                                    Text(text = "搜索您想要加速的游戏", color = Color(0x8CFFFFFF), fontSize = 12.sp)
                                }else{
                                    innerTextField()
                                }
                            }
                        )
                        // Clear button with `indication = null`, so a tap shows no ripple.
                        Image(
                            painter = painterResource(id = R.mipmap.ic_search_clean),
                            contentDescription = "",
                            Modifier.padding(end = 10.dp).size(16.dp).clickable(
                                interactionSource = remember {
                                MutableInteractionSource()
                            }, indication = null) {
                                // Only the text is reset. `keywordFlow` keeps its old value, and
                                // the page switches back to the history view through the check
                                // below.
                                searchViewModel.searchText.value = ""
                            },
                            contentScale = ContentScale.Crop
                        )
                    }
                }
            }
            Column(
                modifier = Modifier.padding(horizontal = 14.dp).fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // `isBlank` already covers the empty string, so this branch runs for any text with
                // a non-space character. Any other text shows history and hot games.
                if (searchViewModel.searchText.value.isNotEmpty() && !searchViewModel.searchText.value.isBlank()) {
                    AfterSearchPage(autoList.value)
                }else{
                    BeforeSearchView()
                }
            }
        }
    }
}

/**
 * Vertical list of matching servers, spaced 8dp apart. An empty list shows only the not-found item
 * plus the trailing spacers.
 */
@Composable
fun AfterSearchPage(testData2: List<ServerData>) {
    val listState = rememberLazyListState()
    LazyColumn(
        modifier = Modifier.padding(top = 16.dp, bottom = 16.dp),
        state = listState,
        contentPadding = rememberInsetsPaddingValues(
            insets = LocalWindowInsets.current.systemBars,
            applyTop = false,
            applyBottom = true
        ),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The index is ignored, and no keys are given, so rows are identified by position.
        itemsIndexed(testData2) { _, item ->
            searchGameListItem(item)
        }
        // No game found: "未找到你要的游戏" with its "提交反馈" button to applyGamelist (the item
        // this list's compiled singletons hold as lambda-1).
        if (testData2.isEmpty()) item(content = SearchSingletons.emptyItemContent)
        // With the spacer below, this adds 32dp of room after the last row, on top of the inset
        // padding.
        item {
            Spacer(modifier = Modifier.height(16.dp))
        }
        item {
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

/**
 * Result row: a 96dp card holding the game icon, the game name and an accelerate button.
 */
@Composable
fun searchGameListItem(item: ServerData) {
    Column(
        Modifier.fillMaxWidth().height(96.dp).background(
            color = Colors.cardItemBgColor, shape = RoundedCornerShape(16.dp)
        ),
        verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 0.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val navController = LocalNavController.current

            gameIconView(item)
            // The name column takes `weight(1f)`, which pins the 72x30dp button to the right end
            // whatever the name length. A null `game_name` shows as empty text.
            Column(
                modifier = Modifier.padding(start = 12.dp).weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = item.game_name ?: "",
                    fontSize = 16.sp,
                    style = TextStyle(color = Color.White, fontWeight = FontWeight.Bold)
                )
            }
            AccBtnCommon(item, height = 30.dp, width = 72.dp)
        }
    }
}

/**
 * Idle view shown while the search text is blank. It has a history section, which appears only
 * when history exists, and a hot-game grid below it.
 */
@Composable
fun BeforeSearchView() {
    val searchViewModel = viewModel<SearchViewModel>()
    val searchHistoryData = searchViewModel.searchHistoryList.collectAsState()
    val hotSearchDataList = searchViewModel.hotGames.collectAsState()
    // The header and its clear-history icon are hidden when history is empty. The grid below still
    // composes but has no items.
    if (searchHistoryData.value.isNotEmpty()) {
        Row(
            Modifier.padding(top = 16.dp).fillMaxWidth(), horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(text = "历史搜索", fontSize = 14.sp, style = TextStyle(color = Colors.white50))
            Spacer(modifier = Modifier.weight(1f))
            Image(
                painter = painterResource(id = R.mipmap.ic_search_clean_history),
                contentDescription = "",
                Modifier.clickable(interactionSource = remember {
                    MutableInteractionSource()
                }, indication = null) {
                    // Clearing is left to the view model. The header disappears once
                    // `searchHistoryList` emits an empty list.
                    searchViewModel.deleteSearchHistory()
                })
        }
    }
    // Four chips per row. Scrolling is turned off, so history is never scrolled on its own inside
    // the page column.
    LazyVerticalGrid(
        columns = GridCells.Fixed(4),
        modifier = Modifier.padding(top = 16.dp).fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        userScrollEnabled = false
    ) {
        items(searchHistoryData.value) { item ->
            SearchHistoryItemView(item)
        }
    }
    Text(
        text = "热门搜索", fontSize = 14.sp, modifier = Modifier.padding(top = 14.dp, bottom = 10.dp).fillMaxWidth(),
        textAlign = TextAlign.Start, style = TextStyle(color = Colors.white50)
    )
    // The hot-game grid also has four columns but keeps scrolling on, and it uses wider spacing
    // that fits the 60dp cells.
    LazyVerticalGrid(
        columns = GridCells.Fixed(4),
        modifier = Modifier.padding(top = 8.dp).fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(28.dp),
        horizontalArrangement = Arrangement.spacedBy(34.dp)
    ) {
        gridItemsIndexed(hotSearchDataList.value) { _, item ->
            HotSearchList(item)
        }
    }
}

/**
 * Hot-game cell with a fixed 60dp width. A null `data` leaves out the icon and shows an empty
 * name, while the button is still passed the null.
 */
@Composable
fun HotSearchList(data: ServerData? = null) {
    val navController = LocalNavController.current

    Column(
        modifier = Modifier.width(60.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        data?.let {
            gameIconView(it)
        }
        // The name box has a fixed 34dp height with at most two lines, ellipsized, so cells with
        // one-line and two-line names stay the same height and the rows line up.
        Text(
            text = data?.game_name ?: "",
            modifier = Modifier.padding(top = 8.dp, bottom = 8.dp).fillMaxWidth()
                .height(34.dp),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = TextStyle(color = Colors.white, fontSize = 12.sp)
        )
        AccBtnCommon(data)
    }
}

/**
 * History chip. Tapping it runs the same steps as typing that text into the search field.
 */
@Composable
fun SearchHistoryItemView(text: String) {
    val searchViewModel = viewModel<SearchViewModel>()
    // The outer box fills the grid cell and aligns the pill to the start, so short entries hug the
    // left edge instead of stretching.
    Box(modifier = Modifier.fillMaxWidth().height(23.dp), contentAlignment = Alignment.CenterStart) {
        Box(
            modifier = Modifier.background(Colors.cardItemBgColor, shape = RoundedCornerShape(50.dp)).height(23.dp).clickable(
                interactionSource = remember {
                    MutableInteractionSource()
                }, indication = null
            ) {
                // Setting the text first makes the page switch to results. A blank entry stops
                // here, so no blank keyword is sent, as with typed edits.
                searchViewModel.searchText.value = text
                if (searchViewModel.searchText.value.isBlank()) return@clickable
                searchViewModel.keywordFlow.value = text
            }.padding(horizontal = 16.dp), contentAlignment = Alignment.Center
        ) {
            Text(
                text = text,
                modifier = Modifier.wrapContentWidth(),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(color = Colors.text_F1F3FF, fontSize = 11.sp)
            )
        }
    }
}
