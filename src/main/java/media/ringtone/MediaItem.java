/*
 * Describes an audio item for ringtone selection and resolves content URIs to file paths.
 * fillFromCursor fills an item from one media cursor row, caching column indexes in static fields
 * shared by every item. getPathFromUri dispatches on URI scheme and document authority, and many
 * branches end in queryDataPath, which reads the _data column and turns storage-permission
 * security errors into MissingStoragePermissionException. createDefaultRingtone builds a
 * placeholder item for the system default alarm sound.
 */
package media.ringtone;

import android.content.ContentUris;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import utils.AppUtils;
import app.permissions.PermissionNames;

import java.io.File;

public final class MediaItem {
  public String path;

  public String mimeType;
  public String duration;
  public String album;
  public String title;
  public String artist;

  /**
   * A title equal to this value is shown as empty by getDisplayTitle.
   */
  public final String unknownValue;
  public final String storageName;

  /**
   * A value of -2 marks the default-ringtone item; otherwise it holds the row's _id.
   */
  public long mediaId;

  public MediaSource source;

  /**
   * Static cache shared across all items, where -1 means not looked up; if any index is still -1,
   * all of them are looked up again, and cursors must share one column layout for the cache to
   * hold.
   */
  public static int idColumn = -1;
  public static int dataColumn = -1;
  public static int titleColumn = -1;
  public static int artistColumn = -1;
  public static int albumColumn = -1;
  public static int durationColumn = -1;
  public static int mimeTypeColumn = -1;

  public MediaItem() {
    unknownValue = "<unknown>";
    storageName = "sdcard";
  }

  /**
   * Returns the _data column of the first matching row; the cursor is closed in every path.
   */
  public static String queryDataPath(
      FragmentActivity context,
      Uri uri,
      String selection,
      String[] selectionArgs
  ) throws FilePathException {
    Cursor cursor = null;

    String str;
    try {
      cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null);
      // A null or empty cursor raises FilePathException, which the general catch below wraps
      // again, so the caller sees it as the cause.
      if (cursor == null || !cursor.moveToFirst()) {
        throw new FilePathException("Couldn't read file path");
      }

      str = cursor.getString(cursor.getColumnIndexOrThrow("_data"));

    } catch (SecurityException e) {
      // Only a SecurityException whose message names the storage permission becomes
      // MissingStoragePermissionException; one with an empty or other message is rethrown
      // unchanged.
      if (TextUtils.isEmpty(e.getMessage()))
        throw e;
      if (!e.getMessage().contains(PermissionNames.getStoragePermission()))
        throw e;

      throw new MissingStoragePermissionException(e);
    } catch (Exception e) {
      // Any other failure, such as a missing _data column, is wrapped as FilePathException.
      throw new FilePathException(e);
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return str;
  }

  public static MediaItem createDefaultRingtone(FragmentActivity activity, String displayName) {
    MediaItem MediaFile = new MediaItem();
    // This path marker matches the default defaultSongType in PlaybackSettings.
    MediaFile.path = "CODE_default_alarm";
    MediaFile.title = displayName;
    Uri defaultRingtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
    MediaFile.mediaId = -2;
    MediaFile.source = MediaSource.INTERNAL;
    MediaPlayer mp = null;

    try {
      // The player exists only to read the duration; if creation fails or returns null, duration
      // stays null.
      mp = MediaPlayer.create(activity, defaultRingtoneUri);
    } catch (Exception ignored) {
    }

    if (mp != null) {
      MediaFile.duration = Integer.toString(mp.getDuration());
      mp.release();
    }

    return MediaFile;
  }

