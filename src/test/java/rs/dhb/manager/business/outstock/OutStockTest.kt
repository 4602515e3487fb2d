/*
 * Checks the out-stock screens: the record-goods activity's goods count and column titles, the
 * table-config screen whose saved result hides a column, and MOutStockTabsFragment with its
 * warehouse tabs, more-warehouses dialog and ChannelListPageAdapter. texts gathers view text, cols
 * pairs each goods name with its column titles, and shown opens record goods for one ships value
 * and requires the "共N个商品" count.
 */
package rs.dhb.manager.business.outstock

import android.app.Activity
import android.view.*
import android.widget.*
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.rs.dhb.R
import com.rs.dhb.tools.okhttp.response.OutStockDetailModel.Stock
import com.rs.dhb.tools.okhttp.response.OutStockDetailRecordList.WaitToOutStock.Goods
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog.getLatestDialog
import rs.dhb.manager.business.outstock.activity.MOutStockRecordGoodsActivity
import rs.dhb.manager.business.outstock.adapter.ChannelListPageAdapter
import rs.dhb.manager.business.outstock.fragment.MOutStockTabsFragment
import TestEnv.waitFor

@RunWith(RobolectricTestRunner::class)
class OutStockTest {
    @Before
    fun setUp() = TestEnv.session()

    /**
     * Depth-first in child order, so tab labels come out left to right; views that are neither
     * TextView nor ViewGroup add nothing.
     */
    fun texts(v: View): List<Any> = if (v is TextView) listOf("${v.text}") else if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else listOf()

    @Suppress("UNCHECKED_CAST")
    fun Activity.cols() = (findViewById<RecyclerView>(R.id.rv).adapter as BaseQuickAdapter<Goods, *>).data.map { g -> g.goods_name to g.columns!!.map { it.title } }

    fun shown(ships: String, n: Int) = TestEnv.build(MOutStockRecordGoodsActivity.createIntent(TestEnv.app, "1", ships))
        .apply { assertTrue(waitFor { findViewById<TextView>(R.id.tvGoodsNum).text == "共${n}个商品" }) }

    @Test
    fun recordGoodsAndTableConfig() {
        shown("99", 0)
        val a = shown("11", 2)
        val c = listOf("商品编号", "单位", "出库数量")
        assertEquals(listOf("农夫山泉" to c, "红烧牛肉面" to c), a.cols())
        a.findViewById<View>(R.id.imgViewRight).performClick()
        val req = TestEnv.nextStarted()
        val cfg = TestEnv.build(req)
        val form = cfg.findViewById<LinearLayout>(R.id.llForm)
        assertTrue(waitFor { form.childCount == 4 })
        (form.getChildAt(0) as CheckBox).isChecked = false
        // With the first of the four form rows unchecked, saving is expected to drop 商品编号, leaving
        // the last two titles for each goods.
        cfg.findViewById<View>(R.id.tvRight).performClick()
        assertTrue(waitFor { cfg.isFinishing })
        // Robolectric does not carry an activity result from one activity to another, so the
        // config screen's result code and intent are handed to a by hand.
        shadowOf(a).receiveResult(req, shadowOf(cfg).resultCode, shadowOf(cfg).resultIntent)
        assertTrue(waitFor { a.cols()[1].second == c.drop(1) })
    }

    @Test
    fun tabsAndPages() {
        val s = Gson().fromJson(stubserver.StubServer.data["stocks"], Array<Stock>::class.java).toList()
        val fm = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().supportFragmentManager
        val f = MOutStockTabsFragment()
        fm.beginTransaction().add(android.R.id.content, f).commitNow()
        val v = f.requireView()
        val more = v.findViewById<View>(R.id.llMore)
        val hint = v.findViewById<View>(R.id.tvMoreStockHint)
        val pager = v.findViewById<ViewPager>(R.id.viewPager)
        // s holds three stocks (updateChannels(s) gives 3 pages and s.drop(2) gives 1). Two stocks
        // keep the more button hidden. The three plus one more, built with an empty first
        // argument, show the button but still give only three tabs, so that extra entry is left
        // out.
        f.updateData(s.take(2))
        assertEquals(View.GONE, more.visibility)
        f.updateData(s + Stock("", "无编号仓", s[0].goods_list))
        TestEnv.idle()
        assertEquals(listOf("总仓", "东仓", "南仓"), texts(v.findViewById(R.id.mcIndicator)))
        assertEquals(3, pager.adapter!!.count)
        assertEquals(View.VISIBLE, more.visibility)
        v.findViewById<View>(R.id.flMore).performClick()
        assertEquals(View.VISIBLE, hint.visibility)
        // Child 2 of the dialog's flexbox maps to pager index 2, the third tab.
        getLatestDialog().findViewById<ViewGroup>(R.id.flexbox).getChildAt(2).performClick()
        TestEnv.idle()
        assertEquals(2, pager.currentItem)
        assertEquals(View.GONE, hint.visibility)
        // A new adapter on the same FragmentManager: after shrinking from three channels to one,
        // its remaining fragment must still be added.
        val a = ChannelListPageAdapter(fm)
        pager.adapter = a
        a.updateChannels(s)
        TestEnv.idle()
        assertEquals(3, a.count)
        a.updateChannels(s.drop(2))
        TestEnv.idle()
        assertEquals(1, a.count)
        assertTrue(a.fragments[0].isAdded)
    }
}
