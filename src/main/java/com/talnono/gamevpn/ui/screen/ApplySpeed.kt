/*
 * Lists installed apps for the user to tick and sends the ticked ones off as either an
 * acceleration request or a translation request. Each screen loads its list once through
 * AccViewModel.getApplyGames and draws every entry with AppItem. When the bottom button is
 * clicked, the screen reads the top-level selectedApps set. AppItem writes to that set directly on
 * each click and keeps its own remembered flag for the tick icon, so the set and the icons stay in
 * step only through those click handlers. The translation screen also asks for the
 * package-visibility permission before it loads.
 */
package com.talnono.gamevpn.ui.screen

import android.annotation.SuppressLint
import android.content.pm.ApplicationInfo
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues
import com.permissionx.guolindev.PermissionX
import com.talnono.gamevpn.MainActivity
import com.talnono.gamevpn.R
import com.talnono.gamevpn.util.logDebug
import com.talnono.gamevpn.util.reportEvent
import com.talnono.gamevpn.util.toast
import com.talnono.gamevpn.viewmodel.AccViewModel
import theme.AppTheme
import app.accelerator.WebAppBar

/**
 * One installed app offered for an acceleration or translation request; isSelected is its
 * initial tick.
 */
data class SpeedAppInfo(val isSelected: Boolean, val appInfo: ApplicationInfo)

/**
 * Selections live in this one top-level set, shared by both the speed and the translation screens.
 * It is not Compose state, so changing it never triggers recomposition. Entries are added by
 * SpeedAppInfo equality and removed by package name.
 */
val selectedApps = mutableSetOf<SpeedAppInfo>()

/**
 * Draws one card holding a tick icon, the app icon and the app label. Only the 24dp tick icon
 * responds to clicks, not the whole card.
 */
@Composable
fun AppItem(info: SpeedAppInfo){
    // Initial state and removal are matched by package name, but the click handler adds the info
    // object itself. The value is remembered, so it is read from the set only when the item first
    // enters composition.
    val isSelected = remember { mutableStateOf(selectedApps.map { it.appInfo.packageName }.contains(info.appInfo.packageName)) }
    "selectetApp : $selectedApps  ".logDebug()
    "data : $info  ".logDebug()
    /**
     * The padding before the background insets the card 17dp from the screen edges. The padding
     * after it keeps the row's content 12dp inside the rounded background.
     */
    Box(modifier = Modifier
        .padding(horizontal = 17.dp)
        .fillMaxWidth()
        .height(96.dp)
        .background(AppTheme.cardBackground(), shape = RoundedCornerShape(16.dp))
        .padding(horizontal = 12.dp),
        contentAlignment = Alignment.CenterStart) {
        Row (verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start){

            // The icon follows the remembered flag, which each click flips, rather than following
            // the set.
            val icon = if (isSelected.value) R.mipmap.ic_app_selected else R.mipmap.ic_app_unselected
            Image(painterResource(id = icon),"", modifier = Modifier
                .size(24.dp)
                .clickable(
                    indication = null,
                    interactionSource = remember { MutableInteractionSource() },
                    onClick = {
                        if (isSelected.value) {
                            // Removal goes by package name, so it drops every entry for this
                            // package. That includes entries that are not equal to info, such as
                            // one whose isSelected differs: SpeedAppInfo(true, X) is still removed
                            // when info is SpeedAppInfo(false, X).
                            selectedApps.removeAll { it.appInfo.packageName == info.appInfo.packageName }
                        } else {
                            // Adding uses data-class equality. Adding an equal object again does
                            // nothing, but an object for the same app that differs only in
                            // isSelected becomes a second entry.
                            selectedApps.add(info)
                        }
                        isSelected.value = !isSelected.value
                    }
                ))
            // The icon is fetched through the activity's PackageManager. If MainActivity.activity
            // is null, the model handed to Coil is null.
            AsyncImage(model = MainActivity.activity?.packageManager?.getApplicationIcon(info.appInfo), "",
                modifier = Modifier
                    .padding(start = 12.dp, end = 12.dp)
                    .size(60.dp)
            )
            // The label is placed in a string template, so a null activity shows the text "null".
            Text(
                text = "${MainActivity.activity?.packageManager?.getApplicationLabel(info.appInfo)}",
                style = TextStyle(color = AppTheme.textColor(), fontSize = 17.sp))

        }
    }
}


/**
 * Acceleration-request screen: it fills a list from the view model, shows it with AppItem, and
 * passes the shared selection to vm.selectApps when the button is clicked.
 */
