/*
 * Splits an Int into four big-endian bytes: 0x01020304 gives 1, 2, 3, 4.
 */
package com.cc.ktx_ext_base.ext

object TransformUtils {

    /**
     * 高位在前的4字节数组
     */
    fun int2Bytes(value: Int): ByteArray = byteArrayOf(
        (value shr 24).toByte(),
        (value shr 16).toByte(),
        (value shr 8).toByte(),
        value.toByte()
    )
}
