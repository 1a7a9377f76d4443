/*
 * Visit-control check response; its items reuse the VisitControlItems type nested in
 * GameDetailResp.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class CheckVisitCtrlResp(
   val file_url:String,
   val extra:String,
   val is_open:Boolean,
   val fec:Boolean,
   val items:List<GameDetailResp.VisitControlItems>,
   val md5:String,
)
