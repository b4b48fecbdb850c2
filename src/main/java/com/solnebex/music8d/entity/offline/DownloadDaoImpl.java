package com.solnebex.music8d.entity.offline;

import android.database.Cursor;

import androidx.room.a1.b;
import androidx.room.a1.c_2;
import androidx.room.d0;
import androidx.room.e0;
import androidx.room.q0;
import androidx.room.t0;
import androidx.room.u0;

import com.solnebex.music8d.entity.Download;
import com.solnebex.music8d.entity.Media;

import d.s.a.f_2;

import f.a.i_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Stores only media ids in table `download` and reads back the matching media rows. Both adapters
 * bind the same getMediaId() value, so delete targets exactly the row that insert wrote.
 */
public final class DownloadDaoImpl implements DownloadDao {
    private final q0 __db;

    private final e0<Download> __insertionAdapterOfDownload;

    private final d0<Download> __deletionAdapterOfDownload;

    public DownloadDaoImpl(q0 __db) {
        this.__db = __db;
        this.__insertionAdapterOfDownload = new e0<Download>(__db) {
            @Override
            public String c() {
                // OR IGNORE skips a row that would break a uniqueness rule instead of raising an
                // error, so adding the same Download twice does not fail.
                return "INSERT OR IGNORE INTO `download` (`id`) VALUES (?)";
            }

            @Override
            public void a(f_2 stmt, Download value) {
                stmt.bindLong(1, value.getMediaId());
            }
        };
        this.__deletionAdapterOfDownload = new d0<Download>(__db) {
            @Override
            public String c() {
                return "DELETE FROM `download` WHERE `id` = ?";
            }

            @Override
            public void a(f_2 stmt, Download value) {
                stmt.bindLong(1, value.getMediaId());
            }
        };
    }

    @Override
    public i_2<Integer> delete(final Download download) {
        // Building the callable does no database work; everything runs only when call() is
        // invoked.
        return i_2.b(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                __db.c();
                try {
                    int _total = 0;
                    _total += __deletionAdapterOfDownload.a(download);
                    // This line is reached only if the adapter call returned normally. __db.e()
                    // sits in the finally, so it runs on every path, including a thrown exception;
                    // keep this order.
                    __db.l();
                    return _total;
                } finally {
                    __db.e();
                }
            }
        });
    }

    @Override
    public i_2<Long> insert(final Download download) {
        return i_2.b(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                __db.c();
                try {
                    long _result = __insertionAdapterOfDownload.b(download);
                    // Skipped when the adapter throws; the finally still reaches __db.e().
                    __db.l();
                    return _result;
                } finally {
                    __db.e();
                }
            }
        });
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public i_2<List<Media>> getDownloads() {
        // The inner join drops any download id that has no media row. With no matches the list is
        // empty, never null.
        final String _sql = "SELECT media.* FROM media INNER JOIN download ON media.id = download.id";
        final t0 _statement = t0.b(_sql, 0);
        return u0.a(new Callable<List<Media>>() {
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public List<Media> call() throws Exception {
                final Cursor _cursor = c_2.a(__db, _statement, false, null);
                try {
                    // Column positions are looked up by name once per query, before the row loop.
                    final int _cursorIndexOfId = b.c(_cursor, "id");
                    final int _cursorIndexOfName = b.c(_cursor, "song_name");
                    final int _cursorIndexOfView = b.c(_cursor, "song_view");
                    final int _cursorIndexOfDuration = b.c(_cursor, "song_duration");
                    final int _cursorIndexOfSourceName = b.c(_cursor, "song_url");
                    final int _cursorIndexOfSource = b.c(_cursor, "source");
                    final int _cursorIndexOfCategoryId = b.c(_cursor, "category_id");
                    final int _cursorIndexOfThumbnail = b.c(_cursor, "song_image");
                    final int _cursorIndexOfSongDownload = b.c(_cursor, "song_download");
                    final int _cursorIndexOfThumbnail2 = b.c(_cursor, "thumbnail_2");
                    final int _cursorIndexOfUpdatedAt = b.c(_cursor, "updated_at");
                    final int _cursorIndexOfDescription = b.c(_cursor, "song_description");
                    final List<Media> _result = new ArrayList<Media>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Media _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpName;
                        // Text columns keep SQL NULL as Java null. Numeric columns are read
                        // without a null check.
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
                        // Argument order must follow the Media constructor. song_url feeds the
                        // SourceName slot and song_image feeds the Thumbnail slot.
                        _item = new Media(_tmpId,_tmpName,_tmpView,_tmpDuration,_tmpSourceName,_tmpSource,_tmpCategoryId,_tmpThumbnail,_tmpSong_download,_tmpThumbnail2,_tmpUpdatedAt,_tmpDescription);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing in finally releases the cursor even when a read throws.
                    _cursor.close();
                }
            }
        });
    }
}
