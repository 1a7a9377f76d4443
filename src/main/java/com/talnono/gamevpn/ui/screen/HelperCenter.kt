/*
 * Compose screens for the help and feedback area, plus one usage-history row. HelperCenterPage
 * lays two pill buttons over an embedded web page. HelperCenterItem chooses a route, an analytics
 * event or the customer service helper from its list index. HelperCenterDetailPage takes a title
 * and id, asks UserCenterViewModel once to load the common problems for that id, and lists them as
 * HCDetailListItem rows that expand to show an HTML answer. usehisItem turns a log entry's
 * duration into a signed hours, minutes and seconds label.
 */
package com.talnono.gamevpn.ui.screen

import android.annotation.SuppressLint
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues
import com.talnono.gamevpn.R
import com.talnono.gamevpn.localNavController
import com.talnono.gamevpn.mode.CommonProblemData
import com.talnono.gamevpn.mode.UseLogData
import com.talnono.gamevpn.ui.AppBar
import com.talnono.gamevpn.ui.HtmlText
import com.talnono.gamevpn.ui.theme.Colors
import app.download2.CustomerServiceHelper
import com.talnono.gamevpn.util.addSensorsEventV2
import com.talnono.gamevpn.viewmodel.UserCenterViewModel

@SuppressLint("StateFlowValueCalledInComposition")
@Composable
fun HelperCenterPage() {
    // Read once here so the click lambdas below capture the same controller that this composition
    // received.
    val navController = localNavController.current
    Column(
        modifier = Modifier.fillMaxSize().background(Colors.mainBackground),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AppBar("帮助与反馈")
        // Children of a Box are drawn in order, so the web content fills the area and the button
        // row, aligned to the bottom, is drawn over it 42dp above the bottom edge.
        Box(modifier = Modifier.fillMaxSize()) {
            WebViewContent("https://www.help-center.example/mobile/html/help/")

            //bottom
            Row(
                modifier = Modifier.padding(bottom = 42.dp)
                    .padding(horizontal = 16.dp).fillMaxWidth()
                    .align(Alignment.BottomCenter),
                horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
            ) {
                Box(modifier = Modifier.height(40.dp).width(156.dp).border(
                    1.dp, Colors.blue2, RoundedCornerShape(50.dp)
                ).clip(RoundedCornerShape(50.dp)).clickable {

                }, contentAlignment = Alignment.Center) {
                    Text(
                        "在线客服",
                        color = Colors.blue2,
                        fontSize = 16.sp
                    )
                }
                // The weighted spacer takes all width the two fixed 156dp buttons leave, pushing
                // one button to each edge of the 16dp-padded row.
                Spacer(modifier = Modifier.weight(1f))
                Box(modifier = Modifier.height(40.dp).width(156.dp).clip(
                    RoundedCornerShape(50.dp)
                ).background(
                    Colors.blue2, RoundedCornerShape(50.dp)
                ).clickable {
                    // Navigation Compose looks this string up among the registered routes and
                    // throws if no destination has that route.
                    navController.navigate("FeedBackPage")
                }, contentAlignment = Alignment.Center) {
                    Text(
                        "工单反馈",
                        color = Colors.white,
                        fontSize = 16.sp
                    )
                }
            }
        }
    }
}


/**
 * One help card; the action a tap triggers depends only on index, not on the data.
 */
