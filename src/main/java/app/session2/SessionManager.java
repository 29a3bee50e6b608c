/*
 * Lazily created singleton exposing an optional UriLauncher session. hasSession is simply a null
 * check on that field.
 */
package app.session2;

import uri.UriLauncher;

public class SessionManager {
  private UriLauncher session;
  private static SessionManager instance;

  private SessionManager() {}

  public static SessionManager getInstance() {
    // The first call creates the instance, and every later call returns the same one.
    if (instance == null) {
      instance = new SessionManager();
    }
    return instance;
  }

  public UriLauncher getSession() {
    return session;
  }

  public boolean hasSession() {
    return session != null;
  }
}
