package rs.dhb.manager.order.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import com.rs.dhb.R
import com.rsung.dhbplugin.json.JsonUtil
import java.io.Serializable
import rs.dhb.manager.cart.CartNet

internal fun Activity.showList(header: String, rows: List<String>, onPick: (Int) -> Unit = {}) {
    setContentView(R.layout.activity_m_online_list)
    findViewById<TextView>(R.id.listHeaderTv)!!.text = header
    val lv = findViewById<ListView>(R.id.listLv)!!
    lv.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, rows)
    lv.setOnItemClickListener { _, _, i, _ -> onPick(i) }
}

internal fun Activity.showButton(text: String, onClick: () -> Unit) = findViewById<Button>(R.id.listBtn)!!.run {
    this.text = text
    visibility = View.VISIBLE
    setOnClickListener { onClick() }
}

/** Lists the answer of an Admin/AdminClient action; a pick passing check is returned under key. */
internal fun <T : Serializable> Activity.pick(
    a: String, v: Map<String, Any?>, header: String, cls: Class<Array<T>>, key: String, label: (T) -> String,
    check: (T, () -> Unit) -> Unit = { _, done -> done() },
) = CartNet.post(this, "Admin/AdminClient", a, v) { body ->
    val list = JsonUtil.fromJson(JsonUtil.getValue(body, "data"), cls)?.toList().orEmpty()
    showList(header, list.map(label)) { i ->
        check(list[i]) {
            setResult(Activity.RESULT_OK, Intent().putExtra(key, list[i]))
            finish()
        }
    }
}
