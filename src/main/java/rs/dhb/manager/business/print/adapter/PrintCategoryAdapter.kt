package rs.dhb.manager.business.print.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rs.dhb.tools.okhttp.response.PrintTemplateResponse.PrintGroup

class PrintCategoryAdapter : BaseQuickAdapter<PrintGroup, BaseViewHolder>(android.R.layout.simple_list_item_1) {
    override fun convert(helper: BaseViewHolder, item: PrintGroup) {
        helper.setText(android.R.id.text1, item.name).itemView
            .setBackgroundColor(if (item.isSelected) Color.WHITE else Color.TRANSPARENT)
    }
}
