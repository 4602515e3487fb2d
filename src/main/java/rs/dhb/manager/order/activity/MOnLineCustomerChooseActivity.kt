package rs.dhb.manager.order.activity

import android.app.Activity
import android.os.Bundle
import rs.dhb.manager.custom.helper.CustomCheckHelper
import rs.dhb.manager.home.model.CommonMCustom

class MOnLineCustomerChooseActivity : Activity() {
    companion object {
        fun getClientIdKey() = "client_id"
        fun getHasGoodsKey() = "has_goods"
        fun getResultKey() = "customer"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val current = intent.getStringExtra(getClientIdKey())
        val header = "选择客户" + if (intent.getBooleanExtra(getHasGoodsKey(), false)) "（购物车中的商品将为新客户下单）" else ""
        pick("list", mapOf(), header, Array<CommonMCustom>::class.java, getResultKey(),
            { (if (it.client_id == current) "✓ " else "") + it.client_name }) { c, done ->
            CustomCheckHelper().check(this, c.client_id, object : CustomCheckHelper.Callback {
                override fun onPass() = done()
            })
        }
    }
}
