/*
 * Shows print template categories in one list and the templates of the selected category in
 * another, with pull-to-refresh and load-more paging. Clicks and refresh gestures are passed to
 * PrintTemplateListVM, and the screen is redrawn from the LiveData values that view model exposes.
 * Both adapters show the view model's own lists, so selection flags are set directly on those
 * items before notifyDataSetChanged. A PageRefreshEvent for the template list page starts an
 * automatic refresh. onCreate must lay out the views and attach the observers before loadData
 * runs.
 */
package rs.dhb.manager.business.print.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.rs.dhb.R
import com.rs.dhb.tools.okhttp.response.PrintTemplateResponse
import com.rsung.dhbplugin.util.MessageUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import rs.dhb.manager.Utils.PermissionUtils
import rs.dhb.manager.business.common.model.event.PageRefreshEvent
import rs.dhb.manager.business.outstock.activity.MOutStockFrameActivity
import rs.dhb.manager.business.print.adapter.PrintCategoryAdapter
import rs.dhb.manager.business.print.adapter.PrintTemplateAdapter
import rs.dhb.manager.business.print.viewmodel.PrintTemplateListVM

class MPrintTemplateListActivity : MOutStockFrameActivity() {

    /**
     * These views are looked up lazily on first access, so nothing may touch them before
     * setContentView runs in onCreate.
     */
    private val recyclerCategory: RecyclerView by lazy { findViewById(R.id.recyclerCategory) }
    private val recyclerTemplateList: RecyclerView by lazy { findViewById(R.id.recyclerTemplateList) }
    private val refreshLayout: SmartRefreshLayout by lazy { findViewById(R.id.refreshLayout) }
    private val tvRight: View by lazy { findViewById(R.id.tvRight) }

    private val categoryAdapter = PrintCategoryAdapter()
    private val templateListAdapter = PrintTemplateAdapter()

    /**
     * The view model is created on first use, and bindActivity is called once at that point with
     * this activity.
     */
    private val viewmodel by lazy {
        ViewModelProvider(this).get(PrintTemplateListVM::class.java).apply {
            bindActivity(this@MPrintTemplateListActivity)
        }
    }

