package com.talnono.gamevpn.ui

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import com.talnono.gamevpn.R

/**
 * All fields are var and defaulted, so a state can be built empty and filled in later.
 */
data class CommonDialogState(
    var icon: Int = R.mipmap.ic_dialog_warning ,
    var title: String = "" ,
    var colorfulTitle: AnnotatedString = buildAnnotatedString {  },
    var posBtnText: String = "确定",
    var negBtnText: String = "取消",
    var context: String = "" ,
    var colorfulcontext: AnnotatedString = buildAnnotatedString {  },
    var posBtnClick: (() -> Unit)? = null ,
    var negBtnClick: (() -> Unit)? = null
)
