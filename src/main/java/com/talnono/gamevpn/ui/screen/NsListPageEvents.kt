/*
 * Renders a page that lists the games held in NsViewModel.gameList as collapsible cards, each
 * opening into championships, timed events and tappable server chips. The list drives everything:
 * an effect fetches it while it is empty, the collected value feeds the LazyColumn, and the sheet
 * callback writes a changed copy back into it. A tap on an active chip first stores the chosen
 * game and server in accNsGameData and accNsServer and sets nsAccMode, and only then shows the
 * bottom sheet nsbs, whose content branches on that mode. Chips of other types skip the sheet and
 * call vm.setAcc from a coroutine.
 */
package com.talnono.gamevpn.ui.screen
/*
 * The first commit's own body of nsListPage. It reads a match schedule (championship, events, battles)
 * and calls SetAccData, TimeDate, kk and NsViewModel.setAcc, which stand nowhere in this program, so this
 * file is left out of the build (build/left-out.txt); the route uses nsListPage in NsPage.kt.
 */

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.talnono.gamevpn.LocalNavController
import com.talnono.gamevpn.R
import com.talnono.gamevpn.mode.NsGameData
import com.talnono.gamevpn.ui.AppBar
import com.talnono.gamevpn.ui.theme.Colors
import com.talnono.gamevpn.util.PollingHandler
import com.talnono.gamevpn.viewmodel.NsViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.border
import androidx.compose.ui.text.font.FontWeight
import com.talnono.gamevpn.util.getIPAddress
import com.talnono.gamevpn.util.isWifiApOpen
import it.alessangiorgi.ipneigh30.ArpNDK
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.delay
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import com.blankj.utilcode.util.NetworkUtils
import app.download2.NetWorkUtils
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import com.talnono.gamevpn.localNavController
import com.talnono.gamevpn.viewmodel.BottomSheetType
import com.talnono.gamevpn.viewmodel.bottomSheetType
import com.talnono.gamevpn.viewmodel.bsShow
import androidx.compose.foundation.verticalScroll
import coil.compose.AsyncImage
import com.blankj.utilcode.util.ServiceUtils
import com.github.kr328.clash.service.TunService
import com.talnono.gamevpn.util.logD
import com.talnono.gamevpn.util.timerFormat
import com.talnono.gamevpn.util.toast
import com.talnono.gamevpn.viewmodel.AccState
import com.talnono.gamevpn.viewmodel.AccViewModel
import com.talnono.gamevpn.viewmodel.accGameId
import com.talnono.gamevpn.viewmodel.accState
import com.talnono.gamevpn.util.TestSpeedUtil
import com.talnono.gamevpn.util.UserInfo
import com.talnono.gamevpn.viewmodel.accStopped
import com.talnono.gamevpn.viewmodel.currentProgress
import com.talnono.gamevpn.viewmodel.currentStep
import com.talnono.gamevpn.viewmodel.upDateAccProgress
import android.app.Activity
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import com.github.kr328.clash.core.Clash
import com.github.kr328.clash.core.model.ConfigurationOverride
import com.github.kr328.clash.service.ProfileProcessor
import com.github.kr328.clash.service.data.ImportedDao
import com.github.kr328.clash.service.data.PendingDao
import com.github.kr328.clash.service.model.Profile
import com.github.kr328.clash.service.remote.IProfileManager
import com.github.kr328.clash.service.remote.wrap
import com.talnono.gamevpn.App
import com.talnono.gamevpn.MainActivity
import com.talnono.gamevpn.ns.ActivityResultLifecycle
import com.talnono.gamevpn.ns.PfManager
import com.talnono.gamevpn.ns.startClashService
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.compose.ui.unit.Density
import android.content.res.Resources
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.ui.unit.Dp








/**
 * The opt-in is needed because ModalBottomSheetLayout and its state are experimental Material
 * APIs. The suppression allows reading gameList.value directly during composition, as the effect
 * key and the sheet callback both do.
 */