  public static String getPathFromUri(
      FragmentActivity fragmentActivity,
      Uri uri
  ) throws FilePathException {
    // Plain file URIs already carry the path.
    if (uri.toString().startsWith("file:///")) {
      return uri.getPath();
    }

    if (DocumentsContract.isDocumentUri(fragmentActivity, uri)) {
      String docId = DocumentsContract.getDocumentId(uri);
      // The document ID is already a file path
      if (docId.contains("/storage/emulated/") && !docId.startsWith("raw:")) {
        return docId;
      }

      // External-storage document IDs have the form volume:relative path; "primary" maps under the
      // external storage directory, and other volumes map under the root of the second
      // app-specific external directory, or under /storage/volume when there is none.
      if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
        String filePath;
        String[] pathSegments = docId.split(":");
        String deviceType = pathSegments[0];

        if ("primary".equalsIgnoreCase(deviceType)) {
          filePath = Environment.getExternalStorageDirectory() + "/" + pathSegments[1];
        } else {
          File[] externalFilesDirs = ContextCompat.getExternalFilesDirs(fragmentActivity, null);
          if (externalFilesDirs.length >= 2) {
            File sdCard = externalFilesDirs[1];
            String sdCardAbsPath = sdCard.getAbsolutePath();
            // For example, /storage/1234-ABCD/Android/data/pkg/files is cut to /storage/1234-ABCD.
            sdCardAbsPath = sdCardAbsPath.substring(0, sdCardAbsPath.indexOf("/Android/data"));
            filePath = sdCardAbsPath + "/" + pathSegments[1];
          } else {
            filePath = "/storage/" + deviceType + "/" + pathSegments[1];
          }
        }
        return filePath;
      } else {
        String id;
        if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
          String id2 = DocumentsContract.getDocumentId(uri);
          // IDs starting with raw:/ carry the path directly.
          if (id2 != null && id2.startsWith("raw:/")) {
            return Uri.parse(id2).getPath();
          }

          String prefix = "msf:";
          // For msf: IDs only the part after the colon is kept; the resulting ID must parse as a
          // long, otherwise NumberFormatException escapes uncaught.
          if (id2 == null || !id2.startsWith(prefix)) {
            id = id2;
          } else {
            id = id2.split(":")[1];
          }

          return queryDataPath(fragmentActivity, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id).longValue()), null, null);
        } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
          // Media document IDs have the form type:id, and the id is matched against _id in the
          // matching MediaStore table; types other than image, video and audio leave contentUri
          // null.
          String[] pathSegments = docId.split(":");
          String mediaType = pathSegments[0];

          Uri contentUri = null;
          if ("image".equals(mediaType)) {
            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
          } else if ("video".equals(mediaType)) {
            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
          } else if ("audio".equals(mediaType)) {
            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
          }
          return queryDataPath(fragmentActivity, contentUri, "_id=?", new String[]{pathSegments[1]});
        }
      }
    } else if ("content".equalsIgnoreCase(uri.getScheme())) { //MediaStore (and general)
      // Photos provider URIs return their last path segment instead of a queried path.
      if ("com.google.android.apps.photos.content".equals(uri.getAuthority()))
        return uri.getLastPathSegment();
      else
        return queryDataPath(fragmentActivity, uri, null, null);
    } else if ("file".equalsIgnoreCase(uri.getScheme())) { //File
      return uri.getPath();
    }

    // Document URIs from other authorities, and all other schemes, end here.
    throw new FilePathException("Couldn't get path for URI: " + uri.toString());
  }

  public static boolean isInAppStorage(String filePath) {
    // Null or empty paths are never in app storage; otherwise the path is tested for a prefix
    // match on the directory from AppUtils.findSdCardDirectory().
    if (TextUtils.isEmpty(filePath)) {
      return false;
    }
    return filePath.startsWith(AppUtils.findSdCardDirectory().getAbsolutePath());
  }

  public final MediaItem fillFromCursor(Cursor cursor, MediaSource source) {

    // Column indexes are looked up once and cached for all items
    if (idColumn == -1 || this.dataColumn == -1 || this.titleColumn == -1 || this.artistColumn == -1 || this.albumColumn == -1 || this.durationColumn == -1 || this.mimeTypeColumn == -1) {
      idColumn = cursor.getColumnIndex("_id");
      this.dataColumn = cursor.getColumnIndex("_data");
      this.titleColumn = cursor.getColumnIndex("title");
      this.artistColumn = cursor.getColumnIndex("artist");
      this.albumColumn = cursor.getColumnIndex("album");
      this.durationColumn = cursor.getColumnIndex("duration");
      this.mimeTypeColumn = cursor.getColumnIndex("mime_type");
    }

    // An unreadable _id makes the row unusable and returns null; each later field is read
    // independently and stays null if its read fails.
    try {
      mediaId = cursor.getLong(idColumn);
    } catch (Exception ignored) {
      return null;
    }

    try {
      title = cursor.getString(titleColumn);
    } catch (Exception ignored) {
    }

    try {
      album = cursor.getString(albumColumn);
    } catch (Exception ignored) {
    }

    try {
      artist = cursor.getString(artistColumn);
    } catch (Exception ignored) {
    }

    try {
      duration = cursor.getString(durationColumn);
    } catch (Exception ignored) {
    }

    try {
      path = cursor.getString(dataColumn);
    } catch (Exception ignored) {
    }

    try {
      mimeType = cursor.getString(mimeTypeColumn);
    } catch (Exception ignored) {
    }

    // Returns this item itself, so creating and filling can be chained.
    this.source = source;
    return this;
  }

  public final String getDisplayTitle() {
    // A null title or the unknownValue placeholder displays as an empty string.
    return title == null || unknownValue.equals(title) ? "" : title;
  }
}
