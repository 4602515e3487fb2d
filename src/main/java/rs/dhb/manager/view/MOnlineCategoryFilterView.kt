package rs.dhb.manager.view

import android.content.Context
import android.view.*
import android.widget.TextView
import com.google.android.flexbox.*
import com.lxj.xpopup.core.DrawerPopupView
import com.rs.dhb.R
import com.rs.dhb.config.C
import com.rs.dhb.tools.net.RSungNet
import com.rsung.dhbplugin.json.JsonUtil
import com.rsung.dhbplugin.net.NetworkListener
import com.rsung.dhbplugin.toast.ToastHelper
import rs.dhb.manager.goods.model.CommonKeyValueItem

/** The server's filter options as tags per key; confirm gives the picks by key. */
class MOnlineCategoryFilterView(
    context: Context,
    filterMap: LinkedHashMap<String, ArrayList<CommonKeyValueItem>>?,
    private val listener: OnConfirmClickListener
) : DrawerPopupView(context), NetworkListener {

    interface OnConfirmClickListener {
        fun onFilterConfirmClick(filterDatas: LinkedHashMap<String, ArrayList<CommonKeyValueItem>>?)
    }

    private class Group(val key: String, val name: String, val items: List<CommonKeyValueItem>)
    private class Result(val data: List<Group>?)

    private val picked = LinkedHashMap<String, ArrayList<CommonKeyValueItem>>()

    init {
        filterMap?.forEach { (k, v) -> picked[k] = ArrayList(v) }
    }

    override fun getImplLayoutId() = R.layout.popup_m_category_filter

    override fun onCreate() {
        findViewById<View>(R.id.confirmTv)!!.setOnClickListener {
            listener.onFilterConfirmClick(picked)
            dismiss()
        }
        RSungNet.doPostNoHandleError(context, this, C.BaseUrl, 0, mapOf("c" to "Admin/AdminGoods", "a" to "filterOptions"))
    }

    override fun networkSuccess(code: Int, o: Any?) = JsonUtil.fromJson("$o", Result::class.java)?.data.orEmpty().forEach { g ->
        val list = picked.getOrPut(g.key) { ArrayList() }
        val box = findViewById<ViewGroup>(R.id.filterBox)!!
        box.addView(TextView(context).apply { text = g.name })
        val flex = FlexboxLayout(context).apply { flexWrap = FlexWrap.WRAP }
        box.addView(flex)
        for (item in g.items) {
            val tv = LayoutInflater.from(context).inflate(R.layout.item_m_category_text, flex, false) as TextView
            tv.text = item.name
            tv.isActivated = list.any { it.id == item.id }
            tv.setOnClickListener {
                tv.isActivated = !tv.isActivated
                list.removeAll { it.id == item.id }
                if (tv.isActivated) list.add(item)
            }
            flex.addView(tv)
        }
    }

    override fun networkFailure(code: Int, o: Any?) = ToastHelper.showToast("$o")
}
