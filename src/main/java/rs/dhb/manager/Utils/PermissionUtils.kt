package rs.dhb.manager.Utils

import com.rs.dhb.base.app.DhbApplication
import com.rs.dhb.base.app.SessionKeys
import com.rsung.dhbplugin.storage.PreferenceUtil

object PermissionUtils {
    @JvmStatic
    fun hasPrintTemplatePermission(): Boolean =
        PreferenceUtil.getString(DhbApplication.appContext, SessionKeys.PERMISSIONS)
            ?.split(",")?.contains("print_template") == true
}
