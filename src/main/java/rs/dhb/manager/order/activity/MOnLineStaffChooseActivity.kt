package rs.dhb.manager.order.activity

import android.app.Activity
import android.os.Bundle
import rs.dhb.manager.home.model.MOnLineStaffItemModel

class MOnLineStaffChooseActivity : Activity() {
    companion object {
        fun getClientIdKey() = "client_id"
        fun getStaffIdKey() = "staff_id"
        fun getResultKey() = "staff"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val current = intent.getStringExtra(getStaffIdKey())
        pick("staff", mapOf("client_id" to intent.getStringExtra(getClientIdKey())), "选择业务员",
            Array<MOnLineStaffItemModel>::class.java, getResultKey(), { (if (it.staff_id == current) "✓ " else "") + it.staff_name })
    }
}
