/*
 * Converts an Int to bytes by delegating to TransformUtils.int2Bytes.
 */
package com.cc.ktx_ext_base.ext

/**
 * int类型转换成byte数组
 */
fun Int.toByteArray(): ByteArray {
    return TransformUtils.int2Bytes(this)
}