    private fun onCategoryItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val curCategory = categoryAdapter.data[position]
        // Tapping the category that is already selected does nothing, so no needless reload
        // happens.
        if (curCategory.isSelected) return
        // Only the clicked category stays selected, then its templates are reloaded
        viewmodel.getCategoryResponse()!!.printGroup!!.withIndex().forEach {
            it.value.isSelected = it.index == position
        }
        adapter.notifyDataSetChanged()
        // Passes true, as onRefresh does, while onLoadMore passes false.
        viewmodel.loadTemplates(true)
    }

    private fun onTemplateChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {
            R.id.ivCheckTemplate -> {
                // The position indexes getTemplateList(), which is the list shown by
                // templateListAdapter.
                val curTemplate = viewmodel.getTemplateList()[position]
                // A template that is already selected, or one whose printObject or id is null or
                // empty, is ignored. Otherwise selectTemplate receives both values.
                if (curTemplate.isSelected) return
                val printObject = curTemplate.printObject?.takeIf { it.isNotEmpty() } ?: return
                val pickid = curTemplate.id?.takeIf { it.isNotEmpty() } ?: return
                viewmodel.selectTemplate(printObject, pickid)
            }
            else -> {}
        }
    }

    private fun onTemplateItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Without print template permission, tapping a row does nothing. Default templates show a
        // message instead of opening the editor.
        if (!PermissionUtils.hasPrintTemplatePermission())return
        val curTemplate = viewmodel.getTemplateList()[position]
        if (curTemplate.isDefault) {
            MessageUtils.showMessage("默认模板不能修改")
            return
        }
        startActivity<MPrintTemplateEditActivity>("template" to curTemplate)
    }

    private fun onRefresh(it: RefreshLayout) {
        viewmodel.loadTemplates(true)
    }

    private fun onLoadMore(it: RefreshLayout) {
        viewmodel.loadTemplates(false)
    }

    private fun onTvRightClick(view: View) {
        viewmodel.createTemplate()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPageRefreshEvent(event:PageRefreshEvent){
        if (event.page == PageRefreshEvent.Page.TEMPLATE_LIST){
            refreshLayout.autoRefresh()
        }
    }

    private fun observeData() {
        viewmodel.apply {
            getDataLoaded().observe(this@MPrintTemplateListActivity, Observer { onDataLoaded(it) })
            getLoadFinished().observe(this@MPrintTemplateListActivity, Observer { onLoadFinished(it) })
            getSelectedTemplateId().observe(this@MPrintTemplateListActivity, Observer { onSelectedTemplateChanged(it) })
            getEditTemplate().observe(this@MPrintTemplateListActivity, Observer { openTemplateEditor(it) })
        }
    }

    /**
     * If the id matches no template, every template ends up unselected.
     */
    private fun onSelectedTemplateChanged(templateId: String?) {
        if (templateId.isNullOrEmpty()) return
        viewmodel.getTemplateList().forEach { it.isSelected = it.id == templateId }
        templateListAdapter.notifyDataSetChanged()
    }

    /**
     * The editor opens only when getEditTemplate emits a non-null template, for example after
     * createTemplate.
     */
    private fun openTemplateEditor(it: PrintTemplateResponse.PrintTemplateModel<*>?) {
        if (it==null)return
        startActivity<MPrintTemplateEditActivity>("template" to it)
    }

    /**
     * Both adapters are refilled from the view model. If the category response is null,
     * categoryAdapter receives null data.
     */
    private fun onDataLoaded(success: Boolean) {
        // No more data only when the load succeeded and no templates came back.
        refreshLayout.setNoMoreData(success && viewmodel.getTemplateList().isEmpty())
        categoryAdapter.setNewData(viewmodel.getCategoryResponse()?.printGroup)
        templateListAdapter.setNewData(viewmodel.getTemplateList())
    }

    private fun onLoadFinished(hasMore: Boolean) {
        // Refresh and load-more share this one callback, so both indicators are ended. The
        // no-more-data state then follows hasMore.
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        refreshLayout.setNoMoreData(!hasMore)
        // The whole list is set again rather than appended, so any page added by load-more appears
        // through the view model's list.
        templateListAdapter.setNewData(viewmodel.getTemplateList())
    }

    private fun initView() {
        recyclerCategory.layoutManager = LinearLayoutManager(this)
        recyclerCategory.adapter = categoryAdapter
        categoryAdapter.setOnItemClickListener { adapter, view, position ->
            onCategoryItemClick(
                adapter,
                view,
                position
            )
        }

        recyclerTemplateList.layoutManager = LinearLayoutManager(this)
        recyclerTemplateList.adapter = templateListAdapter
        templateListAdapter.setOnItemChildClickListener { adapter, view, position ->
            onTemplateChildClick(
                adapter,
                view,
                position
            )
        }
        templateListAdapter.setOnItemClickListener { adapter, view, position ->
            onTemplateItemClick(
                adapter,
                view,
                position
            )
        }

        refreshLayout.setOnRefreshListener { onRefresh(it) }
        refreshLayout.setOnLoadMoreListener { onLoadMore(it) }
        // The add button is only shown to users allowed to manage templates
        tvRight.visibility=if (PermissionUtils.hasPrintTemplatePermission())View.VISIBLE else View.GONE
        tvRight.setOnClickListener { onTvRightClick(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_print_template_list)
        // The subscriber is registered here and unregistered in onDestroy, so events arrive only
        // while the activity exists.
        EventBus.getDefault().register(this)
        initView()
        observeData()
        // Observers are attached before this first load, so its results reach onDataLoaded.
        viewmodel.loadData()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
