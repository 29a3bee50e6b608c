package com.talrania.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;


import com.talrania.AppStart;
import com.talrania.api.model.IdPagedRequest;
import com.talrania.api.model.IdRequest;
import com.talrania.content.post.model.Post;
import com.talrania.db.TalraniaDatabase;
import com.talrania.persona.model.PersonaInfo;
import com.talrania.user.model.AuthInfo;
import com.talrania.user.model.LoginUser;
import com.talrania.user.model.User;
import com.talrania.user.model.UserProfile;
import com.talrania.user.model.UserProfileInfo;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import app.api.ApiClient;
import app.api.ApiService;
import app.cache2.ContentRepository;
import app.ext.ErrorCodeMatcherKt;
import app.list.PagedListViewModel;
import app.network2.PagedStoreKt;
import app.user.UserManager;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import persona.PersonaRepository;
import stubserver.StubServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The session and the stores through the app's own code (ApiClient, its interceptors, UserManager,
 * ContentRepository, the DAOs) against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionAndStoresTest {

    private static final String EMAIL = "ada@example.com";
    private static final String PASSWORD = "secret-pw";

    /**
     * Shared by every test in the class: it is started once in startServer and stopped once in
     * stopServer, so accounts and posts from earlier tests stay on it.
     */
    private static StubServer server;

    private Context context;
    private String email;
    private int userId;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start();
        System.setProperty(ApiClient.API_URL_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Clearing the property keeps later test classes from inheriting this server's URL.
        System.clearProperty(ApiClient.API_URL_PROPERTY);
    }

    @Before
    public void setUp() throws Exception {
        // Robolectric gives each test a new Application while the app's singletons (statics of
        // classes loaded once per sandbox) would keep the previous one: they are dropped here.
        TalraniaDatabase database = (TalraniaDatabase) staticInstance(TalraniaDatabase.class);
        // staticInstance gives null when no database has been opened yet in this sandbox, so the
        // close is skipped on the first test.
        if (database != null) database.close();
        // Each listed class must declare a static field named "instance"; otherwise
        // getDeclaredField throws NoSuchFieldException and setUp fails.
        for (Class<?> type : new Class<?>[]{ApiClient.class, UserManager.class, ContentRepository.class,
                PersonaRepository.class, TalraniaDatabase.class}) {
            setStaticInstance(type, null);
        }
        context = RuntimeEnvironment.getApplication();
        email = System.nanoTime() + EMAIL;
        userId = server.createUser(email, PASSWORD, "Ada", "Lovelace");
    }

    @After
    public void tearDown() {
        server.expireTokens();
    }

    @Test
    public void signInStoresTheSessionAndLaterCallsCarryIt() {
        User user = signIn();

        assertEquals(Integer.valueOf(userId), Integer.valueOf(user.getId()));
        // getCurrentUserId2 reads back the id that setCurrentUser2 saved during signIn.
        assertEquals(Integer.valueOf(user.getId()), Integer.valueOf(userManager().getCurrentUserId2().blockingGet()));
        // The next call goes out with the stored token (AuthHeaderInterceptor).
        assertEquals(Integer.valueOf(userId), Integer.valueOf(api().getCurrentUser().blockingGet().getId()));
    }

    @Test
    public void expiredTokenIsRefreshedOnceAndRetried_refusedRefreshEndsTheSession() {
        signIn();
        String oldToken = prefs().getString("token", null);
        String oldRefreshToken = prefs().getString("refreshToken", null);

        server.expireTokens();
        // The token was expired just before this call, so the assertion only passes if the client
        // gets a new token pair and retries the call.
        assertEquals(Integer.valueOf(userId), Integer.valueOf(api().getCurrentUser().blockingGet().getId()));
        // The new pair is stored.
        String newToken = prefs().getString("token", null);
        String newRefreshToken = prefs().getString("refreshToken", null);
        assertNotNull(newToken);
        assertNotNull(newRefreshToken);
        assertFalse(newToken.equals(oldToken));
        assertFalse(newRefreshToken.equals(oldRefreshToken));
        // A used refresh token stays valid (calls made at once each refresh with the same one).
        new SignInSession(context).setRefreshToken(oldRefreshToken);
        server.expireTokens();
        assertEquals(Integer.valueOf(userId), Integer.valueOf(api().getCurrentUser().blockingGet().getId()));

        // Refused refresh (a refresh token the server never gave): the 401 reaches the caller unretried,
        // and a paged list's 401 handler (called on the main thread) logs out.
        new SignInSession(context).setRefreshToken("unknown");
        server.expireTokens();
        try {
            api().getCurrentUser().blockingGet();
            fail("a refused refresh must give the 401 to the caller");
        } catch (RuntimeException e) {
            assertTrue(ErrorCodeMatcherKt.hasErrorCode(e, 401));
            // The refused refresh leaves the stored refresh token untouched; clearing the session
            // is left to the paged list below.
            assertEquals("unknown", prefs().getString("refreshToken", null));
        }
        // Its page loader is the call that fails with 401, and canLoadMore returns false, so
        // onStart makes a single request and its 401 handler runs.
        new PagedListViewModel<User>((Application) context) {
            @Override public Single<List<User>> getPageLoader(boolean refresh) { return api().getCurrentUser().map(Collections::singletonList); }
            @Override public boolean canLoadMore() { return false; }
        }.onStart();
        // The handler runs on the main thread after the failure, so the test polls until the token
        // is gone rather than checking right away.
        AppStart.waitUntil("the session ended", () -> prefs().getString("token", null) == null);
        assertNull(prefs().getString("token", null));
        assertNull(prefs().getString("refreshToken", null));
    }

    @Test
    public void pagedStoreReadsTwoPagesAndStopsAtTheLast() {
        signIn();
        // 203 posts at 200 records a page gives a full first page of 200 and a second page of 3,
        // which ends the paging.
        for (int i = 0; i < 203; i++) server.createPost(email, "post " + i);

        // loadAllPages asks 200 records a page and follows has_more.
        List<Post> posts = PagedStoreKt.loadAllPages(ContentRepository.getInstance(context).getUserPosts(), false,
                (lastId, size) -> new IdPagedRequest(userId, size, lastId)).blockingGet();

        // The long literal selects the assertEquals(long, long) overload for the int size.
        assertEquals(203L, posts.size());
        // Collecting the ids into a set shows that no post is repeated or lost where the second
        // page picks up from the first page's last id.
        HashSet<Integer> ids = new HashSet<>();
        for (Post post : posts) ids.add(post.getId());
        assertEquals(203L, ids.size());
    }

    @Test
    public void daosReadBackWhatTheStoresWrite_logoutClearsSessionAndDatabase() {
        User user = signIn();
        TalraniaDatabase database = TalraniaDatabase.Companion.getDatabase(context);

        // The profile store writes the answer's user info to the database.
        UserProfile profile = ContentRepository.getInstance(context).getUserProfile()
                .get(new IdRequest(userId)).subscribeOn(Schedulers.io()).blockingGet();
        assertEquals(Integer.valueOf(userId), Integer.valueOf(profile.getId()));
        // The DAO is queried on an io thread, and the test blocks for the row.
        UserProfileInfo info = Single.fromCallable(() -> database.getUserProfileDao().findById(userId))
                .subscribeOn(Schedulers.io()).blockingGet();
        assertEquals(Integer.valueOf(userId), Integer.valueOf(info.getId()));
        // Saving the current user stores its persona row.
        PersonaInfo persona = database.getPersonaDao().findPersonaInfo("user", user.getId())
                .subscribeOn(Schedulers.io()).blockingGet();
        assertNotNull(persona);

        // Logout runs through io, so every clearing step has finished before the asserts below.
        io(userManager().logout());

        assertNull(prefs().getString("token", null));
        assertNull(prefs().getString("user", null));
        assertNull(database.getPersonaDao().findPersonaInfo("user", user.getId())
                .subscribeOn(Schedulers.io()).blockingGet());
        // Optional wraps the possibly null row, because an RxJava 2 Single cannot emit null and
        // fromCallable would fail with an error instead.
        assertNull(Single.fromCallable(() -> java.util.Optional.ofNullable(database.getUserProfileDao().findById(userId)))
                .subscribeOn(Schedulers.io()).blockingGet().orElse(null));
    }

    /** Signs in through ApiService and stores the session as the sign-in screen does. */
    private User signIn() {
        AuthInfo auth = api().login(new LoginUser(email, PASSWORD)).blockingGet();
        SignInSession session = new SignInSession(context);
        // Both tokens go into prefs "user" through SignInSession, from where later API calls take
        // them.
        session.setToken(auth.getToken());
        session.setRefreshToken(auth.getRefreshToken());
        // setCurrentUser2 has to finish before signIn returns, so the tests can read the saved
        // user and its persona row.
        io(userManager().setCurrentUser2(auth.getUser()));
        return auth.getUser();
    }

    private static void io(Completable completable) {
        // blockingAwait rethrows the Completable's error, so a failed store or logout fails the
        // test.
        completable.subscribeOn(Schedulers.io()).blockingAwait();
    }

    private ApiService api() {
        return ApiClient.Companion.getInstance(context).getApiService();
    }

    private UserManager userManager() {
        return UserManager.Companion.getInstance(context);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    private static Object staticInstance(Class<?> type) throws Exception {
        // getDeclaredField also reaches a private field, and setAccessible(true) allows it to be
        // read.
        Field field = type.getDeclaredField("instance");
        field.setAccessible(true);
        // The null receiver works because the field is static.
        return field.get(null);
    }

    private static void setStaticInstance(Class<?> type, Object value) throws Exception {
        Field field = type.getDeclaredField("instance");
        field.setAccessible(true);
        // Writing null here makes the class build a new instance on its next getInstance.
        field.set(null, value);
    }
}
