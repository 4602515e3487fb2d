package rs.dhb.manager.business.print.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rs.dhb.R
import com.rs.dhb.tools.okhttp.response.PrintTemplateResponse.PrintTemplateModel

class PrintTemplateAdapter : BaseQuickAdapter<PrintTemplateModel<Any>, BaseViewHolder>(R.layout.item_print_template) {
    override fun convert(helper: BaseViewHolder, item: PrintTemplateModel<Any>) {
        helper.setText(R.id.tvName, if (item.isDefault) "${item.name}（默认）" else item.name)
            .addOnClickListener(R.id.ivCheckTemplate)
            .getView<android.widget.ImageView>(R.id.ivCheckTemplate).setImageResource(
                if (item.isSelected) android.R.drawable.checkbox_on_background else android.R.drawable.checkbox_off_background
            )
    }
}
