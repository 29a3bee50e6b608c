/*
 * Checks which activity the launcher, run through AppStart, lands on when signed out, when signed
 * in, and when given a deep link. Each link comes from link, which joins the app's domain string,
 * the deeplinks path, a page and its query.
 */
package com.talrania.splash;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import com.talrania.AppStart;
import com.talrania.R;
import com.talrania.content.post.details.PostDetailsActivity;
import com.talrania.home.HomeActivity;
import com.talrania.user.forgottenpassword.NewPasswordActivity;
import com.talrania.user.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The program's start: the launcher's routing, signed out and in, plain and with a link. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void signedOutLandsOnSignInAndSignedInOnHome() {
        AppStart.signedOut().screen(LoginActivity.class);
        AppStart.signedIn().screen(HomeActivity.class);
    }

    @Test
    public void resetLinkOpensNewPasswordSignedOut() {
        // The reset link's query must reach the new-password screen as its token extra: for
        // new-password?token=abc the extra reads abc. The start is signed out.
        NewPasswordActivity screen = AppStart.start(false, link("new-password?token=abc")).screen(NewPasswordActivity.class);
        assertEquals("abc", screen.getIntent().getStringExtra("token"));
    }

    @Test
    public void postLinkOpensThePostSignedIn() {
        // A fresh author address per run; the id that createPost returns becomes the link's id
        // parameter.
        String author = System.nanoTime() + "@example.com";
        AppStart.server().createUser(author, AppStart.PASSWORD, "Grace", "Hopper");
        int post = AppStart.server().createPost(author, "hello");
        AppStart.start(true, link("post?id=" + post)).screen(PostDetailsActivity.class);
    }

    private static Intent link(String pageAndQuery) {
        String domain = RuntimeEnvironment.getApplication().getString(R.string.talraniaDomain);
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://" + domain + "/deeplinks/" + pageAndQuery));
    }
}
