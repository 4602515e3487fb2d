package com.rs.dhb.base.adapter

import android.content.Context
import android.view.*
import android.widget.*
import com.chad.library.adapter.base.*
import com.rs.dhb.R
import com.rs.dhb.categry.model.CategoryResult.CategoryData
import com.rs.dhb.categry.model.CategoryResult.CategoryItem
import com.rs.dhb.categry.model.ItemData
import com.rs.dhb.common.listener.*

class MOnlineFirstCategoryAdapter(list: List<CategoryItem>, context: Context, listView: ListView) :
    ArrayAdapter<CategoryItem>(context, R.layout.item_m_category_text, list) {
    private var listener: AdapterViewClickListener? = null

    init {
        listView.choiceMode = ListView.CHOICE_MODE_SINGLE
        listView.setOnItemClickListener { _, v, p, _ -> listener?.adapterViewClicked(p, v, list[p].category_id) }
    }

    fun setOnAdapterViewClickListener(l: AdapterViewClickListener) { listener = l }
}

/** Names on the current breadcrumb are marked. */
abstract class MCategoryBaseAdapter<T>(layout: Int, list: List<T>?) : BaseQuickAdapter<T, BaseViewHolder>(layout, list) {
    private var provider: TitlePathProvider? = null

    fun setTitlePathProvider(p: TitlePathProvider) { provider = p }

    protected fun titlePath() = provider?.getTitlePath()

    protected fun bind(tv: TextView, name: String, marked: Boolean, onClick: () -> Unit) {
        tv.text = name
        tv.isActivated = marked
        tv.setOnClickListener { onClick() }
    }
}

class MCategory2NewAdapter(context: Context, list: List<CategoryItem>) :
    MCategoryBaseAdapter<CategoryItem>(R.layout.item_m_category_text, list) {
    private var listener: ((View, Int, CategoryItem) -> Unit)? = null

    fun setOnItemClickListener(l: (View, Int, CategoryItem) -> Unit) { listener = l }

    override fun convert(helper: BaseViewHolder, item: CategoryItem) =
        bind(helper.itemView as TextView, item.category_name, titlePath()?.getOrNull(1) == item.category_name) {
            listener?.invoke(helper.itemView, helper.adapterPosition, item)
        }
}

class MCategory3NewAdapter(context: Context, list: List<CategoryItem>, private val cats: CategoryData?, private val first: CategoryItem) :
    MCategoryBaseAdapter<CategoryItem>(R.layout.item_m_category_row, list) {
    private var listener: ((String, ArrayList<String>) -> Unit)? = null

    fun setOnCategoryClickListener(l: (String, ArrayList<String>) -> Unit) { listener = l }

    override fun convert(helper: BaseViewHolder, item: CategoryItem) {
        val path = arrayListOf(first.category_name, item.category_name)
        bind(helper.getView(R.id.nameTv), item, path)
        val flex = helper.getView<ViewGroup>(R.id.flex)
        flex.removeAllViews()
        cats?.second_category?.get(item.category_id)?.forEach {
            val tv = LayoutInflater.from(mContext).inflate(R.layout.item_m_category_text, flex, false) as TextView
            flex.addView(tv)
            bind(tv, it, ArrayList(path + it.category_name))
        }
    }

    private fun bind(tv: TextView, item: CategoryItem, path: ArrayList<String>) =
        bind(tv, item.category_name, titlePath() == path) { listener?.invoke(item.category_id, path) }
}

class MCategory5AdapterNew(context: Context, private val cats: CategoryData, private val first: CategoryItem) :
    MCategoryBaseAdapter<ItemData>(R.layout.item_m_category_row, ArrayList()) {
    private var listener: ((String, String, String?, String?, ArrayList<String>) -> Unit)? = null

    /** (id, name, parent row's id and name, breadcrumb) */
    fun setOnCategoryClickListener(l: (String, String, String?, String?, ArrayList<String>) -> Unit) { listener = l }

    private fun path(item: ItemData) = item.path ?: arrayListOf(first.category_name)

    fun createChildItems(item: ItemData) = cats.second_category[item.categoryId].map {
        ItemData(it.category_id, it.category_id, it.category_name, item, item.level + 1, null, ArrayList(path(item) + it.category_name))
    }

    fun insertItems(list: List<ItemData>?, pos: Int) {
        data.addAll(pos, list.orEmpty())
        notifyDataSetChanged()
    }

    fun insertItem(item: ItemData, pos: Int) = insertItems(listOf(item), pos)

    fun setExpandItems(list: List<ItemData>?) = list?.forEach { toggle(it) }

    private fun toggle(item: ItemData) {
        if (item.children == null) {
            item.children = createChildItems(item)
            insertItems(item.children, data.indexOf(item) + 1)
        } else {
            collapse(item)
            notifyDataSetChanged()
        }
    }

    private fun collapse(item: ItemData) {
        item.children?.forEach { collapse(it); data.remove(it) }
        item.children = null
    }

    override fun convert(helper: BaseViewHolder, item: ItemData) {
        val tv = helper.getView<TextView>(R.id.nameTv)
        tv.setPadding(item.level * 36, tv.paddingTop, 0, tv.paddingBottom)
        // rows with children below level 1 (root, "all goods") expand or collapse, others select
        val parent = item.level > 1 && cats.second_category[item.categoryId].isNotEmpty()
        bind(tv, if (parent) item.name + if (item.children == null) " +" else " －" else item.name, titlePath() == path(item)) {
            if (parent) toggle(item)
            else listener?.invoke(item.categoryId, item.name, item.parent?.categoryId, item.parent?.name, path(item))
        }
    }
}
