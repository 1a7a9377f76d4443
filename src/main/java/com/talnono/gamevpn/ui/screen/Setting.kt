/*
 * Builds the settings screen and its two sub-screens with Jetpack Compose. SettingPage stacks
 * eight card rows under an app bar. Each row either flips a switch that writes to UserInfo,
 * currentMode or its own local state, or navigates by a route string through localNavController.
 * The cache row polls the size of the app cache directory through getDirSize and formatSize, and
 * empties it with clearCache. The video-play sub-screen keeps its choice in the file-level
 * chooseIndex, so the choice outlives the screen's composition.
 */
package com.talnono.gamevpn.ui.screen

import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.app.NotificationManagerCompat
import com.talnono.gamevpn.App
import com.talnono.gamevpn.R
import com.talnono.gamevpn.localNavController
import com.talnono.gamevpn.ui.AppBar
import com.talnono.gamevpn.ui.theme.Colors
import com.talnono.gamevpn.util.UserInfo
import com.talnono.gamevpn.util.addSensorsEventV2
import com.talnono.gamevpn.util.logD
import com.talnono.gamevpn.util.observeAsState
import com.talnono.gamevpn.util.toast
import com.talnono.gamevpn.viewmodel.currentMode
import java.io.File
import kotlin.math.log10
import kotlin.math.pow
import kotlinx.coroutines.delay

/**
 * Selected row on the video-play screen: 1 is 任意网络, 2 is 仅WiFi and 3 is 关闭, with 1 selected by
 * default. It is top-level state, so it keeps its value after videoPlay leaves composition, and
 * every composable that reads it recomposes when it changes.
 */
val chooseIndex = mutableStateOf(1)

@Composable
fun SettingPage() {
    val flag = remember { mutableStateOf(false) }
    val navController = localNavController.current
    val scope = rememberCoroutineScope()
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.accMainBgColor),
        contentAlignment = Alignment.TopStart,

    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier.fillMaxSize()
        ) {
            AppBar("设置")
            // Each row is its own lazy item, and this order is the on-screen order from top to
            // bottom. None of the rows carries vertical padding, so the cards sit directly against
            // one another.
            LazyColumn {
                item {
                    // A zero-height spacer takes an item slot but adds no visible space; the
                    // matching spacer at the end does the same.
                    Spacer(Modifier.height(0.dp))
                }
                item {
                    SettingItem()
                }
                item {
                    SettingItem2()
                }
                item {
                    SettingItem3()
                }
                item {
                    SettingItem4()
                }
                item {
                    SettingItem5()
                }
                item {
                    SettingItem6()
                }
                item {
                    SettingItem7()
                }
                item {
                    SettingItem8()
                }
                item {
                    Spacer(Modifier.height(0.dp))
                }
            }
        }

    }
}

@Composable
fun SettingItem() {
    // UserInfo.startGameImmediately is read only when the row first enters composition. A change
    // made to it elsewhere shows up here only after the row is composed anew.
    val isChecked = remember { mutableStateOf(UserInfo.startGameImmediately) }
    Row(
        modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth().height(66.dp)
            .background(Colors.mainBackground, shape = RoundedCornerShape(16.dp))
            .padding(horizontal = 14.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "加速后启动游戏",
                style = TextStyle(color = Colors.white, fontSize = 17.sp, fontWeight = FontWeight.Bold)
            )
        }
        // The local state is set first so the switch redraws, and then the same value goes to
        // UserInfo, keeping the two in step. The analytics event sends the new value as the string
        // "true" or "false".
        Switch(checked = isChecked.value, onCheckedChange = {
            isChecked.value = it
            UserInfo.startGameImmediately = isChecked.value
            addSensorsEventV2("my_set_click", mapOf("button" to "加速后启动游戏", "type" to "Switch", "Switch_result" to "${isChecked.value}"))
        },colors = SwitchDefaults.colors(
            checkedThumbColor = Colors.textColorBlue,
            uncheckedThumbColor = Colors.white,
            uncheckedTrackColor = Colors.white
        ))

    }
}

@Composable
fun SettingItem3() {
    // The checked state lives only in this remembered value. It starts as true whenever the row
    // enters composition.
    val isChecked = remember { mutableStateOf(true) }
    Row(
        modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth().height(66.dp)
            .background(Colors.mainBackground, shape = RoundedCornerShape(16.dp))
            .padding(horizontal = 14.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "个性化推荐",
                style = TextStyle(color = Colors.white, fontSize = 17.sp, fontWeight = FontWeight.Bold)
            )
            Text(
                text = "开启后为你提供个性化推荐服务",
                modifier = Modifier.padding(top = 4.dp),
                textAlign = TextAlign.Start,
                style = TextStyle(color = Colors.text_gray, fontSize = 12.sp)
            )
        }
        Switch(checked = isChecked.value, onCheckedChange = {
            isChecked.value = it
        },colors = SwitchDefaults.colors(
            checkedThumbColor = Colors.textColorBlue,
            uncheckedThumbColor = Colors.white,
            uncheckedTrackColor = Colors.white
        ))

    }
}

