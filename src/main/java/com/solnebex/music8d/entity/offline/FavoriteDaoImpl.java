package com.solnebex.music8d.entity.offline;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.a1.b;
import androidx.room.a1.c_2;
import androidx.room.d0;
import androidx.room.e0;
import androidx.room.q0;
import androidx.room.t0;
import androidx.room.u0;

import com.solnebex.music8d.entity.Favorite;
import com.solnebex.music8d.entity.Media;

import d.s.a.f_2;

import f.a.i_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The `favorite` table has the same shape as `download`: it holds only media ids, and both
 * adapters insert and delete by getMediaId().
 */
public final class FavoriteDaoImpl implements FavoriteDao {
    private final q0 __db;

    private final e0<Favorite> __insertionAdapterOfFavorite;

    private final d0<Favorite> __deletionAdapterOfFavorite;

    public FavoriteDaoImpl(q0 __db) {
        this.__db = __db;
        this.__insertionAdapterOfFavorite = new e0<Favorite>(__db) {
            @Override
            public String c() {
                // OR IGNORE skips a row that would break a uniqueness rule, so marking the same
                // media as a favorite twice does not throw.
                return "INSERT OR IGNORE INTO `favorite` (`id`) VALUES (?)";
            }

            @Override
            public void a(f_2 stmt, Favorite value) {
                stmt.bindLong(1, value.getMediaId());
            }
        };
        this.__deletionAdapterOfFavorite = new d0<Favorite>(__db) {
            @Override
            public String c() {
                return "DELETE FROM `favorite` WHERE `id` = ?";
            }

            @Override
            public void a(f_2 stmt, Favorite value) {
                stmt.bindLong(1, value.getMediaId());
            }
        };
    }

    @Override
    public i_2<Integer> delete(final Favorite favorite) {
        return i_2.b(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                __db.c();
                try {
                    int _total = 0;
                    _total += __deletionAdapterOfFavorite.a(favorite);
                    // This line is reached only after the adapter returns normally. __db.e() in
                    // the finally still runs if it throws.
                    __db.l();
                    return _total;
                } finally {
                    __db.e();
                }
            }
        });
    }

    @Override
    public i_2<Long> insert(final Favorite favorite) {
        return i_2.b(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                __db.c();
                try {
                    long _result = __insertionAdapterOfFavorite.b(favorite);
                    // Skipped on an exception; __db.e() below runs either way.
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
    public i_2<List<Media>> getFavorites() {
        // Only media that have a favorite row come back. Favorite ids without a media row are
        // dropped, and no matches give an empty list.
        final String _sql = "SELECT media.* FROM media INNER JOIN favorite ON media.id = favorite.id";
        final t0 _statement = t0.b(_sql, 0);
        return u0.a(new Callable<List<Media>>() {
            // Released when the callable is collected, so each call() reuses the same statement.
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public List<Media> call() throws Exception {
                final Cursor _cursor = c_2.a(__db, _statement, false, null);
                try {
                    // Lookups by column name happen once, before iterating rows.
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
                        // A NULL text column stays null in the Media. Numeric columns are read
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
                        // Constructor arguments are positional: song_url goes to the SourceName
                        // slot and song_image to the Thumbnail slot.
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

    // Counts the favorite rows with the given id; nothing is deleted here.
    @Override
    public i_2<Integer> deleteById(final int id) {
        // For an id with one favorite row the result is 1; with none it is 0.
        final String _sql = "SELECT COUNT(*) FROM favorite WHERE id = ?";
        final t0 _statement = t0.b(_sql, 1);
        int _argIndex = 1;
        // Placeholder indexes start at 1, so the single `?` takes index 1.
        _statement.bindLong(_argIndex, id);
        return u0.a(new Callable<Integer>() {
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = c_2.a(__db, _statement, false, null);
                try {
                    final Integer _result;
                    // COUNT(*) always yields exactly one non-null row. The null branches and the
                    // EmptyResultSetException below are therefore not reached for this query.
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    if (_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.a());
                    }
                    return _result;
                } finally {
                    // Closed on every exit path, including the exception above.
                    _cursor.close();
                }
            }
        });
    }
}
