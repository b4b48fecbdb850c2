/*
 * Writes Media rows to the media table: single and batch inserts that skip conflicting rows, and a
 * full-row update keyed by id. Both adapters share bindMedia for the twelve column values, and the
 * update binds the id again as its WHERE argument. Every method returns an RxJava Single whose
 * transaction runs only on subscription.
 */
package com.solnebex.music8d.entity.offline;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import com.solnebex.music8d.entity.Media;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class MediaDaoImpl implements MediaDao {
    private final RoomDatabase __db;

    /**
     * Insert adapter; OR IGNORE skips a row that conflicts with a table constraint, so a
     * conflicting insert does not fail.
     */
    private final EntityInsertionAdapter<Media> __insertionAdapterOfMedia;

    /**
     * Update adapter; OR ABORT makes a constraint conflict throw, and the exception rolls back the
     * whole transaction in update.
     */
    private final EntityDeletionOrUpdateAdapter<Media> __updateAdapterOfMedia;

    public MediaDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMedia = new EntityInsertionAdapter<Media>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `media` (`id`,`song_name`,`song_view`,`song_duration`,`song_url`,`source`,`category_id`,`song_image`,`song_download`,`thumbnail_2`,`updated_at`,`song_description`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Media value) {
                bindMedia(stmt, value);
            }
        };
        this.__updateAdapterOfMedia = new EntityDeletionOrUpdateAdapter<Media>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `media` SET `id` = ?,`song_name` = ?,`song_view` = ?,`song_duration` = ?,`song_url` = ?,`source` = ?,`category_id` = ?,`song_image` = ?,`song_download` = ?,`thumbnail_2` = ?,`updated_at` = ?,`song_description` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Media value) {
                bindMedia(stmt, value);
                // Position 13 is the WHERE id and takes the same getId as position 1, so the row
                // is matched by the id it keeps; a Media with id 42 binds 42 at both positions.
                stmt.bindLong(13, value.getId());
            }
        };
    }

    /**
     * Inserts the whole list and emits one boxed row id per element, in list order.
     */
    @Override
    public Single<Long[]> insertAll(final List<Media> medias) {
        return Single.fromCallable(new Callable<Long[]>() {
            @Override
            public Long[] call() throws Exception {
                __db.beginTransaction();
                try {
                    // The whole list goes through one adapter call. If it throws,
                    // __db.setTransactionSuccessful() is skipped and __db.endTransaction() still runs.
                    Long[] _result = __insertionAdapterOfMedia.insertAndReturnIdsArrayBox(medias);
                    // All elements share one transaction, so one failing element rolls back every
                    // earlier insert from the same list.
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    /**
     * Inserts one Media and emits the row id reported by the adapter, committed in its own
     * transaction.
     */
    @Override
    public Single<Long> insert(final Media media) {
        return Single.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                __db.beginTransaction();
                try {
                    long _result = __insertionAdapterOfMedia.insertAndReturnId(media);
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    // Writes every column of the passed Media over the stored row with the same id.
    @Override
    public Single<Integer> update(final Media media) {
        return Single.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                __db.beginTransaction();
                try {
                    int _total = 0;
                    // handle returns the number of rows changed; 0 means no stored row had this
                    // id, and in that case nothing is inserted.
                    _total += __updateAdapterOfMedia.handle(media);
                    __db.setTransactionSuccessful();
                    return _total;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    private static void bindMedia(SupportSQLiteStatement stmt, Media value) {
        // Bind positions 1 to 12 follow the column lists of the insert and update queries in
        // order, so changing one requires changing the others. Null strings are bound as SQL NULL; numeric fields
        // are always bound.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getView());
        stmt.bindLong(4, value.getDuration());
        if (value.getSourceName() == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, value.getSourceName());
        }
        if (value.getSource() == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, value.getSource());
        }
        stmt.bindLong(7, value.getCategoryId());
        if (value.getThumbnail() == null) {
            stmt.bindNull(8);
        } else {
            stmt.bindString(8, value.getThumbnail());
        }
        stmt.bindLong(9, value.getSong_download());
        if (value.getThumbnail2() == null) {
            stmt.bindNull(10);
        } else {
            stmt.bindString(10, value.getThumbnail2());
        }
        if (value.getUpdatedAt() == null) {
            stmt.bindNull(11);
        } else {
            stmt.bindString(11, value.getUpdatedAt());
        }
        if (value.getDescription() == null) {
            stmt.bindNull(12);
        } else {
            stmt.bindString(12, value.getDescription());
        }
    }

    /**
     * Returns an empty list, since every Media field bound here is a long or a String.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
