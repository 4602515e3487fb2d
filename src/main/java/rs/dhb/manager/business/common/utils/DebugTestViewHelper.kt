/*
 * Builds a draggable floating button that opens a list of test actions, and runs the action whose
 * label is picked. addDragView attaches the button to a view, and a click on it goes to
 * clickDebugTestView. That method shows a single-select popup of label strings and matches the
 * chosen string in a when block. The branches toggle mock Bluetooth output, switch the mini
 * program type, open input dialogs or web pages, print a test line, show an SMS code dialog or
 * start a payment. Both entry points return at once when d.a_4 is false.
 */
package rs.dhb.manager.business.common.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.allinpay.unifypay.sdk.Allinpay
import com.fhl.library.drag.DragDirection
import com.fhl.library.drag.DragViewBuilder
import com.orhanobut.logger.d
import com.rs.dhb.R
import com.rs.dhb.base.activity.CommonX5ManagerWebViewActivity
import com.rs.dhb.pay.model.PayMethodsResult
import com.rs.dhb.pay.wechat.PayEnvironment
import com.rs.dhb.tools.okhttp.response.DHBOptionModel
import com.rs.dhb.utils.PrintUtils
import com.rs.dhb.view.InputSmsCodeDialog
import com.rsung.dhbplugin.TimeUtils
import com.rsung.dhbplugin.json.JsonUtils
import com.rsung.dhbplugin.log.LogUtil
import rs.dhb.manager.business.print.bt.BtPrintManager
import rs.dhb.manager.view.popup.DHBListSelectSinglePopup
import rs.dhb.manager.view.popup.DHBSingleLimitInputPopup
import vendor.app.common.core.device.bluetooth.AllInPayUtils
import java.io.IOException

object DebugTestViewHelper {

