package com.talrania.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.smartadserver.android.library.model.SASAdPlacement;
import com.smartadserver.android.library.ui.SASInterstitialManager;
import com.talrania.AppStart;
import com.talrania.R;
import com.talrania.api.model.IdRequest;
import com.talrania.home.HomeActivity;


import adhistory.AdHistory;
import app.cache2.ContentRepository;
import app.dialog.ConfirmDialogFragment;
import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * From the program's start: the launch interstitial (asked, no fill: the splash goes on, nothing is
 * recorded as shown), the mix tab's screen hit through the analytics stand-in, the interstitial asked again on
 * return from the background, and the rate prompt on the own profile once the friends have grown since the
 * first visit recorded their count, its "later" remembered.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsStartTest {

    @Test
    public void launchInterstitialNoFill_startGoesOnToHome_mixTabIsTracked_returnAsksAgain() {
        Application app = RuntimeEnvironment.getApplication();
        int asked = SASInterstitialManager.getAskedPlacements().size();
        HomeActivity home = AppStart.signedIn().screen(HomeActivity.class);
        assertTrue("the splash asked for the launch interstitial", SASInterstitialManager.getAskedPlacements().size() > asked);
        assertNull("no ad was shown", AdHistory.get(app));

        home.findViewById(R.id.mix).performClick();
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(app);
        AppStart.waitUntil(() -> "mix_main".equals(analytics.getCurrentScreen()));
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("mix").isResumed());

        // The app goes to the background and comes back, as ProcessLifecycleOwner reports it (its manifest
        // provider does not run under Robolectric, so it is moved here: shown, hidden, shown): Home asks for
        // the interstitial again (no frequency check on this path), gets no fill and stays.
        int beforeReturn = SASInterstitialManager.getAskedPlacements().size();
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        process.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        process.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        AppStart.waitUntil("the interstitial asked on return", () -> SASInterstitialManager.getAskedPlacements().size() > beforeReturn);
        SASAdPlacement placement = SASInterstitialManager.getAskedPlacements().get(beforeReturn);
        assertEquals(app.getString(R.string.interstitial_lunch_pageid), placement.getPageId());
        assertNull("no ad was shown", AdHistory.get(app));
        assertFalse(home.isFinishing());
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("mix").isResumed());
    }

    @Test
    public void ownProfileAsksForARatingOnceFriendsGrew() {
        Application app = RuntimeEnvironment.getApplication();
        AppStart start = AppStart.signedIn();
        HomeActivity home = start.screen(HomeActivity.class);

        // The first visit of the own profile only records the count of friends and groups.
        home.findViewById(R.id.profile).performClick();
        AppStart.waitUntil("the count recorded", () -> "{\"neverDisplayPopUpAgain\":false,\"displayPopUpLater\":false,\"lastSumFriendsGroups\":0}"
                .equals(app.getSharedPreferences("rateApp", Context.MODE_PRIVATE).getString("rateAppModel", null)));
        // The count's load makes the profile's lists load the profile too, and a load of the same profile joins the one in
        // flight: the friend is made once that one has ended, else the return's reload could get its answer from before.
        ContentRepository.Companion.getInstance(app).getUserProfile().fetch(new IdRequest(start.userId)).subscribeOn(Schedulers.io()).blockingGet();
        String friend = System.nanoTime() + "@example.com";
        AppStart.server().createUser(friend, AppStart.PASSWORD, "Grace", "Hopper");
        AppStart.server().makeFriends(start.email, friend);

        // Back on the profile tab, its resume reloads it: the friends grew, the prompt shows.
        home.findViewById(R.id.feed).performClick();
        AppStart.waitUntil("the feed tab", () -> !home.getSupportFragmentManager().findFragmentByTag("profile").isResumed());
        home.findViewById(R.id.profile).performClick();
        AppStart.waitUntil("the rate prompt", () -> prompt(home) != null);
        assertEquals("confirmRatingApp", prompt(home).getArguments().getString("modelId"));

        // "Later" is remembered with today's count: the prompt waits for more friends or groups.
        ((AlertDialog) prompt(home).getDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        AppStart.waitUntil("the answer remembered", () -> "{\"neverDisplayPopUpAgain\":false,\"displayPopUpLater\":true,\"lastSumFriendsGroups\":1}"
                .equals(app.getSharedPreferences("rateApp", Context.MODE_PRIVATE).getString("rateAppModel", null)));
    }

    private static ConfirmDialogFragment prompt(HomeActivity home) {
        Fragment profile = home.getSupportFragmentManager().findFragmentByTag("profile");
        if (profile == null || !profile.isAdded()) return null;
        return (ConfirmDialogFragment) profile.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ConfirmDialogFragment).findFirst().orElse(null);
    }
}
