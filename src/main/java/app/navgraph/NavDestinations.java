/*
 * Gathers the composable content of the app's navigation destinations. Each static field takes the
 * singleton of one RouteContent class and wraps it with
 * ComposableLambdaKt.composableLambdaInstance under a fixed integer key, with the tracked flag
 * false. It narrows the result to a typed Function4 of scope, back-stack entry, composer and
 * flags, or, for appRootRoute, to a Function2 of composer and flags. Invoking a field ends in that
 * class's invoke, which casts the arguments back and calls its content method. Code reaches the
 * lambdas through the static fields or through the getters on INSTANCE.
 */
package app.navgraph;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.navigation.NavBackStackEntry;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

import org.jetbrains.annotations.NotNull;

/**
 * 各导航路由的 Composable 内容 lambda（单例）。
 * 每个静态字段保存一个 composableLambdaInstance 包装的路由内容。
 */
@SuppressWarnings({"unchecked"})
public final class NavDestinations {
    // Exists for getter access. The class keeps no instance state, so every getter called on
    // INSTANCE reads the shared static fields.
    @NotNull
    public static final NavDestinations INSTANCE = new NavDestinations();

    // The double cast, first to the raw Function2 and then to the typed one, is unchecked. The
    // @SuppressWarnings on the class hides the warning, and erasure means the type arguments are
    // not verified when the field is built. appRootRoute is the only field with this two-argument
    // shape, taking no scope or back-stack entry.
    @NotNull
    public static Function2<Composer, Integer, Unit> appRootRoute = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(378379687, false, AppRootRouteContent.INSTANCE);
    // Wraps HomeRouteContent, whose content composes HomePageKt.HomePage with flags 0 and without
    // reading the entry.
    @NotNull
    public static Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> homeRoute = (Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit>) (Function4) ComposableLambdaKt.composableLambdaInstance(1319646077, false, HomeRouteContent.INSTANCE);
    // Wraps LaunchRouteContent, which composes LaunchKt.LaunchPage. Like most fields here, its
    // content uses the back-stack entry only for a null check.
    @NotNull
    public static Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> launchRoute = (Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit>) (Function4) ComposableLambdaKt.composableLambdaInstance(934633652, false, LaunchRouteContent.INSTANCE);
    // Draws AboutKt.AboutScreen. logAboutPageRoute draws a different function, LogScreens.AboutPage.
    @NotNull
    public static Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> aboutScreenRoute = (Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit>) (Function4) ComposableLambdaKt.composableLambdaInstance(-824726219, false, AboutScreenRouteContent.INSTANCE);
    // Draws FeedBackKt.FeedBackPage. logFeedbackPageRoute draws LogScreens.FeedbackPage.
    @NotNull
    public static Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> feedBackPageRoute = (Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit>) (Function4) ComposableLambdaKt.composableLambdaInstance(1710881206, false, FeedBackPageRouteContent.INSTANCE);
    // Draws ChargePage. chargeResultRoute draws ChargeResultPage from the same file.
    @NotNull
    public static Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> chargeRoute = (Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit>) (Function4) ComposableLambdaKt.composableLambdaInstance(-48478665, false, ChargeRouteContent.INSTANCE);
    // Wraps ChargeResultRouteContent. No result data is read from the back-stack entry, so
    // ChargeResultPage is composed with only the composer and 0.
    @NotNull
    public static Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> chargeResultRoute = (Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit>) (Function4) ComposableLambdaKt.composableLambdaInstance(-1807838536, false, ChargeResultRouteContent.INSTANCE);
    // Draws TrafficLogScreen. trafficRoute draws TrafficScreen.
    @NotNull
    public static Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> trafficLogRoute = (Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit>) (Function4) ComposableLambdaKt.composableLambdaInstance(727768889, false, TrafficLogRouteContent.INSTANCE);
    // Wraps LoginRouteContent, which composes LoginKt.LoginScreen and passes it no route
    // arguments.
    @NotNull
    public static Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> loginRoute = (Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit>) (Function4) ComposableLambdaKt.composableLambdaInstance(-1031590982, false, LoginRouteContent.INSTANCE);
    // Wraps BindPhoneRouteContent, which composes BindPhoneKt.BindPhoneScreen with flags 0.
    @NotNull
    public static Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> bindPhoneRoute = (Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit>) (Function4) ComposableLambdaKt.composableLambdaInstance(1504016443, false, BindPhoneRouteContent.INSTANCE);
    // Wraps SearchRouteContent, whose content calls SearchKt.searchScreen with only the composer
    // and 0.
    @NotNull
    public static Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> searchRoute = (Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit>) (Function4) ComposableLambdaKt.composableLambdaInstance(-255343428, false, SearchRouteContent.INSTANCE);
    // Draws MsgPage. msgDetailRoute draws MsgDetail without passing any id.
    @NotNull
    public static Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> msgCenterRoute = (Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit>) (Function4) ComposableLambdaKt.composableLambdaInstance(565427978, false, MsgCenterRouteContent.INSTANCE);
    // Wraps ApplySpeedListRouteContent, which empties ApplySpeedKt's shared selected-apps list on
    // every run of its content before composing ApplySpeedList.
    @NotNull
    public static Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> applySpeedListRoute = (Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit>) (Function4) ComposableLambdaKt.composableLambdaInstance(-1193931893, false, ApplySpeedListRouteContent.INSTANCE);
    // Clears the same selected-apps list as applySpeedListRoute, then draws ApplyTransList. Opening
    // either route wipes the selection made in the other.
    @NotNull
    public static Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> applyTransListRoute = (Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit>) (Function4) ComposableLambdaKt.composableLambdaInstance(1341675532, false, ApplyTransListRouteContent.INSTANCE);
    // Draws SettingKt.SettingScreen, which is not the GamesKt.SettingScreen used by gamesSettingRoute.
    @NotNull
    public static Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> settingRoute = (Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit>) (Function4) ComposableLambdaKt.composableLambdaInstance(-417684339, false, SettingRouteContent.INSTANCE);
    // Wraps OfficialVideoRouteContent, which composes AboutKt.OfficialVideoSection as a whole
    // destination.
    @NotNull
    public static Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> officialVideoRoute = (Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit>) (Function4) ComposableLambdaKt.composableLambdaInstance(2117923086, false, OfficialVideoRouteContent.INSTANCE);
    // Wraps AgreementRouteContent, which composes AboutKt.AgreementSection, from the same AboutKt
    // source as aboutScreenRoute.
    @NotNull
    public static Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> agreementRoute = (Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit>) (Function4) ComposableLambdaKt.composableLambdaInstance(358563215, false, AgreementRouteContent.INSTANCE);
    // Wraps BuyNeedKnowsRouteContent, which composes BuyNeedKnowsKt.BuyNeedKnowsScreen with flags
    // 0.
    @NotNull
    public static Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> buyNeedKnowsRoute = (Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit>) (Function4) ComposableLambdaKt.composableLambdaInstance(-1400796656, false, BuyNeedKnowsRouteContent.INSTANCE);
    // Wraps MsgDetailRouteContent; its content composes MsgCenterKt.MsgDetail with only the
    // composer and a literal 0.
    @NotNull
    public static Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> msgDetailRoute = (Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit>) (Function4) ComposableLambdaKt.composableLambdaInstance(1134810769, false, MsgDetailRouteContent.INSTANCE);
    // Wraps ActivityCenterRouteContent, which composes ActivityCenterKt.ActivityCenterPage and
    // ignores the entry's arguments.
    @NotNull
    public static Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> activityCenterRoute = (Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit>) (Function4) ComposableLambdaKt.composableLambdaInstance(-624549102, false, ActivityCenterRouteContent.INSTANCE);
    // Wraps DownloadListRouteContent, which composes DownloadListKt.DownloadListPage with flags 0.
    @NotNull
    public static Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> downloadListRoute = (Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit>) (Function4) ComposableLambdaKt.composableLambdaInstance(1911058323, false, DownloadListRouteContent.INSTANCE);
    // Draws SubscriptionScreen. The argument-driven list is on subscriptionListRoute.
    @NotNull
    public static Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> subscriptionRoute = (Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit>) (Function4) ComposableLambdaKt.composableLambdaInstance(1859846825, false, SubscriptionRouteContent.INSTANCE);
    // Wraps NuRouteContent, whose content performs only the two null checks and composes nothing
    // of its own.
    @NotNull
    public static Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> nuRoute = (Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit>) (Function4) ComposableLambdaKt.composableLambdaInstance(100486954, false, NuRouteContent.INSTANCE);
    // Wraps TrafficRouteContent, which composes TrafficScreens.TrafficScreen with flags 0 and no
    // entry arguments.
    @NotNull
    public static Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> trafficRoute = (Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit>) (Function4) ComposableLambdaKt.composableLambdaInstance(-1658872917, false, TrafficRouteContent.INSTANCE);
    // Wraps AccountDestroyRouteContent, which composes AccountDestroyKt.AccountDestroyScreen and
    // reads nothing from the entry.
    @NotNull
    public static Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> accountDestroyRoute = (Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit>) (Function4) ComposableLambdaKt.composableLambdaInstance(876734508, false, AccountDestroyRouteContent.INSTANCE);
    // Wraps AccountRouteContent, which composes SettingKt.AccountScreen from the same SettingKt
    // source as settingRoute and videoPlayRoute.
    @NotNull
    public static Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> accountRoute = (Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit>) (Function4) ComposableLambdaKt.composableLambdaInstance(-882625363, false, AccountRouteContent.INSTANCE);
    // Wraps VideoPlayRouteContent, which composes SettingKt.VideoPlayScreen without passing any
    // route argument.
    @NotNull
    public static Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> videoPlayRoute = (Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit>) (Function4) ComposableLambdaKt.composableLambdaInstance(1652982062, false, VideoPlayRouteContent.INSTANCE);
    // Wraps CodeExchangeRouteContent, which composes CodeExchangeKt.CodeExchangeScreen with flags
    // 0.
    @NotNull
    public static Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> codeExchangeRoute = (Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit>) (Function4) ComposableLambdaKt.composableLambdaInstance(-106377809, false, CodeExchangeRouteContent.INSTANCE);
    // Wraps TauRouteContent, whose content, like nuRoute's, only null-checks its scope and entry
    // and composes nothing.
    @NotNull
    public static Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> tauRoute = (Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit>) (Function4) ComposableLambdaKt.composableLambdaInstance(-1865737680, false, TauRouteContent.INSTANCE);
    // Wraps NsBottomSheetRouteContent, which composes NsPageKt.BottomSheetContent here as an
    // ordinary destination.
    @NotNull
    public static Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> nsBottomSheetRoute = (Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit>) (Function4) ComposableLambdaKt.composableLambdaInstance(669869745, false, NsBottomSheetRouteContent.INSTANCE);
    // Wraps NsAccelerateBodyRouteContent, which composes NsPageKt.AccelerateBody, from the same
    // NsPageKt source as nsBottomSheetRoute.
    @NotNull
    public static Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> nsAccelerateBodyRoute = (Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit>) (Function4) ComposableLambdaKt.composableLambdaInstance(-1089490126, false, NsAccelerateBodyRouteContent.INSTANCE);
    // Wraps DebugRouteContent, which composes DebugScreens.DebugPage with flags 0.
    @NotNull
    public static Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> debugRoute = (Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit>) (Function4) ComposableLambdaKt.composableLambdaInstance(-1140701624, false, DebugRouteContent.INSTANCE);
    // Wraps ProfileRouteContent, which composes GamesKt.ProfilePage and ignores the entry's
    // arguments.
    @NotNull
    public static Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> profileRoute = (Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit>) (Function4) ComposableLambdaKt.composableLambdaInstance(1394905801, false, ProfileRouteContent.INSTANCE);
    // Wraps GamesSettingRouteContent, which composes GamesKt.SettingScreen with only the composer
    // and 0.
    @NotNull
    public static Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> gamesSettingRoute = (Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit>) (Function4) ComposableLambdaKt.composableLambdaInstance(-364454070, false, GamesSettingRouteContent.INSTANCE);
    // Wraps UserInfoRouteContent, which composes UserInfoPageKt.UserInfoPage with flags 0.
    @NotNull
    public static Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> userInfoRoute = (Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit>) (Function4) ComposableLambdaKt.composableLambdaInstance(-2123813941, false, UserInfoRouteContent.INSTANCE);
    // Wraps LogAboutPageRouteContent, which composes LogScreens.AboutPage.
    @NotNull
    public static Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> logAboutPageRoute = (Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit>) (Function4) ComposableLambdaKt.composableLambdaInstance(411793484, false, LogAboutPageRouteContent.INSTANCE);
    // Wraps LogFeedbackPageRouteContent, which composes LogScreens.FeedbackPage, held by the same
    // LogScreens class as the about and privacy pages.
    @NotNull
    public static Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> logFeedbackPageRoute = (Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit>) (Function4) ComposableLambdaKt.composableLambdaInstance(-1347566387, false, LogFeedbackPageRouteContent.INSTANCE);
    // Wraps PrivacyRouteContent, which composes LogScreens.PrivacyPage with flags 0.
    @NotNull
    public static Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> privacyRoute = (Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit>) (Function4) ComposableLambdaKt.composableLambdaInstance(1188041038, false, PrivacyRouteContent.INSTANCE);
    // Wraps ContentArgRouteContent. Its content reads the "content" string argument, which is null
    // when absent, into a local and calls no composable.
    @NotNull
    public static Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> contentArgRoute = (Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit>) (Function4) ComposableLambdaKt.composableLambdaInstance(-571318833, false, ContentArgRouteContent.INSTANCE);
    // Wraps MoreListRouteContent. It reads "id" (0 when absent) and "title" ("" when absent) and
    // composes GamesKt.MoreListPage(id, title).
    @NotNull
    public static Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> moreListRoute = (Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit>) (Function4) ComposableLambdaKt.composableLambdaInstance(1964288592, false, MoreListRouteContent.INSTANCE);
    // Wraps ItemPageRouteContent. It reads "id", 0 when absent or when there are no arguments, and
    // composes ItemScreens.ItemPage with it.
    @NotNull
    public static Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> itemPageRoute = (Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit>) (Function4) ComposableLambdaKt.composableLambdaInstance(204928721, false, ItemPageRouteContent.INSTANCE);
    // Passes the "id" argument (0 when missing) to IdScreens.IdScreen; the screen differs from
    // itemPageRoute's.
    @NotNull
    public static Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> idScreenRoute = (Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit>) (Function4) ComposableLambdaKt.composableLambdaInstance(153717223, false, IdScreenRouteContent.INSTANCE);
    // Wraps SubscriptionListRouteContent. It passes the "title" argument ("" when absent) and the
    // "type" argument plus one to SubscriptionScreens.SubscriptionList, so an absent type arrives
    // as 1.
    @NotNull
    public static Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> subscriptionListRoute = (Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit>) (Function4) ComposableLambdaKt.composableLambdaInstance(-1605642648, false, SubscriptionListRouteContent.INSTANCE);
    // Wraps WebRouteContent. It reads "url" ("" when absent) and "showShare" (0 when absent);
    // WebViewPage's first flag is true only for 1, and its second is false only for 5.
    @NotNull
    public static Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> webRoute = (Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit>) (Function4) ComposableLambdaKt.composableLambdaInstance(929964777, false, WebRouteContent.INSTANCE);

