// Stand-in for Anko's startActivity: starts T with the pairs as extras.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import java.io.Serializable

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) {
    val intent = Intent(this, T::class.java)
    for ((k, v) in params) {
        // Other values throw ClassCastException; Anko throws AnkoException.
        if (v is Parcelable) intent.putExtra(k, v) else intent.putExtra(k, v as Serializable?)
    }
    startActivity(intent)
}
