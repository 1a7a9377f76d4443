/*
 * Built from a base URI and a matrix cursor; its initializer trims slashes from the URI path.
 */
package com.talnono.gamevpn.plugin

import android.database.MatrixCursor
import android.net.Uri

class PathProvider(baseUri: Uri, cursor: MatrixCursor) {
    init {
        baseUri.path?.trim('/')
    }
}
