/*
 * Builds the activity-center list page and the card for one activity message, both drawn with
 * Jetpack Compose. ActivityCenterPage asks UserCenterViewModel to load data once and redraws
 * whenever its activityData flow emits: a card list when the list has entries, otherwise an
 * empty-state message. ActivityCenterItem draws one ActivityMsgData. On a tap it marks an unread
 * message read, converts the message into an ActivityGetData.Data and logs a sensors event. Both
 * composables send taps through acClick with the NavController taken from localNavController, so
 * navigation for either card type follows the same rules.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.Canvas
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
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues
import com.talnono.gamevpn.R
import com.talnono.gamevpn.localNavController
import com.talnono.gamevpn.mode.ActivityGetData
import com.talnono.gamevpn.mode.ActivityMsgData
import com.talnono.gamevpn.ui.AppBar
import com.talnono.gamevpn.ui.HtmlText
import com.talnono.gamevpn.ui.theme.Colors
import com.talnono.gamevpn.util.acClick
import com.talnono.gamevpn.util.addSensorsEventV2
import com.talnono.gamevpn.viewmodel.UserCenterViewModel

/**
 * 活动中心列表
 * */
@Composable
fun ActivityCenterPage() {
    // viewModel() returns the instance kept by the nearest ViewModelStoreOwner. The loaded list
    // therefore survives recomposition and is shared with other composables that ask for the same
    // type under that owner.
    val viewModel = viewModel<UserCenterViewModel>()
    // collectAsState with no initial value needs a StateFlow. The page recomposes each time
    // activityData gets a new value and always reads the latest one.
    val data by viewModel.activityData.collectAsState()
    // LaunchedEffect(Unit) runs the load once when the page enters composition. It runs again only
    // if the page leaves and re-enters composition. Calling the loader directly in the body would
    // fire it on every recomposition.
    LaunchedEffect(Unit) {
        viewModel.loadActivityCenterData()
    }
    // The NavController is read here once, during composition. It is captured by the click lambdas
    // below, because a CompositionLocal cannot be read inside a click callback.
    val navH = localNavController.current
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Colors.accMainBgColor),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            AppBar("活动中心") {}
            // The list state is created outside the if, so it is remembered across recompositions
            // whichever branch is showing.
            val list = rememberLazyListState()
            // Until activityData holds a non-empty list, the empty-state branch shows. This
            // includes the time before the first load finishes, if the flow's current value is
            // empty.
            if (data.isNotEmpty()) {
                // Only the bottom system-bar inset is added as content padding, so the last card
                // and the footer scroll clear of the navigation bar. The top inset is not applied
                // because the AppBar sits above the list.
                LazyColumn(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    state = list,
                    verticalArrangement = Arrangement.spacedBy(24.dp),
                    contentPadding = rememberInsetsPaddingValues(
                        insets = LocalWindowInsets.current.systemBars,
                        applyTop = false,
                        applyBottom = true
                    )
                ) {
                    // The index is ignored and no key is given, so items are identified by
                    // position. Inside apply, title, img, remark and act_state resolve against the
                    // current item.
                    itemsIndexed(data) { _, item ->
                        item.apply {
                            // Every card has a fixed 150dp height. The image is cropped to fill
                            // that height, and the text row is pinned to its bottom.
                            val h = 150.dp
                            // clip comes before clickable, so the press ripple is cut to the
                            // rounded corners. Inside the click lambda, this is the apply
                            // receiver, so acClick gets the whole item.
                            Box(
                                modifier = Modifier
                                    .height(h)
                                    .fillParentMaxWidth()
                                    .clip(RoundedCornerShape(16.dp))
                                    .clickable { acClick(this, navH) }
                            ) {
                                // Coil loads img asynchronously and crops it to fill the card. No
                                // placeholder is set, so the card shows only its text until the
                                // image arrives.
                                AsyncImage(
                                    modifier = Modifier.fillMaxSize(),
                                    model = img,
                                    contentDescription = "",
                                    contentScale = ContentScale.Crop
                                )
                                // Aligned to BottomCenter inside the Box, this row overlays the
                                // title, remark and status badge on the lower part of the image.
                                Row(
                                    modifier = Modifier
                                        .padding(horizontal = 16.dp)
                                        .padding(bottom = 11.dp)
                                        .fillMaxWidth()
                                        .align(Alignment.BottomCenter),
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top
                                ) {
                                    // weight(1f) gives the text column whatever width is left
                                    // after the fixed 72dp badge, so long titles never push the
                                    // badge off the card.
                                    Column(
                                        modifier = Modifier
                                            .weight(1f),
                                        verticalArrangement = Arrangement.Top,
                                        horizontalAlignment = Alignment.Start
                                    ) {
                                        Text(
                                            text = title.orEmpty(),
                                            style = TextStyle(
                                                fontSize = 16.sp,
                                                fontWeight = FontWeight.Bold,
                                                color = Colors.text_F1F3FF
                                            )
                                        )
                                        Spacer(modifier = Modifier.height(3.dp))
                                        Text(
                                            text = remark.orEmpty(),
                                            modifier = Modifier
                                                .alpha(0.7f),
                                            style = TextStyle(
                                                fontSize = 12.sp,
                                                color = Colors.text_F1F3FF
                                            )
                                        )
                                    }
                                    // The badge colour depends only on act_state. Only 2 gets
                                    // blue. The values 1 and 3, and any other value, all get the
                                    // same grey. For example, act_state = 2 gives a blue pill and
                                    // act_state = 0 gives a grey one.
                                    Box(
                                        modifier = Modifier
                                            .width(72.dp)
                                            .height(30.dp)
                                            .background(
                                                color = when (act_state) {
                                                    2 -> { //进行中
                                                        Color(0xFF54A3FF)
                                                    }
                                                    3 -> { //已结束
                                                        Color(0xFFA7A7A7)
                                                    }
                                                    1 -> { //未开始
                                                        Color(0xFFA7A7A7)
                                                    }
                                                    else -> {
                                                        Color(0xFFA7A7A7)
                                                    }
                                                },
                                                shape = RoundedCornerShape(25.dp)
                                            ),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        // The label follows the same mapping as the colour. Any
                                        // act_state other than 1, 2 or 3 produces an empty grey
                                        // pill.
                                        Text(
                                            text =
                                            when (act_state) {
                                                2 -> { //进行中
                                                    "进行中"
                                                }
                                                3 -> { //已结束
                                                    "已结束"
                                                }
                                                1 -> { //未开始
                                                    "未开始"
                                                }
                                                else -> {
                                                    ""
                                                }
                                            },
                                            style = TextStyle(
                                                fontSize = 14.sp,
                                                color = Colors.white
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }
                    // This footer item is added after all data items. It exists only in the
                    // non-empty branch, so it never appears with the empty-state text.
                    item {
                        Text(
                            text = "--------- 没有更多了 ---------",
                            style = TextStyle(fontSize = 12.sp, color = Colors.white60)
                        )
                    }
                }
            } else {
                // The 224dp spacer places the empty-state text well below the AppBar instead of
                // directly under it.
                Spacer(modifier = Modifier.height(224.dp))
                Text(
                    text = "暂无活动",
                    style = TextStyle(fontSize = 17.sp, color = Colors.text_gray, fontWeight = FontWeight.Bold)
                )
            }
        }
    }
}

/**
 * 活动消息列表项
 * */
@Composable
fun ActivityCenterItem(item: ActivityMsgData, viewModel: UserCenterViewModel) {
    // The flag is true when image_type is 1, which selects the wide image under the text. Any
    // other value selects the 48dp icon beside the text. remember has no key, so the flag is
    // worked out once and is not recomputed if a different item later reaches this same call site.
    val preview = remember { mutableStateOf(item.image_type == 1) }
    val navH = localNavController.current
    // The remembered MutableInteractionSource together with indication = null makes the whole card
    // tappable with no ripple or press highlight.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(
                color = Colors.bgGray,
                shape = RoundedCornerShape(12.dp)
            )
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                // Only unread messages (is_read == 0) trigger the read call, so tapping a message
                // that is already read sends no request.
                if (item.is_read == 0) {
                    viewModel.markSysMessagesRead(item.id, 1)
                }
                // Only the login flag and the link fields are copied, so acClick decides
                // navigation from these four values alone. Every other field of the Data keeps its
                // default.
                acClick(
                    ActivityGetData.Data(
                        is_login = item.is_login,
                        skip_type = item.skip_type,
                        link_app = item.link_app,
                        link_html = item.link_html,
                    ), navH
                )
                // The event is logged on every tap, whether the message was read or not. It fires
                // after acClick has been called, and the id is sent as a string.
                addSensorsEventV2(
                    "my_activity_click", mapOf("actid" to item.id.toString())
                )

            }
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Bottom
            ) {
                // softWrap = false with maxLines = 1 keeps the name on one line, so the unread dot
                // and the date stay on the same row.
                Text(
                    modifier = Modifier
                        .padding(start = 4.dp)
                        .wrapContentWidth(),
                    text = item.name,
                    style = TextStyle(fontSize = 17.sp, fontWeight = FontWeight.Bold, color = Color.White),
                    softWrap = false,
                    maxLines = 1,
                )
                // The 10dp canvas always takes space, so the row does not shift between read and
                // unread states. Its drawing happens only for unread messages.
                Canvas(
                    modifier = Modifier
                        .padding(start = 6.dp, bottom = 5.dp)
                        .size(10.dp)
                ) {
                    // The centre is given in raw pixels, while the radius is 4dp converted to
                    // pixels. With x = 0, half the dot lies left of the canvas, in its start
                    // padding. At density 3 the canvas is 30px, the radius 12px and the centre y
                    // 12px.
                    if (item.is_read == 0) {
                        drawCircle(
                            color = Color(0xFFFF3333),
                            radius = 4.dp.toPx().toFloat(),
                            center = Offset(0f, 12f)
                        )
                    }
                }
                // The weighted spacer takes all free width, pushing the date to the row's end.
                Spacer(modifier = Modifier.weight(1f))
                // Shows only the first 10 characters of create_time. A string shorter than 10
                // characters is shown whole.
                Text(
                    text = item.create_time.take(10),
                    style = TextStyle(fontSize = 11.sp, color = Colors.white50)
                )
            }
            // Without image_type 1, a 48dp rounded icon sits beside the HTML text, and the default
            // game icon shows while it loads.
            if (!preview.value) {
                Row(
                    modifier = Modifier
                        .padding(top = 13.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    AsyncImage(
                        modifier = Modifier
                            .padding(end = 4.dp)
                            .size(48.dp)
                            .clip(RoundedCornerShape(12.dp)),
                        model = item.image,
                        contentDescription = "",
                        placeholder = painterResource(id = R.mipmap.ic_game_icon_default)
                    )
                    HtmlText(item.context.toString(), textColor = "#F1F3FF")
                }
            } else {
                // With image_type 1, the HTML text comes first and a full-width banner 116dp high
                // follows it. The banner uses the default banner image as its placeholder.
                HtmlText(
                    item.context,
                    modifier = Modifier
                        .padding(top = 13.dp),
                    textColor = "#F1F3FF"
                )
                AsyncImage(
                    modifier = Modifier
                        .padding(top = 13.dp)
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(12.dp))
                        .height(116.dp),
                    model = item.image,
                    contentDescription = "",
                    placeholder = painterResource(id = R.mipmap.ic_banner_default)
                )
            }
        }
    }
}
