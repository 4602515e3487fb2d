package rs.dhb.manager.custom.helper

import android.content.Context
import rs.dhb.manager.cart.CartNet

/** Asks the server whether the customer may order; a refusal shows the server's message. */
class CustomCheckHelper {
    interface Callback {
        fun onPass()
    }

    fun check(context: Context, clientId: String, callback: Callback) =
        CartNet.post(context, "Admin/AdminClient", "check", mapOf("client_id" to clientId)) { callback.onPass() }
}
