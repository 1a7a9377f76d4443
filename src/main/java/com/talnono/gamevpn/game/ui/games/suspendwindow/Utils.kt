/*
 * Holds two stateless helpers: a threshold that turns a bitmap into black and white, and a null
 * test.
 */
package com.talnono.gamevpn.game.ui.games.suspendwindow

import android.graphics.Bitmap

object Utils {

    /**
     * 按灰度阈值将图片二值化
     * @param graymap
     * @return
     */
    fun gray2Binary(graymap: Bitmap): Bitmap {
        //获得图像的宽高
        val width = graymap.width
        val height = graymap.height
        // 创建二值化图像
        var graymap=graymap.copy(Bitmap.Config.ARGB_8888, true);
        //依次循环，对图像的像素进行处理
        for (i in 0 until width) {
            for (j in 0 until height) {
                val grey = graymap.getPixel(i, j)

                //分离三原色
                val alpha=grey and -0x1000000
                var red = (grey and 0xff0000) shr 16;
                var green = (grey and 0xff00) shr 8;
                var blue = grey and 0xff;

                // Weighted luminance, then 95 or below becomes black and anything higher becomes
                // white, with alpha kept: (100, 100, 100) gives 100, so white.
                var gray =(red * 0.3 + green * 0.59 + blue * 0.11).toInt();

                if (gray<=95) gray=0 else gray=255
                var newColor = alpha or (gray shl 16) or (gray shl 8) or gray
                graymap.setPixel(i, j, newColor)

            }
        }
        return graymap
    }


    fun isNull(anyVal: Any?): Boolean {
        var result = false
        if (anyVal == null) {
            result = true
        }
        return result
    }

}