@Composable
fun SettingItem4() {
    // Only accMode 1 shows as checked; any other stored value shows as unchecked.
    val isChecked = remember { mutableStateOf(UserInfo.accMode == 1) }
    Row(
        modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth().height(66.dp)
            .background(Colors.mainBackground, shape = RoundedCornerShape(16.dp))
            .padding(horizontal = 14.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "高级模式",
                style = TextStyle(color = Colors.white, fontSize = 17.sp, fontWeight = FontWeight.Bold)
            )
            Text(
                text = "多冲带宽，手机/WiFi双通道加速更稳定",
                modifier = Modifier.padding(top = 4.dp),
                textAlign = TextAlign.Start,
                style = TextStyle(color = Colors.text_gray, fontSize = 12.sp)
            )
        }
        // Both currentMode and UserInfo.accMode receive the same value, 1 when turned on and 0
        // when turned off. Code observing either one sees the change; for example, switching on
        // sets both to 1.
        Switch(checked = isChecked.value, onCheckedChange = {
            isChecked.value = it
            if (isChecked.value) {
                currentMode.value = 1
                UserInfo.accMode = 1
            } else {
                currentMode.value = 0
                UserInfo.accMode = 0
            }
        },colors = SwitchDefaults.colors(
            checkedThumbColor = Colors.textColorBlue,
            uncheckedThumbColor = Colors.white,
            uncheckedTrackColor = Colors.white
        ))
    }
}

@Composable
fun SettingItem5() {
    val navController = localNavController.current
    // The clickable comes after the inner 14dp padding. The tap target and ripple therefore cover
    // only the content area, not the 14dp edges of the card.
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp).fillMaxWidth().height(66.dp)
            .background(Colors.mainBackground, shape = RoundedCornerShape(16.dp))
            .padding(horizontal = 14.dp)
            .clickable {
                // The route string must match a destination registered with the NavController.
                // navigate throws IllegalArgumentException for a route it does not know.
                navController.navigate("accountSafe")
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "账号安全",
                style = TextStyle(color = Colors.white, fontSize = 17.sp, fontWeight = FontWeight.Bold)
            )
        }
        Image(
            painter = painterResource(R.mipmap.ic_arrow_right),
            contentDescription = "",
            modifier = Modifier.size(24.dp)
        )
    }
}

@Composable
fun SettingItem6() {
    val navController = localNavController.current
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp).fillMaxWidth().height(66.dp)
            .background(Colors.mainBackground, shape = RoundedCornerShape(16.dp))
            .padding(horizontal = 14.dp)
            .clickable {
                // Opens the videoPlay composable below, provided the nav graph maps "videoPlay" to
                // it.
                navController.navigate("videoPlay")
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "视频播放",
                style = TextStyle(color = Colors.white, fontSize = 17.sp, fontWeight = FontWeight.Bold)
            )
        }
        Image(
            painter = painterResource(R.mipmap.ic_arrow_right),
            contentDescription = "",
            modifier = Modifier.size(24.dp)
        )
    }
}
@Composable
fun SettingItem7() {
    // Starts as an empty string, so the size label stays blank until the first measurement in the
    // effect below.
    val cacheSize = remember { mutableStateOf("") }

    // Keyed on a constant, so the effect starts once each time the row enters composition and is
    // cancelled when it leaves. The delay is the loop's only suspension point; cancellation takes
    // effect there, and without it the loop would never yield.
    LaunchedEffect(true) {
        while (true) {
            val cacheDir = App.CONTEXT.cacheDir
            cacheSize.value = formatSize(getDirSize(cacheDir))
            delay(2000)
        }
    }
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp).fillMaxWidth().height(66.dp)
            .background(Colors.mainBackground, shape = RoundedCornerShape(16.dp))
            .padding(horizontal = 14.dp)
            .clickable {
                // Clears first and measures afterwards, so the label shows the size after clearing
                // without waiting for the next 2000 ms poll.
                clearCache()  // 清理应用缓存

                val cacheDir = App.CONTEXT.cacheDir
                cacheSize.value = formatSize(getDirSize(cacheDir))

                "清理缓存完成".toast()
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "缓存数据",
                style = TextStyle(color = Colors.white, fontSize = 17.sp, fontWeight = FontWeight.Bold)
            )
        }
        Text(
            text = cacheSize.value,
            style = TextStyle(color = Colors.text_gray, fontSize = 12.sp)
        )
        Image(
            painter = painterResource(R.mipmap.ic_arrow_right),
            contentDescription = "",
            modifier = Modifier
                .padding(start = 8.dp)
                .size(24.dp)
        )
    }
}

