/*
 * Checked exception raised when a media URI can't be turned into a file path;
 * MissingStoragePermissionException is its narrower case.
 */
package media.ringtone;

public class FilePathException extends Exception {
  public FilePathException(String message) {
    super(message);
  }

  public FilePathException(String message, Throwable cause) {
    super(message, cause);
  }

  public FilePathException(Throwable cause) {
    super(cause);
  }
}
