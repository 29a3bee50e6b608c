/*
 * Shows an AlertDialog with a fixed text message listing version and build details; no custom
 * layout is inflated.
 */
package settings

import android.app.Dialog
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment

import java.util.LinkedHashMap

class AppInfoDialogFragment : AppCompatDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The message is a literal string, so it does not read the values of the installed build.
        val dialog = AlertDialog.Builder(requireContext())
            .setMessage("Version name : 3.4.3\nVersion code : 30430\nBeta version : 1\nBuild type : release")
            .create()
        return dialog
    }

    //<editor-fold desc="View cache">
    private val viewCache = LinkedHashMap<Int, View>()

    fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
    //</editor-fold>
}
