// Stand-in for the Kotlin Android Extensions synthetic views of activity_m_online_category (the plugin no longer exists).
package kotlinx.android.synthetic.main.activity_m_online_category

import android.app.Activity
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rs.dhb.R
import com.rs.dhb.view.StatusLayout
import com.rsung.dhbplugin.view.ClearEditText
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * Each access looks the view up anew and throws on a missing id, unlike the plugin, which caches
 * found views and gives null for a missing one.
 */
private fun <T : View> Activity.v(id: Int): T = findViewById(id)!!

val Activity.queryCartTv: TextView get() = v(R.id.queryCartTv)
val Activity.titlePathParentView: View get() = v(R.id.titlePathParentView)
val Activity.titlePathTv: TextView get() = v(R.id.titlePathTv)
val Activity.onLineCustomRefershLayout: SmartRefreshLayout get() = v(R.id.onLineCustomRefershLayout)
val Activity.categoryView2: View get() = v(R.id.categoryView2)
val Activity.categoryView3: View get() = v(R.id.categoryView3)
val Activity.categoryView5: View get() = v(R.id.categoryView5)
val Activity.leftLv: ListView get() = v(R.id.leftLv)
val Activity.goodsListRV: RecyclerView get() = v(R.id.goodsListRV)
val Activity.searchGoodsEt: ClearEditText get() = v(R.id.searchGoodsEt)
val Activity.scanQrCodeTv: View get() = v(R.id.scanQrCodeTv)
val Activity.filterTv: View get() = v(R.id.filterTv)
val Activity.categoryFilterTv: TextView get() = v(R.id.categoryFilterTv)
val Activity.navRightView: View get() = v(R.id.navRightView)
val Activity.categoryFilterClearTv: View get() = v(R.id.categoryFilterClearTv)
val Activity.categoryFilterLL: View get() = v(R.id.categoryFilterLL)
val Activity.statusView: StatusLayout get() = v(R.id.statusView)
