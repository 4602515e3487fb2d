package rs.dhb.manager.Utils

import com.rs.dhb.goods.model.AbsGoodsOptionModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rs.dhb.manager.order.model.MOnlineCategoryEvent
import rs.dhb.manager.Utils.GoodsOptionCache as C

@RunWith(RobolectricTestRunner::class)
class GoodsOptionCacheTest {
    private fun m(g: String = "5", p: String = "12", n: String? = "2", gift: Boolean = false) = AbsGoodsOptionModel().apply {
        goods_id = g; price_id = p; promotionId = "3"; promotionType = "1"; number = n; is_gift = gift; isMultiple = true; unitName = "箱"
    }

    val events = mutableListOf<MOnlineCategoryEvent>()
    @Subscribe
    fun on(e: MOnlineCategoryEvent) { events += e }

    @Before
    fun clear() { C.clearCache(); C.optionList = null }

    @Test
    fun keysAndApply() {
        assertEquals("5|12|3|1", C.getOptionKey(m()))
        val fresh = m(n = null).apply { units = "个" }
        C.applyCachedValues(fresh)
        assertEquals(listOf(null, "箱"), listOf(fresh.number, fresh.units))
        C.cacheOptions(arrayListOf(m().apply { units = ""; remark = "r"; giftNumber = "1"; optionErrorMsg = "x" }))
        val row = m(n = null).apply { units = "个"; optionErrorMsg = "e" }
        C.applyCachedValues(row)
        assertEquals(listOf("2", "个", "r", "1", "e"), listOf(row.number, row.units, row.remark, row.giftNumber, row.errorMessage))
    }

    @Test
    fun changesAndNumberRules() {
        assertFalse(C.hasChanges())
        C.cacheOptions(arrayListOf(m(), m(p = "13")))
        val c = listOf(null, listOf(m(), m(p = "13")), listOf(m(), m(p = "13", n = "9")), listOf(m())).map { C.optionList = it; C.hasChanges() }
        assertEquals(listOf(true, false, true, true), c)
        assertTrue(C.hasCachedQuantity(m(n = null)))
        assertFalse(C.hasCachedQuantity(m(g = "6")))
        EventBus.getDefault().register(this)
        C.onNumberChanged(m(n = "0"))
        assertEquals(setOf("13|3|1"), C.cache!!["5"]!!.keys)
        assertTrue(events.isEmpty())
        C.onNumberChanged(m(p = "13", n = ""))
        EventBus.getDefault().unregister(this)
        assertNull(C.cache!!["5"])
        assertFalse(events.single().isInOinlineCategoryPage())
    }

    @Test
    fun containsEquivalent() {
        val gift = m(gift = true).apply { giftNumber = "1" }
        val set = setOf(m(), gift)
        val r = listOf(m() to set, m(n = "7", gift = true).apply { giftNumber = "1" } to set, m().apply { updateBasePrice = "9" } to set,
            m(gift = true).apply { giftNumber = "2" } to set, m() to setOf(gift), m() to emptySet()).map { C.containsEquivalent(it.first, it.second) }
        assertEquals(listOf(true, true, false, false, false, false), r)
    }
}
