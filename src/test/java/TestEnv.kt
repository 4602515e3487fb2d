import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.rs.dhb.base.app.SessionKeys
import com.rs.dhb.tools.okhttp.APIUrlConstant
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.time.Duration

// Shared by the start and the tests: the replacement servers, the stand-in session, the main looper.
object TestEnv {
    val app get() = RuntimeEnvironment.getApplication()

    fun session(role: String = "manager", permissions: String = "print_template") {
        StubServer.start()
        StubServer.reset()
        app.getSharedPreferences(SessionKeys.FILE, 0).edit().putString(SessionKeys.SKEY, "stub-skey")
            .putString(SessionKeys.ROLE, role).putString(SessionKeys.PERMISSIONS, permissions)
            .putString(APIUrlConstant.PreferenceKey.SERVER_HOST_ENV, "TEST").commit()
        APIUrlConstant.updateServer(APIUrlConstant.ENV.TEST) // the object may have been read before in this JVM
    }

    fun idle() {
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    /** Idles until [done] holds (at most about 20 s). */
    fun waitFor(done: () -> Boolean): Boolean {
        repeat(400) { if (done()) return true; idle() }
        return done()
    }

    fun nextStarted(): Intent {
        var i: Intent? = null
        waitFor { i = shadowOf(app).nextStartedActivity; i != null }
        return i!!
    }

    @Suppress("UNCHECKED_CAST")
    fun build(i: Intent): Activity = Robolectric.buildActivity(Class.forName(i.component!!.className) as Class<Activity>, i).setup().get()
}
