/*
 * Builds a ComponentName or an explicit Intent for a class, using the App application's package or
 * context.
 */
package com.talnono.gamevpn.ns

import android.content.ComponentName
import android.content.Intent
import com.talnono.gamevpn.App
import kotlin.reflect.KClass

fun KClass<*>.getComponentName(): ComponentName {
    return ComponentName(
        App.application?.packageName ?: "com.talnono.gamevpn",
        java.name
    )
}

fun KClass<*>.getIntent(): Intent {
    return Intent(App.application, java)
}
