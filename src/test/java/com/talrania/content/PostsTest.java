package com.talrania.content;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.talrania.api.model.IdRequest;
import com.talrania.content.post.model.DbPost;
import com.talrania.content.post.model.Post;
import com.talrania.AppStart;
import com.talrania.core.SignInSessionKt;
import com.talrania.db.TalraniaDatabase;

import app.cache2.ContentRepository;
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
 * A posts' data rule through the app's own code (PostRepository over the post table) against the
 * stand-in server, which the post screens rest on; the feeds' paging is tested from the start
 * (posts/FeedStartTest).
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

