/*
 * Callbacks for a message thread's first load, its later changes, and user updates.
 */
package app.messages;

import com.talrania.messages.model.Thread;
import com.talrania.user.model.User;

public interface MessageListener {
    void onThreadLoaded(Thread state);

    void onThreadChanged(Thread thread);

    void onUserUpdated(User user);
}
