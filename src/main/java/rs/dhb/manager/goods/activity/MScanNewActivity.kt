package rs.dhb.manager.goods.activity

import android.app.Activity
import android.content.Intent
import rs.dhb.manager.order.activity.MOnLineGoodsSearchActivity

/** A typed code stands in for the camera. */
class MScanNewActivity : MOnLineGoodsSearchActivity() {
    override val key = "barcode"

    companion object {
        fun start(activity: Activity) = activity.startActivity(Intent(activity, MScanNewActivity::class.java))
    }
}
