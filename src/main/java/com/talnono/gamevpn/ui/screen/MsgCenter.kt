/*
 * Shows a list of system messages and a detail view for one message, using Compose. MsgPage reads
 * UserCenterViewModel.sysMessagesState, calls loadNotice through an effect keyed on a refresh
 * flag, and renders cards through MsgList and MsgItem, or an empty placeholder when there are
 * none. Tapping a card calls onMsgClick, which marks an unread message read, stores it in the
 * top-level selectedMsg, navigates to "msgDetailPage" and logs an event. MsgDetail has no
 * parameters and relies on selectedMsg, so it must be set before that route is opened.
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
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController

import com.google.accompanist.insets.LocalWindowInsets
import com.talnono.gamevpn.LocalNavHostController
import com.talnono.gamevpn.R
import com.talnono.gamevpn.mode.SysMessageData
import com.talnono.gamevpn.util.trackEvent
import com.talnono.gamevpn.viewmodel.UserCenterViewModel

import com.google.accompanist.insets.rememberInsetsPaddingValues

import app.accelerator.HtmlView
import app.accelerator.WebAppBar

import theme.AppTheme

/**
 * Items are added to the passed lazyListScope rather than the receiver; MsgPage passes its own
 * receiver, so both refer to the same list.
 */
fun LazyListScope.MsgList(
    datalist: MutableState<List<SysMessageData.Msg>>,
    viewModel: UserCenterViewModel,
    lazyListScope: LazyListScope) {
    // Reading the state value here ties the list to recomposition, so a new list from the view
    // model rebuilds the items.
    val list = datalist.value
    lazyListScope.items(list) {
        MsgItem(item = it, viewModel)
    }
    // A 30dp spacer after the last card keeps it clear of the bottom edge.
    lazyListScope.item { Spacer(modifier = Modifier.height(30.dp)) }
}

