/*
 * Returns getDuckConfigs' result as is, with no arguments or token attached.
 */
package app.repository.suspend

import app.api.ApiService

suspend fun ApiService.duckConfigFn() = getDuckConfigs()
