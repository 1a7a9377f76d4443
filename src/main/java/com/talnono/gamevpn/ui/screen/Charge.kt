/*
 * Builds the charge centre: product views for the VIP, SVIP, duxiang and translation-ball offers,
 * the page's own bottom sheet with three bodies, the purchase-history page and the agreements
 * footer. State is shared through top-level values rather than parameters: productType holds the
 * tab, chargebottomSheetType the sheet body, and selectedProduct the card that the pay button
 * prices. Each product view asks UserCenterViewModel to load its list in a LaunchedEffect keyed on
 * true, then shows whatever the matching flow holds, so lists can be empty at first. The pay
 * button only opens the sheet; a pay way chosen there goes through nameAuthCheck first when
 * UserInfo.isChargeNeedRealName is set.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.talnono.gamevpn.LocalNavController
import com.talnono.gamevpn.R
import com.talnono.gamevpn.mode.ChargeHistoryData
import com.talnono.gamevpn.mode.ProductList
import com.talnono.gamevpn.ui.AppBar
import com.talnono.gamevpn.ui.theme.Colors
import com.talnono.gamevpn.util.UserInfo
import com.talnono.gamevpn.viewmodel.AccViewModel
import com.talnono.gamevpn.viewmodel.AllBackMoney
import com.talnono.gamevpn.viewmodel.UserCenterViewModel
import com.talnono.gamevpn.viewmodel.selectedProduct
import com.talnono.gamevpn.viewmodel.useBackMoney
import kotlinx.coroutines.launch

/**
 * The charge page's state is top-level, so pages that open "charge" can pick the tab first.
 * productType: 0 VIP, 1 SVIP, 2 duxiang (an IP of one's own for one game server).
 */
val productType = mutableStateOf(0)

/**
 * Picks the body of the charge page's sheet: 1 pay way, 3 duxiang server, 4 balance.
 */
val chargebottomSheetType = mutableStateOf(1)

val showApplyDuxiangDialog = mutableStateOf(false)

/**
 * The duxiang game and server chosen on the charge page; -1 while nothing is chosen.
 */
var selectGameId = -1
var selectServerId = -1

// Mobile-game (VIP) and SVIP privileges, the same lists the charge page of the View version shows.
val shouyoutequanList = listOf(
    TeQuanData("海内外手游", "一键加速", R.drawable.ic_charge_vip1),
    TeQuanData("双通道加速", "WIFI/4G", R.drawable.ic_charge_vip2),
    TeQuanData("全球专线加速", "自动分配节点", R.drawable.ic_charge_vip3),
    TeQuanData("VIP专属路线", "专用加速路线", R.drawable.ic_charge_vip4),
)
/**
 * Eight SVIP entries; the last four repeat the VIP titles and subtitles, each with its own icon.
 */
val sviptequanList = listOf(
    TeQuanData("PC游戏加速", "降低延迟，丢包", R.drawable.ic_charge_info1),
    TeQuanData("国内加速", "秒级避堵加速", R.drawable.ic_charge_info2),
    TeQuanData("NS下载加速", "下载更快捷更方便", R.drawable.ic_charge_info3),
    TeQuanData("路由插件加速", "全主机加速", R.drawable.ic_charge_info4),
    TeQuanData("海内外手游", "一键加速", R.drawable.ic_charge_info5),
    TeQuanData("双通道加速", "WIFI/4G", R.drawable.ic_charge_info6),
    TeQuanData("全球专线加速", "自动分配节点", R.drawable.ic_charge_info7),
    TeQuanData("VIP专属路线", "专用加速路线", R.drawable.ic_charge_info8),
)

