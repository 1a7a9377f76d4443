// Stand-in for the shadowsocks-style plugin API's base screen (com.talnono.gamevpn.plugin.OptionsCapableActivity),
// written from plugin/ConfigurationActivity.kt, plugin/HelpActivity.kt and plugin/HelpCallback.kt: on its first
// creation it hands the plugin options the host app sent in EXTRA_OPTIONS to onInitializePluginOptions.
package com.talnono.gamevpn.plugin

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity

abstract class OptionsCapableActivity : AppCompatActivity() {

    /** The options in the intent's EXTRA_OPTIONS; options that can't be read are shown and left empty. */
    protected fun pluginOptions(intent: Intent = this.intent): PluginOptions = try {
        PluginOptions("", intent.getStringExtra(EXTRA_OPTIONS))
    } catch (e: IllegalArgumentException) {
        Toast.makeText(this, e.message, Toast.LENGTH_SHORT).show()
        PluginOptions()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (savedInstanceState == null) onInitializePluginOptions()
    }

    protected abstract fun onInitializePluginOptions(options: PluginOptions = pluginOptions())

    companion object {
        const val EXTRA_OPTIONS = "com.talnono.gamevpn.plugin.EXTRA_OPTIONS"
    }
}
