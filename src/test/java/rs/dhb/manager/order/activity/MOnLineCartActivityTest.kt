/*
 * Tests the online-order cart screen against the cart in StubServer.data. put fills that cart, and
 * open starts the screen for customer "1" through startWithCustomCheck and requires the bottom
 * summary to be filled. The tests cover the shown lines and checkout, a blocked customer, merged
 * bought and gift numbers, checkout errors, invalid goods and leaving the screen.
 */
package rs.dhb.manager.order.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rs.dhb.R
import com.rs.dhb.goods.model.AbsGoodsOptionModel
import com.rs.dhb.tools.net.RSungNet
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import rs.dhb.manager.Utils.GoodsOptionCache
import rs.dhb.manager.home.model.CommonMCustom
import rs.dhb.manager.order.model.MOnlineChekOutModel
import rs.dhb.manager.order.util.OnlineOrderNavigator
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class MOnLineCartActivityTest {
    private fun cust(id: String) = CommonMCustom().apply { client_id = id; client_name = "华联超市（人民路店）" }
    private lateinit var a: MOnLineCartActivity
    private val bottom get() = a.findViewById<ViewGroup>(R.id.cartBottomView)
    private val dialog get() = ShadowDialog.getLatestDialog() as AlertDialog
    private fun toast() = ShadowToast.getTextOfLatestToast()

    @Before
    fun setUp() = TestEnv.session()

    private fun opt(id: String, n: String?, g: String? = null) = AbsGoodsOptionModel().apply {
        goods_id = id; price_id = id; promotionId = "0"; promotionType = "0"; number = n; giftNumber = g
    }

    // As the category screen does: cache the picks, then finishSelect saves them to the server cart.
    private fun put(vararg o: AbsGoodsOptionModel) {
        // Both the cache and optionList are reset, so picks from an earlier put do not carry into
        // this one.
        GoodsOptionCache.clearCache(); GoodsOptionCache.optionList = null
        GoodsOptionCache.cacheOptions(arrayListOf(*o))
        // The customer, id "1", rides in the "c" extra of the activity given to finishSelect; the
        // wait below takes its finishing as the point where the save is done.
        val s = Robolectric.buildActivity(Activity::class.java, Intent().putExtra("c", cust("1"))).setup().get()
        OnlineOrderNavigator.finishSelect(true, s)
        assertTrue(TestEnv.waitFor { s.isFinishing })
    }

    private fun open() {
        MOnLineCartActivity.startWithCustomCheck(TestEnv.app, true, cust("1"))
        a = TestEnv.build(TestEnv.nextStarted()) as MOnLineCartActivity
        assertTrue(TestEnv.waitFor { (bottom.getChildAt(0) as TextView).text.isNotEmpty() })
    }

    /**
     * Child 1 of the bottom bar is the confirm control; child 0 holds the summary text.
     */
    private fun confirm() = bottom.getChildAt(1).performClick()

    @Test
    fun cartShowsServerLinesAndChecksOut() {
        put(opt("1", "2"), opt("4", "1"))
        open()
        val rv = a.findViewById<RecyclerView>(R.id.goodsList)
        // 1 shl 30 is MeasureSpec.EXACTLY, so the list is measured and laid out at 1000×2000 px
        // and its rows become children.
        rv.measure(1 shl 30 or 1000, 1 shl 30 or 2000); rv.layout(0, 0, 1000, 2000)
        assertEquals(listOf("可口可乐", "洗发水"), (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.goodsNameTv).text.toString() })
        // Goods 1 with number 2 and goods 4 with number 1 give 2 kinds and a quantity of 3.
        assertEquals("共2种 数量3\n合计：¥45.9", (bottom.getChildAt(0) as TextView).text.toString())
        assertEquals("华联超市（人民路店）", a.titleTextView.text.toString())
        confirm()
        val i = TestEnv.nextStarted()
        assertEquals(MOnLineConfirmOrderActivity::class.java.name, i.component!!.className)
        val d = (i.getSerializableExtra("checkout") as MOnlineChekOutModel).data!!
        assertEquals("45.9" to 2, d.amount to d.lists!!.size)
    }

    @Test
    fun blockedCustomerIsRefused() {
        MOnLineCartActivity.startWithCustomCheck(TestEnv.app, true, cust("4"))
        assertTrue(TestEnv.waitFor { toast() == "该客户已欠款停单，暂不能下单" })
        assertNull(shadowOf(TestEnv.app).nextStartedActivity)
    }

    @Test
    fun boughtAndGiftLinesOfOneSpecMerge() {
        put(opt("1", "2", "1"), opt("4", null, "3"))
        open()
        val c = GoodsOptionCache.requireCache()
        // Each goods id holds a single spec entry with both numbers: goods 1 keeps 2 bought and 1
        // gift, and goods 4 has no bought number and 3 gifts.
        assertEquals(listOf("2", "1"), c["1"]!!.values.single().let { listOf(it.number, it.giftNumber) })
        assertEquals(listOf(null, "3"), c["4"]!!.values.single().let { listOf(it.number, it.giftNumber) })
    }

    @Test
    fun checkoutErrors() {
        put(opt("1", "1"))
        open()
        for ((id, msg) in listOf("5" to "有 1 种商品已失效，请处理后再提交", "3" to "有 1 种商品库存异常，请处理后再提交")) {
            // Each round replaces the server cart with goods 1 plus goods 5 or 3 without reopening
            // the screen; confirm must then show the matching dialog.
            put(opt("1", "1"), opt(id, "1"))
            confirm()
            assertTrue(TestEnv.waitFor { ShadowDialog.getLatestDialog() is AlertDialog && shadowOf(dialog).message == msg })
        }
        put(opt("1", "0"))
        confirm()
        assertTrue(TestEnv.waitFor { toast() == "购物车没有商品" && !ShadowDialog.getLatestDialog().isShowing })
        assertNull(shadowOf(TestEnv.app).nextStartedActivity)
        // confirm and cancelAll on the client's dispatcher run inside one block synchronized on
        // StubServer; the failed call must end in a toast starting with 网络错误, with no dialog left
        // showing.
        synchronized(StubServer) { confirm(); RSungNet.client.dispatcher().cancelAll() }
        assertTrue(TestEnv.waitFor { toast().startsWith("网络错误") && !ShadowDialog.getLatestDialog().isShowing })
    }

    @Test
    fun invalidGoodsAreCountedAndBlockConfirm() {
        put(opt("1", "1"), opt("5", "1"), opt("3", "1"))
        open()
        // Goods 5 and 3 both count, making 2 of the 3 lines; the banner ends with 。 and the dialog
        // text does not.
        assertEquals("有 2 种商品不符合下单要求，请处理后再提交。", a.findViewById<TextView>(R.id.invalidGoodsCount).text.toString())
        confirm()
        assertEquals("有 2 种商品不符合下单要求，请处理后再提交", shadowOf(dialog).message)
    }

    @Test
    fun exitWithAndWithoutGoods() {
        open()
        // With an empty cart, back finishes at once. With goods it shows a dialog first, and
        // confirming it finishes the screen and removes the cart stored under "stub-skey".
        a.backBtn.performClick()
        assertTrue(a.isFinishing)
        put(opt("1", "1"))
        open()
        a.backBtn.performClick()
        assertFalse(a.isFinishing)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(TestEnv.waitFor { a.isFinishing })
        assertNull(StubServer.data["cart"].asJsonObject["stub-skey"])
    }
}
