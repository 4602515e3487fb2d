package com.rs.dhb.tools.okhttp

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.rsung.dhbplugin.json.JsonUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

fun <T> Call<T>.bindToLifecycle(owner: LifecycleOwner) = LifecycleCall(this, owner)

/** Runs the call; results come on the main thread and are dropped once the owner is destroyed. */
class LifecycleCall<T>(private val call: Call<T>, private val owner: LifecycleOwner) {
    fun execute(onSuccess: (T) -> Unit, onError: (Throwable) -> Unit) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) call.cancel()
        }
        owner.lifecycle.addObserver(observer)
        val main = Handler(Looper.getMainLooper())
        fun deliver(block: () -> Unit) = main.post {
            owner.lifecycle.removeObserver(observer)
            if (owner.lifecycle.currentState != Lifecycle.State.DESTROYED) block()
        }
        call.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                val body = response.body()
                if (body != null) {
                    deliver { onSuccess(body) }
                } else {
                    // The warehouse API puts its reason in "message"
                    val msg = JsonUtil.getValue(response.errorBody()?.string(), "message") ?: "HTTP ${response.code()}"
                    deliver { onError(Exception(msg)) }
                }
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                deliver { onError(t) }
            }
        })
    }
}
