package com.rs.dhb.tools.net

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.rs.dhb.base.app.DhbApplication
import com.rsung.dhbplugin.json.JsonUtil
import com.rsung.dhbplugin.net.NetworkListener
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

object RSungNet {
    val client = OkHttpClient()
    private val main = Handler(Looper.getMainLooper())

    /** Posts c, a and val (JSON of the val map plus skey) to url; answers reach listener on the main thread. */
    @JvmStatic
    fun doPostNoHandleError(context: Context, listener: NetworkListener, url: String, requestCode: Int, params: Map<*, *>) {
        val v = HashMap<Any?, Any?>(params["val"] as? Map<*, *> ?: emptyMap<Any?, Any?>())
        v.putIfAbsent("skey", DhbApplication.skey)
        val body = FormBody.Builder().add("c", params["c"].toString()).add("a", params["a"].toString())
            .add("val", JsonUtil.toJson(v)).build()
        client.newCall(Request.Builder().url(url).post(body).build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                main.post { listener.networkFailure(requestCode, e.message) }
            }

            override fun onResponse(call: Call, response: Response) {
                val s = response.body()!!.string()
                main.post { listener.networkSuccess(requestCode, s) }
            }
        })
    }
}
