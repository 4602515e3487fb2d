package com.rsung.dhbplugin

import android.content.Context
import android.os.Bundle
import com.rs.dhb.R
import com.rs.dhb.tools.okhttp.APIUrlConstant
import com.rs.dhb.utils.CommonUtil
import com.rsung.dhbplugin.json.JsonUtil
import com.rsung.dhbplugin.number.NumberUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import network.client.service.api.core.factory.provider.RetrofitFactory
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import rs.dhb.manager.base.MBaseRefershActivity
import rs.dhb.manager.basemodel.BaseData

@RunWith(RobolectricTestRunner::class)
class CoreRulesTest {
    @Test
    fun jsonNumbersRounding() {
        val j = """{"a":{"b":{"c":5,"d":"x"},"n":null}}"""
        assertEquals("x", JsonUtil.getValue(j, "a", "b", "d"))
        assertEquals("""{"c":5,"d":"x"}""", JsonUtil.getValue(j, "a", "b"))
        for (p in listOf(arrayOf("a", "x", "c"), arrayOf("a", "n"), arrayOf("a", "b", "c", "d"))) assertNull(JsonUtil.getValue(j, *p))
        assertNull(JsonUtil.getValue("{bad", "a"))
        for (s in listOf(null, " ", "1,5x")) assertEquals(0.0, NumberUtils.castString2Number(s), 0.0)
        assertEquals(-2.5, NumberUtils.toDouble(" -2.50 "), 0.0)
        assertEquals(listOf("3.5", "2", "0.13", "120", "0"), listOf("3.50", "2.000", "0.125", "120", null).map { CommonUtil.roundBySystemNoZeroEnd(it) })
    }

    class Refresh(c: Context) : SmartRefreshLayout(c) {
        fun load() = mLoadMoreListener.onLoadMore(this)
        fun refresh() = mRefreshListener.onRefresh(this)
    }

    class Paged : MBaseRefershActivity() {
        val pages = mutableListOf<Int>()
        val r by lazy { Refresh(this) }
        override fun getRefershView() = r
        override fun getServerDataByRefreshView(pageId: Int) { pages += pageId }
        override fun onCreate(b: Bundle?) { super.onCreate(b); setContentView(R.layout.common_base_title_view_single) }
    }

    @Test
    fun paging() {
        val a = Robolectric.buildActivity(Paged::class.java).setup().get()
        a.r.load(); a.r.load(); a.r.refresh(); a.r.load()
        assertEquals(listOf(2, 3, 1, 2), a.pages)
        fun more(c: String?, p: Int) = BaseData().apply { count = c }.hasMore(p, 10)
        assertEquals(listOf(true, false, false, false), listOf(more("25", 2), more("25", 3), more("20", 2), more(null, 1)))
    }

    @Test
    fun warehouseBaseUrlFollowsServerMap() {
        for (h in listOf(APIUrlConstant.Host.PRE, APIUrlConstant.Host.TEST)) {
            APIUrlConstant.SERVER_MAP["warehouse"] = h
            assertEquals("$h/print/groups", RetrofitFactory.getRetrofitService().getPrintGroups().request().url().toString())
        }
    }
}