@Composable
fun HelperCenterItem(data: HelpCenterItemData, index: Int) {
    val navController = localNavController.current
    Box(
        modifier = Modifier.padding(
            horizontal = 16.dp, vertical = 6.dp
        ).fillMaxWidth().wrapContentHeight()
            .background(Colors.cardItemBgColor, RoundedCornerShape(16.dp))
            .padding(vertical = 16.dp),
        contentAlignment = Alignment.Center
    ) {
        // The click area is this inner Row, so the card's 16dp vertical padding and the Row's own
        // 16dp side padding do not react to taps; indication = null removes the ripple.
        Row(
            modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth().clickable(
                interactionSource = remember { MutableInteractionSource() }, indication = null
            ) {
                // Index 3 or less, negatives included, opens a detail route with the index and the
                // raw title as path segments, e.g. index 2 with title "A" gives
                // "helpCenterDetails/2/A". Index 4 and 5 log an event first and then act, and any
                // index above 5 does nothing.
                if (index<=3) {
                    navController.navigate("helpCenterDetails/$index/${data.title}")
                }
                else if (index==4) {
                    addSensorsEventV2("APPsupport_button_click",mapOf(
                        "button" to "问题反馈"
                    ))
                    navController.navigate("FeedBackPage")
                } else if (index==5) {
                    addSensorsEventV2("APPsupport_button_click",mapOf(
                        "button" to "在线客服"
                    ))
                    CustomerServiceHelper.INSTANCE.openCustomerService()
                }

            },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(data.icon),
                contentDescription = "",
                contentScale = ContentScale.Crop,
                modifier = Modifier.padding(end = 11.dp).size(24.dp)
            )
            Column(
                modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    data.title, style = TextStyle(
                        color = Colors.white, fontSize = 17.sp, fontWeight = FontWeight.Bold
                    ), textAlign = TextAlign.Start
                )
                Spacer(modifier = Modifier.height(2.dp))
                // An empty subtitle is not composed, but the 2dp spacer above still is, so
                // title-only cards keep that gap.
                if (data.subTitle.isNotEmpty())
                    Text(
                        data.subTitle, style = TextStyle(
                            color = Colors.white50, fontSize = 14.sp
                        ), textAlign = TextAlign.Start
                    )
            }
            Image(
                painter = painterResource(R.mipmap.ic_arrow_right),
                contentDescription = "",
                contentScale = ContentScale.Crop,
                modifier = Modifier.size(30.dp)
            )
        }
    }
}

/**
 * Shows the common problems for one id under an app bar that shows the given title.
 */
