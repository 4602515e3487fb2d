import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.rs.dhb.tools.okhttp.response.OutStockDetailModel
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import rs.dhb.manager.business.outstock.activity.MOutStockRecordGoodsActivity
import rs.dhb.manager.business.outstock.adapter.ChannelListPageAdapter
import rs.dhb.manager.business.outstock.fragment.MOutStockTabsFragment
import rs.dhb.manager.business.print.activity.MPrintTemplateListActivity
import rs.dhb.manager.home.model.CommonMCustom
import rs.dhb.manager.order.activity.MOnLineCartActivity
import rs.dhb.manager.order.activity.MOnLineCategoryActivity
import stubserver.StubServer

// The start, not a test: mvn -B test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false -Dscreen=cart|category|outstock|templates|tabs
@RunWith(RobolectricTestRunner::class)
class Launch {
    private val app = RuntimeEnvironment.getApplication()
    private val data = StubServer.data
    private val host by lazy { Robolectric.buildActivity(FragmentActivity::class.java).setup().get() }

    @Test
    fun launch() {
        TestEnv.session()
        val customer = Gson().fromJson(data["customers"].asJsonArray.first { it.asJsonObject["blocked"] == null }, CommonMCustom::class.java)
        val screen = when (System.getProperty("screen")) {
            "cart" -> open { MOnLineCartActivity.startWithCustomCheck(app, true, customer) }
            "category" -> open { MOnLineCategoryActivity.start(host, customer) }
            "outstock" -> data["outStockRecords"].asJsonArray[0].asJsonObject.let {
                build(MOutStockRecordGoodsActivity.createIntent(app, it["id"].asString, it["list"].asJsonArray[0].asJsonObject["ships_id"].asString))
            }
            "templates" -> build(Intent(app, MPrintTemplateListActivity::class.java))
            else -> host.also {
                val stocks: List<OutStockDetailModel.Stock> = Gson().fromJson(data["stocks"], object : TypeToken<List<OutStockDetailModel.Stock>>() {}.type)
                val fragment = MOutStockTabsFragment()
                it.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
                fragment.updateData(stocks)
                println("ChannelListPageAdapter: ${ChannelListPageAdapter(it.supportFragmentManager).apply { updateChannels(stocks) }.count} pages")
            }
        }
        repeat(100) { TestEnv.idle() } // about 5 s for the network
        println(dump(screen.window.decorView))
    }

    private fun open(start: () -> Unit): Activity {
        start()
        return build(TestEnv.nextStarted())
    }

    private fun build(i: Intent) = TestEnv.build(i)

    private fun dump(v: View): String = if (!v.isShown) "" else when (v) {
        is TextView -> if (v.text.isNullOrBlank()) "" else "${v.text}\n"
        is RecyclerView -> "[RecyclerView: ${v.adapter?.itemCount ?: 0} items]\n"
        is ListView -> "[ListView: ${v.count} items]\n"
        else -> ""
    } + if (v is ViewGroup) (0 until v.childCount).joinToString("") { dump(v.getChildAt(it)) } else ""
}