/**
 * Turns a byte count into one decimal place plus a unit, using powers of 1024. digitGroups is
 * floor(log1024(size)). For example, 1536 gives log10(1536)/log10(1024) ≈ 1.06, so the group is 1,
 * and 1536/1024 = 1.5 gives "1.5 KB". An input of 1023 stays in group 0 and gives "1023.0 B", and
 * zero or a negative number returns "0 B" early. The units array covers groups 0 to 4, which means
 * sizes below 1024^5 bytes. String.format uses the default locale, so the decimal separator can be
 * a comma.
 */
fun formatSize(size: Long): String {
    if (size <= 0) return "0 B"
    val units = arrayOf("B", "KB", "MB", "GB", "TB")
    val digitGroups = (log10(size.toDouble()) / log10(1024.0)).toInt()
    return String.format("%.1f %s", size / 1024.0.pow(digitGroups.toDouble()), units[digitGroups])
}

/**
 * Recursively sums the lengths of all regular files below dir; directory entries themselves add
 * nothing, and an empty directory gives 0. dir must exist and be a listable directory. listFiles
 * returns null otherwise, and the !! then throws NullPointerException, which also applies to every
 * subdirectory reached by the recursion.
 */
fun getDirSize(dir: File): Long {
    val files = dir.listFiles()!!
    var size: Long = 0
    for (file in files) {
        if (file.isDirectory) {
            size += getDirSize(file)
        } else {
            size += file.length()
        }
    }
    return size
}

/**
 * deleteRecursively removes every entry under cacheDir and then cacheDir itself. Its Boolean
 * result, false when anything could not be deleted, is discarded here.
 */
fun clearCache() {
    val cacheDir = App.CONTEXT.cacheDir
    cacheDir.deleteRecursively()
}


@Composable
fun SettingItem8() {
    val navController = localNavController.current
    Row (
        modifier = Modifier
            .padding(horizontal = 16.dp).fillMaxWidth().height(66.dp)
            .background(Colors.mainBackground, shape = RoundedCornerShape(16.dp))
            .padding(horizontal = 14.dp)
            .clickable {
                // The analytics event is recorded before navigate, so it is logged even when the
                // navigation call throws.
                addSensorsEventV2("my_set_click",mapOf("button" to "关于我们", "type" to "jump"))
                navController.navigate("about")
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "关于野豹",
                style = TextStyle(color = Colors.white, fontSize = 17.sp, fontWeight = FontWeight.Bold)
            )
        }
        Image(
            painter = painterResource(R.mipmap.ic_arrow_right),
            contentDescription = "",
            modifier = Modifier.size(24.dp)
        )
    }
}

@Composable
fun SettingItem2() {
    val context = LocalContext.current
    // A plain var rather than remembered state. It is recomputed on every recomposition, so the
    // switch always mirrors the system's current notification setting. If the query throws, the
    // switch shows off.
    var noticeEnable = false
    try {
        noticeEnable = NotificationManagerCompat.from(context).areNotificationsEnabled()
    }catch (e:Exception){
        "isNotificationEnable: e:$e".logD()
    }

    // reading the lifecycle state recomposes this item when the app returns from the settings screen
    val lifecycleState = LocalLifecycleOwner.current.lifecycle.observeAsState().value
    "SettingItem2".logD()

    // Same card layout as the other rows. No clickable is set here; only the Switch responds to
    // taps.
    Row(
        modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth().height(66.dp)
            .background(Colors.mainBackground, shape = RoundedCornerShape(16.dp))
            .padding(horizontal = 14.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "推送通知",
                style = TextStyle(color = Colors.white, fontSize = 17.sp, fontWeight = FontWeight.Bold)
            )
        }
        // The switch never flips itself. Its checked value comes only from
        // areNotificationsEnabled, so a tap just opens the system notification settings. The
        // user's change shows once the lifecycle-driven recomposition reads the setting again. The
        // event records noticeEnable as it was before the tap.
        Switch(checked = noticeEnable, onCheckedChange = {
            val intent = Intent().apply {
                // Both branches use the same action. API 26 and later name the app through
                // Settings.EXTRA_APP_PACKAGE, while older versions get the package and uid under
                // the extra keys "app_package" and "app_uid".
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                    putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                } else {
                    action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                    putExtra("app_package", context.packageName)
                    putExtra("app_uid", context.applicationInfo.uid)
                }
                // FLAG_ACTIVITY_NEW_TASK lets startActivity launch from a context that may not be
                // an Activity.
                flags= Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
            addSensorsEventV2("my_set_click",mapOf("button" to "新消息推送", "type" to "Switch", "Switch_result" to "$noticeEnable"))
        },
            colors = SwitchDefaults.colors(
                checkedThumbColor = Colors.textColorBlue,
                uncheckedThumbColor = Colors.white,
                uncheckedTrackColor = Colors.white
            ))
    }
}

