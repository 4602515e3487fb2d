package rs.dhb.manager.business.outstock.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import com.rs.dhb.R
import com.rs.dhb.tools.okhttp.NetErrorHandler
import com.rs.dhb.tools.okhttp.bindToLifecycle
import network.client.service.api.core.factory.provider.RetrofitFactory

/** Ticks the table's columns to show; a save returns RESULT_OK. */
class MTableConfigActivity : MOutStockFrameActivity() {

    companion object {
        fun newIntent(context: Context, tableName: String): Intent =
            Intent(context, MTableConfigActivity::class.java).putExtra("tableName", tableName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_m_save_form)
        val service = RetrofitFactory.getRetrofitService()
        service.getTableConfig(intent.getStringExtra("tableName")!!).bindToLifecycle(this).execute({ config ->
            config.columns?.forEach { column ->
                findViewById<LinearLayout>(R.id.llForm)!!.addView(CheckBox(mContext).apply {
                    text = column.title
                    isChecked = column.show
                    setOnCheckedChangeListener { _, checked -> column.show = checked }
                })
            }
            findViewById<View>(R.id.tvRight)!!.setOnClickListener {
                service.saveTableConfig(config).bindToLifecycle(this).execute({
                    setResult(RESULT_OK, Intent())
                    finish()
                }, NetErrorHandler::handleError)
            }
        }, NetErrorHandler::handleError)
    }
}