@Composable
fun HelperCenterDetailPage(title: String, id: Int) {
    val listState = rememberLazyListState()
    // viewModel() returns the instance kept by the nearest ViewModelStoreOwner, so recompositions
    // reuse it instead of creating a new model.
    val model = viewModel<UserCenterViewModel>()
    // Keyed on Unit, the load runs once when the page enters composition; a new id passed while
    // the page stays composed does not trigger another load.
    LaunchedEffect(Unit) {
        model.loadCommonProblems(id)
    }
    Column(
        modifier = Modifier.fillMaxSize().background(Colors.accMainBgColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AppBar(title)

        // Only the bottom system bar inset is applied, as content padding, so the last row can
        // scroll clear of the navigation bar while the top stays under the AppBar.
        val paddingValues = rememberInsetsPaddingValues(
            insets = LocalWindowInsets.current.systemBars, applyTop = false, applyBottom = true
        )
        LazyColumn(
            state = listState,
            contentPadding = paddingValues,
            modifier = Modifier.padding(top = 2.dp,bottom = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // No keys are given, so each row's remembered state is tied to its position in the
            // list.
            items(model.commonProblems) { item ->
                HCDetailListItem(item)
            }
        }
    }
}

@Composable
fun HCDetailListItem(data: CommonProblemData.Problem) {
    // Held per row with remember, so the expanded flag resets to collapsed when a lazy row leaves
    // composition.
    var isExpand by remember { mutableStateOf(false) }
    // Drives the arrow from 0 to 90 degrees and back; the low spring stiffness makes the turn
    // slower than the default.
    val transitionFloat by animateFloatAsState(
        targetValue = if (isExpand) 90f else 0f,
        animationSpec = SpringSpec(
            stiffness = 100f
        )
    )

    // The whole card, padding excluded, toggles expansion, without a ripple.
    Box(
        modifier = Modifier.padding(
            horizontal = 16.dp
        ).fillMaxWidth().clickable(
            interactionSource = remember { MutableInteractionSource() }, indication = null
        ) {
            isExpand = !isExpand
        }, contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.offset(x = 0.dp, y = 2.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // If the title is null, Kotlin's toString gives the text "null". The fixed 288dp
                // width leaves the remaining row width to the spacer and arrow.
                Text(
                    data.title.toString(),
                    modifier = Modifier.padding(vertical = 15.dp).width(288.dp),
                    style = TextStyle(
                        color = Colors.white, fontSize = 17.sp, fontWeight = FontWeight.Bold
                    )
                )
                Spacer(modifier = Modifier.weight(1f))
                Image(
                    painter = painterResource(R.mipmap.ic_arrow_right),
                    contentDescription = "",
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.size(30.dp).offset(x = 0.dp, y = 12.dp).rotate(transitionFloat)
                )
            }
            // The answer body is composed only while expanded. A null article renders as an empty
            // string. HtmlText scrolls by itself, so inside this list item it needs a height bound.
            if (isExpand) HtmlText(
                html = data.article ?: "", modifier = Modifier.padding(top = 16.dp,bottom = 20.dp).heightIn(max = 1000.dp)
            )
        }
        // 分割线
        Canvas(
            modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth()
        ) {
            // The Canvas has no height, so its size is zero high and this line at y 0 sits on the
            // bottom edge of the item; strokeWidth is in pixels, not dp.
            drawLine(
                color = Color.White.copy(alpha = 0.1f),
                start = Offset(0f, 0f),
                end = Offset(size.width, 0f),
                strokeWidth = 1f
            )
        }
    }
}

/**
 * One usage-history row of fixed 85dp height: description and creation time on the left, signed
 * duration on the right.
 */
@Composable
fun usehisItem(data: UseLogData) {
    Box(
        modifier = Modifier.padding(
            horizontal = 16.dp
        ).fillMaxWidth().height(85.dp),
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    data.desc, style = TextStyle(
                        color = Colors.white, fontSize = 17.sp, fontWeight = FontWeight.Bold
                    ), textAlign = TextAlign.Start
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    data.create_time, style = TextStyle(
                        color = Colors.text_F1F3FF, fontSize = 14.sp
                    ), textAlign = TextAlign.Start
                )
            }
            // The duration is treated as seconds and split into hours, minutes and seconds by
            // integer division.
            var timeStr = ""
            var time = data.time
            // Up to 60 seconds only seconds are shown, so 60 gives "60秒".
            if (time <= 60) {
                timeStr = "$time" + "秒"
            } else {
                // Minutes are shown while time / 60 is at most 60, so 125 gives "2分钟5秒" and 3600
                // gives "60分钟0秒"; zero seconds are still printed here.
                if (time / 60 <= 60) {
                    timeStr = "${time / 60}" + "分钟" + "${time % 60}" + "秒"
                } else {
                    // Above that, leftover seconds force all three units: 3661 gives "1小时1分钟1秒".
                    if (time % 60 != 0) {
                        timeStr =
                            "${(time / 60 / 60)}" + "小时" + "${(time / 60 % 60)}" + "分钟" + "${time % 60}" + "秒"
                    } else if (time / 60 % 60 == 0) {
                        timeStr =
                            "${(time / 60 / 60)}" + "小时"
                    } else timeStr =
                        "${(time / 60 / 60)}" + "小时" + "${(time / 60 % 60)}" + "分钟"
                }
            }
            // The sign comes only from is_add, with "+" for added time and "-" otherwise; the
            // number itself is not checked for sign.
            timeStr = (if (data.is_add) "+" else "-") + timeStr
            // Added time is shown in the blue text color and deducted time in white.
            Text(
                timeStr, style = TextStyle(
                    color = if (data.is_add) Colors.textColorBlue else Color.White,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold
                ), textAlign = TextAlign.Start
            )
        }

        // 分割线
        Canvas(
            modifier = Modifier.padding(bottom = 2.dp).fillMaxWidth().align(Alignment.BottomStart)
        ) {
            // The same divider as in the detail rows, lifted 2dp above the bottom of the 85dp box.
            drawLine(
                color = Color.White.copy(alpha = 0.1f),
                start = Offset(0f, 0f),
                end = Offset(size.width, 0f),
                strokeWidth = 1f
            )
        }
    }
}
