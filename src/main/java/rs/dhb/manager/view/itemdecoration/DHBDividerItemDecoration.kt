package rs.dhb.manager.view.itemdecoration

import android.content.Context
import android.graphics.drawable.GradientDrawable
import androidx.recyclerview.widget.DividerItemDecoration

class DHBDividerItemDecoration(context: Context, size: Int, color: Int) : DividerItemDecoration(context, VERTICAL) {
    init {
        setDrawable(GradientDrawable().apply { setColor(color); setSize(0, size) })
    }
}
