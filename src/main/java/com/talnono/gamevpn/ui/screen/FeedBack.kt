/*
 * Shows a feedback form: a type picker, a free-text description field, a contact field and a
 * submit button, under a banner that opens a QQ scan using server-provided info. Typed text and
 * the chosen type live in remembered Compose state inside FeedBackPage, and FeedBackTypeChip
 * writes the selection back into the shared selectedIndex holder. Submitting checks that both text
 * fields hold non-whitespace text, then passes the type label, app version and both inputs to
 * UserCenterViewModel.feedBack and logs an analytics event. The QQ info is fetched once when the
 * page first composes, and only if the view model does not already hold it.
 */
package com.talnono.gamevpn.ui.screen

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.accelerator.WebAppBar
import app.util.DeviceUtils.getVersionName
import com.talnono.gamevpn.util.openQqScan
import com.talnono.gamevpn.MainActivity
import com.talnono.gamevpn.util.trackEvent
import com.talnono.gamevpn.viewmodel.UserCenterViewModel
import com.talnono.gamevpn.viewmodel.accGameId
import theme.AppTheme

/**
 * Each entry's position in this list is its selectable index, and the label itself is what gets
 * submitted and logged, so reordering or renaming entries changes the values sent.
 */
val feedbackTypes = listOf(
    "加速失败", "无法登陆", "加速后延迟更高",
    "无法注册", "延迟不稳定", "加速后游戏掉线", "其他问题"
)

/**
 * Recomposes whenever any of the three remembered states or qqInfoState changes.
 */
