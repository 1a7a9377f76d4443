/*
 * Nests provinces holding names and cities; every list, element and name is nullable.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

@Keep
data class CityData(
    val provinces: List<Province?>?
) {
    @Keep
    data class Province(
        val citys: List<City?>?,
        val provinceName: String?
    ) {

        @Keep
        data class City(
            val citysName: String?
        )
    }
}
