/*
 * Names two Roboto fonts, each with the path of its .ttf file.
 */
package app.player2;

public enum FontType {

    ROBOTO_REGULAR("fonts/Roboto-Regular.ttf"),
    ROBOTO_MEDIUM("fonts/Roboto-Medium.ttf");

    private String path;

    FontType(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
