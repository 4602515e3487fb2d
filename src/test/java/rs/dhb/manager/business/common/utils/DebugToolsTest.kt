/*
 * Opens the debug menu through DebugTestViewHelper on a bare FragmentActivity and checks what each
 * chosen entry does: the console switch flips BtPrintManager.isMockBtOutput, the test-print entry
 * logs a line under tag "dhb", and the URL entry starts an activity with a "url" extra. The nested
 * pick reopens the menu for every choice, requires its eight entries and checks that the dialog is
 * gone after the click.
 */
package rs.dhb.manager.business.common.utils

import android.app.AlertDialog
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.rs.dhb.utils.PrintUtils
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog
import rs.dhb.manager.business.print.bt.BtPrintManager

@RunWith(RobolectricTestRunner::class)
class DebugToolsTest {
    @Test
    fun debugMenu() {
        val act = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val bt = BtPrintManager.getInstance()
        fun pick(item: String) {
            DebugTestViewHelper.clickDebugTestView(act)
            val d = ShadowAlertDialog.getLatestAlertDialog()
            val a = d.listView.adapter
            val items = (0 until a.count).map { a.getItem(it).toString() }
            assertEquals(8, items.size)
            d.listView.performItemClick(null, items.indexOf(item), 0)
            assertFalse(d.isShowing)
        }
        // Set explicitly so that the two switch picks below must go off, then on, then off again,
        // whatever an earlier run left behind.
        bt.isMockBtOutput = false
        pick("DEBUG: SWITCH蓝牙打印(控制台)")
        assertTrue(bt.isMockBtOutput)
        pick("蓝牙打印-测试打印一行文本")
        assertTrue(ShadowLog.getLogsForTag("dhb").any { it.msg.endsWith(" 测试打印内容\n") })
        assertArrayEquals("测试".toByteArray(charset("GBK")), PrintUtils.encode("测试"))
        pick("DEBUG: SWITCH蓝牙打印(控制台)")
        assertFalse(bt.isMockBtOutput)
        for ((input, url) in listOf("" to null, "example.test" to "http://example.test")) {
            pick("输入网址打开网页")
            val d = ShadowAlertDialog.getLatestAlertDialog()
            (shadowOf(d).view as EditText).setText(input)
            d.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            TestEnv.idle()
            assertEquals(url, shadowOf(act.application).nextStartedActivity?.getStringExtra("url"))
        }
    }
}
