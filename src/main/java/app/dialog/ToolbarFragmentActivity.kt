/*
 * Activity that sets up a toolbar as the action bar with an up arrow, which BaseActivity routes
 * through onBackPressed, and shows the fragment the subclass provides.
 */
package app.dialog

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.talrania.R

abstract class ToolbarFragmentActivity: BaseActivity() {
    protected abstract fun createContentFragment(): Fragment
    protected abstract fun getToolbarTitle(): String?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_toolbar_fragment)
        // If the layout has no toolbar, the action bar setup is skipped.
        findViewById<Toolbar>(R.id.toolbar)?.let {
            setSupportActionBar(it)
            supportActionBar?.apply {
                setDisplayShowHomeEnabled(true)
                setDisplayHomeAsUpEnabled(true)
                setTitle(getToolbarTitle())
            }
        }
        // After recreation, the fragment manager restores the fragment by itself, so adding it
        // again would give a duplicate.
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            val fragment = createContentFragment()
            transaction.apply {
                add(R.id.fragment_container, fragment)
                commit()
            }
        }
    }
}
