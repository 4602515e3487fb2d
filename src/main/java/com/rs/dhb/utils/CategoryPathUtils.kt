package com.rs.dhb.utils

import com.rs.dhb.categry.model.CategoryResult

object CategoryPathUtils {
    /** The path is the first-level item alone. */
    @JvmStatic
    fun isCurrentCategory(item: CategoryResult.CategoryItem, path: List<String>): Boolean =
        path.size == 1 && path[0] == item.category_name
}
