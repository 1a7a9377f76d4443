/*
 * Immutable order record holding account credentials, creation, deadline and payment times,
 * payment way, price, product details, serial and state as plain fields.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

@Keep
data class GameOrderDetail (
    val account_email : String,
    val account_name : String,
    val account_secret : String,
    val create_time : String,
    val deadline_time : String,
    val pay_time : String,
    val pay_way : Int,
    val price : Int,
    val product_img_url : String,
    val product_model_title : String,
    val product_title : String,
    val sn : String,
    val state : Int,
    val user_id : String
)
