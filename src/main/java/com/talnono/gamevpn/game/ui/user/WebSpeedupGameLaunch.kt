/*
 * Converts a fetched game detail into a home-screen game record. It passes that record, along with
 * a callback that opens the acceleration screen, to the button-click handling on the target's
 * activity. A null detail does nothing.
 */
package com.talnono.gamevpn.game.ui.user

import com.talnono.gamevpn.game.db.HomeGameData
import com.talnono.gamevpn.game.model.GameDetailId
import com.talnono.gamevpn.game.utils.btnClick

internal class WebSpeedupGameLaunch (val outer: WebSpeedupGameDetailHandler, private val gameDetail: GameDetailId?) {
            suspend fun invoke(){
                // A missing detail leaves nothing to launch, so no record or callback is created.
                if (gameDetail == null){
                    return
                }

                // Fields map to the record's constructor by position, so their order must match
                // it. The four literals near the end give empty or default values for fields that
                // the detail does not carry.
                val data =  HomeGameData(
                    gameDetail.id.toString(),
                    gameDetail.app_name.toString(),
                    gameDetail.appointment,
                    gameDetail.carousel_url,
                    gameDetail.en_name ,
                    gameDetail.game_status ,
                    gameDetail.home_type ,
                    gameDetail.is_carousel,
                    gameDetail.is_free,
                    gameDetail.is_hot ,
                    gameDetail.is_new ,
                    gameDetail.is_speed ,
                    gameDetail.ad_title ,
                    gameDetail.ad_link ,
                    gameDetail.game_url ,
                    gameDetail.turbo_mode ,
                    gameDetail.is_recommend,
                    gameDetail.logo,
                    gameDetail.servers,
                    gameDetail.tags,
                    gameDetail.version,
                    gameDetail.zh_name,
                    "",
                    0L,
                    null,
                    false,
                    gameDetail.products)


                data.btnClick(outer.outer.activity,WebSpeedupGameOpenAccelerate(this, data))
            }
        }