    // Each getter returns the static field as it is at call time. The fields are not final, so an
    // assignment to profileRoute elsewhere changes what this and later calls return.
    @NotNull
    public final Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> getProfileRoute() {
        return profileRoute;
    }

    @NotNull
    public final Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> getGamesSettingRoute() {
        return gamesSettingRoute;
    }

    @NotNull
    public final Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> getUserInfoRoute() {
        return userInfoRoute;
    }

    @NotNull
    public final Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> getLogAboutPageRoute() {
        return logAboutPageRoute;
    }

    @NotNull
    public final Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> getLogFeedbackPageRoute() {
        return logFeedbackPageRoute;
    }

    @NotNull
    public final Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> getPrivacyRoute() {
        return privacyRoute;
    }

    // Invoking the returned lambda only reads an argument; no UI is composed by it.
    @NotNull
    public final Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> getContentArgRoute() {
        return contentArgRoute;
    }

    @NotNull
    public final Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> getAboutScreenRoute() {
        return aboutScreenRoute;
    }

    @NotNull
    public final Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> getMoreListRoute() {
        return moreListRoute;
    }

    @NotNull
    public final Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> getItemPageRoute() {
        return itemPageRoute;
    }

    // The returned lambda passes 0 to IdScreen when the route carries no "id".
    @NotNull
    public final Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> getIdScreenRoute() {
        return idScreenRoute;
    }

