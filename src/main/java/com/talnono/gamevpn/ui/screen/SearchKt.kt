/*
 * Builds the game search screen in Compose, with every piece driven by one SearchViewModel; inside
 * the same ViewModelStoreOwner, each viewModel<SearchViewModel>() call returns the same instance.
 * searchScreen hosts a text field in the app bar. Below the bar it shows searchResults when the
 * query has non-blank text, or searchSuggestions (history chips and a hot-game grid) when it does
 * not. Typing, tapping a history chip and the clear icon all write the view model's searchText,
 * keywordFlow, loading and searchResults. The composables then redraw from those values, and a
 * Lottie loading overlay covers the page while loading is true.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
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
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.google.accompanist.insets.LocalWindowInsets
import com.talnono.gamevpn.AppCompositionLocals
import com.talnono.gamevpn.R
import com.talnono.gamevpn.mode.ServerData
import com.talnono.gamevpn.viewmodel.SearchViewModel
import com.talnono.gamevpn.viewmodel.AccBtnCommon
import app.accelerator.GameItem
import app.accelerator.WebAppBar
import com.google.accompanist.insets.rememberInsetsPaddingValues
import theme.AppTheme

@Composable
fun BoxScope.searchLoadingView() {
    // The composition result starts empty and fills in once the raw resource is parsed.
    // LottieAnimation draws nothing until then, and the fixed cacheKey lets later overlays reuse
    // the parsed animation.
    val compositionResult = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.a), cacheKey = "akloading")
    // align(Center) is only available because this function extends BoxScope. The caller must
    // invoke it inside a Box, where it then floats as a centered card over the other children.
    Box(
        modifier = Modifier.align(Alignment.Center).background(
            AppTheme.cardBackground, RoundedCornerShape(16.dp)
        ).padding(24.dp), contentAlignment = Alignment.Center
    ) {
        LottieAnimation(
            composition = compositionResult.value, modifier = Modifier.size(48.dp), // 调整大小
            iterations = LottieConstants.IterateForever // 无限循环
        )
    }
}

@Composable
fun searchResults(testData2: List<ServerData>) {
    // The list state is remembered, so the scroll position survives recompositions while results
    // update.
    val scrollState = rememberLazyListState()
    // The view model is fetched here only to read the loading flag for the empty-result message.
    val searchViewModel = viewModel<SearchViewModel>()
    LazyColumn(
        modifier = Modifier.padding(top = 16.dp, bottom = 16.dp),
        state = scrollState,
        contentPadding = rememberInsetsPaddingValues(LocalWindowInsets.current.navigationBars, applyTop = false, applyBottom = true),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally // 添加居中对齐
    ) {
        // Each result becomes one serverCard, looked up by index in the list passed in by
        // searchScreen.
        items(count = testData2.size) { index ->
            val item = testData2[index]
            serverCard(item)
        }
        // The "nothing found" text needs both an empty list and loading false. Each keystroke sets
        // loading to true and clears the results, so the message stays hidden while a new query is
        // pending and does not flash between keystrokes.
        if (searchViewModel.loading.value.not() && testData2.isEmpty()) item {
            Box(
                modifier = Modifier.fillMaxWidth().padding(top = 50.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "没有搜索到任何内容",
                    color = AppTheme.secondaryText,
                    fontSize = 16.sp,
                    lineHeight = 16.sp,
                )
            }
        }
        // This trailing spacer is as tall as the navigation bar inset, so the last card can scroll
        // clear of the system bar.
        item {
            Spacer(modifier = Modifier.navigationBarsPadding())
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun searchSuggestions() {
    val viewModel = viewModel<SearchViewModel>()
    // collectAsState recomposes this block whenever the history flow emits, so chips appear or
    // vanish without any other trigger.
    val searchHistory = viewModel.searchHistoryList.collectAsState().value
    val hotSearch = viewModel.hotGames.collectAsState().value
    // The history header and its delete icon show only when history exists. The FlowRow below is
    // still composed, and with an empty list it has no chips.
    if (searchHistory.isNotEmpty()) {
        Row(
            modifier = Modifier.padding(top = 16.dp).fillMaxWidth(),
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = "历史搜索",
                fontSize = 14.sp,
                style = TextStyle(color = AppTheme.textPrimary)
            )
            Spacer(modifier = Modifier.weight(1f))
            Image(
                painter = painterResource(R.mipmap.L1),
                contentDescription = "",
                modifier = Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    // The history is cleared through the view model. The header then disappears
                    // once searchHistoryList emits an empty list.
                    viewModel.deleteSearchHistory()
                }
            )
        }
    }
    FlowRow(
        modifier = Modifier.padding(top = 16.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // FlowRow wraps the chips onto new lines, with 10dp between chips and 12dp between rows.
        searchHistory.forEach {
            searchHistoryChip(it)
        }
    }

    // 热门搜索
    Text(
        text = "热门搜索",
        modifier = Modifier.padding(top = 14.dp, bottom = 10.dp)
            .fillMaxWidth(),
        textAlign = TextAlign.Start,
        fontSize = 14.sp,
        style = TextStyle(color = AppTheme.textPrimary)
    )

    // The hot games are laid out in four fixed columns, one gameCard per entry of hotGames, in the
    // order the flow delivers them.
    LazyVerticalGrid(
        modifier = Modifier.padding(top = 8.dp).fillMaxWidth(),
        columns = GridCells.Fixed(4),
        verticalArrangement  = Arrangement.spacedBy(28.dp),
        horizontalArrangement  = Arrangement.spacedBy(34.dp),
        content = {
            items(count = hotSearch.size) { index ->
                gameCard(hotSearch[index])
            }
        },

    )
}

/**
 * Draws one hot-game tile 60dp wide: the game icon, a name capped at two lines in a fixed 34dp box
 * so every tile in a grid row keeps the same height, and the action button. When data is null the
 * icon is skipped, the name is blank and AccBtnCommon still receives null.
 */
