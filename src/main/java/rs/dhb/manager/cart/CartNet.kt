package rs.dhb.manager.cart

import android.app.Activity
import android.content.Context
import com.rs.dhb.config.C
import com.rs.dhb.tools.net.RSungNet
import com.rsung.dhbplugin.json.JsonUtil
import com.rsung.dhbplugin.net.NetworkListener
import com.rsung.dhbplugin.toast.ToastHelper
import com.rsung.dhbplugin.view.LoadingDialog

/** onOk gets the body of a "200" answer; otherwise the message is shown and onFail runs. */
object CartNet {
    fun post(context: Context, c: String, a: String, v: Map<String, Any?>, onFail: () -> Unit = {}, onOk: (String) -> Unit) {
        if (context is Activity) LoadingDialog.show(context, null)
        RSungNet.doPostNoHandleError(context, object : NetworkListener {
            override fun networkSuccess(code: Int, o: Any?) {
                val body = o.toString()
                if (JsonUtil.getValue(body, "code") == "200") done(null) { onOk(body) } else done(JsonUtil.getValue(body, "message"), onFail)
            }

            override fun networkFailure(code: Int, o: Any?) = done(o?.toString(), onFail)

            fun done(msg: String?, then: () -> Unit) {
                LoadingDialog.dismiss()
                if (msg != null) ToastHelper.showToast(msg)
                then()
            }
        }, C.BaseUrl, 0, hashMapOf("c" to c, "a" to a, "val" to v))
    }
}
