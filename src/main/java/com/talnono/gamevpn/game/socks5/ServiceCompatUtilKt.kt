/*
 * Returns a random Int from the inclusive range, with both ends possible.
 */
package com.talnono.gamevpn.game.socks5

import java.util.Random

fun IntRange.random() = Random().nextInt((endInclusive + 1) - start) + start
