package rs.dhb.manager.home.model

import java.io.Serializable

class CommonMCustom : Serializable {
    var client_id: String = ""
    var client_name: String? = null
    var default_staff_id: String? = null
    var default_staff_name: String? = null
}