/**
 * The charge page. One sheet state is made here and handed to every part below that opens or hides
 * the sheet; chargebottomSheetType is read while composing sheetContent, so setting it before
 * showing the sheet picks the body.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ChargePage() {
    val navController = LocalNavController.current
    val scope = rememberCoroutineScope()
    // skipHalfExpanded makes the sheet open straight to fully expanded, with no half-open step.
    val showChooseDialog = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    val viewModel: UserCenterViewModel = viewModel()
    // Keyed on a constant, so the balance loads once each time the page enters composition, not on
    // every recomposition.
    LaunchedEffect(true) { viewModel.loadBackMoney() }
    // Type 3 shows the duxiang servers, 4 the balance choice; any other value, 1 included, shows
    // the pay ways.
    ModalBottomSheetLayout(
        sheetState = showChooseDialog,
        sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        sheetBackgroundColor = Colors.dialogBgGray,
        sheetContent = {
            when (chargebottomSheetType.value) {
                3 -> chooseDuxiangServerView(showChooseDialog)
                4 -> chooseIsUseYuEView(showChooseDialog)
                else -> chargeChoosePayView(showChooseDialog)
            }
        }
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Colors.mainBackground)
        ) {
            // The right menu is built by chargeAppBarAction from the same controller the page
            // navigates with.
            AppBar("充值中心", rightMenu = chargeAppBarAction(navController))
            // The list's items come from ChargeLazyListContent, built with this page's sheet
            // state, coroutine scope and controller.
            LazyColumn(content = ChargeLazyListContent(showChooseDialog, scope, navController))
        }
    }
}

// VIP, SVIP and duxiang tabs; a tap switches productType and so the product list below.
@Composable
fun chargeTabTitleView(productType: androidx.compose.runtime.MutableState<Int>) {
    // Tap handlers launch on this scope, which is cancelled when the tab row leaves composition.
    val scope = rememberCoroutineScope()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(24.dp),
        verticalAlignment = Alignment.Bottom
    ) {
        // The tab order fixes productType's values: index 0 is VIP, 1 SVIP, 2 duxiang.
        listOf("VIP", "SVIP", "独享IP").forEachIndexed { index, title ->
            val selected = productType.value == index
            Text(
                text = title,
                fontSize = if (selected) 18.sp else 16.sp,
                fontWeight = FontWeight.Bold,
                color = if (selected) Colors.text_F1F3FF else Colors.text_gray,
                modifier = Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    scope.launch {
                        // Tabs 0 and 1 run their own select objects; every other index, here only
                        // 2, goes to chargeTabTitleSelect.
                        when (index) {
                            0 -> ChargeTabSelectZero(productType)()
                            1 -> ChargeTabSelectOne(productType)()
                            else -> chargeTabTitleSelect(productType)
                        }
                    }
                }
            )
        }
    }
}

/**
 * VIP tab: loads the products of chargeTypeA and shows them from productList together with the VIP
 * privileges.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ChargeProductView(showChooseDialog: ModalBottomSheetState) {
    val viewModel: UserCenterViewModel = viewModel()
    LaunchedEffect(true) {
        viewModel.loadChargeProduct(viewModel.chargeTypeA)
    }
    val list = viewModel.productList.collectAsState().value
    chargeProductsView(list, shouyoutequanList, showChooseDialog)
}

/**
 * SVIP tab: loads chargeTypeB into a separate flow, productList2, so the VIP and SVIP lists never
 * overwrite each other.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ChargeSvipProductView(showChooseDialog: ModalBottomSheetState) {
    val viewModel: UserCenterViewModel = viewModel()
    LaunchedEffect(true) {
        viewModel.loadChargeProduct(viewModel.chargeTypeB)
    }
    val list = viewModel.productList2.collectAsState().value
    chargeProductsView(list, sviptequanList, showChooseDialog)
}

// Products in a row, the pay button, then the privileges of the tab.
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun chargeProductsView(
    list: List<ProductList.Product>,
    tequanList: List<TeQuanData>,
    showChooseDialog: ModalBottomSheetState
) {
    // The pay button launches on this scope.
    val scope = rememberCoroutineScope()
    // The first product is chosen until the user taps another one.
    LaunchedEffect(list) {
        // Keeps the user's pick while it is still in the list; after switching from VIP to SVIP
        // the old pick is absent, so the first SVIP product becomes selected. An empty list leaves
        // selectedProduct as it was.
        if (list.isNotEmpty() && list.none { it == selectedProduct.value }) {
            selectedProduct.value = list[0]
        }
    }
    Column(modifier = Modifier.fillMaxWidth()) {
        LazyRow(
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Each card comes from ChargeProductViewItem over the whole list at the item's index;
            // contentType lets cards of the same type reuse their compositions.
            items(list.size, contentType = ChargeProductViewContentType(list), itemContent = { ChargeProductViewItem(list)(this, it) })
        }
        // Opening the sheet runs chargeShowChooseDialog inside a coroutine from this view's scope.
        chargePayButton { scope.launch { chargeShowChooseDialog(showChooseDialog) } }
        LazyRow(
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // One privilege item per entry, in the order of the tab's list.
            tequanList.forEach { data ->
                item { TequanItem(data.title, data.subTitle, data.icon) }
            }
        }
    }
}

@Composable
private fun chargePayButton(onClick: () -> Unit) {
    // Gradient pill 48dp high; clicks give no ripple because indication is null.
    Box(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth()
            .height(48.dp)
            .background(Brush.horizontalGradient(Colors.chargeBtn), RoundedCornerShape(50.dp))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        // Shows the chosen product's price: 30f reads 立即支付30.0元; with no product chosen, or no
        // price, the number is left out and it reads 立即支付元.
        Text(
            text = "立即支付" + (selectedProduct.value?.productPrice ?: "") + "元",
            color = Color(0xFF6A3520),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

// One product card; the chosen one has the highlighted background.
@Composable
fun chargeProductItem(product: ProductList.Product) {
    // A card is highlighted when it equals selectedProduct; a tap sets selectedProduct, which
    // recomposes every card and the pay button's price.
    val selected = selectedProduct.value == product
    Column(
        modifier = Modifier
            .width(106.dp)
            .height(130.dp)
            .background(
                if (selected) Colors.chargeItemBgSelect else Colors.chargeItemBgUnSelect,
                RoundedCornerShape(16.dp)
            )
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) { selectedProduct.value = product }
            .padding(vertical = 12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        Text(text = product.productName ?: "", color = Colors.text_F1F3FF, fontSize = 14.sp, fontWeight = FontWeight.Bold)
        // A missing price shows as ¥0.0, since 0f prints as 0.0; the original price below is
        // struck through the same way.
        Text(text = "¥" + (product.productPrice ?: 0f), color = Colors.gold, fontSize = 22.sp, fontWeight = FontWeight.Bold)
        Text(
            text = "¥" + (product.originPrice ?: 0f),
            color = Colors.text_gray,
            fontSize = 12.sp,
            style = TextStyle(textDecoration = TextDecoration.LineThrough)
        )
        // The discount line appears only when discount_text is not empty.
        if (product.discount_text.isNotEmpty()) {
            Text(text = product.discount_text, color = Colors.text_FF800A, fontSize = 12.sp)
        }
    }
}

/**
 * One privilege: a 40dp icon from the resource id, then title and subtitle in a column 80dp wide.
 */
