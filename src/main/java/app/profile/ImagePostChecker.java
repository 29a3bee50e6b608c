/*
 * Callback contract that decides whether an image is allowed for a post and receives integer
 * progress updates.
 */
package app.profile;

import com.talrania.content.post.model.Post;
import com.talrania.util.image.model.Image;

public interface ImagePostChecker {

    boolean isAllowed(Image image, Post post);

    void onProgress(int percentage);
}