@RequiresApi(Build.VERSION_CODES.N)
@SuppressLint("StateFlowValueCalledInComposition")
@Composable
fun ApplySpeedList(){
    val appList = remember { mutableStateListOf<SpeedAppInfo>() }
    val vm: AccViewModel = viewModel()
    // The constant key means this runs once each time the screen enters composition. A null result
    // from the view model leaves the list empty, and results are appended to the list rather than
    // replacing it.
    LaunchedEffect(true) {
        vm.getApplyGames {
            if (it != null) {
                appList.addAll(it)
            }
        }
    }
    val listState = rememberLazyListState()
    Column(modifier = Modifier
        .fillMaxSize()
        .background(AppTheme.pageBackground()),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top) {
        WebAppBar(title = "申请加速")
        LazyColumn(modifier = Modifier.weight(1f),
            state = listState,
            contentPadding = rememberInsetsPaddingValues(
                insets = LocalWindowInsets.current.navigationBars,
                applyTop = false,
                applyBottom = true
            ),
            verticalArrangement= Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally){
            // Rows are addressed by index with no key, so a row's position stands in for its
            // identity. The content type is the item itself.
            items(
                appList.size,
                contentType = { index: Int ->
                    appList[index]
                },
                key = null,
                itemContent = itemContent@{
                    AppItem(info = appList[it])
                }
            )
        }
        // The clickable area is the whole 310x40dp pill. Clicking with nothing selected only shows
        // a toast.
        Box(modifier = Modifier
            .padding(top = 10.dp, bottom = 40.dp)
            .width(310.dp)
            .height(40.dp)
            .clickable(
                indication = null,
                interactionSource = remember { MutableInteractionSource() },
                onClick = {
                    if (selectedApps.size == 0) {
                        "请选择加速游戏".toast()
                    } else {
                        // The shared set itself is passed on and is not cleared here, so ticks
                        // carry over to later visits and to the translation screen.
                        vm.selectApps(selectedApps)
                    }
                }
            )
            .background(
                AppTheme.buttonBrush(),
                shape = RoundedCornerShape(50.dp)
            ),
            contentAlignment = Alignment.Center) {
            Text(
                text = "申请加速",
                style = TextStyle(color = AppTheme.textColor(), fontSize = 20.sp)
            )

        }
    }
}

/**
 * Translation-request screen: it loads and shows the same list as ApplySpeedList, but first
 * requests QUERY_ALL_PACKAGES. On submit it reports the selection and leaves the screen instead of
 * calling the view model.
 */
@RequiresApi(Build.VERSION_CODES.N)
@Composable
fun ApplyTransList(){
    val appList = remember { mutableStateListOf<SpeedAppInfo>() }
    val vm: AccViewModel = viewModel()
    LaunchedEffect(true) {
        // The installed-app list needs the package visibility permission
        PermissionX.init(MainActivity.activity!!).permissions(android.Manifest.permission.QUERY_ALL_PACKAGES)
            .onExplainRequestReason { _, _ ->
                "您需要去开启本地应用读取权限".toast()
            }
            .request { allGranted, grantedList, deniedList ->
                if (!allGranted) {
                    "您需要去开启本地应用读取权限".toast()
                }
            }
        // This load starts right after request() returns. It does not wait for the permission
        // callback, so the list can load before the user answers the permission prompt.
        vm.getApplyGames {
            if (it != null) {
                appList.addAll(it)
            }
        }
    }
    val listState = rememberLazyListState()
    Column(modifier = Modifier
        .fillMaxSize()
        .background(AppTheme.pageBackground()),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top) {
        WebAppBar(title = "申请翻译")
        LazyColumn(modifier = Modifier.weight(1f),
            state = listState,
            contentPadding = rememberInsetsPaddingValues(
                insets = LocalWindowInsets.current.navigationBars,
                applyTop = false,
                applyBottom = true
            ),
            verticalArrangement= Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally){
            items(
                appList.size,
                contentType = { index: Int ->
                    appList[index]
                },
                key = null,
                itemContent = itemContent@{
                    // The same AppItem is used here, so ticks made on either screen land in the
                    // same selectedApps set.
                    AppItem(info = appList[it])
                }
            )
        }
        // This button is 50dp tall, 10dp taller than the one on the acceleration screen. Clicking
        // with an empty selection shows a prompt and sends nothing.
        Box(modifier = Modifier
            .padding(top = 10.dp, bottom = 40.dp)
            .width(310.dp)
            .height(50.dp)
            .clickable(
                indication = null,
                interactionSource = remember { MutableInteractionSource() },
                onClick = {
                    if (selectedApps.size == 0){
                        "请选择要申请翻译的游戏".toast()
                    }else{
                        // The selection is reported as the set's toString(), which lists each
                        // SpeedAppInfo including its ApplicationInfo text. The success toast
                        // follows straight after, without waiting for any result.
                        reportEvent("apply_Trans_game",selectedApps.toString())
                        "申请成功！".toast()
                        // The screen closes through the activity's back handling. If the activity
                        // is null, nothing happens and the screen stays open.
                        MainActivity.activity?.onBackPressed()
                    }

                }
            )
            .background(
                AppTheme.buttonBrush(),
                shape = RoundedCornerShape(50.dp)
            ),
            contentAlignment = Alignment.Center
        ){
            // The label is the only child of the button, centred by the Box's contentAlignment.
            Text(text = "提交申请",
                style = TextStyle(color = AppTheme.textColor(),

                    fontSize = 20.sp),
                )
        }
    }
}