@Composable
fun TequanItem(title: String, subTitle: String, icon: Int) {
    Column(
        modifier = Modifier
            .width(80.dp)
            .padding(vertical = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(painter = painterResource(id = icon), contentDescription = "", modifier = Modifier.size(40.dp))
        Text(text = title, color = Colors.text_F1F3FF, fontSize = 12.sp, modifier = Modifier.padding(top = 6.dp))
        Text(text = subTitle, color = Colors.text_gray, fontSize = 10.sp)
    }
}

// Translation-ball packages and how many translations are left.
@Composable
fun TransBallProductView() {
    // Same viewmodel as the other product views; drawProductList feeds the cards and lotteryCount
    // the remaining count.
    val viewModel: UserCenterViewModel = viewModel()
    LaunchedEffect(true) {
        viewModel.loadDrawProduct()
    }
    val list = viewModel.drawProductList.collectAsState().value
    Column(modifier = Modifier.fillMaxWidth()) {
        // lotteryCount is read as state, so the title updates when it changes; a count of 3 shows
        // 翻译球 (剩余3次).
        Text(
            text = "翻译球 (剩余" + viewModel.lotteryCount.value + "次)",
            color = Colors.text_F1F3FF,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(16.dp)
        )
        LazyRow(
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Cards go through ChargeProductViewItem like the VIP ones, but with no contentType.
            items(list.size, itemContent = { ChargeProductViewItem(list)(this, it) })
        }
    }
}

// Duxiang products: choose the game, then its server in the sheet, then a package.
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun duxiangProductView(showChooseDialog: ModalBottomSheetState) {
    val viewModel: UserCenterViewModel = viewModel()
    val scope = rememberCoroutineScope()
    // Loads once per entry into composition; until the flows change, games and packages show what
    // ipGames and ipPackages held before.
    LaunchedEffect(true) {
        viewModel.loadIpProduct()
    }
    val games = viewModel.ipGames.collectAsState().value
    val packages = viewModel.ipPackages.collectAsState().value
    Column(modifier = Modifier.padding(horizontal = 16.dp)) {
        // The fixed 300dp height bounds the game list, and the step header stays pinned at its top
        // while the games scroll under it.
        LazyColumn(modifier = Modifier.height(300.dp)) {
            stickyHeaderOf(DuxiangGameStepHeader.getContent())
            items(games.size, itemContent = { ChooseDuxiangGameItemContent(games, viewModel, scope, showChooseDialog)(this, it) })
            item(content = DuxiangGameListFooter.getContent())
        }
        // Packages use the same product cards as the other tabs, so picking one sets
        // selectedProduct for the pay button.
        LazyRow(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            items(packages.size, itemContent = { ChargeProductViewItem(packages)(this, it) })
        }
        // The same pay button as VIP and SVIP, priced from selectedProduct.
        chargePayButton { scope.launch { chargeShowChooseDialog(showChooseDialog) } }
    }
}

/**
 * Wraps stickyHeader so that only this helper needs the experimental opt-in; callers pass just the
 * header content.
 */
@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
private fun androidx.compose.foundation.lazy.LazyListScope.stickyHeaderOf(content: @Composable LazyItemScope.() -> Unit) {
    stickyHeader(content = content)
}

// Sheet type 3: the servers of the chosen duxiang game.
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun chooseDuxiangServerView(sheetState: ModalBottomSheetState) {
    val viewModel: UserCenterViewModel = viewModel()
    val scope = rememberCoroutineScope()
    // Servers of viewModel.selectedGame; with no game chosen, or a game without servers, the list
    // shows only its header and footer.
    val servers = viewModel.selectedGame.value?.game_servers ?: listOf()
    Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 24.dp)) {
        // Fixed 360dp height gives the server list a bounded size inside the sheet.
        LazyColumn(modifier = Modifier.height(360.dp)) {
            item(content = DuxiangServerStepHeader.getContent())
            items(servers.size, itemContent = { ChooseDuxiangServerItem(servers, viewModel, scope, sheetState)(this, it) })
            item(content = DuxiangServerListFooter.getContent())
        }
    }
}

