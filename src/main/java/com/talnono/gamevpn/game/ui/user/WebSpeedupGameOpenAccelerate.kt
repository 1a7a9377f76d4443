/*
 * Opens the acceleration screen for one game record, passing the record as an intent extra and
 * then setting the screen transition. The activity is reached through the launch step and the
 * detail handler.
 */
package com.talnono.gamevpn.game.ui.user

import android.content.Intent
import com.talnono.gamevpn.game.db.HomeGameData
import com.talnono.gamevpn.game.ui.accelerate.AccelerateActivity

internal class WebSpeedupGameOpenAccelerate (private val outer: WebSpeedupGameLaunch, private val gameData: HomeGameData) : () -> Unit {
                override fun invoke() {
                    val intent = Intent(outer.outer.outer.activity, AccelerateActivity::class.java)
                    // The record is sent under the key "data", so any code that reads it must use
                    // that key.
                    intent.putExtra("data", gameData)
                    outer.outer.outer.activity.startActivity(intent)

                    // Animation resource ids
                    outer.outer.outer.activity.overridePendingTransition(
                        2130771981,
                        2130771983
                    )
                    // Passing 0 and 0 asks for no enter or exit animation.
                    outer.outer.outer.activity.overridePendingTransition(0, 0)
                }
            }
