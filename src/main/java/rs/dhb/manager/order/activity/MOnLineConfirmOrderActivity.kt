package rs.dhb.manager.order.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.rs.dhb.utils.CommonUtil.roundBySystemNoZeroEnd
import com.rsung.dhbplugin.json.JsonUtil
import com.rsung.dhbplugin.toast.ToastHelper
import com.rsung.dhbplugin.view.LoadingDialog
import rs.dhb.manager.cart.CartNet
import rs.dhb.manager.home.model.CommonMCustom
import rs.dhb.manager.order.model.MOnlineChekOutModel

class MOnLineConfirmOrderActivity : Activity() {
    companion object {
        fun start(activity: Activity, customer: CommonMCustom, checkout: MOnlineChekOutModel) {
            LoadingDialog.dismiss()
            activity.startActivity(Intent(activity, MOnLineConfirmOrderActivity::class.java)
                .putExtra("customer", customer).putExtra("checkout", checkout))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val c = intent.getSerializableExtra("customer") as CommonMCustom
        val d = (intent.getSerializableExtra("checkout") as MOnlineChekOutModel).data
        showList("客户：${c.client_name}\n业务员：${c.default_staff_name ?: "未指定"}\n共${d?.kinds}种 数量${d?.quantity} 合计：¥${d?.amount}",
            d?.lists.orEmpty().map {
                (if (it.is_gift) "【赠品】" else "") + "${it.goods_name}  ${roundBySystemNoZeroEnd(it.number)}${it.units}  ¥${roundBySystemNoZeroEnd(it.amount)}"
            })
        showButton("提交订单") {
            CartNet.post(this, "Admin/AdminCartOrder", "submit", mapOf("client_id" to c.client_id, "staff_id" to c.default_staff_id)) {
                ToastHelper.showToast("下单成功，订单号：" + JsonUtil.getValue(it, "data", "order_num"))
                finish()
            }
        }
    }
}