// Sheet type 4: spend the balance on this order or not.
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun chooseIsUseYuEView(sheetState: ModalBottomSheetState) {
    val scope = rememberCoroutineScope()
    Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 24.dp)) {
        // Shows the balance as AllBackMoney holds it; 12.5 reads 余额: 12.5元.
        Text(text = "余额: " + AllBackMoney.value + "元", color = Colors.text_gray, fontSize = 14.sp)
        listOf(true, false).forEach { use ->
            Text(
                text = if (use) "使用余额" else "不使用余额",
                color = Colors.white,
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier
                    .padding(top = 24.dp)
                    .fillMaxWidth()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        // The balance is used whole or not at all: useBackMoney becomes the full
                        // 12.5, or 0. The sheet is then hidden in a coroutine.
                        useBackMoney.value = if (use) AllBackMoney.value else 0f
                        scope.launch { ChooseIsUseYuEHide(sheetState) }
                    }
            )
        }
    }
}

// Sheet type 1: the pay ways. WeChat pays on the H5 page, Alipay through an order; both go
// through the real-name check first when the account needs it.
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun chargeChoosePayView(sheetState: ModalBottomSheetState) {
    val scope = rememberCoroutineScope()
    val accViewModel: AccViewModel = viewModel()
    val userCenterViewModel: UserCenterViewModel = viewModel()
    val navController = LocalNavController.current
    // Fixed 260dp height for the two pay rows and the divider between them.
    Column(
        modifier = Modifier
            .height(260.dp)
            .padding(horizontal = 16.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(text = "请选择支付方式", color = Colors.text_gray, fontSize = 14.sp)
        payWayRow(R.mipmap.ic_wx_pay, "微信支付", Modifier.padding(top = 26.dp)) {
            scope.launch {
                // With a real-name requirement, navigation waits for nameAuthCheck's callback and
                // gets its code and extra; otherwise it runs at once with code 0 and extra 0.
                if (UserInfo.isChargeNeedRealName) {
                    accViewModel.nameAuthCheck(false) { code, extra ->
                        ChoosePayWayNavigation(navController, scope, sheetState)(this, code, extra)
                    }
                } else {
                    ChoosePayWayNavigation(navController, scope, sheetState)(this, 0, 0)
                }
            }
        }
        // Dashed divider between the two pay ways, drawn by ChoosePayDashedLine.
        Canvas(
            modifier = Modifier
                .padding(top = 20.dp)
                .fillMaxWidth(), onDraw = ChoosePayDashedLine
        )
        payWayRow(R.mipmap.ic_al_pay, "支付宝支付", Modifier.padding(top = 24.dp)) {
            // Alipay hands the choice to payWayAction with both viewmodels, this scope and the
            // sheet state.
            scope.launch { payWayAction(accViewModel, userCenterViewModel, scope, sheetState) }
        }
    }
}

@Composable
private fun payWayRow(icon: Int, name: String, modifier: Modifier, onClick: () -> Unit) {
    // The whole row is the tap target, with no ripple; the weighted spacer pushes the arrow to the
    // right edge.
    Row(
        modifier = modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = onClick
        ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Image(
            painter = painterResource(id = icon),
            contentDescription = "",
            modifier = Modifier
                .padding(end = 8.dp)
                .size(24.dp)
        )
        Text(name, color = Colors.white, fontSize = 17.sp, style = TextStyle(fontWeight = FontWeight.Bold))
        Spacer(modifier = Modifier.weight(1f))
        Image(
            painter = painterResource(R.mipmap.ic_arrow_right_pay),
            contentDescription = "",
            modifier = Modifier.size(30.dp)
        )
    }
}

// Under the charge lists: the agreements a purchase accepts.
@Composable
fun chargeFooter() {
    val navController = LocalNavController.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 20.dp),
        horizontalArrangement = Arrangement.Center
    ) {
        Text("支付即同意", fontSize = 12.sp, color = Colors.text_gray)
        // Each agreement opens through its own click handler, built from navController.
        Text(
            "《用户服务协议》",
            fontSize = 12.sp,
            color = Colors.textColorBlue,
            modifier = Modifier.clickable(onClick = ChargeOpenServiceAgreement(navController))
        )
        Text(
            "《隐私政策》",
            fontSize = 12.sp,
            color = Colors.textColorBlue,
            modifier = Modifier.clickable(onClick = ChargeOpenPrivacyAgreement(navController))
        )
    }
}

