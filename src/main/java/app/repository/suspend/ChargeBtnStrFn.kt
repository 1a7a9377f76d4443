/*
 * Returns getVipInfo's result directly, passing no arguments and adding nothing.
 */
package app.repository.suspend

import app.api.ApiService

suspend fun ApiService.chargeBtnStrFn() = getVipInfo()
