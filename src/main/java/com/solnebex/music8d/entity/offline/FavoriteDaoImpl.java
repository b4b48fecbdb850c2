/*
 * Records which media are favorites as rows in a favorite table that hold only a media id, and
 * answers whether a given id is a favorite. Adapters built in the constructor insert and delete
 * rows keyed by getMediaId, while deleteById and isFavorite run hand-bound SQL on a plain int id.
 * getFavorites joins media to favorite and maps each row into a Media. Each method returns an
 * RxJava Single that does its database work only on subscription and repeats it on each new
 * subscription.
 */
package com.solnebex.music8d.entity.offline;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.solnebex.music8d.entity.Favorite;
import com.solnebex.music8d.entity.Media;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class FavoriteDaoImpl implements FavoriteDao {
    /**
     * Database that every transaction and query in this class runs on.
     */
    private final RoomDatabase __db;

    /**
     * Insert adapter; OR IGNORE skips a row that conflicts with a table constraint instead of
     * failing.
     */
    private final EntityInsertionAdapter<Favorite> __insertionAdapterOfFavorite;

    /**
     * Delete adapter matching on id only; it does the same work as deleteById but takes a
     * Favorite.
     */
    private final EntityDeletionOrUpdateAdapter<Favorite> __deletionAdapterOfFavorite;

    public FavoriteDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFavorite = new EntityInsertionAdapter<Favorite>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `favorite` (`id`) VALUES (?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Favorite value) {
                stmt.bindLong(1, value.getMediaId());
            }
        };
        this.__deletionAdapterOfFavorite = new EntityDeletionOrUpdateAdapter<Favorite>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `favorite` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Favorite value) {
                stmt.bindLong(1, value.getMediaId());
            }
        };
    }

    /**
     * Removes the favorite row for the media id and emits the number of rows removed; 0 means the
     * media was not a favorite, and the transaction still commits.
     */
    @Override
    public Single<Integer> delete(final Favorite favorite) {
        return Single.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // If the adapter throws, the transaction is never marked successful, so ending it
                // rolls the write back and the Single emits the error.
                __db.beginTransaction();
                try {
                    int _total = 0;
                    _total += __deletionAdapterOfFavorite.handle(favorite);
                    // This line is reached only after the adapter returns normally.
                    // __db.endTransaction() in the finally still runs if it throws.
                    __db.setTransactionSuccessful();
                    return _total;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    /**
     * Adds the media id to favorites and emits the row id reported by the adapter, committed in
     * its own transaction.
     */
    @Override
    public Single<Long> insert(final Favorite favorite) {
        return Single.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                __db.beginTransaction();
                try {
                    long _result = __insertionAdapterOfFavorite.insertAndReturnId(favorite);
                    // Skipped on an exception; __db.endTransaction() below runs either way.
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    /**
     * Returns an empty list, since every value bound or read here is a plain number or string.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Emits the media rows that have a matching favorite row; an empty favorite table gives an
     * empty list, and with no ORDER BY the order is left to SQLite.
     */
    @Override
    public Single<List<Media>> getFavorites() {
        final String _sql = "SELECT media.* FROM media INNER JOIN favorite ON media.id = favorite.id";
        // The statement has no arguments; it is acquired once per getFavorites call and shared by
        // every subscription of the returned Single.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return Single.fromCallable(new Callable<List<Media>>() {
            // Releasing in finalize ties the pooled statement's life to this callable, so it stays
            // usable across repeated subscriptions.
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public List<Media> call() throws Exception {
                // The cursor is read outside a transaction and closed in the finally, so a failure
                // while mapping still frees it.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Indexes are resolved by column name once, before the loop; a missing column
                    // throws before any row is read.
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
                    final List<Media> _result = new ArrayList<Media>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Media _item;
                        final int _tmpId;
                        // Text columns are null-checked and become null Strings; int and long
                        // columns are read with no null check.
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
                        // Argument order must match the Media constructor, which is the same order
                        // MediaDaoImpl binds; song_url fills _tmpSourceName and song_image fills
                        // _tmpThumbnail.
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

    /**
     * Deletes by a raw id without building a Favorite and emits the number of rows removed, 0 when
     * the id was not a favorite.
     */
    @Override
    public Single<Integer> deleteById(final int id) {
        return Single.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // A new statement is compiled on each subscription and the id is bound before the
                // transaction begins; only the execute step runs inside it.
                final SupportSQLiteStatement _stmt = __db.compileStatement("DELETE FROM favorite WHERE id = ?");
                _stmt.bindLong(1, id);
                __db.beginTransaction();
                try {
                    // executeUpdateDelete returns the count of changed rows, and that count is
                    // emitted once the transaction is marked successful.
                    final int _result = _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    // Counts the favorite rows with the given id; nothing is deleted here.
    @Override
    public Single<Integer> isFavorite(final int id) {
        final String _sql = "SELECT COUNT(*) FROM favorite WHERE id = ?";
        // The id is bound here, when isFavorite is called, so every subscription of the returned
        // Single counts the same id.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        return Single.fromCallable(new Callable<Integer>() {
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final Integer _result;
                    // COUNT(*) yields exactly one non-null row, so this branch gives the count: 0
                    // for an id never marked as a favorite, or the number of matching rows
                    // otherwise.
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
                    // This path makes the Single fail instead of emitting null; it is reached only
                    // when the first row is missing or NULL.
                    if (_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }
}