@Composable
fun gameCard(data: ServerData? = null) {
    val navController = AppCompositionLocals.localNavController.current
    Column(
        modifier = Modifier.width(60.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        data?.let {
            GameItem(data)
        }
        Text(
            text = data?.game_name ?: "",
            modifier = Modifier
                .padding(top = 8.dp, bottom = 8.dp)
                .fillMaxWidth()
                .height(34.dp),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = TextStyle(
                color = AppTheme.cardText,
                fontSize = 12.sp,
            ),
        )
        AccBtnCommon(data)
    }
}

/**
 * Tapping a history chip reruns that query. It turns on the loading overlay and sets searchText,
 * which switches searchScreen to results. It pushes the text to keywordFlow only when it is
 * non-blank. Unlike typing, it does not clear searchResults first, so earlier results can stay
 * under the overlay until new ones arrive.
 */
@Composable
fun searchHistoryChip(text: String) {
    val viewModel = viewModel<SearchViewModel>()
    Box(
        modifier = Modifier.height(23.dp).wrapContentWidth(),
        contentAlignment = Alignment.CenterStart
    ) {
        Box(
            modifier = Modifier.background(
                AppTheme.surfaceColor, RoundedCornerShape(50.dp)
            ).height(23.dp).clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                viewModel.loading.value = true
                viewModel.searchText.value = text
                if(viewModel.searchText.value.isNotBlank()) viewModel.keywordFlow.value = text
            }.padding(horizontal = 16.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                modifier = Modifier.wrapContentWidth(),
                text = text,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(
                    color = AppTheme.chipText,
                    fontSize = 11.sp,
                )
            )
        }
    }
}

/**
 * getSearchHistory is called in the composable body, so it runs on every recomposition of this
 * screen. The LaunchedEffect runs once per entry into composition, after the field and its
 * focusRequester are attached. That ordering is what lets requestFocus succeed, and it loads the
 * hot game list only once.
 */
