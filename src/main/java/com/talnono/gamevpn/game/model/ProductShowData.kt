/*
 * Pairs a product id with a show_layout value, kept intact by @Keep.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

@Keep
data class ProductShowData(val id: Int, val show_layout: Int)
