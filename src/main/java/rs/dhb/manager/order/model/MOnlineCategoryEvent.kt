package rs.dhb.manager.order.model

class MOnlineCategoryEvent(private val inCategoryPage: Boolean) {
    fun isInOinlineCategoryPage(): Boolean = inCategoryPage
}
