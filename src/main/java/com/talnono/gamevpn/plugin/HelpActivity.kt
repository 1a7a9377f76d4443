/*
 * Abstract activity base whose plugin-options hook does nothing unless a subclass overrides it.
 */
package com.talnono.gamevpn.plugin

abstract class HelpActivity : OptionsCapableActivity() {
    override fun onInitializePluginOptions(options: PluginOptions) {}
}
