package rs.dhb.manager.business.print.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.rs.dhb.tools.okhttp.NetErrorHandler
import com.rs.dhb.tools.okhttp.bindToLifecycle
import com.rs.dhb.tools.okhttp.response.PrintTemplateResponse
import com.rs.dhb.tools.okhttp.response.PrintTemplateResponse.PrintTemplateModel
import network.client.service.api.core.factory.provider.RetrofitFactory

class PrintTemplateListVM : ViewModel() {
    private lateinit var owner: LifecycleOwner
    private var categoryResponse: PrintTemplateResponse? = null
    private val templateList = mutableListOf<PrintTemplateModel<Any>>()
    private var page = 1
    private val dataLoaded = MutableLiveData<Boolean>()
    private val loadFinished = MutableLiveData<Boolean>()
    private val selectedTemplateId = MutableLiveData<String?>()
    private val editTemplate = MutableLiveData<PrintTemplateModel<Any>?>()

    fun bindActivity(activity: LifecycleOwner) {
        owner = activity
    }

    fun getCategoryResponse() = categoryResponse
    fun getTemplateList() = templateList
    /** true once the groups loaded */
    fun getDataLoaded() = dataLoaded
    /** true while more pages are left */
    fun getLoadFinished() = loadFinished
    fun getSelectedTemplateId() = selectedTemplateId
    fun getEditTemplate() = editTemplate

    private fun service() = RetrofitFactory.getRetrofitService()
    private fun printObject() = categoryResponse?.printGroup?.find { it.isSelected }?.printObject.orEmpty()

    fun loadData() {
        service().getPrintGroups().bindToLifecycle(owner).execute({
            it.printGroup?.run { if (none { g -> g.isSelected }) firstOrNull()?.isSelected = true }
            categoryResponse = it
            dataLoaded.value = true
            loadTemplates(true)
        }, {
            NetErrorHandler.handleError(it)
            dataLoaded.value = false
        })
    }

    fun loadTemplates(refresh: Boolean) {
        val p = if (refresh) 1 else page + 1
        service().getPrintTemplates(printObject(), p, 5).bindToLifecycle(owner).execute({
            page = p
            if (refresh) templateList.clear()
            templateList.addAll(it.list.orEmpty())
            loadFinished.value = templateList.size < it.total
        }, {
            NetErrorHandler.handleError(it)
            loadFinished.value = true
        })
    }

    fun selectTemplate(printObject: String, id: String) {
        service().selectTemplate(mapOf("printObject" to printObject, "id" to id)).bindToLifecycle(owner)
            .execute({ selectedTemplateId.value = id }, NetErrorHandler::handleError)
    }

    fun createTemplate() {
        service().createTemplate(mapOf("printObject" to printObject())).bindToLifecycle(owner).execute({
            editTemplate.value = it
            loadTemplates(true)
        }, NetErrorHandler::handleError)
    }
}
