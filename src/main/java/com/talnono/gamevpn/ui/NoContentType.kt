/*
 * Returns a null content type for every item, so no rows are typed.
 */
package com.talnono.gamevpn.ui

import com.talnono.gamevpn.mode.ServerData

val NoContentType: (ServerData) -> Nothing? = { null }
