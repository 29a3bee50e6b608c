package app.post;

import com.talrania.api.model.PagedResponse;
import com.talrania.content.post.model.Comment;

import wh.w_2;

public interface CommentService {

  /**
   * The result wraps one PagedResponse page of comments for the given comment.
   */
  w_2<PagedResponse<Comment>> fetchComments(Comment comment);

}
