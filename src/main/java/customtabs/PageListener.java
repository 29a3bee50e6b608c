/*
 * Listener told when a tab opens and when it closes.
 */
package customtabs;

public interface PageListener {

    void onTabOpened();

    void onTabClosed();
}
