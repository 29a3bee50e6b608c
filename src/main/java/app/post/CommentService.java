/*
 * Fetches one page of comments, based on a given Comment, as an RxJava Single.
 */
package app.post;

import com.talrania.api.model.PagedResponse;
import com.talrania.content.post.model.Comment;

import io.reactivex.Single;

public interface CommentService {

  Single<PagedResponse<Comment>> fetchComments(Comment comment);

}
