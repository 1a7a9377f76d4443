/*
 * Declares an abstract activity type on OptionsCapableActivity that adds no members.
 */
package com.talnono.gamevpn.plugin

abstract class ConfigurationActivity : OptionsCapableActivity() {
}
