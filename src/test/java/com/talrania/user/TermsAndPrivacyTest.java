package com.talrania.user;

import static com.talrania.user.UserTestSupport.await;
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
 * Issue 7, job 5: the terms screen's model (TermsViewModel, what CGUActivity binds) reads R.raw.cgu;
 * the privacy link's launcher (WebviewActivity.createIntent, as the sign-in screen calls it) opens
 * the privacy page of the user's language. The screens start once the data-binding mapper builds.
 */
@RunWith(RobolectricTestRunner.class)
public class TermsAndPrivacyTest {

    @Before
    public void setUp() {
        UserTestSupport.resetSingletons();
    }

    @Test
    public void termsShowTheRawTextAndPrivacyOpensItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String cgu;
        try (InputStream in = app.getResources().openRawResource(R.raw.cgu)) {
            cgu = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        TermsViewModel terms = new TermsViewModel(app);
        terms.loadTerms(app);
        await("the terms text", () -> terms.getTermsText().get() != null);
        assertEquals(cgu.trim(), terms.getTermsText().get().trim());

        assertEquals("https://apiv2.app.example/privacy-policy-en.html",
                WebviewActivity.Companion.createIntent(app).getStringExtra(WebviewActivity.EXTRA_URL));
    }
}
