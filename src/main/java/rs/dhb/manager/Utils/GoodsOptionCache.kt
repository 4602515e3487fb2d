/*
 * A shared two-level store of goods option models, keyed first by goods_id and then by
 * price_id|promotionId|promotionType, so each priced option of a goods holds one slot.
 * cacheOptions fills it, and findOption and applyCachedValues copy cached quantities, units,
 * prices, remarks and errors back onto newly bound items. onNumberChanged prunes options whose
 * quantities drop to zero, and it posts an event whenever the goods is left with no options.
 * hasChanges compares the cache with optionList, which callers set as the baseline beforehand. All
 * state lives in this singleton, so clearCache affects every caller.
 */
package rs.dhb.manager.Utils

import com.rs.dhb.base.app.DhbApplication
import com.rs.dhb.goods.model.AbsGoodsOptionModel
import com.rs.dhb.utils.EventUtils
import com.rsung.dhbplugin.number.NumberUtils
import java.util.Collections
import rs.dhb.manager.Utils.unit.UnitUtils
import rs.dhb.manager.order.activity.MOnLineCategoryActivity
import rs.dhb.manager.order.model.MOnlineCategoryEvent
import vendor.app.api.event.common.OptionEvent

object GoodsOptionCache {

    /**
     * cache[groupKey][priceKey] -> model
     * groupKey: goods_id
     * priceKey: price_id + promotionId + promotionType
     */
    var cache: MutableMap<String, LinkedHashMap<String, AbsGoodsOptionModel>>? =
        Collections.synchronizedMap(LinkedHashMap())
        private set
    /**
     * Baseline that hasChanges compares the cache against; null counts as empty.
     */
    var optionList: List<AbsGoodsOptionModel>? = null

    /* ================= 外部调用入口 ================= */

    @JvmStatic
    fun findOption(model: AbsGoodsOptionModel?): AbsGoodsOptionModel? {
        // Returns null for a null model, or when either the goods group or the priced option is
        // absent.
        if (model == null) return null
        val groupKey = getGoodsId(model)
        val priceKey = getPriceKey(model)
        return cache?.get(groupKey)?.get(priceKey)
    }

    fun cacheOptions(list: ArrayList<AbsGoodsOptionModel>?) {
        list?.forEach {
            val groupKey = getGoodsId(it)
            val priceKey = getPriceKey(it)
            // Reuses the goods' existing inner map or starts a new one; a model with an already
            // cached price key replaces the earlier one, so the last of several matching models
            // wins.
            cache?.put(groupKey, (cache?.get(groupKey) ?: LinkedHashMap()).apply {
                // 加入缓存
                put(priceKey, it)
            })
        }
    }

    public fun hasCachedQuantity(
        model: AbsGoodsOptionModel?
    ): Boolean {
        // Only goods flagged isMultiple can report a cached quantity; the result is true as soon
        // as any cached option of the same goods has a number above zero, and gift numbers are
        // ignored.
        if (model == null || !model.isMultiple) return false
        val groupKey = getGoodsId(model)
        val map = cache?.get(groupKey)
        map?.let {
            it.forEach { (_, u) ->
                if (NumberUtils.castString2Number(u.number) > 0.0) {
                    return true
                }
            }
        }
        return false
    }


    fun clearCache() {
        cache?.also {
            it.clear()
        }
    }

    /**
     * @param item 当前holder绑定的data
     * @param cacheVal 缓存值，为空时从缓存中查找
     * @param isSpecialOption 未使用
     */
    fun applyCachedValues(
        item: AbsGoodsOptionModel,
        cacheVal: AbsGoodsOptionModel? = null,
        isSpecialOption: Boolean = false
    ) {
        // 优先读缓存
        val cached = cacheVal ?: findOption(item)

        // With nothing cached, units fall back to the item's unitName.
        if (cached == null) {
            item.units = item.unitName
        }

        cached?.let { cached ->
            //数量
            item.number = cached.number
            //单位
            item.units = UnitUtils.resolveUnits(cached.units, item.units)
            // 赠品数量
            item.giftNumber = cached.giftNumber
            // 赠品单位
            item.giftUnits = cached.giftUnits
            // 改价（单个/乘/整件）
            item.updateBasePrice = cached.updateBasePrice
            item.updateMiddlePrice = cached.updateMiddlePrice
            item.updateContainerPrice = cached.updateContainerPrice
            // 备注
            item.remark = cached.remark
            // 赠品备注
            item.giftRemark = cached.giftRemark
            // 唯一 ID
            item.unique_id = cached.unique_id
            // 错误信息
            item.errorMessage = cached.errorMessage ?: item.optionErrorMsg
        }
    }

    fun hasChanges(): Boolean {
        val cacheEntries = cache?.isNotEmpty() == true
        // Both sides go through toSet, so models that are equal under the model's equals collapse
        // into one.
        val originSet = optionList.orEmpty().toSet()
        val cacheSet = cache?.flatMap { it.value.values }?.toSet()
            ?: emptySet()
        // With an empty baseline, any cached entry counts as a change; otherwise each side must
        // find an equivalent on the other. For example, a baseline number "2" against a cached
        // number "3" for the same key finds no match, so the result is true.
        val changed = if (originSet.isNotEmpty()) {
            originSet.any { !containsEquivalent(it, cacheSet) } ||
            cacheSet.any { !containsEquivalent(it, originSet) }
        } else {
            cacheEntries
        }
        return changed
    }