@Composable
fun MsgItem(item: SysMessageData.Msg, viewModel: UserCenterViewModel) {

    // The controller is read here because composition locals are only available inside
    // composables; onMsgClick is a plain function and receives it as an argument.
    val navController = LocalNavHostController.current

    // Every card has the same 104dp height whatever its content, and the click has no ripple
    // because indication is null.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(104.dp)
            .background(
                AppTheme.cardBackground(),
                RoundedCornerShape(16.dp)
            ).clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {

                onMsgClick(item, viewModel, navController)
            },
        contentAlignment = Alignment.TopStart) {

        // A message without a read flag is shown as read
        val isRead: Boolean = if(item.isRead != null) item.isRead != 0 else true

        // Both the icon and the text colours depend on isRead. A null flag or any non-zero value
        // shows the read style, and only 0 shows the unread style.
        Column(modifier = Modifier.padding(horizontal = 12.dp, vertical = 15.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                Image(
                    painter = painterResource(id = if (isRead) R.mipmap.ic_msg_read else R.mipmap.ic_msg_unread),
                    contentDescription = "",
                    modifier = Modifier.size(24.dp)
                )
                // The title has a fixed width and is cut to one line with an ellipsis. A null
                // title prints as "null" because Kotlin's toString on a null value returns that
                // text.
                Text(
                    text = item.title.toString(),
                    modifier = Modifier
                        .padding(start = 4.dp)
                        .width(194.dp),
                    style = TextStyle(
                        color = if (isRead) Color(0xFF868B9C) else Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        lineHeight = 24.sp
                    ),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis

                )

                // The weighted spacer takes up the leftover width, which pushes the date to the
                // end of the row.
                Spacer(modifier = Modifier.weight(1f))
                Text(
                    text = item.createAt.toString(),
                    style = TextStyle(
                        color = if (isRead) Color(0xFF868B9C) else AppTheme.subTextColor(),
                        fontSize = 12.sp
                    ),
                    textAlign = TextAlign.End,
                )

            }

            Row(
                modifier = Modifier.padding(top = 13.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {

                // HtmlView takes its colour as a hex string rather than a Compose Color, so the
                // read and unread colours here are written twice in two forms.
                HtmlView(
                    item.context.toString(),
                    color = if (isRead) "#868B9C" else "#F1F3FF",
                    size = 2
                )
            }
        }
    }
}

/**
 * Top-level state shared by the list and the detail screen. It lives as long as the process and
 * keeps the last tapped message until another tap replaces it.
 */
val selectedMsg = mutableStateOf<SysMessageData.Msg?>(null)
fun onMsgClick(item: SysMessageData.Msg,
               viewModel: UserCenterViewModel,
               navController: NavHostController) {

    // Only an explicit 0 counts as unread here, which matches the styling in MsgItem, so read or
    // null messages send no request. A null id is sent as 0.
    if (item.isRead == 0) {
        viewModel.markSysMessagesRead(item.id ?: 0, 0)
    }

    // The message is assigned before navigating so the detail screen finds it on its first
    // composition.
    selectedMsg.value = item
    navController.navigate("msgDetailPage")

    // The event carries the message id and creation time as strings; a null id becomes "null".
    trackEvent("my_notice_click",
        mapOf(
            "btn" to "消息",
            "noticeId" to item.id.toString(),
            "times" to item.createAt.toString(),
        ))
}

@Composable
fun MsgDetail() {
    // If nothing was selected, only the app bar is drawn.
    val item = selectedMsg.value
    Box(modifier = Modifier
        .fillMaxSize()
        .background(AppTheme.pageBackground()),
        contentAlignment = Alignment.TopStart) {

        Column(modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            // The empty lambda means the detail bar has no trailing actions.
            WebAppBar("官方消息") {}
            if(item != null) {
                Column(modifier = Modifier.padding(horizontal = 26.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start) {

                    Text(text = item.title.toString(),
                        modifier = Modifier.padding(top = 16.dp),
                        style = TextStyle(
                            color = Color.White,
                            fontSize = 16.sp,
                            lineHeight = 24.sp
                        ))
                    Text(text = item.createAt.toString(),
                        modifier = Modifier.padding(top = 6.dp),
                        style = TextStyle(
                            color = Color(0xFF9AA0C7),
                            fontSize = 12.sp,
                            lineHeight = 18.sp
                        ))
                    // The modifier and colour are passed by position, and no size is given, unlike
                    // the list card.
                    HtmlView(
                        item.context.toString(),
                        Modifier.padding(top = 16.dp),
                        "#F1F3FF"
                    )
                }
            }
        }
    }
}

@Composable
fun MsgPage() {
    // viewModel() returns the instance scoped to the current ViewModelStoreOwner, and the same
    // object is handed down to each card for the mark-read calls.
    val viewModel: UserCenterViewModel = viewModel()
    val datalist = viewModel.sysMessagesState

    // Only changes to this flag matter, not its value; it is remembered so it keeps its state
    // across recompositions.
    val refresh = remember { mutableStateOf(true) }

    // Keyed on the refresh flag, so it loads each time the page enters composition and again when
    // the flag flips, not on every recomposition.
    LaunchedEffect(refresh.value) {
        viewModel.loadNotice()
    }

    Box(modifier = Modifier
        .fillMaxSize()
        .background(AppTheme.pageBackground()),
        contentAlignment = Alignment.TopStart) {

        Column(modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally) {

            WebAppBar("消息通知") {
                // The "mark all read" action appears only when at least one message is loaded.
                if (datalist.value.isNotEmpty()) {
                    Text(
                        text = "全部已读",
                        modifier = Modifier.padding(end = 20.dp).clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                            // The list stays as it is; the callback flips the refresh flag, which
                            // reloads the messages with their new read state.

                            viewModel.markSysMessagesRead(-1, 0) {
                                // Toggling between true and false always changes the key, so the
                                // effect is cancelled and launched again, which calls loadNotice
                                // once more.
                                refresh.value = !refresh.value
                            }
                        },
                        style = TextStyle(color = AppTheme.accentColor(), fontSize = 12.sp))
                }
            }
            // The list state is created outside the branch, so it is remembered at this position
            // whichever branch is shown.
            val listState = rememberLazyListState()
            // The empty placeholder is also what shows before the first load finishes, because
            // only the list's emptiness is checked.
            if (datalist.value.isNotEmpty()) {
                LazyColumn(
                    modifier = Modifier.padding(horizontal = 16.dp).navigationBarsPadding(),
                    contentPadding = rememberInsetsPaddingValues(LocalWindowInsets.current.navigationBars, applyTop = false, applyBottom = true),
                    state = listState,
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    // The LazyColumn receiver is passed explicitly as the scope that MsgList adds
                    // its items to.
                    MsgList(datalist, viewModel, this)
                }

            }
            else {
                // The 200dp top padding places the empty-state icon roughly mid-screen, with the
                // hint text below it.
                Image(
                    painter = painterResource(id = R.mipmap.ic_msg_empty),
                    contentDescription = "",
                    modifier = Modifier.padding(top = 200.dp, bottom = 16.dp).size(64.dp)
                )

                Text(
                    text = "暂无消息通知",
                    style = TextStyle(
                        color = AppTheme.hintTextColor(),
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Bold))
            }
        }
    }
}
