/*
 * Builds the navigation graph by adding one composable destination per route string, each of which
 * renders a screen function and passes it the NavBackStackEntry. Most routes are plain strings
 * with no arguments. Five routes declare path placeholders, and small builder objects in this
 * package give each placeholder IntType or StringType. The navigation library parses those
 * segments into the entry's arguments, where the screen reads them. The accelerate route can also
 * be opened from outside through the URI pattern set by AccDeepLinkBuilder. Any navigate call must
 * use these exact route strings.
 */
package com.talnono.gamevpn

import androidx.navigation.NavGraphBuilder
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink
import androidx.navigation.compose.composable

// Registers every route of the app's NavHost.
internal object NavInitGraph : Function1<NavGraphBuilder, Unit> {
    /**
     * Receives the NavGraphBuilder from the NavHost and adds every destination to it while the
     * graph is being built.
     */
    override fun invoke(navHost: NavGraphBuilder) {
        navHost.composable(route = "main") {
            // The lambda parameter is the NavBackStackEntry for this destination, so each screen
            // can read its own arguments and lifecycle from it.
            mainScreen.invoke(it)
        }
        navHost.composable(route = "launch") {
            launchScreen.invoke(it)
        }
        navHost.composable(route = "about") {
            aboutScreen.invoke(it)
        }
        navHost.composable(route = "FeedBackPage") {
            feedBackScreen.invoke(it)
        }
        navHost.composable(route = "charge") {
            chargeScreen.invoke(it)
        }
        navHost.composable(route = "chargeHis") {
            chargeHistoryScreen.invoke(it)
        }
        // Besides a normal navigate("accelerate") call, this destination also matches an incoming
        // URI that fits the pattern set by AccDeepLinkBuilder.
        navHost.composable(
            route = "accelerate",
            deepLinks = listOf(
                navDeepLink(
                    deepLinkBuilder = AccDeepLinkBuilder
                )
            ),
        ) {
            accelerateScreen.invoke(it)
        }
        navHost.composable(route = "login") {
            loginScreen.invoke(it)
        }
        navHost.composable(route = "bindPhone") {
            bindPhoneScreen.invoke(it)
        }
        navHost.composable(route = "search") {
            searchScreen.invoke(it)
        }
        navHost.composable(route = "msgCenter") {
            msgCenterScreen.invoke(it)
        }
        navHost.composable(route = "applyGamelist") {
            applyGameListScreen.invoke(it)
        }
        navHost.composable(route = "applyTransList") {
            applyTransListScreen.invoke(it)
        }
        navHost.composable(route = "setting") {
            settingScreen.invoke(it)
        }
        navHost.composable(route = "officeVideo") {
            officeVideoScreen.invoke(it)
        }
        navHost.composable(route = "xieyi") {
            agreementScreen.invoke(it)
        }
        navHost.composable(route = "buyNeedKnows") {
            buyNeedKnowsScreen.invoke(it)
        }
        navHost.composable(route = "msgDetailPage") {
            msgDetailScreen.invoke(it)
        }
        navHost.composable(route = "activityCenter") {
            activityCenterScreen.invoke(it)
        }
        navHost.composable(route = "downLoadList") {
            downloadListScreen.invoke(it)
        }
        navHost.composable(route = "helpCenter") {
            helpCenterScreen.invoke(it)
        }
        navHost.composable(route = "useHistory") {
            useHistoryScreen.invoke(it)
        }
        navHost.composable(route = "transBallInfo") {
            transBallInfoScreen.invoke(it)
        }
        navHost.composable(route = "accountDestory") {
            accountDestroyScreen.invoke(it)
        }
        navHost.composable(route = "accountSafe") {
            accountSafeScreen.invoke(it)
        }
        navHost.composable(route = "videoPlay") {
            videoPlayScreen.invoke(it)
        }
        navHost.composable(route = "codeExchange") {
            codeExchangeScreen.invoke(it)
        }
        navHost.composable(route = "duckConfig") {
            duckConfigScreen.invoke(it)
        }
        navHost.composable(route = "nsList") {
            nsListScreen.invoke(it)
        }
        navHost.composable(route = "NsAccelerateView") {
            nsAccelerateScreen.invoke(it)
        }
        navHost.composable(route = "gameRankList") {
            gameRankListScreen.invoke(it)
        }
        navHost.composable(route = "gameBook") {
            gameBookScreen.invoke(it)
        }
        navHost.composable(route = "gameToolList") {
            gameToolListScreen.invoke(it)
        }
        navHost.composable(route = "userInfo") {
            userInfoScreen.invoke(it)
        }
        navHost.composable(route = "pubgPage") {
            pubgScreen.invoke(it)
        }
        navHost.composable(route = "userPubgGiftPage") {
            userPubgGiftScreen.invoke(it)
        }
        navHost.composable(route = "pubgCharge") {
            pubgChargeScreen.invoke(it)
        }
        // The content argument is given no default and is not nullable, so it is required. For
        // example, navigate("duckPlayWay/abc") yields content = "abc". A value that contains "/"
        // would split the path into extra segments, so it has to be URL-encoded first.
        navHost.composable(
            route = "duckPlayWay/{content}",
            arguments = listOf(
                navArgument(
                    name = "content",
                    builder = DuckPlayWayContentArg
                )
            ),
        ) {
            duckPlayWayScreen.invoke(it)
        }
        // For example, "morelist/12/Hot" yields id = 12 as an Int and title = "Hot". The id
        // segment must be an integer for IntType to parse it.
        navHost.composable(
            route = "morelist/{id}/{title}",
            arguments = listOf(
                navArgument(
                    name = "id",
                    builder = MoreListIdArg
                ),
                navArgument(
                    name = "title",
                    builder = MoreListTitleArg
                )
            ),
        ) {
            moreListScreen.invoke(it)
        }
        // Only an integer id matches this route. For example, "gameDetails/7" gives the screen id
        // = 7.
        navHost.composable(
            route = "gameDetails/{id}",
            arguments = listOf(
                navArgument(
                    name = "id",
                    builder = GameDetailsIdArg
                )
            ),
        ) {
            gameDetailsScreen.invoke(it)
        }
        // This route takes the same integer id format as gameDetails. For example,
        // "finishInstall/3" gives id = 3.
        navHost.composable(
            route = "finishInstall/{id}",
            arguments = listOf(
                navArgument(
                    name = "id",
                    builder = FinishInstallIdArg
                )
            ),
        ) {
            finishInstallScreen.invoke(it)
        }
        // The type segment is parsed as an Int and the title segment is kept as a string. For
        // example, "helpCenterDetails/2/FAQ" gives type = 2 and title = "FAQ".
        navHost.composable(
            route = "helpCenterDetails/{type}/{title}",
            arguments = listOf(
                navArgument(
                    name = "type",
                    builder = HelpCenterDetailsTypeArg
                ),
                navArgument(
                    name = "title",
                    builder = HelpCenterDetailsTitleArg
                )
            ),
        ) {
            helpCenterDetailsScreen.invoke(it)
        }
        // A full URL contains slashes, so url must be URL-encoded before it is placed in the
        // route. showShare uses IntType rather than BoolType, so callers pass a number, for
        // example "webView/<encoded url>/1".
        navHost.composable(
            route = "webView/{url}/{showShare}",
            arguments = listOf(
                navArgument(
                    name = "url",
                    builder = WebViewUrlArg
                ),
                navArgument(
                    name = "showShare",
                    builder = WebViewShowShareArg
                )
            ),
        ) {
            // The screen reads url and showShare from the back-stack entry's arguments. The
            // library has already parsed them according to the types declared above.
            webViewScreen.invoke(it)
        }
    }
}
