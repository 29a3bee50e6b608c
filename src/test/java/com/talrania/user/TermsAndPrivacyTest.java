/*
 * Drives the signed-out sign-in screen: a tap on the form's title text must open CGUActivity
 * showing the raw cgu resource, and a tap on its legal text must start WebviewActivity with the
 * privacy-policy URL ending in "en" as its EXTRA_URL extra. The expected terms text is read from
 * the packaged resource before the screen opens, so the check compares the screen against that
 * file. The recursive shows helper walks the terms screen's view tree looking for a TextView whose
 * trimmed text equals it.
 */
package com.talrania.user;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import app.databinding.AuthFormBinding;
import com.talrania.AppStart;
import com.talrania.user.cgu.CGUActivity;
import com.talrania.user.login.LoginActivity;

import static com.talrania.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.talrania.R;
import com.talrania.navigation.WebviewActivity;

import java.io.InputStream;
import java.util.Scanner;

import app.terms.TermsViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * From the program's start: the sign-in screen's terms line opens CGUActivity, which
 * shows R.raw.cgu; its privacy line opens WebviewActivity on the privacy page of the user's language.
 */
@RunWith(RobolectricTestRunner.class)
public class TermsAndPrivacyTest {

    @Before
    public void setUp() {
        AppStart.resetAppSingletons();
    }

    @Test
    public void termsShowTheRawTextAndPrivacyOpensItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String cgu;
        try (InputStream in = app.getResources().openRawResource(R.raw.cgu)) {
            // The \A delimiter matches only at the start of the input, so next() returns the whole
            // resource as one token; on an empty resource Scanner.next throws
            // NoSuchElementException instead.
            cgu = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        LoginActivity login = AppStart.signedOut().screen(LoginActivity.class);
        AuthFormBinding form = DataBindingUtil.findBinding(login.findViewById(R.id.mail_field));
        form.titleText.performClick();
        Activity terms = AppStart.next(login);
        assertEquals(CGUActivity.class, terms.getClass());
        // Trimmed because shows also trims each TextView's text, so leading or trailing whitespace
        // in the file or in the view does not matter.
        String expected = cgu.trim();
        waitUntil("the terms text", () -> shows(terms.getWindow().getDecorView(), expected));

        form.legalText.performClick();
        Activity privacy = AppStart.next(login);
        assertEquals("https://apiv2.app.example/privacy-policy-en.html",
                privacy.getIntent().getStringExtra(WebviewActivity.EXTRA_URL));
    }

    private static boolean shows(View view, String text) {
        // This is an equality check, not a containment check: a TextView holding the terms plus
        // any extra text does not match.
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text)) return true;
        // A view that is neither a matching TextView nor a ViewGroup ends the search on this
        // branch; groups go on to check each child in order.
        if (!(view instanceof ViewGroup)) return false;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }
}
