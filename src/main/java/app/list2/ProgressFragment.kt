/*
 * Shows only the fragment_progress layout; it is inflated unattached, and the fragment manager
 * adds it to the container.
 */
package app.list2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.talrania.R

class ProgressFragment : Fragment() {

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.fragment_progress, container, false)
  }
}
