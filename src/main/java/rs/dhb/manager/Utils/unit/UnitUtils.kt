package rs.dhb.manager.Utils.unit

object UnitUtils {
    fun resolveUnits(cached: String?, current: String?): String? =
        if (cached.isNullOrEmpty()) current else cached
}