    @NotNull
    public final Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> getSubscriptionListRoute() {
        return subscriptionListRoute;
    }

    @NotNull
    public final Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> getWebRoute() {
        return webRoute;
    }

    @NotNull
    public final Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> getFeedBackPageRoute() {
        return feedBackPageRoute;
    }

    @NotNull
    public final Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> getChargeRoute() {
        return chargeRoute;
    }

    @NotNull
    public final Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> getChargeResultRoute() {
        return chargeResultRoute;
    }

    @NotNull
    public final Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> getTrafficLogRoute() {
        return trafficLogRoute;
    }

    @NotNull
    public final Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> getLoginRoute() {
        return loginRoute;
    }

    // Unlike the other getters, this returns a Function2, so callers invoke it with a Composer and
    // an int only.
    @NotNull
    public final Function2<Composer, Integer, Unit> getAppRootRoute() {
        return appRootRoute;
    }

    @NotNull
    public final Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> getBindPhoneRoute() {
        return bindPhoneRoute;
    }

    @NotNull
    public final Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> getSearchRoute() {
        return searchRoute;
    }

    @NotNull
    public final Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> getMsgCenterRoute() {
        return msgCenterRoute;
    }

    @NotNull
    public final Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> getApplySpeedListRoute() {
        return applySpeedListRoute;
    }

    @NotNull
    public final Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> getApplyTransListRoute() {
        return applyTransListRoute;
    }

