package com.talrania.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Shared steps of the user-area job tests: screen text. */
final class UserTestSupport {

    private UserTestSupport() {
    }

    /** Whether some TextView under root shows exactly the string resource. */
    static boolean showsText(View root, Context context, int stringRes) {
        return showsText(root, context.getString(stringRes));
    }

    static boolean showsText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return true;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
