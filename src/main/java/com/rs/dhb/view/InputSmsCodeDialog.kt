package com.rs.dhb.view

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.rs.dhb.pay.model.PayMethodsResult

class InputSmsCodeDialog : DialogFragment() {
    private var phone = ""
    private var icon = 0
    private lateinit var onInput: (InputSmsCodeDialog, String) -> Unit

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val et = EditText(requireContext())
        et.inputType = InputType.TYPE_CLASS_NUMBER
        et.hint = "请输入短信验证码"
        return AlertDialog.Builder(requireContext()).setIcon(icon).setTitle("短信验证")
            .setMessage("验证码已发送至手机 $phone").setView(et)
            .setPositiveButton("确定") { _, _ -> onInput(this, et.text.toString()) }
            .create()
    }

    companion object {
        fun show(fm: FragmentManager, phone: String, payMethod: PayMethodsResult.PayMethods, onInput: (InputSmsCodeDialog, String) -> Unit) {
            InputSmsCodeDialog().apply {
                this.phone = phone
                icon = payMethod.imgIcon
                this.onInput = onInput
            }.show(fm, "InputSmsCodeDialog")
        }
    }
}
