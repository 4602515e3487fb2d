// Stand-in for the AllInPay unified payment SDK: takes the request and reports it unpaid.
package com.allinpay.unifypay.sdk

import android.app.Activity
import android.widget.Toast

object Allinpay {
    @JvmStatic
    fun createPayment(activity: Activity, params: HashMap<String, String>) {
        Toast.makeText(activity, "未支付", Toast.LENGTH_SHORT).show()
    }
}
