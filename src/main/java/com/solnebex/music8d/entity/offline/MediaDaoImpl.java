package com.solnebex.music8d.entity.offline;

import androidx.room.d0;
import androidx.room.e0;
import androidx.room.q0;

import com.solnebex.music8d.entity.Media;

import d.s.a.f_2;

import f.a.i_2;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Writes full media rows; every column of Media is bound, unlike the id-only tables.
 */
public final class MediaDaoImpl implements MediaDao {
    private final q0 __db;

    private final e0<Media> __insertionAdapterOfMedia;

    private final d0<Media> __deletionAdapterOfMedia;

    public MediaDaoImpl(q0 __db) {
        this.__db = __db;
        this.__insertionAdapterOfMedia = new e0<Media>(__db) {
            @Override
            public String c() {
                // OR IGNORE skips a row that would break a uniqueness rule. Inserting changed data
                // for a stored key therefore leaves the stored values in place.
                return "INSERT OR IGNORE INTO `media` (`id`,`song_name`,`song_view`,`song_duration`,`song_url`,`source`,`category_id`,`song_image`,`song_download`,`thumbnail_2`,`updated_at`,`song_description`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void a(f_2 stmt, Media value) {
                // Bind positions 1 to 12 follow the column list above in order, so changing one
                // requires changing the other. Null strings are bound as SQL NULL; numeric fields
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
        };
        this.__deletionAdapterOfMedia = new d0<Media>(__db) {
            @Override
            public String c() {
                return "DELETE FROM `media` WHERE `id` = ?";
            }

            @Override
            public void a(f_2 stmt, Media value) {
                // Only the id is matched; the other fields of the passed Media play no part.
                stmt.bindLong(1, value.getId());
            }
        };
    }

    @Override
    public i_2<Long[]> insertAll(final List<Media> medias) {
        return i_2.b(new Callable<Long[]>() {
            @Override
            public Long[] call() throws Exception {
                __db.c();
                try {
                    // The whole list goes through one adapter call. If it throws, __db.l() is
                    // skipped and __db.e() still runs.
                    Long[] _result = __insertionAdapterOfMedia.a(medias);
                    __db.l();
                    return _result;
                } finally {
                    __db.e();
                }
            }
        });
    }

    @Override
    public i_2<Long> insert(final Media media) {
        return i_2.b(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                __db.c();
                try {
                    long _result = __insertionAdapterOfMedia.b(media);
                    __db.l();
                    return _result;
                } finally {
                    __db.e();
                }
            }
        });
    }

    // Removes the media row through the deletion adapter.
    @Override
    public i_2<Integer> update(final Media media) {
        return i_2.b(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                __db.c();
                try {
                    int _total = 0;
                    _total += __deletionAdapterOfMedia.a(media);
                    __db.l();
                    return _total;
                } finally {
                    __db.e();
                }
            }
        });
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
