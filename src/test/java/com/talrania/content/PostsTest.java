package com.talrania.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.talrania.api.model.IdRequest;
import com.talrania.content.post.model.DbPost;
import com.talrania.content.post.model.Post;
import com.talrania.AppStart;
import com.talrania.core.SignInSessionKt;
import com.talrania.db.TalraniaDatabase;

import java.util.List;

import app.cache2.ContentRepository;
import feed.FeedPagedSource;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import post.repository.PostRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The posts' data rules through the app's own code (FeedPagedSource over ContentRepository and
 * ApiClient, PostRepository over the post table) against the stand-in server. The screens of
 * issue 9 are not in the build yet; these are the rules the feeds and the post screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class PostsTest {

    private Context context;
    private String email;

    @Before
    public void setUp() {
        AppStart.resetAppSingletons();
        context = RuntimeEnvironment.getApplication();
        email = System.nanoTime() + "feed@example.com";
        AppStart.server().createUser(email, "secret-pw", "Grace", "Hopper");
    }

    /** The new feed pages 20 posts at a time through the app's store and reaches every post once. */
    @Test
    public void newFeedPagesThroughThePosts() {
        signIn();
        for (int i = 0; i < 25; i++) AppStart.server().createPost(email, "post " + i);
        FeedPagedSource source = new FeedPagedSource(context, "new");

        List<Post> first = source.loadPage(true).subscribeOn(Schedulers.io()).blockingGet();
        assertEquals(20, first.size());
        assertTrue(source.canLoadMore());
        // The server's new feed also holds other tests' posts: page on to its end.
        java.util.Set<Integer> ids = new java.util.HashSet<>();
        java.util.Set<String> mine = new java.util.HashSet<>();
        for (Post post : first) { ids.add(post.getId()); mine.add(post.getContent()); }
        int seen = first.size();
        while (source.canLoadMore()) {
            List<Post> next = source.loadPage(false).subscribeOn(Schedulers.io()).blockingGet();
            for (Post post : next) { ids.add(post.getId()); mine.add(post.getContent()); }
            seen += next.size();
        }
        assertEquals(seen, ids.size());
        for (int i = 0; i < 25; i++) assertTrue(mine.contains("post " + i));
    }

    /** Local comment counts build on the stored row, so two new comments on a stale Post add 2. */
    @Test
    public void commentCountsAddUpOnTheStoredRow() {
        signIn();
        int postId = AppStart.server().createPost(email, "hello");
        Post post = ContentRepository.Companion.getInstance(context).getPostInfo()
                .get(new IdRequest(postId)).subscribeOn(Schedulers.io()).blockingGet();
        PostRepository repository = PostRepository.Companion.getInstance(context);

        io(repository.adjustCommentsAndAnswers(post, true, 0));
        io(repository.adjustCommentsAndAnswers(post, true, 1));
        DbPost row = Single.fromCallable(() -> TalraniaDatabase.Companion.getDatabase(context)
                .getPostDao().getPostById(postId)).subscribeOn(Schedulers.io()).blockingGet();

        assertEquals(post.getNbComments() + 2, row.getNbComments());
        assertEquals(post.getNbAnswersOk() + 1, row.getNbAnswersOk());
    }

    private void signIn() {
        SignInSessionKt.signInAs(context, email);
    }

    private static void io(Completable completable) {
        completable.subscribeOn(Schedulers.io()).blockingAwait();
    }
}

