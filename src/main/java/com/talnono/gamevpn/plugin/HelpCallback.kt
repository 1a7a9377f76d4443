/*
 * Turns the incoming plugin options into a help-message activity result. The subclass supplies the
 * text, which is returned under the help-message extra with RESULT_OK.
 */
package com.talnono.gamevpn.plugin

import android.content.Intent

abstract class HelpCallback : HelpActivity() {
    override fun onInitializePluginOptions(options: PluginOptions) {
        setResult(android.app.Activity.RESULT_OK, Intent()
                .putExtra("com.talnono.gamevpn.plugin.EXTRA_HELP_MESSAGE", produceHelpMessage(options)))
        // Finishing right away delivers the result to the caller without showing any UI.
        finish()
    }

    /**
     * Produces the help message returned as the activity result.
     */
    abstract fun produceHelpMessage(options: PluginOptions): CharSequence
}
