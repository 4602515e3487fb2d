package rs.dhb.manager.home.model

import java.io.Serializable

class MOnLineStaffItemModel : Serializable {
    var staff_id: String? = null
    var staff_name: String? = null
}
