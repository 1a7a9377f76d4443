/*
 * Holds shared composable lambda objects for MainActivity's UI and its navigation destinations.
 * Each field wraps the INSTANCE of a body object in composableLambdaInstance with a fixed integer
 * key, then casts the result to a plain function type that callers can pass where composable
 * content is expected. All fields live on one Kotlin object, so the first read of any field
 * creates every field together. Every field is a val, so each lambda is created once and then
 * reused, and none is ever reassigned. Callers only read a field; there is no setup step or call
 * order to follow.
 */
package com.talnono.gamevpn

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.NavBackStackEntry

/**
 * Shared composable lambda instances for MainActivity: the first four take no arguments,
 * the rest receive the navigation back stack entry of their destination.
 */
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$MainActivityKt` {
    /**
     * The first argument is the key Compose uses to identify this lambda's group. The second is
     * the tracked flag, which is false in every entry here. The third is the body that runs when
     * the lambda is invoked. The result is cast to (Composer, Int) -> Unit, which is the shape of
     * a composable with no parameters once the composer and the changed-flags Int are passed
     * explicitly.
     */
    internal val lambda_1 = composableLambdaInstance(378379687, false, `ComposableSingletons$MainActivityKt$1`.INSTANCE) as (Composer, Int) -> Unit
    /**
     * Field numbers and body names do not follow the same order. lambda_2 uses the body suffixed
     * 12 and lambda_3 uses the one suffixed 23, so look up which INSTANCE a field points to
     * instead of inferring it from the field number.
     */
    internal val lambda_2 = composableLambdaInstance(-1721292569, false, `ComposableSingletons$MainActivityKt$12`.INSTANCE) as (Composer, Int) -> Unit
    internal val lambda_3 = composableLambdaInstance(-918688717, false, `ComposableSingletons$MainActivityKt$23`.INSTANCE) as (Composer, Int) -> Unit
    internal val lambda_4 = composableLambdaInstance(-683712563, false, `ComposableSingletons$MainActivityKt$34`.INSTANCE) as (Composer, Int) -> Unit
    /**
     * From here on, every lambda also receives the NavBackStackEntry as its first argument.
     * Function type parameters are erased at run time, so this cast checks only that the object is
     * a three-argument function. A body whose parameter types do not match would therefore fail
     * when it is invoked, not at this cast.
     */
    internal val lambda_5 = composableLambdaInstance(-1849251455, false, `ComposableSingletons$MainActivityKt$43`.INSTANCE) as (NavBackStackEntry, Composer, Int) -> Unit
    internal val lambda_6 = composableLambdaInstance(-1939886920, false, `ComposableSingletons$MainActivityKt$44`.INSTANCE) as (NavBackStackEntry, Composer, Int) -> Unit
    internal val lambda_7 = composableLambdaInstance(595720505, false, `ComposableSingletons$MainActivityKt$45`.INSTANCE) as (NavBackStackEntry, Composer, Int) -> Unit
    internal val lambda_8 = composableLambdaInstance(-1163639366, false, `ComposableSingletons$MainActivityKt$46`.INSTANCE) as (NavBackStackEntry, Composer, Int) -> Unit
    internal val lambda_9 = composableLambdaInstance(1371968059, false, `ComposableSingletons$MainActivityKt$47`.INSTANCE) as (NavBackStackEntry, Composer, Int) -> Unit
    /**
     * lambda_10 through lambda_47 point at bodies 2 to 42 in order, skipping 12, 23 and 34 because
     * those back lambda_2, lambda_3 and lambda_4. lambda_5 to lambda_9 take bodies 43 to 47, so
     * each body from 1 to 47 is used exactly once.
     */
    internal val lambda_10 = composableLambdaInstance(-387391812, false, `ComposableSingletons$MainActivityKt$2`.INSTANCE) as (NavBackStackEntry, Composer, Int) -> Unit
    internal val lambda_11 = composableLambdaInstance(-2146751683, false, `ComposableSingletons$MainActivityKt$3`.INSTANCE) as (NavBackStackEntry, Composer, Int) -> Unit
    internal val lambda_12 = composableLambdaInstance(388855742, false, `ComposableSingletons$MainActivityKt$4`.INSTANCE) as (NavBackStackEntry, Composer, Int) -> Unit
    internal val lambda_13 = composableLambdaInstance(-1370504129, false, `ComposableSingletons$MainActivityKt$5`.INSTANCE) as (NavBackStackEntry, Composer, Int) -> Unit
    internal val lambda_14 = composableLambdaInstance(1165103296, false, `ComposableSingletons$MainActivityKt$6`.INSTANCE) as (NavBackStackEntry, Composer, Int) -> Unit
    internal val lambda_15 = composableLambdaInstance(-582124098, false, `ComposableSingletons$MainActivityKt$7`.INSTANCE) as (NavBackStackEntry, Composer, Int) -> Unit
    internal val lambda_16 = composableLambdaInstance(1953483327, false, `ComposableSingletons$MainActivityKt$8`.INSTANCE) as (NavBackStackEntry, Composer, Int) -> Unit
    internal val lambda_17 = composableLambdaInstance(194123456, false, `ComposableSingletons$MainActivityKt$9`.INSTANCE) as (NavBackStackEntry, Composer, Int) -> Unit
    internal val lambda_18 = composableLambdaInstance(-1565236415, false, `ComposableSingletons$MainActivityKt$10`.INSTANCE) as (NavBackStackEntry, Composer, Int) -> Unit
    internal val lambda_19 = composableLambdaInstance(970371010, false, `ComposableSingletons$MainActivityKt$11`.INSTANCE) as (NavBackStackEntry, Composer, Int) -> Unit
    internal val lambda_20 = composableLambdaInstance(-788988861, false, `ComposableSingletons$MainActivityKt$13`.INSTANCE) as (NavBackStackEntry, Composer, Int) -> Unit
    internal val lambda_21 = composableLambdaInstance(1746618564, false, `ComposableSingletons$MainActivityKt$14`.INSTANCE) as (NavBackStackEntry, Composer, Int) -> Unit
    internal val lambda_22 = composableLambdaInstance(-12741307, false, `ComposableSingletons$MainActivityKt$15`.INSTANCE) as (NavBackStackEntry, Composer, Int) -> Unit
    internal val lambda_23 = composableLambdaInstance(-1772101178, false, `ComposableSingletons$MainActivityKt$16`.INSTANCE) as (NavBackStackEntry, Composer, Int) -> Unit
    internal val lambda_24 = composableLambdaInstance(763506247, false, `ComposableSingletons$MainActivityKt$17`.INSTANCE) as (NavBackStackEntry, Composer, Int) -> Unit
    internal val lambda_25 = composableLambdaInstance(712294749, false, `ComposableSingletons$MainActivityKt$18`.INSTANCE) as (NavBackStackEntry, Composer, Int) -> Unit
    internal val lambda_26 = composableLambdaInstance(-1047065122, false, `ComposableSingletons$MainActivityKt$19`.INSTANCE) as (NavBackStackEntry, Composer, Int) -> Unit
    internal val lambda_27 = composableLambdaInstance(1488542303, false, `ComposableSingletons$MainActivityKt$20`.INSTANCE) as (NavBackStackEntry, Composer, Int) -> Unit
    internal val lambda_28 = composableLambdaInstance(-270817568, false, `ComposableSingletons$MainActivityKt$21`.INSTANCE) as (NavBackStackEntry, Composer, Int) -> Unit
    internal val lambda_29 = composableLambdaInstance(-2030177439, false, `ComposableSingletons$MainActivityKt$22`.INSTANCE) as (NavBackStackEntry, Composer, Int) -> Unit
    internal val lambda_30 = composableLambdaInstance(505429986, false, `ComposableSingletons$MainActivityKt$24`.INSTANCE) as (NavBackStackEntry, Composer, Int) -> Unit
    internal val lambda_31 = composableLambdaInstance(-1253929885, false, `ComposableSingletons$MainActivityKt$25`.INSTANCE) as (NavBackStackEntry, Composer, Int) -> Unit
    internal val lambda_32 = composableLambdaInstance(1281677540, false, `ComposableSingletons$MainActivityKt$26`.INSTANCE) as (NavBackStackEntry, Composer, Int) -> Unit
    internal val lambda_33 = composableLambdaInstance(-477682331, false, `ComposableSingletons$MainActivityKt$27`.INSTANCE) as (NavBackStackEntry, Composer, Int) -> Unit
    internal val lambda_34 = composableLambdaInstance(2057925094, false, `ComposableSingletons$MainActivityKt$28`.INSTANCE) as (NavBackStackEntry, Composer, Int) -> Unit
    internal val lambda_35 = composableLambdaInstance(2006713596, false, `ComposableSingletons$MainActivityKt$29`.INSTANCE) as (NavBackStackEntry, Composer, Int) -> Unit
    internal val lambda_36 = composableLambdaInstance(247353725, false, `ComposableSingletons$MainActivityKt$30`.INSTANCE) as (NavBackStackEntry, Composer, Int) -> Unit
    internal val lambda_37 = composableLambdaInstance(-1512006146, false, `ComposableSingletons$MainActivityKt$31`.INSTANCE) as (NavBackStackEntry, Composer, Int) -> Unit
    internal val lambda_38 = composableLambdaInstance(1023601279, false, `ComposableSingletons$MainActivityKt$32`.INSTANCE) as (NavBackStackEntry, Composer, Int) -> Unit
    internal val lambda_39 = composableLambdaInstance(-735758592, false, `ComposableSingletons$MainActivityKt$33`.INSTANCE) as (NavBackStackEntry, Composer, Int) -> Unit
    internal val lambda_40 = composableLambdaInstance(1799848833, false, `ComposableSingletons$MainActivityKt$35`.INSTANCE) as (NavBackStackEntry, Composer, Int) -> Unit
    internal val lambda_41 = composableLambdaInstance(40488962, false, `ComposableSingletons$MainActivityKt$36`.INSTANCE) as (NavBackStackEntry, Composer, Int) -> Unit
    internal val lambda_42 = composableLambdaInstance(-1718870909, false, `ComposableSingletons$MainActivityKt$37`.INSTANCE) as (NavBackStackEntry, Composer, Int) -> Unit
    internal val lambda_43 = composableLambdaInstance(816736516, false, `ComposableSingletons$MainActivityKt$38`.INSTANCE) as (NavBackStackEntry, Composer, Int) -> Unit
    internal val lambda_44 = composableLambdaInstance(-942623355, false, `ComposableSingletons$MainActivityKt$39`.INSTANCE) as (NavBackStackEntry, Composer, Int) -> Unit
    internal val lambda_45 = composableLambdaInstance(-993834853, false, `ComposableSingletons$MainActivityKt$40`.INSTANCE) as (NavBackStackEntry, Composer, Int) -> Unit
    internal val lambda_46 = composableLambdaInstance(1541772572, false, `ComposableSingletons$MainActivityKt$41`.INSTANCE) as (NavBackStackEntry, Composer, Int) -> Unit
    /**
     * This is the last entry. A lambda added after it should get a key that differs from every key
     * above, so that each lambda keeps its own group identity in Compose and its own INSTANCE
     * body.
     */
    internal val lambda_47 = composableLambdaInstance(-217587299, false, `ComposableSingletons$MainActivityKt$42`.INSTANCE) as (NavBackStackEntry, Composer, Int) -> Unit
}
