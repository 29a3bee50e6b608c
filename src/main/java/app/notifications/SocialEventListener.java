/*
 * Declares callbacks that receive Comment, Notification, User, Persona and Post objects; every
 * method returns void except createNotificationView.
 */
package app.notifications;

import com.talrania.content.post.model.Comment;
import com.talrania.content.post.model.Post;
import com.talrania.notifications.model.Notification;
import com.talrania.persona.model.Persona;
import com.talrania.user.model.User;

public interface SocialEventListener {
    void onCommentAdded(Comment comment);

    void onNotificationShown(Notification notification);

    void onNotificationDismissed(Notification notification);

    void onUserUpdated(User user);

    /**
     * The result carries no value: an RxJava Completable signals only completion or an error.
     */
    io.reactivex.Completable createNotificationView(
            Notification notification,
            Persona activePersona,
            boolean shouldClose
    );

    void onPersonaChanged(Persona persona);

    void onPostUpdated(Post post);
}