// The purchase history page (route "chargeHis").
@Composable
fun orderHistoryPage() {
    val viewModel: UserCenterViewModel = viewModel()
    // Loads the history once per entry; the list below redraws whenever chargeHistory emits.
    LaunchedEffect(true) {
        viewModel.loadChargeHistory()
    }
    val list = viewModel.chargeHistory.collectAsState().value
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.mainBackground)
    ) {
        // No onClickBack is given, so the back arrow only pops this page.
        AppBar("购买历史")
        LazyColumn(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            contentPadding = PaddingValues(vertical = 16.dp)
        ) {
            // Each row is drawn by OrderHistoryItemContent over the whole list at its index.
            items(list.size, itemContent = { OrderHistoryItemContent(list)(this, it) })
        }
    }
}

@Composable
fun orderHistoryItem(item: ChargeHistoryData.ChargeHisItem) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Colors.cardItemBgColor, RoundedCornerShape(16.dp))
            .padding(16.dp)
    ) {
        // product_name, order_number and created_at are shown as given, one line each, with no
        // formatting.
        Text(text = item.product_name, color = Colors.text_F1F3FF, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        Text(text = "订单号: " + item.order_number, color = Colors.text_gray, fontSize = 12.sp, modifier = Modifier.padding(top = 8.dp))
        Text(text = item.created_at, color = Colors.text_gray, fontSize = 12.sp, modifier = Modifier.padding(top = 4.dp))
    }
}
