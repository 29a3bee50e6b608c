/*
 * Value object pairing a post id with an action count. equals, hashCode and toString all use both
 * fields.
 */
package app.post;

public final class PostActionsInfo {
  private final int postId;
  private final int nbActions;

  public PostActionsInfo(int postId, int nbActions) {
    this.postId = postId;
    this.nbActions = nbActions;
  }

  public final int getNbActions() {
    return this.nbActions;
  }

  public final int getPostId() {
    return this.postId;
  }

  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof PostActionsInfo)) {
      return false;
    } else {
      PostActionsInfo that = (PostActionsInfo)other;
      if (this.postId != that.postId) {
        return false;
      } else {
        return this.nbActions == that.nbActions;
      }
    }
  }

  public int hashCode() {
    // The hash multiplies postId by 31 and adds nbActions. With postId 2 and nbActions 5 the hash
    // is 67, and equal objects always produce equal hashes.
    return this.postId * 31 + this.nbActions;
  }

  public String toString() {
    return "PostActionsInfo(postId=" + this.postId + ", nbActions=" + this.nbActions + ")";
  }
}
