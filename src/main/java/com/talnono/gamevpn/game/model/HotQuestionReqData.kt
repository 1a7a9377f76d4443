/*
 * Paging request for hot questions that defaults to page 1 with four per page.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

@Keep
data class HotQuestionReqData(val page: Int = 1, val page_size: Int = 4, val device: Int = 20)