    fun containsEquivalent(
        source: AbsGoodsOptionModel,
        set: Set<AbsGoodsOptionModel>?
    ): Boolean {
        // A null or empty set matches nothing, so the source counts as unmatched.
        if (set.isNullOrEmpty()) return false
        return try {
            set.any { target ->
                // 对于赠品元素,判断target是否相等;对于非赠品元素,还会判断改价等状态是否相等
                if (source.is_gift) {
                    isSameKey(source, target) &&
                            target.is_gift &&
                            source.giftNumber == target.giftNumber &&
                            source.giftUnits == target.giftUnits &&
                            source.giftRemark == target.giftRemark
                } else {
                    isSameKey(source, target) &&
                            !target.is_gift &&
                            source.number == target.number &&
                            source.units == target.units &&
                            source.remark == target.remark &&
                            source.updateBasePrice == target.updateBasePrice &&
                            source.updateMiddlePrice == target.updateMiddlePrice &&
                            source.updateContainerPrice == target.updateContainerPrice
                }
            }
        } catch (e: Exception) {
            throw IllegalStateException(
                "Error occurred while checking cart number change for item: $this", e
            )
        }
    }

    /* ================= Key ================= */

    fun requireCache(): MutableMap<String, LinkedHashMap<String, AbsGoodsOptionModel>> =
        cache!!

    /**
     * Joins both keys with "|", so goods "7" with price "3", promotion "0" and type "1" yields
     * "7|3|0|1".
     */
    fun getOptionKey(m: AbsGoodsOptionModel?): String =
        "${getGoodsId(m)}|${getPriceKey(m)}"

    /** 外层 key：同一个商品 */
    fun getGoodsId(m: AbsGoodsOptionModel?): String {
        if (m == null) return ""
        // 只使用 goods_id
        return m.goods_id
    }

    /** 内层 key：同一商品同一规格 */
    fun getPriceKey(m: AbsGoodsOptionModel?): String {
        if (m == null) return ""
        return "${m.price_id}|${m.promotionId}|${m.promotionType}"
    }

    fun isSameOption(a: AbsGoodsOptionModel?, b: AbsGoodsOptionModel?): Boolean {
        return getGoodsId(a) == getGoodsId(b) &&
               getPriceKey(a) == getPriceKey(b)
    }

    fun isSameKey(a: AbsGoodsOptionModel?, b: AbsGoodsOptionModel?): Boolean =
        getOptionKey(a) == getOptionKey(b)

    /**
     * Callback for option events; onOptionCleared does nothing unless it is overridden.
     */
    interface OptionListener {
        fun onOptionChanged(option: OptionEvent)
        fun onOptionCleared(data: Any?) {}
    }

    /**
     * 根据当前数量更新缓存
     * 规则：
     * 1. 数量与赠品数量都为空或 0 → 删除该规格
     * 2. 该商品下所有规格都被删除 → 删除该商品
     */
    fun onNumberChanged(goodsItem: AbsGoodsOptionModel) {
        val qty = NumberUtils.castString2Number(goodsItem.number)
        val giftQty = NumberUtils.castString2Number(goodsItem.giftNumber)
        val isGift = goodsItem.is_gift

        val groupKey = getGoodsId(goodsItem)
        val priceKey = getPriceKey(goodsItem)
        // 取出该商品下的所有规格缓存
        val optionMap = cache?.get(groupKey)

        if (optionMap != null) {

            val cached = optionMap[priceKey]

            if (cached != null) {
                // A gift update clears only giftNumber and a normal update clears only number.
                // Nonzero quantities are never written back to the cache here.
                if (isGift) {
                    if (giftQty == 0.0){
                        cached.giftNumber = null
                    }
                } else {
                    if (qty == 0.0) cached.number = null
                }
                // The option is removed only when both cached quantities are zero. For example,
                // with number "2" and giftNumber "1", setting the normal quantity to "0" nulls
                // number but keeps the option for its gift.
                val finalQty = NumberUtils.castString2Number(cached.number)
                val finalGiftQty = NumberUtils.castString2Number(cached.giftNumber)
                // 数量与赠品数量都为 0 → 删除该规格
                if (finalQty == 0.0 && finalGiftQty == 0.0) {
                    optionMap.remove(priceKey)
                }
            }
        }
        // 商品下所有规格都被删除 → 删除商品
        if (optionMap == null || optionMap.isEmpty()) {
            // Drops the goods group once no priced options remain, including when the group was
            // never cached.
            cache?.remove(groupKey)
            // The event's flag is true only when the current activity is MOnLineCategoryActivity.
            EventUtils.post(MOnlineCategoryEvent(DhbApplication.currentActivity() is MOnLineCategoryActivity))
        }
    }



}
