/*
 * Plain mutable holder for a media item's title, description, thumbnail and poster URLs and pixel
 * size; setters and getters read and write the fields directly with no checks, so any value,
 * including null, is kept.
 */
package app.player.ui;

public class MediaDetails {
  private String title;
  private String description;
  private String thumbnailUrl;
  private String posterUrl;
  private int height;
  private int width;

  public int getHeight() {
    return height;
  }

  public int getWidth() {
    return width;
  }

  public String getThumbnailUrl() {
    return thumbnailUrl;
  }

  public String getDescription() {
    return description;
  }

  public String getTitle() {
    return title;
  }

  public void setPosterUrl(String posterUrl) {
    this.posterUrl = posterUrl;
  }

  public void setThumbnailUrl(String thumbnailUrl) {
    this.thumbnailUrl = thumbnailUrl;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setTitle(String title) {
    this.title = title;
  }
}
