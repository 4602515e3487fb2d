/*
 * Tests the print template list. open sets the session's permission string (print_template by
 * default), builds the screen and requires five templates in the adapter and five laid-out rows.
 * The tests cover the selected category and template, which rows open the editor and how a rename
 * comes back, the missing-permission case, and paging to a sixth template.
 */
package rs.dhb.manager.business.print

import android.content.Intent
import android.view.View
import android.widget.*
import androidx.recyclerview.widget.RecyclerView
import com.rs.dhb.R
import com.rs.dhb.tools.okhttp.response.PrintTemplateResponse.PrintTemplateModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import rs.dhb.manager.business.print.activity.MPrintTemplateListActivity
import rs.dhb.manager.business.print.adapter.*
import TestEnv.waitFor

@RunWith(RobolectricTestRunner::class)
class PrintTemplateTest {
    lateinit var a: MPrintTemplateListActivity
    val rv get() = a.findViewById<RecyclerView>(R.id.recyclerTemplateList)
    val list get() = (rv.adapter as PrintTemplateAdapter).data
    /**
     * Indexes laid-out children, which match adapter positions only while the list is unscrolled.
     */
    fun tap(i: Int) = rv.getChildAt(i).performClick()
    fun started() = shadowOf(TestEnv.app).nextStartedActivity

    fun open(perm: String = "print_template") {
        TestEnv.session(permissions = perm)
        a = TestEnv.build(Intent(TestEnv.app, MPrintTemplateListActivity::class.java)) as MPrintTemplateListActivity
        assertTrue(waitFor { list.size == 5 && rv.childCount == 5 })
    }

    @Test
    fun listLoadsAndSelects() {
        open()
        assertTrue((a.findViewById<RecyclerView>(R.id.recyclerCategory).adapter as PrintCategoryAdapter).data[0].isSelected)
        assertTrue(list.all { it.printObject == "order" })
        rv.getChildAt(2).findViewById<View>(R.id.ivCheckTemplate).performClick()
        assertTrue(waitFor { list.filter { it.isSelected }.map { it.id } == listOf("3") })
        // The selection is also checked in StubServer.data, where ids 3 and 7 carry isSelected
        // true.
        assertEquals(listOf("3", "7"), stubserver.StubServer.data["templates"].asJsonArray.map { it.asJsonObject }
            .filter { it["isSelected"]?.asBoolean == true }.map { it["id"].asString })
    }

    @Test
    fun onlyNormalTemplateOpensEditorAndRenameRefreshes() {
        open()
        // Row 0 only shows a toast and starts nothing; row 1 passes its model, id "2", as the
        // "template" extra.
        tap(0)
        assertEquals("默认模板不能修改", ShadowToast.getTextOfLatestToast())
        assertNull(started())
        tap(1)
        val i = TestEnv.nextStarted()
        assertEquals("2", (i.getSerializableExtra("template") as PrintTemplateModel<*>).id)
        val e = TestEnv.build(i)
        (e.findViewById<LinearLayout>(R.id.llForm).getChildAt(0) as EditText).setText("新名")
        e.findViewById<View>(R.id.tvRight).performClick()
        assertTrue(waitFor { list[1].name == "新名" })
    }

    @Test
    fun noPermission() {
        open("")
        assertEquals(View.GONE, a.findViewById<View>(R.id.tvRight).visibility)
        // Without the permission, the row 1 tap that opens the editor in the test above starts
        // nothing.
        tap(1)
        TestEnv.idle()
        assertNull(started())
    }

    @Test
    fun loadMoreUntilTemplatesEnd() {
        open()
        val r = a.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        // The first load-more adds one template, taking the list from 5 to 6, after which
        // autoLoadMore refuses to start another.
        assertTrue(r.autoLoadMore())
        assertTrue(waitFor { list.size == 6 && r.state.name == "None" })
        assertFalse(r.autoLoadMore())
    }
}
