package com.rs.dhb.tools.okhttp.response

import java.io.Serializable

/** The print groups */
class PrintTemplateResponse(var printGroup: List<PrintGroup>? = null) {
    class PrintGroup(var name: String? = null, var printObject: String? = null, var isSelected: Boolean = false)

    class PrintTemplateModel<T>(
        var id: String? = null,
        var printObject: String? = null,
        var name: String? = null,
        var isDefault: Boolean = false,
        var isSelected: Boolean = false
    ) : Serializable

    class TemplatePage(var list: List<PrintTemplateModel<Any>>? = null, var total: Int = 0)
}
