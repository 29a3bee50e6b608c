package com.talrania.ui.widget.backport.bottomnav

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.R

/**
 * The app's bottom navigation bar: Material's BottomNavigationView (menu, itemIconTint and
 * itemTextColor set from the layout), with its listener types reachable under this class's name.
 */
open class BottomNavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.bottomNavigationStyle
) : com.google.android.material.bottomnavigation.BottomNavigationView(context, attrs, defStyleAttr) {

    fun interface OnNavigationItemSelectedListener :
        com.google.android.material.bottomnavigation.BottomNavigationView.OnNavigationItemSelectedListener

    fun interface OnNavigationItemReselectedListener :
        com.google.android.material.bottomnavigation.BottomNavigationView.OnNavigationItemReselectedListener
}
