/*
 * Immutable value holding an OS release, a code name and a rooted flag; equality is defined
 * against any EnvironmentData.OsInfo by its getter values.
 */
package os.data;

final class OsData extends EnvironmentData.OsInfo {
  private final String osRelease;
  private final String osCodeName;
  private final boolean rooted;

  OsData(String osRelease, String osCodeName, boolean rooted) {
    // Both strings are required, and null fails at construction, which lets equals and hashCode
    // dereference them without checks.
    if (osRelease == null) {
      throw new NullPointerException("Null osRelease");
    }
    this.osRelease = osRelease;
    if (osCodeName == null) {
      throw new NullPointerException("Null osCodeName");
    }
    this.osCodeName = osCodeName;
    this.rooted = rooted;
  }

  @Override
  public boolean isRooted() {
    return rooted;
  }

  @Override
  public String getOsCodeName() {
    return osCodeName;
  }

  @Override
  public String getOsRelease() {
    return osRelease;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares through the OsInfo getters, so another OsInfo implementation with equal values
    // counts as equal.
    if (o instanceof EnvironmentData.OsInfo) {
      EnvironmentData.OsInfo that = (EnvironmentData.OsInfo) o;
      return (this.osRelease.equals(that.getOsRelease()))
          && (this.osCodeName.equals(that.getOsCodeName()))
          && (this.rooted == that.isRooted());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplies by 1000003 and XORs in each field in turn; 1231 and 1237 are the values
    // Boolean.hashCode returns for true and false.
    int h = 1;
    h *= 1000003;
    h ^= osRelease.hashCode();
    h *= 1000003;
    h ^= osCodeName.hashCode();
    h *= 1000003;
    h ^= rooted ? 1231 : 1237;
    return h;
  }

  @Override
  public String toString() {
    return "OsData{"
        + "osRelease=" + osRelease + ", "
        + "osCodeName=" + osCodeName + ", "
        + "isRooted=" + rooted
        + "}";
  }
}
