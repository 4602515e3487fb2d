package vendor.app.common.core.device.bluetooth

import android.app.Activity
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothSocket
import com.rsung.dhbplugin.toast.ToastHelper
import rs.dhb.manager.business.print.bt.BtPrintManager
import java.io.IOException
import java.util.UUID
import kotlin.concurrent.thread

object AllInPayUtils {
    private val SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")

    var socket: BluetoothSocket? = null

    // 连上已配对的打印机后在主线程执行 block；模拟输出时直接执行
    fun connectPrinter(activity: Activity, block: () -> Unit) {
        if (BtPrintManager.getInstance().isMockBtOutput() || socket?.isConnected == true) return block()
        val devices = activity.getSystemService(BluetoothManager::class.java)?.adapter?.bondedDevices.orEmpty()
        val device = devices.firstOrNull { it.bluetoothClass?.majorDeviceClass == BluetoothClass.Device.Major.IMAGING }
            ?: devices.firstOrNull() ?: return ToastHelper.showToast("未找到蓝牙打印机")
        thread {
            try {
                val s = device.createRfcommSocketToServiceRecord(SPP_UUID)
                s.connect()
                socket = s
                activity.runOnUiThread { block() }
            } catch (e: IOException) {
                activity.runOnUiThread { ToastHelper.showToast("蓝牙打印机连接失败") }
            }
        }
    }
}
