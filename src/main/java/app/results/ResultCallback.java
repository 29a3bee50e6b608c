/*
 * Receives one string result through onResult.
 */
package app.results;

public interface ResultCallback {
    public void onResult(String at);
}
