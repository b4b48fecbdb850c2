/*
 * Binds a Category onto the nine placeholders of a Room INSERT OR IGNORE statement for the
 * category table, writing SQL NULL for each text field that is null. The insertion adapter is
 * built in the constructor from the given database, and the class requires no type converters.
 */
package com.solnebex.music8d.entity.offline;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solnebex.music8d.entity.Category;

import java.util.Collections;
import java.util.List;

public final class OfflineDaoImpl implements OfflineDao {
  public OfflineDaoImpl(RoomDatabase __db) {
    new EntityInsertionAdapter<Category>(__db) {
      @Override
      public String createQuery() {
        // With OR IGNORE, SQLite skips a row that would break a unique or primary-key constraint
        // instead of raising an error.
        return "INSERT OR IGNORE INTO `category` (`id`,`category_name`,`category_thumbnail`,`category_description`,`category_status`,`category_app`,`sort`,`created_at`,`updated_at`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Category value) {
        // Indexes are 1-based and follow the column order in createQuery. Id, status, app and sort
        // are bound as integers and are never null.
        stmt.bindLong(1, value.getId());
        if (value.getCategoryName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCategoryName());
        }
        if (value.getCategoryThumbnail() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCategoryThumbnail());
        }
        if (value.getCategoryDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCategoryDescription());
        }
        stmt.bindLong(5, value.getCategoryStatus());
        stmt.bindLong(6, value.getCategoryApp());
        stmt.bindLong(7, value.getSort());
        if (value.getCreatedAt() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCreatedAt());
        }
        if (value.getUpdatedAt() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUpdatedAt());
        }
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    // Empty, because every field binds directly as a string or an integer.
    return Collections.emptyList();
  }
}
