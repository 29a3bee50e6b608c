/*
 * Navigation drawer view that scans the top level of its menu once, in the constructor, and keeps
 * each item's submenu in a list. getSubMenus returns that same list rather than a copy.
 */
package com.gardenor.core.navigation.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.List;

public class EasyNavigationView extends NavigationView {

    private List<SubMenu> subMenus;

    public EasyNavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        subMenus = new ArrayList<>();
        // Runs after super, which is where a menu named in the layout attributes is inflated.
        // Items added later are not collected, and neither are submenus nested deeper than the top
        // level.
        collectSubMenus();
    }

    private void collectSubMenus() {
        final Menu menu = getMenu();
        for (int i = 0; i < menu.size(); ++i) {
            final MenuItem menuItem = menu.getItem(i);
            if (menuItem.getSubMenu() != null) {
                subMenus.add(menuItem.getSubMenu());
            }
        }
    }

    public List<SubMenu> getSubMenus() {
        return subMenus;
    }
}
