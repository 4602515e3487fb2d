package rs.dhb.manager.order.presenter

import android.content.Context
import com.rs.dhb.categry.model.CategoryResult
import com.rs.dhb.config.C
import com.rs.dhb.tools.net.RSungNet
import com.rsung.dhbplugin.json.JsonUtil
import com.rsung.dhbplugin.net.NetworkListener
import rs.dhb.manager.goods.model.*
import rs.dhb.manager.order.view.MCategoryView

class MCategoryAndGoodsPresenter(private val view: MCategoryView) : NetworkListener {

    fun getCategoryData(context: Context) = post(context, 1, "categoryTree", mapOf())

    fun getGoodsList(context: Context, map: Map<String, Any>) = post(context, 2, "goodsList", map)

    /** Each filter key with its picked ids, e.g. brand_id=1,3. */
    fun addFilterParams(map: MutableMap<String, Any>, filterMap: Map<String, List<CommonKeyValueItem>>?) =
        filterMap?.forEach { (k, v) -> if (v.isNotEmpty()) map[k] = v.joinToString(",") { "${it.id}" } }

    private fun post(context: Context, code: Int, a: String, v: Map<String, Any>) =
        RSungNet.doPostNoHandleError(context, this, C.BaseUrl, code, mapOf("c" to "Admin/AdminGoods", "a" to a, "val" to v))

    override fun networkSuccess(code: Int, o: Any?) {
        if (code == 1) JsonUtil.fromJson("$o", CategoryResult::class.java)?.data?.let { return view.showCategory(it) }
        else JsonUtil.fromJson("$o", MGoodsResult::class.java)?.data?.let { return view.showGoodsList(it) }
        view.showGoodsListFail(o)
    }

    override fun networkFailure(code: Int, o: Any?) = view.showGoodsListFail(o)
}