    @NotNull
    public final Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> getSettingRoute() {
        return settingRoute;
    }

    @NotNull
    public final Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> getOfficialVideoRoute() {
        return officialVideoRoute;
    }

    @NotNull
    public final Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> getAgreementRoute() {
        return agreementRoute;
    }

    @NotNull
    public final Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> getBuyNeedKnowsRoute() {
        return buyNeedKnowsRoute;
    }

    @NotNull
    public final Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> getMsgDetailRoute() {
        return msgDetailRoute;
    }

    @NotNull
    public final Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> getHomeRoute() {
        return homeRoute;
    }

    @NotNull
    public final Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> getActivityCenterRoute() {
        return activityCenterRoute;
    }

    @NotNull
    public final Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> getDownloadListRoute() {
        return downloadListRoute;
    }

    @NotNull
    public final Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> getSubscriptionRoute() {
        return subscriptionRoute;
    }

    // The returned lambda composes no UI of its own; it only null-checks its scope and entry.
    @NotNull
    public final Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> getNuRoute() {
        return nuRoute;
    }

    @NotNull
    public final Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> getTrafficRoute() {
        return trafficRoute;
    }

    @NotNull
    public final Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> getAccountDestroyRoute() {
        return accountDestroyRoute;
    }

    @NotNull
    public final Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> getAccountRoute() {
        return accountRoute;
    }

    @NotNull
    public final Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> getVideoPlayRoute() {
        return videoPlayRoute;
    }

    @NotNull
    public final Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> getCodeExchangeRoute() {
        return codeExchangeRoute;
    }

    // Like getNuRoute, this hands back a lambda whose content draws nothing.
    @NotNull
    public final Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> getTauRoute() {
        return tauRoute;
    }

    @NotNull
    public final Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> getLaunchRoute() {
        return launchRoute;
    }

    @NotNull
    public final Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> getNsBottomSheetRoute() {
        return nsBottomSheetRoute;
    }

    @NotNull
    public final Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> getNsAccelerateBodyRoute() {
        return nsAccelerateBodyRoute;
    }

    @NotNull
    public final Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> getDebugRoute() {
        return debugRoute;
    }
}
