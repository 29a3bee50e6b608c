/*
 * Listener with one method that receives the changed User.
 */
package app.callback3;

import com.talrania.user.model.User;

public interface UserCallback {
    void onUserChanged(User user);
}
