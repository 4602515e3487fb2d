/*
 * Tests the online-order category screen, opened for the first customer in StubServer.data after
 * GoodsOptionCache is cleared; setUp requires 4 left-hand categories and 6 loaded goods. The tests
 * cover saving a pick to the server cart, which right-hand panel each category shows, the filter
 * bar and the goods it narrows to, and how the cart count treats gifts.
 */
package rs.dhb.manager.order.activity

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.rs.dhb.R
import kotlinx.android.synthetic.main.activity_m_online_category.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import rs.dhb.manager.Utils.GoodsOptionCache
import rs.dhb.manager.goods.model.CommonKeyValueItem
import rs.dhb.manager.goods.model.MGoodsItem
import rs.dhb.manager.home.model.CommonMCustom
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class MOnLineCategoryActivityTest {
    lateinit var a: MOnLineCategoryActivity

    @Before
    fun setUp() {
        TestEnv.session()
        GoodsOptionCache.clearCache()
        GoodsOptionCache.optionList = null
        val c = Gson().fromJson(StubServer.data["customers"].asJsonArray[0], CommonMCustom::class.java)
        MOnLineCategoryActivity.start(Robolectric.buildActivity(FragmentActivity::class.java).setup().get(), c)
        a = TestEnv.build(TestEnv.nextStarted()) as MOnLineCategoryActivity
        assertTrue(TestEnv.waitFor { a.leftLv.count == 4 && names().size == 6 })
    }

    /**
     * Gives an empty list while the goods adapter is not set yet; each item is cast to MGoodsItem.
     */
    fun names() = a.goodsAdapter?.data.orEmpty().map { (it as MGoodsItem).goods_name }
    fun pick(p: Int) = a.leftLv.performItemClick(a.leftLv, p, 0)
    /**
     * The wait's result is not asserted; the !! below then throws if the row at position i is
     * still not bound.
     */
    fun row(id: Int, i: Int): View {
        val rv = a.findViewById<RecyclerView>(id)
        TestEnv.waitFor { rv.findViewHolderForAdapterPosition(i) != null }
        return rv.findViewHolderForAdapterPosition(i)!!.itemView
    }
    fun et(id: Int) = row(R.id.goodsListRV, 0).findViewById<EditText>(id)
    fun shown() = listOf(a.categoryView2, a.categoryView3, a.categoryView5, a.onLineCustomRefershLayout).map { it.visibility == View.VISIBLE }

    @Test
    fun selectionGoesToServerCart() {
        // Category 1, first subcategory, yields the single goods 奶糖; one plus tap sets number 1,
        // and the right nav button saves it under client 1 as goods 3.
        pick(1)
        row(R.id.level2_rv_right, 0).performClick()
        assertTrue(TestEnv.waitFor { names() == listOf("奶糖") })
        row(R.id.goodsListRV, 0).findViewById<View>(R.id.plusTv).performClick()
        a.navRightView.performClick()
        assertTrue(TestEnv.waitFor { a.isFinishing })
        val cart = StubServer.data["cart"].asJsonObject["stub-skey"].asJsonObject
        val line = cart["lines"].asJsonArray.single().asJsonObject
        assertEquals(listOf("1", "3", "1"), listOf(cart["client_id"], line["goods_id"], line["number"]).map { it.asString })
    }

    @Test
    fun levelDispatch() {
        // Category 3 shows only the goods list, with 食用油. Categories 1, 0 and 2 each show one of
        // the other three panels, and in category 2 the first row, 全部商品, loads that category's two
        // goods.
        pick(3)
        assertTrue(TestEnv.waitFor { names() == listOf("食用油") })
        assertEquals(listOf(false, false, false, true), shown())
        pick(1)
        assertEquals(listOf(true, false, false, false), shown())
        pick(0)
        assertEquals(listOf(false, true, false, false), shown())
        pick(2)
        assertEquals(listOf(false, false, true, false), shown())
        val all = row(R.id.recycler_view, 0).findViewById<TextView>(R.id.nameTv)
        assertEquals("全部商品", "${all.text}")
        all.performClick()
        assertTrue(TestEnv.waitFor { names() == listOf("洗发水", "抽纸") })
    }

    @Test
    fun filterBarAndParams() {
        // Two brand values are joined with 、 in the bar and narrow the list to two goods; clearing
        // hides the bar and brings back all six.
        a.onFilterConfirmClick(linkedMapOf("brand_id" to arrayListOf(CommonKeyValueItem("1", "可口"), CommonKeyValueItem("2", "百事"))))
        assertEquals("筛选：可口、百事", "${a.categoryFilterTv.text}")
        assertTrue(TestEnv.waitFor { names() == listOf("可口可乐", "百事可乐") })
        a.categoryFilterClearTv.performClick()
        assertEquals(View.GONE, a.categoryFilterLL.visibility)
        assertTrue(TestEnv.waitFor { names().size == 6 })
    }

    @Test
    fun cartCountCountsGiftsApart() {
        et(R.id.numberEt).setText("2")
        et(R.id.giftNumberEt).setText("1")
        // 2 bought plus 1 gift counts as 2, so gifts stay out of the cart count; with both fields
        // empty the label drops its number.
        assertEquals(2, a.calculateGoodsCount())
        assertEquals("查看购物车 (2)", "${a.queryCartTv.text}")
        et(R.id.numberEt).setText("")
        et(R.id.giftNumberEt).setText("")
        assertEquals("查看购物车", "${a.queryCartTv.text}")
    }
}
