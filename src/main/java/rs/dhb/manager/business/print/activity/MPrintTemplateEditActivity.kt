package rs.dhb.manager.business.print.activity

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import com.rs.dhb.R
import com.rs.dhb.tools.okhttp.NetErrorHandler
import com.rs.dhb.tools.okhttp.bindToLifecycle
import com.rs.dhb.tools.okhttp.response.PrintTemplateResponse.PrintTemplateModel
import network.client.service.api.core.factory.provider.RetrofitFactory
import org.greenrobot.eventbus.EventBus
import rs.dhb.manager.business.common.model.event.PageRefreshEvent
import rs.dhb.manager.business.outstock.activity.MOutStockFrameActivity

/** Renames the "template" extra; a save refreshes the template list. */
class MPrintTemplateEditActivity : MOutStockFrameActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_m_save_form)
        val template = intent.getSerializableExtra("template") as PrintTemplateModel<*>
        val etName = EditText(this)
        etName.setText(template.name)
        findViewById<LinearLayout>(R.id.llForm)!!.addView(etName)
        findViewById<View>(R.id.tvRight)!!.setOnClickListener {
            RetrofitFactory.getRetrofitService().saveTemplate(mapOf("id" to template.id, "name" to "${etName.text}"))
                .bindToLifecycle(this).execute({
                    EventBus.getDefault().post(PageRefreshEvent(PageRefreshEvent.Page.TEMPLATE_LIST))
                    finish()
                }, NetErrorHandler::handleError)
        }
    }
}