@Composable
fun FeedBackPage() {
    val context = LocalContext.current
    val inputPhone = remember { mutableStateOf("") }
    val inputContent = remember { mutableStateOf("") }
    // Starts at 0 rather than an unset value, so the first type is preselected and submit always
    // has a valid index into feedbackTypes.
    val selectedIndex = remember { mutableStateOf(0) }
    val viewModel: UserCenterViewModel = viewModel()
    // Keyed on Unit, so this runs once each time the page enters composition. The null check skips
    // the fetch when the view model already holds QQ info, which avoids a second request.
    LaunchedEffect(Unit) {
        if (viewModel.qqInfoState.value == null) {
            viewModel.loadQqInfo {
            }
        }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.pageBackground()),
        horizontalAlignment = Alignment.CenterHorizontally
    ){
        WebAppBar(title = "问题反馈")
        Spacer(modifier = Modifier.height(16.dp))
        //问题群 进入qq群
        val androidxComposeRuntimeInteractionSource = remember { MutableInteractionSource() }
        // The banner has a fixed width of 343 dp and is centred by the parent Column, so on
        // narrower screens it may overflow rather than shrink.
        Box(
            modifier = Modifier
                .width(343.dp)
                .height(40.dp)
                .background(AppTheme.primaryBrush(), shape = RoundedCornerShape(50.dp))
                .clickable(
                    indication = null, // no ripple effect
                    interactionSource = androidxComposeRuntimeInteractionSource
                ) {
                    // Reads the current state at click time. If the info has not loaded yet, the
                    // argument is null.
                    openQqScan(viewModel.qqInfoState.value?.qq?.qq_server)
                    trackEvent("APPsupport_button_click",mapOf("button" to "加入QQ群"))
                },
            contentAlignment = Alignment.Center
        ){
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // Falls back to the prompt text when either qqInfoState or its qq_group is null,
                // so the banner never shows "null". The trailing ">" is appended in both cases.
                Text(
                    text = "${viewModel.qqInfoState.value?.qq?.qq_group ?: "有问题请加官方Q群："} >",
                    style = TextStyle(
                        color = AppTheme.textColor(),
                        fontSize = 12.sp
                    )
                )
            }
        }

        Column(modifier = Modifier
            .padding(top = 24.dp)
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
            horizontalAlignment = Alignment.Start
        ){
            // 问题类型
            Text(
                text = "*问题类型",
                style = TextStyle(
                    color = AppTheme.textColor(),
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold
                )
            )

            // The adaptive column count is the available width divided by 88 dp, rounded down. For
            // example, a 343 dp width gives 3 columns, so the 7 types wrap into 3 rows. Scrolling
            // is off, so every chip must fit in the grid's measured height.
            LazyVerticalGrid(
                columns = GridCells.Adaptive(88.dp),
                modifier = Modifier
                    .padding(top = 14.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalArrangement = Arrangement.spacedBy(0.dp),
                userScrollEnabled = false
            ) {
                // Passes the same selectedIndex holder to every chip. A tap on one chip writes the
                // index, and all chips recompose to show the new highlight.
                items(feedbackTypes.size) {
                    FeedBackTypeChip(text = feedbackTypes[it], index = it, selectedIndex)
                }
            }

            // 我要反馈
            Text(
                text = "我要反馈",
                style = TextStyle(
                    color = AppTheme.textColor(),
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold
                ),
                modifier = Modifier.padding(top = 24.dp)
            )

            Box(
                modifier = Modifier
                    .padding(top = 6.dp)
                    .width(343.dp)
                    .height(161.dp)
                    .background(AppTheme.fieldBrush(), RoundedCornerShape(16.dp)),
                contentAlignment = Alignment.TopStart
            ) {
                BasicTextField(
                    value = inputContent.value,
                    onValueChange = { inputContent.value = it },
                    modifier = Modifier
                        .padding(16.dp)
                        .fillMaxSize(),
                    textStyle = TextStyle(fontSize = 14.sp, color = AppTheme.inputTextColor()),
                    cursorBrush = AppTheme.primaryBrush(),
                    decorationBox = { innerTextField ->
                        if (inputContent.value.isEmpty()) {
                            Text(
                                text = "请简要描述您的问题和意见",
                                style = TextStyle(
                                    color = AppTheme.hintColor(),
                                    fontSize = 14.sp
                                )
                            )
                        }
                        innerTextField()
                    }
                )
            }

            // 联系方式
            Text(
                text = "联系方式",
                style = TextStyle(
                    color = AppTheme.textColor(),
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold
                ),
                modifier = Modifier.padding(top = 24.dp)
            )

            Box(
                modifier = Modifier
                    .padding(top = 6.dp)
                    .width(343.dp)
                    .height(54.dp)
                    .background(AppTheme.fieldBrush(), RoundedCornerShape(16.dp)),
                contentAlignment = Alignment.TopStart
            ) {
                BasicTextField(
                    value = inputPhone.value,
                    onValueChange = { inputPhone.value = it },
                    modifier = Modifier
                        .padding(16.dp)
                        .fillMaxSize(),
                    textStyle = TextStyle(fontSize = 14.sp, color = AppTheme.inputTextColor()),
                    cursorBrush = AppTheme.primaryBrush(),
                    decorationBox = { innerTextField ->
                        if (inputPhone.value.isEmpty()) {
                            Text(
                                text = "电话，QQ，微信",
                                style = TextStyle(
                                    color = AppTheme.hintColor(),
                                    fontSize = 14.sp
                                )
                            )
                        }
                        innerTextField()
                    }
                )
            }

            // Takes all remaining height in the inner Column, pushing the submit button to the
            // bottom edge above its 50 dp bottom padding.
            Spacer(modifier = Modifier.weight(1f)) // 推动下面的内容到底部
            //提交
            val interactionSourceSubmit = remember { MutableInteractionSource() }
            // The clickable sits after the padding and before the background, so the outer padding
            // does not respond to taps while the pill-shaped fill does.
            Box(
                modifier = Modifier
                    .padding(start = 32.dp, end = 32.dp, bottom = 50.dp)
                    .fillMaxWidth()
                    .height(50.dp)
                    .clickable(indication = null, // no ripple effect
                    interactionSource = interactionSourceSubmit){
                        // isNotBlank rejects empty strings and whitespace-only input, so a contact
                        // of "   " shows the prompt toast instead of submitting. The first and
                        // third arguments are passed as empty strings.
                        if(inputPhone.value.isNotBlank() && inputContent.value.isNotBlank()){
                            // The type is sent as its label text, not its index. The toast and
                            // back navigation below run once the server has taken the feedback.
                            viewModel.feedBack("", feedbackTypes[selectedIndex.value],"", getVersionName(), inputPhone.value, inputContent.value) {
                                // 返回成功
                                Toast.makeText(context,"提交成功！",Toast.LENGTH_SHORT).show()
                                // 返回上一页
                                val mainActivity = MainActivity.getActivity()
                                // getActivity may return null. In that case the safe call skips
                                // back navigation, and the toast still shows.
                                mainActivity?.onBackPressed()
                            }
                            // Runs synchronously in the click handler right after feedBack is
                            // called, so the event is logged on every valid tap whether or not the
                            // callback later fires. Repeated taps send and log repeatedly, because
                            // nothing disables the button.
                            trackEvent("APPsupport_button_click",mapOf("button" to "反馈上报","item" to feedbackTypes[selectedIndex.value],
                                "gameid" to accGameId.value.toString()))
                        }else{
                            // Reached when either field is blank. Neither feedBack nor the
                            // analytics event is called on this path.
                            Toast.makeText(context,"请输入反馈内容和联系方式",Toast.LENGTH_SHORT).show()
                        }
                    }
                    .background(AppTheme.primaryBrush(), shape = RoundedCornerShape(50.dp)),
                contentAlignment = Alignment.Center
            ){
                Text(
                    text = "提交",
                    style = TextStyle(
                        color = AppTheme.textColor(),
                        fontSize = 20.sp
                    )
                )
            }
        }
    }
}

/**
 * A type option whose highlight comes from comparing its own index with the shared selectedIndex.
 * It owns no selection state of its own.
 */
@Composable
fun FeedBackTypeChip(text: String, index: Int, selectedIndex: MutableState<Int>) {
    val isSelected = index == selectedIndex.value
    val interactionSource = remember { MutableInteractionSource() }

    // The 88 dp minimum width matches the grid's adaptive cell size, so short labels still fill a
    // cell. wrapContentWidth lets longer labels grow wider, and the height stays fixed at 28 dp.
    Box(
        modifier = Modifier
            .height(28.dp)
            .defaultMinSize(minWidth = 88.dp, minHeight = 28.dp)
            .wrapContentWidth()
            .background(
                if (isSelected) AppTheme.primaryBrush() else AppTheme.fieldBrush(),
                shape = RoundedCornerShape(50.dp)
            )
            .clickable(
                interactionSource = interactionSource,
                indication = null
            ) {
                // Writing the shared state is the only effect of a tap. Tapping the already
                // selected chip writes the same value, so nothing visible changes.
                selectedIndex.value = index
            }
            .padding(horizontal = 14.dp, vertical = 0.dp),
        contentAlignment = Alignment.Center
    ) {
        // A single line keeps the 28 dp height. A label wider than its chip is cut off instead of
        // wrapping.
        Text(
            text = text,
            style = TextStyle(
                color = AppTheme.textColor(),
                fontSize = 12.sp
            ),
            maxLines = 1
        )
    }
}