/**
 * Sub-screen reached from the 账号安全 row, holding a single card that navigates onward. It uses the
 * same background and app-bar layout as SettingPage.
 */
@Composable
fun accountSafe() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.accMainBgColor),
        contentAlignment = Alignment.TopStart,

    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier.fillMaxSize()
        ) {
            AppBar("账号安全")
            // Read inside the Column because it is only needed by this card's click handler.
            val navController = localNavController.current
            Row(
                modifier = Modifier
                    .padding(horizontal = 16.dp).fillMaxWidth().height(66.dp)
                    .background(Colors.mainBackground, shape = RoundedCornerShape(16.dp))
                    .padding(horizontal = 14.dp)
                    .clickable {
                        // The route string "accountDestory" must match the registered destination
                        // character for character.
                        navController.navigate("accountDestory")
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = "账号注销",
                        style = TextStyle(color = Colors.white, fontSize = 17.sp, fontWeight = FontWeight.Bold)
                    )
                }
                Image(
                    painter = painterResource(R.mipmap.ic_arrow_right),
                    contentDescription = "",
                    modifier = Modifier.size(24.dp)
                )
            }
        }

    }
}

/**
 * Three option cards, each writing its own value, 1, 2 or 3, into chooseIndex. Every card reads
 * chooseIndex and shows the check image only when the value matches its own. Because the state
 * holds a single value, exactly one card is marked at a time.
 */
@Composable
fun videoPlay() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.accMainBgColor),
        contentAlignment = Alignment.TopStart,

    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier.fillMaxSize()
        ) {
            AppBar("视频播放")

            // Header text for the three option cards below, padded 30dp so it lines up inside the
            // cards.
            Text(
                text = "在以下网络环境自动播放",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 30.dp),
                textAlign = TextAlign.Start,
                style = TextStyle(color = Colors.text_F1F3FF, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            )

            // The Row and the inner Column are both clickable and set the same value. A tap on the
            // text area lands on the Column and a tap elsewhere on the card lands on the Row, so
            // the result is the same either way.
            Row(
                modifier = Modifier
                    .padding(horizontal = 16.dp).fillMaxWidth().height(66.dp)
                    .background(Colors.mainBackground, shape = RoundedCornerShape(16.dp))
                    .padding(horizontal = 14.dp)
                    .clickable {
                        chooseIndex.value = 1
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(
                    modifier = Modifier.weight(1f).clickable {
                               chooseIndex.value = 1
                    },
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = "任意网络",
                        style = TextStyle(color = Colors.text_F1F3FF, fontSize = 14.sp)
                    )
                }
                // Reading chooseIndex here subscribes this screen, so a tap on any card recomposes
                // all three and moves the check image.
                if (chooseIndex.value == 1) {
                    Image(
                        painter = painterResource(R.mipmap.ic_setting_right),
                        contentDescription = "",
                        modifier = Modifier.size(24.dp)
                    )
                }
            }

            // Second option, value 2; it follows the same double-clickable pattern as the first
            // card.
            Row(
                modifier = Modifier
                    .padding(horizontal = 16.dp).fillMaxWidth().height(66.dp)
                    .background(Colors.mainBackground, shape = RoundedCornerShape(16.dp))
                    .padding(horizontal = 14.dp)
                    .clickable {
                        chooseIndex.value = 2
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(
                    modifier = Modifier.weight(1f).clickable {
                        chooseIndex.value = 2
                    },
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = "仅WiFi",
                        style = TextStyle(color = Colors.text_F1F3FF, fontSize = 14.sp)
                    )
                }
                if (chooseIndex.value == 2) {
                    Image(
                        painter = painterResource(R.mipmap.ic_setting_right),
                        contentDescription = "",
                        modifier = Modifier.size(24.dp)
                    )
                }
            }

            // Third option, value 3; it also follows the same pattern.
            Row(
                modifier = Modifier
                    .padding(horizontal = 16.dp).fillMaxWidth().height(66.dp)
                    .background(Colors.mainBackground, shape = RoundedCornerShape(16.dp))
                    .padding(horizontal = 14.dp)
                    .clickable {
                        chooseIndex.value = 3
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(
                    modifier = Modifier.weight(1f).clickable {
                        chooseIndex.value = 3
                    },
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = "关闭",
                        style = TextStyle(color = Colors.text_F1F3FF, fontSize = 14.sp)
                    )
                }
                // Shown only while the third option is selected; the other two cards hide their
                // images at that point.
                if (chooseIndex.value == 3) {
                    Image(
                        painter = painterResource(R.mipmap.ic_setting_right),
                        contentDescription = "",
                        modifier = Modifier.size(24.dp)
                    )
                }
            }
        }

    }
}