@OptIn(ExperimentalMaterialApi::class)
@SuppressLint("StateFlowValueCalledInComposition")
@Composable
fun nsListPage() {

    // viewModel() returns the instance stored in the current ViewModelStoreOwner. The second
    // viewModel() call inside sheetContent therefore gets this same instance as long as both calls
    // run under the same owner.
    val vm: NsViewModel = viewModel()

    // Keyed on the list value, so this reruns whenever the list changes. It fetches only while the
    // list is empty, so a loaded list is never fetched again here.
    LaunchedEffect(vm.gameList.value) {
        // This reads the flow's current value directly, not the collected data below, so the check
        // sees the latest list even before any recomposition.
        if (vm.gameList.value.isEmpty()) {
            // If the fetch leaves the list as the same empty value, the effect key does not
            // change, so the effect does not run again and no retry happens from here.
            vm.getNsGameList()
        }
    }
    val nav = LocalNavController.current
    // Coroutines launched from the click handlers below run in this scope. It is cancelled when
    // nsListPage leaves composition, which also cancels a sheet show still in progress.
    val scope = rememberCoroutineScope()
    // Collecting as state makes the list below recompose whenever gameList emits.
    val data = vm.gameList.collectAsState().value

    // The Float overload of RoundedCornerShape takes pixels, so only the two top corners are
    // rounded, by 50px each, and the bottom corners stay square.
    ModalBottomSheetLayout(
        sheetState = nsbs,
        sheetShape = RoundedCornerShape(50f, 50f),
        sheetBackgroundColor = Colors.mainBackground,
        sheetContent = {
            val vm: NsViewModel = viewModel()
            if (nsAccMode.value == 0) {
                // onchange receives a result and an error string. A non-null result hides the
                // sheet and rewrites the list. A non-null err is shown as a toast in every case,
                // including when the result is null.
                SetAccData(
                    vm,
                    data = accNsGameData,
                    onchange = { data, err ->
                        if (data != null) {
                            // The sheet is hidden first, before the list rewrite below runs.
                            nsbs.hide()
                            // Copies the list, then renames in place. For each server in
                            // serverList whose sw differs from err, every server in every game
                            // with that same sw gets err as its sw. For example, if serverList
                            // holds sw "A" and err is "B", all "A" servers become "B". This runs
                            // only when both data and err are non-null.
                            val temp = vm.gameList.value.toMutableList()

                            // Null entries in serverList are skipped, as are entries whose sw
                            // already equals err, so renaming "B" to "B" changes nothing.
                            serverList.value.forEach {
                                if (it != null && err!=null && it.sw!=err) {
                                    // toMutableList copies only the list, not the NsGameData
                                    // objects in it. The sw assignments below therefore change
                                    // server objects that the previous list value also still
                                    // references.
                                    temp.forEach { t ->
                                        t.servers.forEach { te ->
                                            if (te.sw == it.sw)
                                                te.sw = err
                                        }
                                    }
                                }

                            }
                            // The copy, holding the renamed servers, is stored back as the view
                            // model's list value.
                            vm.gameList.value=temp
                        }

                        if (err != null) toast(err)
                    })
            } else {
                // Any nsAccMode other than 0 lands here. Chip type 6 sets it to 1 before the sheet
                // opens.
                TimeDate()
            }
        }
    ) {


        // The page body sits under the sheet and fills the screen with the acceleration background
        // colour.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Colors.accMainBgColor),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            AppBar("NS加速")

            // No item keys are given, so remembered state such as isCollapsed belongs to a list
            // position rather than to a particular game.
            LazyColumn {

                // indexOf does a linear search for the first equal element. If two games compare
                // equal, both get the first one's index; if that index is 0, both stay expanded
                // and neither can be collapsed.
                items(data) { item: NsGameData ->
                    val index = data.indexOf(item)
                    // The first game starts with isCollapsed false and its click never toggles it,
                    // so its server list always shows and it shows no arrow. Every other game
                    // starts collapsed.
                    var isCollapsed by remember {
                        // index != 0 yields true for every game except the first. For example,
                        // index 0 gives false, so that game starts expanded; index 3 gives true,
                        // so it starts collapsed.
                        mutableStateOf(index != 0)
                    }
                    // Each game card is inset 10dp from both sides of the screen.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 10.dp)
                    ) {

                        // The card adds 5dp above and below and no inner padding, so the header
                        // row sets its own 10dp side inset.
                        DataBackground(Modifier.padding(vertical = 5.dp), padding = 0.dp)
                        {
                            // The whole 50dp header row is the tap target for toggling its game's
                            // server list.
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(50.dp)
                                    .padding(horizontal = 10.dp)
                                    .clickable {
                                        // kk() runs on every header tap, including taps on the
                                        // first game, whose collapse state never changes.
                                        kk()
                                        if (index != 0) {
                                            // Flipping this flag shows or hides the
                                            // AnimatedVisibility block below.
                                            isCollapsed = !isCollapsed
                                        }
                                    }) {
                                //图片
                                Box(
                                    modifier = Modifier
                                        .size(40.dp)
                                        .clip(RoundedCornerShape(10.dp))
                                ) {
                                    // The icon is clipped to a 40dp square with 10dp rounded
                                    // corners.
                                    SmartImage(item.icon)
                                }
                                Spacer(Modifier.width(5.dp))
                                // weight(1f) gives the name all the free width, which pushes the
                                // arrow to the row's end.
                                Text(item.zh_name, modifier = Modifier.weight(1f))
                                if (index != 0) {

                                    // A rotation of 360 degrees looks the same as none, so a
                                    // collapsed card shows the drawable upright. An expanded card
                                    // turns it 270 degrees clockwise, a quarter turn
                                    // anticlockwise. The switch is instant, with no animation.
                                    Image(
                                        painter = painterResource(id = R.drawable.arrow),
                                        contentDescription = null,
                                        Modifier
                                            .size(30.dp)
                                            .rotate(if (isCollapsed) 360f else 270f)
                                    )
                                }

                            }
                            // On entry the block slides in from 40px above, expands over 250ms and
                            // fades in from 30% alpha. On exit it uses the library's default
                            // slide, shrink and fade.
                            AnimatedVisibility(
                                visible = !isCollapsed,
                                enter = slideInVertically(initialOffsetY = { -40 }) +
                                        expandVertically(animationSpec = tween(250)) +
                                        fadeIn(initialAlpha = 0.3f),
                                exit = slideOutVertically() + shrinkVertically() + fadeOut()
                            ) {
                                Column {
                                    // This spacer and the one at the end of the column give 10dp
                                    // above and below the server list.
                                    Spacer(modifier = Modifier.height(10.dp))
                                    // This data is a single server and shadows the outer list of
                                    // the same name inside this block.
                                    item.servers.forEach { data ->
                                        Text(data.championship, fontSize = 20.sp)
                                        // Each championship gets its own remembered scroll state,
                                        // so its row of events scrolls sideways independently of
                                        // the others.
                                        Column(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .horizontalScroll(rememberScrollState())
                                                .padding(10.dp),
                                            horizontalAlignment = Alignment.Start
                                        ) {

                                            // Each event becomes one row: a time badge, then the
                                            // battle labels, then the chips, spaced 10dp apart.
                                            val events = data.event
                                            events.forEach { event ->
                                                Row(
                                                    horizontalArrangement = Arrangement.spacedBy(
                                                        10.dp
                                                    )
                                                ) {
                                                    // The badge draws the event time on the main colour
                                                    // with 8dp rounded corners.
                                                    Box(
                                                        modifier = Modifier
                                                            .background(
                                                                Colors.mainColor,
                                                                shape = RoundedCornerShape(8.dp)
                                                            )
                                                            .padding(
                                                                horizontal = 10.dp,
                                                                vertical = 5.dp
                                                            ),
                                                        contentAlignment = Alignment.Center
                                                    ) {
                                                        // The string template accepts any value, so a null
                                                        // time would appear as the text null.
                                                        Text(
                                                            "${event.time}",
                                                            color = Colors.appTextColor,
                                                            fontSize = 10.sp
                                                        )
                                                    }
                                                    // event.servers is walked twice: first to draw every
                                                    // battle label, then to draw every selectable chip.
                                                    event.servers.forEach { server ->
                                                        Text(
                                                            server.battle,
                                                            color = Colors.colorCheck
                                                        )
                                                    }
                                                    event.servers.forEach { server3 ->

                                                        var isCheck by remember {
                                                            mutableStateOf(false)
                                                        }
                                                        // A chip shows the server's age when c_type is 6 and
                                                        // its sw otherwise. Only state 1 gets the checked
                                                        // colours, matching the state 1 check in the click
                                                        // handler.
                                                        SecondText(
                                                            text = if (server3.c_type == 6) "${server3.age}" else server3.sw,
                                                            active = isCheck,
                                                            bgColor = if (server3.state == 1) Colors.colorCheck else Colors.colorUnheckBg,
                                                            textColor = if (server3.state == 1) Colors.appTextColor else Colors.grayfff,
                                                            modifier = Modifier.clickable {
                                                                // kk() runs on every chip tap, before the state
                                                                // check.
                                                                kk()
                                                                // Only servers with state 1 act on a click. The
                                                                // others are drawn in the unchecked colours and do
                                                                // nothing beyond the call above.
                                                                if (server3.state == 1) {

                                                                    // These are set before the sheet is shown, because
                                                                    // the sheet content reads them.
                                                                    accNsGameData.value = item
                                                                    // The tapped server is stored next to its game, so
                                                                    // the sheet content can read both.
                                                                    accNsServer.value =
                                                                        server3
                                                                    // Type 5 opens the sheet in mode 0 (SetAccData),
                                                                    // type 6 opens it in mode 1 (TimeDate), and any
                                                                    // other type calls setAcc directly without the
                                                                    // sheet.
                                                                    when (server3.c_type) {
                                                                        5 -> {
                                                                            nsAccMode.value =
                                                                                0
                                                                            // show() suspends until the sheet animation
                                                                            // finishes. Launching it in scope lets the click
                                                                            // handler return at once.
                                                                            scope.launch { nsbs.show() }
                                                                        }
                                                                        6 -> {
                                                                            nsAccMode.value =
                                                                                1
                                                                            scope.launch { nsbs.show() }
                                                                        }
                                                                        else -> {
                                                                            // setAcc suspends, so it runs in scope. It would be
                                                                            // cancelled if the page left composition before the
                                                                            // call finished.
                                                                            scope.launch {
                                                                                // server3 is passed both as the first and as the
                                                                                // third argument, together with all servers of the
                                                                                // same event and the game's gid, id and the game
                                                                                // itself.
                                                                                vm.setAcc(
                                                                                    server3,
                                                                                    event.servers,
                                                                                    server3,
                                                                                    item.gid,
                                                                                    item.id,
                                                                                    item
                                                                                )
                                                                            }

                                                                        }
                                                                    }


                                                                }
                                                            }
                                                        )
                                                    }

                                                }
                                            }
                                        }

                                    }
                                    // This spacer closes the expanded block with the same 10dp gap
                                    // used above it.
                                    Spacer(modifier = Modifier.height(10.dp))
                                }

                            }
                        }
                    }

                }

            }
        }
    }
}
