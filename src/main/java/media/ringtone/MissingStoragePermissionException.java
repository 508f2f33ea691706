/*
 * Signals that path lookup failed because the storage permission named by PermissionNames was
 * missing.
 */
package media.ringtone;

public final class MissingStoragePermissionException extends FilePathException {
  public MissingStoragePermissionException(Exception cause) {
    super("Missing storage permission", cause);
  }
}
