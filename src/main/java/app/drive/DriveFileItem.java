/*
 * Wraps a Drive file model for lookups. Equality and hash code are based only on the file name, so
 * two items with the same name and different ids are equal and a set keeps just one.
 */
package app.drive;

import com.google.api.services.drive.model.File;

public final class DriveFileItem {

  public final File file;

  public DriveFileItem(File file) {
    this.file = file;

    if ("application/vnd.google-apps.folder".equals(file.getMimeType())) {

    } else {

    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    File otherFile = ((DriveFileItem) o).file;

    return file.getName().equals(otherFile.getName());
  }

  @Override
  public int hashCode() {
    return file.getName().hashCode();
  }

  @Override
  public String toString() {
    return "DriveFile{"
      + "file=" + file.getName()
      + " id=" + file.getId()
      + "}";
  }
}
