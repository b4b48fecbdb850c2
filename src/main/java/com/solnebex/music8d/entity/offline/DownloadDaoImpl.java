/*
 * Keeps the set of downloaded media as rows in a download table that hold only a media id, and
 * reads back the full media rows for that set. The constructor builds an insert adapter and a
 * delete adapter, both binding the id from getMediaId, and insert and delete each run their
 * adapter inside a write transaction. getDownloads joins media to download on id and maps each row
 * into a Media. Every method returns an RxJava Single whose work runs only when it is subscribed,
 * and runs again on each new subscription.
 */
package com.solnebex.music8d.entity.offline;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.solnebex.music8d.entity.Download;
import com.solnebex.music8d.entity.Media;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class DownloadDaoImpl implements DownloadDao {
    /**
     * Database used by both adapters and the query; every transaction here begins and ends on it.
     */
    private final RoomDatabase __db;

    /**
     * Insert adapter; its OR IGNORE clause skips a row that conflicts with a table constraint
     * instead of failing.
     */
    private final EntityInsertionAdapter<Download> __insertionAdapterOfDownload;

    /**
     * Delete adapter; it matches on id alone, so any Download with the same media id removes the
     * same row.
     */
    private final EntityDeletionOrUpdateAdapter<Download> __deletionAdapterOfDownload;

    public DownloadDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDownload = new EntityInsertionAdapter<Download>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `download` (`id`) VALUES (?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Download value) {
                // Only the media id is written, so a download row carries nothing but that id.
                stmt.bindLong(1, value.getMediaId());
            }
        };
        this.__deletionAdapterOfDownload = new EntityDeletionOrUpdateAdapter<Download>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `download` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Download value) {
                stmt.bindLong(1, value.getMediaId());
            }
        };
    }

    /**
     * Deletes the download row for the media id and emits the number of rows removed; deleting an
     * id that was never saved emits 0 and still commits.
     */
    @Override
    public Single<Integer> delete(final Download download) {
        return Single.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // The adapter call sits inside the transaction, so its write is committed only if
                // setTransactionSuccessful is reached; on an exception the write is rolled back
                // and the Single emits the error.
                __db.beginTransaction();
                try {
                    int _total = 0;
                    _total += __deletionAdapterOfDownload.handle(download);
                    // This line is reached only if the adapter call returned normally.
                    // __db.endTransaction() sits in the finally, so it runs on every path,
                    // including a thrown exception; keep this order.
                    __db.setTransactionSuccessful();
                    return _total;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    /**
     * Inserts the download row for the media id and emits the row id reported by the adapter,
     * committed by the same begin, mark successful and end sequence as delete.
     */
    @Override
    public Single<Long> insert(final Download download) {
        return Single.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                __db.beginTransaction();
                try {
                    long _result = __insertionAdapterOfDownload.insertAndReturnId(download);
                    // Skipped when the adapter throws; the finally still reaches __db.endTransaction().
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    /**
     * No type converters are needed, since every value bound or read here is a plain number or
     * string.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Emits every media row that has a matching download row; the list is empty when the download
     * table is empty, and with no ORDER BY the order is whatever SQLite returns.
     */
    @Override
    public Single<List<Media>> getDownloads() {
        final String _sql = "SELECT media.* FROM media INNER JOIN download ON media.id = download.id";
        // The query has no arguments, so this statement is acquired once per getDownloads call and
        // reused by every subscription of the returned Single.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return Single.fromCallable(new Callable<List<Media>>() {
            // The pooled statement is released only when this callable is garbage collected, not
            // after each run, so a later subscription can still run the same query.
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public List<Media> call() throws Exception {
                // The query runs outside any transaction, and the cursor is closed in the finally
                // even if mapping a row throws.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column indexes are looked up by name once, before the loop; a missing column
                    // throws here, before any row is read.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "song_name");
                    final int _cursorIndexOfView = CursorUtil.getColumnIndexOrThrow(_cursor, "song_view");
                    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "song_duration");
                    final int _cursorIndexOfSourceName = CursorUtil.getColumnIndexOrThrow(_cursor, "song_url");
                    final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
                    final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
                    final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "song_image");
                    final int _cursorIndexOfSongDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "song_download");
                    final int _cursorIndexOfThumbnail2 = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_2");
                    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "song_description");
                    // The list is sized from the row count, so it does not grow while rows are
                    // added.
                    final List<Media> _result = new ArrayList<Media>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Media _item;
                        final int _tmpId;
                        // Text columns are checked for NULL and become null Strings; numeric
                        // columns such as id, views, duration, category and song_download are read
                        // with no null check.
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final long _tmpView;
                        _tmpView = _cursor.getLong(_cursorIndexOfView);
                        final int _tmpDuration;
                        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
                        final String _tmpSourceName;
                        if (_cursor.isNull(_cursorIndexOfSourceName)) {
                            _tmpSourceName = null;
                        } else {
                            _tmpSourceName = _cursor.getString(_cursorIndexOfSourceName);
                        }
                        final String _tmpSource;
                        if (_cursor.isNull(_cursorIndexOfSource)) {
                            _tmpSource = null;
                        } else {
                            _tmpSource = _cursor.getString(_cursorIndexOfSource);
                        }
                        final int _tmpCategoryId;
                        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
                        final String _tmpThumbnail;
                        if (_cursor.isNull(_cursorIndexOfThumbnail)) {
                            _tmpThumbnail = null;
                        } else {
                            _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                        }
                        final int _tmpSong_download;
                        _tmpSong_download = _cursor.getInt(_cursorIndexOfSongDownload);
                        final String _tmpThumbnail2;
                        if (_cursor.isNull(_cursorIndexOfThumbnail2)) {
                            _tmpThumbnail2 = null;
                        } else {
                            _tmpThumbnail2 = _cursor.getString(_cursorIndexOfThumbnail2);
                        }
                        final String _tmpUpdatedAt;
                        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                            _tmpUpdatedAt = null;
                        } else {
                            _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
                        }
                        final String _tmpDescription;
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        }
                        // Arguments follow the Media constructor order, which is also the column
                        // order MediaDaoImpl binds; the song_url column fills _tmpSourceName and
                        // song_image fills _tmpThumbnail.
                        _item = new Media(_tmpId,_tmpName,_tmpView,_tmpDuration,_tmpSourceName,_tmpSource,_tmpCategoryId,_tmpThumbnail,_tmpSong_download,_tmpThumbnail2,_tmpUpdatedAt,_tmpDescription);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }
}
