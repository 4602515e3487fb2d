package com.rs.dhb.tools.okhttp

import com.rs.dhb.base.app.SessionKeys
import com.rs.dhb.tools.okhttp.APIUrlConstant.ENV
import com.rs.dhb.tools.okhttp.APIUrlConstant.Host
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class EnvSwitchTest {
    @Test
    fun broadcastMovesWarehouseHost() {
        APIUrlConstant.updateServer(ENV.RELEASE)
        APIUrlConstant.sendBroadcast(ENV.TEST)
        TestEnv.idle()
        assertEquals(Host.TEST, APIUrlConstant.SERVER_MAP["warehouse"])
    }
}

// Its own sandbox (a distinct config), so APIUrlConstant is first initialised here, after the save.
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["fresh.sandbox"])
class SavedEnvTest {
    @Test
    fun savedPreAppliesAtFirstUse() {
        TestEnv.app.getSharedPreferences(SessionKeys.FILE, 0).edit()
            .putString(APIUrlConstant.PreferenceKey.SERVER_HOST_ENV, "PRE").commit()
        assertEquals(Host.PRE, APIUrlConstant.SERVER_MAP["warehouse"])
    }
}