@Composable
fun searchScreen() {
    val viewModel = viewModel<SearchViewModel>()
    viewModel.getSearchHistory()
    val softKeyboardController = LocalSoftwareKeyboardController.current
    val focusRequester = remember { FocusRequester() }
    LaunchedEffect(Unit) {
        viewModel.hotGameList()
        focusRequester.requestFocus()
    }
    // searchResults is both collected here and assigned directly by the text field and the clear
    // icon, so the list shown follows whichever writer came last.
    val testData = viewModel.searchResults.collectAsState().value

    val navController = AppCompositionLocals.localNavController.current
    // The flow is collected with an empty initial value for as long as the screen is composed.
    val inputText = viewModel.searchResultMockNetWork.collectAsState(initial = "").value

    Box(
        modifier = Modifier.fillMaxSize().background(AppTheme.pageBackground),
        contentAlignment = Alignment.TopStart
    ) {

        Column(

        ) {
            WebAppBar {
                Row(
                    modifier = Modifier.padding(end = 10.dp) .wrapContentHeight().fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Row(
                        modifier = Modifier.wrapContentWidth().height(30.dp).weight(1f)
                            .background(
                                Color(0xFF242C47),
                                RoundedCornerShape(50.dp)
                            ),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(R.mipmap.F0),
                            contentDescription = "",
                            modifier = Modifier.padding(start = 10.dp).size(16.dp),
                            contentScale = ContentScale.Crop,
                        )
                        // Every change turns on loading, stores the text and clears the old
                        // results before the keyword is forwarded. For example, typing "ab" after
                        // "a" sets loading true, empties the list, and then passes "ab" on to
                        // keywordFlow.
                        BasicTextField(
                            value = viewModel.searchText.value,
                            onValueChange = {
                                viewModel.loading.value = true
                                viewModel.searchText.value = it
                                viewModel.searchResults.value = emptyList()
                                if(viewModel.searchText.value.isNotBlank()){
                                    // The IME search action below only hides the keyboard. Results
                                    // come from pushing each non-blank change into keywordFlow,
                                    // not from pressing search.
                                    viewModel.keywordFlow.value = it
                                }else{
                                    viewModel.keywordFlow.value = it
                                    // Blank input is still forwarded, but loading is switched off
                                    // at once. For example, deleting "ab" down to "" hides the
                                    // overlay, and searchScreen falls back to suggestions.
                                    viewModel.loading.value = false
                                }
                            },
                            modifier = Modifier.padding(horizontal = 10.dp, vertical = 0.dp)
                                .weight(1f).focusRequester(focusRequester),
                            textStyle = TextStyle(
                                color = AppTheme.inputText,
                                fontSize = 12.sp
                            ),
                            singleLine = true,
                            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                            cursorBrush = AppTheme.searchBrush,
                            keyboardActions = KeyboardActions(
                                onSearch = {
                                    softKeyboardController?.hide()
                                }),
                            decorationBox = { innerTextField ->
                                Box(contentAlignment = Alignment.CenterStart) {
                                    // The inner field is wrapped in a CenterStart box so the
                                    // single line of text sits vertically centered inside the 30dp
                                    // pill.
                                    innerTextField()
                                }
                            }
                        )
                        // The clear icon resets the text, the keyword and the results together.
                        // Because the text becomes empty, the body switches back to suggestions.
                        // The loading flag is not changed here.
                        Image(
                            painter = painterResource(R.mipmap.K1),
                            contentDescription = "",
                            modifier = Modifier.padding(end = 10.dp).size(16.dp)
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null
                                ) {
                                    viewModel.searchText.value = ""
                                    viewModel.keywordFlow.value = ""
                                    viewModel.searchResults.value = emptyList()
                                },
                            contentScale = ContentScale.Crop,
                        )
                    }
                }
            }
            Column(
                modifier = Modifier.padding(horizontal = 14.dp).fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Since isNotBlank already excludes the empty string, this test reduces to "has a
                // non-whitespace character". A query of only spaces therefore still shows
                // suggestions.
                if (viewModel.searchText.value.isNotEmpty() && viewModel.searchText.value.isNotBlank()) {
                    searchResults(testData)
                } else {
                    searchSuggestions()
                }
            }
        }
        // The overlay is the last child of the outer Box, so it is drawn above both the app bar
        // and the body.
        if (viewModel.loading.value) {
            searchLoadingView()
        }
    }
}

/**
 * Draws one search result as a 96dp rounded card. The name column takes a weight of 1f, so it
 * fills the space between the icon and AccBtnCommon and pushes the button to the end. A null
 * game_name shows as empty text.
 */
@Composable
fun serverCard(item: ServerData) {
    Column(
        modifier = Modifier.fillMaxWidth().height(96.dp)
            .background(AppTheme.surfaceColor, RoundedCornerShape(16.dp)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {

        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 0.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            val navController = AppCompositionLocals.localNavController.current
            GameItem(item)
            Column(modifier = Modifier.padding(start = 12.dp).weight(1f)) {
                Text(
                    text = item.game_name ?: "",
                    fontSize = 16.sp,
                    style = TextStyle(
                        color = Color.White,
                        fontWeight = FontWeight.Bold
                    )
                )
            }
            // Unlike gameCard, this card passes an explicit 30dp width and 72dp height to
            // AccBtnCommon.
            AccBtnCommon(item, width = 30.dp, height = 72.dp)
        }
    }
}
