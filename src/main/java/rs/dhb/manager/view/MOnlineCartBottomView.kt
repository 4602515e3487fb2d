package rs.dhb.manager.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import rs.dhb.manager.goods.model.MCartGoodsListData

class MOnlineCartBottomView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private val summaryTv = TextView(context)
    private val confirmBtn = Button(context).apply { text = "提交订单" }

    init {
        gravity = Gravity.CENTER_VERTICAL
        addView(summaryTv, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(confirmBtn)
    }

    fun bindData(data: MCartGoodsListData?) {
        summaryTv.text = "共${data?.kinds ?: 0}种 数量${data?.quantity ?: 0}\n合计：¥${data?.amount ?: 0}"
    }

    fun setOnConfirmListener(l: () -> Unit) = confirmBtn.setOnClickListener { l() }
}
