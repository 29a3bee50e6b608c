package com.talrania.user;

import static com.talrania.AppStart.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrania.AppStart;
import com.talrania.R;
import com.talrania.home.HomeActivity;
import com.talrania.user.settings.SettingsActivity;

import app.databinding.UserProfileBinding;
import app.datepicker.DatePickerFragment;
import app.profile.ProfileFragment;

import org.robolectric.fakes.RoboMenuItem;

/** Shared steps of the user-area job tests: screen text, lists, menus, date picker, results, the settings screen. */
final class UserTestSupport {

    private UserTestSupport() {
    }

    /** Whether some TextView under root shows exactly the string resource. */
    static boolean showsText(View root, Context context, int stringRes) {
        return showsText(root, context.getString(stringRes));
    }

    static boolean showsText(View root, String text) {
        return viewShowing(root, text) != null;
    }

    /** The first TextView under root showing exactly {@code text}, or null. */
    static TextView viewShowing(View root, String text) {
        for (View view : AppStart.views(root)) {
            if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        }
        return null;
    }

    /** The first view of {@code type} under root, or null. */
    static <T extends View> T find(View root, Class<T> type) {
        for (View view : AppStart.views(root)) if (type.isInstance(view)) return type.cast(view);
        return null;
    }

    /** The screen's list once it shows at least {@code rows} rows. */
    static RecyclerView list(Activity screen, int rows) {
        RecyclerView[] list = new RecyclerView[1];
        try {
            waitUntil(screen.getClass().getSimpleName() + "'s list rows", () -> {
                list[0] = find(screen.getWindow().getDecorView(), RecyclerView.class);
                return list[0] != null && list[0].getChildCount() >= rows;
            });
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + ": " + (list[0] == null ? "no list" : "items "
                    + (list[0].getAdapter() == null ? "none" : list[0].getAdapter().getItemCount()) + ", size "
                    + list[0].getWidth() + "x" + list[0].getHeight()), e);
        }
        return list[0];
    }

    /** A tap on the screen's menu item. */
    static void tapMenu(Activity screen, int itemId) {
        screen.onOptionsItemSelected(new RoboMenuItem(itemId));
    }

    /** The finished screen {@code from} hands its result to {@code to}, which started it for a result. */
    static void returnResult(Activity from, Activity to) {
        waitUntil(from.getClass().getSimpleName() + " to finish", from::isFinishing);
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** The fragment of {@code type} the screen shows, once its view exists. */
    static <T extends Fragment> T fragment(FragmentActivity screen, Class<T> type) {
        Object[] found = new Object[1];
        waitUntil(type.getSimpleName(), () -> {
            for (Fragment shown : screen.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(shown) && shown.getView() != null) {
                    found[0] = shown;
                    return true;
                }
            }
            return false;
        });
        return type.cast(found[0]);
    }

    /** Picks a date (month 1-12) in the date picker a tap opened, and confirms it. */
    static void pickDate(FragmentManager fragments, int year, int month, int day) {
        DatePickerFragment[] picker = new DatePickerFragment[1];
        waitUntil("the date picker", () -> {
            for (Fragment shown : fragments.getFragments()) {
                if (shown instanceof DatePickerFragment && ((DatePickerFragment) shown).getDialog() != null) {
                    picker[0] = (DatePickerFragment) shown;
                    return true;
                }
            }
            return false;
        });
        DatePickerDialog dialog = (DatePickerDialog) picker[0].getDialog();
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the date picker to close", () -> !dialog.isShowing());
    }

    /** Home's profile tab, once it shows the signed-in user (AppStart's Ada Lovelace). */
    static ProfileFragment profileTab(HomeActivity home) {
        home.findViewById(R.id.profile).performClick();
        ProfileFragment[] tab = new ProfileFragment[1];
        waitUntil("the profile tab", () -> {
            Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.content_container);
            if (!(shown instanceof ProfileFragment) || shown.getView() == null) return false;
            tab[0] = (ProfileFragment) shown;
            return showsText(shown.getView(), "Ada Lovelace");
        });
        return tab[0];
    }

    /** The settings screen the profile tab's edit button opens. */
    static SettingsActivity openSettings(HomeActivity home, ProfileFragment tab) {
        UserProfileBinding profile = DataBindingUtil.findBinding(tab.requireView());
        profile.header.actionText.performClick();
        return (SettingsActivity) AppStart.next(home);
    }
}
