package com.rs.dhb.categry.model

class CategoryResult(val data: CategoryData?) {
    class CategoryData(val first_category: List<CategoryItem>, val second_category: CategoryMap)

    class CategoryItem(val category_id: String, val category_name: String, val custom_sub_level: Int) {
        override fun toString() = category_name
    }

    /** children by parent category_id, every level */
    class CategoryMap : HashMap<String, List<CategoryItem>>() {
        override fun get(key: String) = super.get(key).orEmpty()
    }
}

/** A tree row; children: shown ones; path: breadcrumb (null: the first level's) */
class ItemData(
    val id: String, val categoryId: String, val name: String, val parent: ItemData?, val level: Int,
    var children: List<ItemData>?, val path: ArrayList<String>?
)