    /**
     * 添加全局调试工具悬浮View
     */
    @JvmStatic
    fun addDragView(
        activity: FragmentActivity,
        view: View,
    ) {
        // Returns before building anything when d.a_4 is false, so no button is attached.
        if(!d.a_4) {
            return //仅debug 环境
        }
        // An exception thrown while building the drag view is printed and swallowed, which leaves
        // the activity without the button instead of crashing it.
        try{
            DragViewBuilder(
                activity,
                R.drawable.debug_tools,
            ).attachTo(view).startFrom(
                DragDirection.LEFT_BOTTOM
            ).onClick({
                clickDebugTestView(activity)
            }).build()?.apply {
                // build() is called with a safe call, so visibility is set only when it returns a
                // view.
                setDragViewVisible(true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun changeMiniProgramType(activity: FragmentActivity) {
        // valueUp holds the numeric type as text and valueDown holds the shown label; the list
        // order is the display order, not numeric order.
        val mDataList = arrayListOf(
            DHBOptionModel("1","开发版"),
            DHBOptionModel("2","体验版"),
            DHBOptionModel("0","正式版"),
        )
        // Preselects the entry whose valueUp equals the current type as text; for example, current
        // type 2 selects "体验版". If no entry matches, nothing is preselected.
        val selectedModel = mDataList.firstOrNull { it.valueUp == PayEnvironment.getMiniProgramType().toString() }
        // Dismisses first, then stores the type only if valueUp parses as an Int; a value that is
        // not numeric leaves the environment unchanged.
        val onChanged = { popup: DHBListSelectSinglePopup<DHBOptionModel>, item: DHBOptionModel ->
            popup.dismiss()
            item.valueUp?.toIntOrNull()?.let { PayEnvironment.setMiniProgramType(it) }
        }
        // getItemText is overridden so that the popup rows show valueDown.
        object : DHBListSelectSinglePopup<DHBOptionModel>(activity, "切换小程序环境", mDataList, selectedModel, onChanged) {
            override fun getItemText(item: DHBOptionModel): String {
                return item.valueDown
            }
        }.showPopup()
    }

    private fun showUrlInputDialog(activity: FragmentActivity) {
        DHBSingleLimitInputPopup(activity, "输入网址", true, null, "请输入要打开的网址", 500, { popup, input ->
            popup.dismiss()
            // Empty input only closes the popup and opens nothing.
            if (input.length > 0) {
                // 未带协议头时默认补 http://
                val url = if (!input.startsWith("http://") && !input.startsWith("https://")) {
                    "http://$input"
                } else {
                    input
                }
                CommonX5ManagerWebViewActivity.start(activity, url, "自定义网页", null, true)
            }
        }).showDialog()
    }

    private fun testBLEPrintProcess(activity: Activity) {
        // The print work is handed to connectPrinter as its callback rather than run directly.
        AllInPayUtils.connectPrinter(activity) {
            try{
                // The printed line is the formatted current time followed by fixed text and a
                // newline, and it is encoded by PrintUtils before it is sent.
                val content = TimeUtils.formatTime(
                    TimeUtils.currentTime()
                ) + " 测试打印内容\n"
                PrintUtils.print(activity, PrintUtils.encode(content))
            } catch (e: IOException) {
                // An IOException from formatting, encoding or printing is rethrown unchecked and
                // is not handled here.
                throw RuntimeException(e)
            }
        }
    }

    fun clickDebugTestView(activity: FragmentActivity) {
        // Uses the same gate as addDragView, so a direct call also does nothing when d.a_4 is
        // false.
        if(!d.a_4) {
            return //仅debug 环境
        }
        // Each label must equal a when branch string exactly; a picked label without a matching
        // branch only closes the popup.
        val datas = listOf(
            "DEBUG: SWITCH蓝牙打印(控制台)",
            "DEBUG: 切换小程序环境",
            "SMS Popup",
            "蓝牙打印-测试打印一行文本",
            "测试输入弹窗",
            "测试网页",
            "输入网址打开网页",
            "通联支付-云闪付测试",
            //添加其他你喜欢的测试按钮...
        )
        object : DHBListSelectSinglePopup<String>(activity, "DEBUG Tools Popup", datas, null, { popup, item ->
            popup.dismiss()
            // Matching is on the label text itself, so renaming a label means changing its branch
            // as well.
            when(item) {
                "DEBUG: SWITCH蓝牙打印(控制台)" -> {
                    // Toggles the flag by reading it and writing its negation, then logs the new
                    // value.
                    BtPrintManager.getInstance().setMockBtOutput(!BtPrintManager.getInstance().isMockBtOutput())
                    LogUtil.i("mockBtOutput: ${BtPrintManager.getInstance().isMockBtOutput()}")
                }
                "DEBUG: 切换小程序环境" -> {
                    changeMiniProgramType(activity)
                }
                "测试输入弹窗" -> {
                    DHBSingleLimitInputPopup(activity, "测试输入弹窗", false, null, "请输入", 500, { popup, input ->
                        popup.dismiss()
                        LogUtil.i("input: $input")
                    }).showDialog()
                }
                "测试网页" ->{
                    CommonX5ManagerWebViewActivity.start(activity, "http://mm.storefront.example/?skey=YOUR_SKEY", "测试网页", null, true)
                }
                "SMS Popup" -> {
                    // The SMS dialog gets an empty string and a callback that does nothing, so
                    // whatever is entered is discarded.
                    InputSmsCodeDialog.show(activity.supportFragmentManager, "", PayMethodsResult.PayMethods().apply {
                        imgIcon = R.drawable.me_icon01
                    }, { _, _ -> })
                }
                "通联支付-云闪付测试" -> {
                    val json = "{\"appid\":\"YOUR_APP_ID\",\"cusid\":\"YOUR_CUS_ID\",\"expiretime\":\"20250617152508\",\"extendparams\":\"\",\"innerappid\":\"YOUR_INNER_APP_ID\",\"limit_pay\":\"no_credit\",\"notifyurl\":\"http://test.allinpay.com/yuncallback/vspMobileGateway/pay/callBack\",\"orgid\":\"YOUR_ORG_ID\",\"reqsn\":\"1934859839184379904D1\",\"sign\":\"YOUR_SIGN\",\"signtype\":\"SM2\",\"subject\":\"商品信息\",\"trxamt\":\"1\",\"validtime\":\"60\"}"
                    // The JSON text is turned into a map, and paytype is added to it before it is
                    // passed on.
                    val orderInfo = JsonUtils.jsonToMap(json)
                    orderInfo["paytype"] = "unionpay"
                    // The entries are copied into a new HashMap<String, String>, which is the map
                    // type handed to createPayment here.
                    val payParams = HashMap<String, String>()
                    payParams.putAll(orderInfo!!)
                    Allinpay.createPayment(activity, payParams)
                }
                "输入网址打开网页" -> {
                    showUrlInputDialog(activity)
                }
                "测试AppLink拉起" -> {
                    activity.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("alipays://platformapi/startapp?appId=YOUR_ALIPAY_APP_ID&page=pages/payment/pay/index&query="),
                        )
                    )
                }
                "蓝牙打印-测试打印一行文本" -> {
                    testBLEPrintProcess(activity)
                }
            }
        }) {
            // Labels are plain strings, so each item is shown as it is.
            override fun getItemText(item: String): String {
                return item
            }
        }.showPopup()
    }
}
