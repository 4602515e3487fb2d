package com.rs.dhb.utils

import android.app.Activity
import com.rsung.dhbplugin.log.LogUtil
import rs.dhb.manager.business.print.bt.BtPrintManager
import vendor.app.common.core.device.bluetooth.AllInPayUtils
import java.io.IOException
import java.nio.charset.Charset

object PrintUtils {
    private val GBK = Charset.forName("GBK")

    @JvmStatic
    fun encode(text: String): ByteArray = text.toByteArray(GBK)

    @JvmStatic
    @Throws(IOException::class)
    fun print(activity: Activity, bytes: ByteArray) {
        if (BtPrintManager.getInstance().isMockBtOutput()) {
            LogUtil.i("BT print: " + bytes.joinToString(" ") { "%02X".format(it) })
            LogUtil.i("BT print: " + String(bytes, GBK))
            return
        }
        val out = (AllInPayUtils.socket ?: throw IOException("打印机未连接")).outputStream
        out.write(bytes)
        out.flush()
    }
}
