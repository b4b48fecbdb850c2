/*
 * Room database implementation over four tables, media, category, favorite and download, at schema
 * version 5. Each DAO getter creates its DAO lazily, once, using double-checked locking on a
 * volatile field. createOpenHelper wraps a delegate that creates, drops and validates the tables;
 * Room calls it when the database is first opened, so a schema mismatch surfaces at that point.
 * clearAllTables and the invalidation tracker work on the same four table names, so observers of
 * those tables hear about the changes.
 */
package com.solnebex.music8d.entity.offline;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DatabaseApp_Impl extends DatabaseApp {
  /**
   * Volatile so that the double-checked locking in the getters publishes a fully constructed DAO
   * to other threads; the other three DAO fields follow the same rule.
   */
  private volatile MediaDao mediaDao;

  private volatile OfflineDao offlineDao;

  private volatile FavoriteDao favoriteDao;

  private volatile DownloadDao downloadDao;

  /**
   * The fast path reads the field without the lock; the recheck inside the lock makes two racing
   * threads receive the same instance. The other three getters work the same way.
   */
  @Override
  public MediaDao getMediaDao() {
    if (mediaDao != null) {
      return mediaDao;
    } else {
      synchronized(this) {
        if(mediaDao == null) {
          mediaDao = new MediaDaoImpl(this);
        }
        return mediaDao;
      }
    }
  }

  @Override
  public OfflineDao getOfflineDao() {
    if (offlineDao != null) {
      return offlineDao;
    } else {
      synchronized(this) {
        if(offlineDao == null) {
          offlineDao = new OfflineDaoImpl(this);
        }
        return offlineDao;
      }
    }
  }

  @Override
  public FavoriteDao getFavoriteDao() {
    if (favoriteDao != null) {
      return favoriteDao;
    } else {
      synchronized(this) {
        if(favoriteDao == null) {
          favoriteDao = new FavoriteDaoImpl(this);
        }
        return favoriteDao;
      }
    }
  }

  @Override
  public DownloadDao getDownloadDao() {
    if (downloadDao != null) {
      return downloadDao;
    } else {
      synchronized(this) {
        if(downloadDao == null) {
          downloadDao = new DownloadDaoImpl(this);
        }
        return downloadDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the database was built to allow main-thread
    // queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // All four deletes share one transaction, so a failure part-way leaves every table as it was;
    // endTransaction in finally rolls back unless setTransactionSuccessful was reached.
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `media`");
      _db.execSQL("DELETE FROM `category`");
      _db.execSQL("DELETE FROM `favorite`");
      _db.execSQL("DELETE FROM `download`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the tables created below; the empty maps mean there are no FTS shadow
    // tables and no views to track.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "media","category","favorite","download");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation needs, which Room checks
    // against the converters supplied to the builder.
    final HashMap<Class<?>, List<Class<?>>> _result = new HashMap<Class<?>, List<Class<?>>>();
    _result.put(MediaDao.class, MediaDaoImpl.getRequiredConverters());
    _result.put(OfflineDao.class, OfflineDaoImpl.getRequiredConverters());
    _result.put(FavoriteDao.class, FavoriteDaoImpl.getRequiredConverters());
    _result.put(DownloadDao.class, DownloadDaoImpl.getRequiredConverters());
    return _result;
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Room compares 5 with the version on disk and runs migrations, or the destructive path, when
    // they differ.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is the primary key without AUTOINCREMENT; song_image, thumbnail_2 and
        // song_description are the only nullable columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `media` (`id` INTEGER NOT NULL, `song_name` TEXT NOT NULL, `song_view` INTEGER NOT NULL, `song_duration` INTEGER NOT NULL, `song_url` TEXT NOT NULL, `source` TEXT NOT NULL, `category_id` INTEGER NOT NULL, `song_image` TEXT, `song_download` INTEGER NOT NULL, `thumbnail_2` TEXT, `updated_at` TEXT NOT NULL, `song_description` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `category` (`id` INTEGER NOT NULL, `category_name` TEXT NOT NULL, `category_thumbnail` TEXT NOT NULL, `category_description` TEXT, `category_status` INTEGER NOT NULL, `category_app` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `created_at` TEXT NOT NULL, `updated_at` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // favorite and download store only an id; the schema declares no foreign key linking them
        // to media.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `favorite` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `download` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // RoomOpenHelper reads the identity hash stored in row 42 on open and compares it with the
        // hash passed to its constructor, to detect a schema that does not match this code.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4cfda81d5c272e141ed48d1c3aea6de3')");
      }

      // Used for destructive migration; the tables are removed first, and registered callbacks are
      // told after the drop.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `media`");
        _db.execSQL("DROP TABLE IF EXISTS `category`");
        _db.execSQL("DROP TABLE IF EXISTS `favorite`");
        _db.execSQL("DROP TABLE IF EXISTS `download`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs after the tables have been created for a new database file, so callbacks can seed
        // data.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database has to be stored before the invalidation tracker is initialised on it; user
        // callbacks run last.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        // Removes any FTS sync triggers left after a migration.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Builds the expected TableInfo for each table, reads the table as it exists on disk, and
      // returns a failure for the first one that differs, with both descriptions in the message.
      // Column arguments are name, type, not-null, primary-key position, default value and
      // created-from; for example, id has position 1 and every other column has 0.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsMedia = new HashMap<String, TableInfo.Column>(12);
        _columnsMedia.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsMedia.put("song_name", new TableInfo.Column("song_name", "TEXT", true, 0, null, 1));
        _columnsMedia.put("song_view", new TableInfo.Column("song_view", "INTEGER", true, 0, null, 1));
        _columnsMedia.put("song_duration", new TableInfo.Column("song_duration", "INTEGER", true, 0, null, 1));
        _columnsMedia.put("song_url", new TableInfo.Column("song_url", "TEXT", true, 0, null, 1));
        _columnsMedia.put("source", new TableInfo.Column("source", "TEXT", true, 0, null, 1));
        _columnsMedia.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 0, null, 1));
        _columnsMedia.put("song_image", new TableInfo.Column("song_image", "TEXT", false, 0, null, 1));
        _columnsMedia.put("song_download", new TableInfo.Column("song_download", "INTEGER", true, 0, null, 1));
        _columnsMedia.put("thumbnail_2", new TableInfo.Column("thumbnail_2", "TEXT", false, 0, null, 1));
        _columnsMedia.put("updated_at", new TableInfo.Column("updated_at", "TEXT", true, 0, null, 1));
        _columnsMedia.put("song_description", new TableInfo.Column("song_description", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMedia = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMedia = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMedia = new TableInfo("media", _columnsMedia, _foreignKeysMedia, _indicesMedia);
        // Reads the table's current columns, foreign keys and indices from the open database for
        // comparison.
        final TableInfo _existingMedia = TableInfo.read(_db, "media");
        if (! _infoMedia.equals(_existingMedia)) {
          return new RoomOpenHelper.ValidationResult(false, "media(com.solnebex.music8d.entity.Media).\n"
                  + " Expected:\n" + _infoMedia + "\n"
                  + " Found:\n" + _existingMedia);
        }
        final HashMap<String, TableInfo.Column> _columnsCategory = new HashMap<String, TableInfo.Column>(9);
        _columnsCategory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCategory.put("category_name", new TableInfo.Column("category_name", "TEXT", true, 0, null, 1));
        _columnsCategory.put("category_thumbnail", new TableInfo.Column("category_thumbnail", "TEXT", true, 0, null, 1));
        _columnsCategory.put("category_description", new TableInfo.Column("category_description", "TEXT", false, 0, null, 1));
        _columnsCategory.put("category_status", new TableInfo.Column("category_status", "INTEGER", true, 0, null, 1));
        _columnsCategory.put("category_app", new TableInfo.Column("category_app", "INTEGER", true, 0, null, 1));
        _columnsCategory.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, 1));
        _columnsCategory.put("created_at", new TableInfo.Column("created_at", "TEXT", true, 0, null, 1));
        _columnsCategory.put("updated_at", new TableInfo.Column("updated_at", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategory = new TableInfo("category", _columnsCategory, _foreignKeysCategory, _indicesCategory);
        final TableInfo _existingCategory = TableInfo.read(_db, "category");
        if (! _infoCategory.equals(_existingCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "category(com.solnebex.music8d.entity.Category).\n"
                  + " Expected:\n" + _infoCategory + "\n"
                  + " Found:\n" + _existingCategory);
        }
        final HashMap<String, TableInfo.Column> _columnsFavorite = new HashMap<String, TableInfo.Column>(1);
        _columnsFavorite.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavorite = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavorite = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavorite = new TableInfo("favorite", _columnsFavorite, _foreignKeysFavorite, _indicesFavorite);
        final TableInfo _existingFavorite = TableInfo.read(_db, "favorite");
        if (! _infoFavorite.equals(_existingFavorite)) {
          return new RoomOpenHelper.ValidationResult(false, "favorite(com.solnebex.music8d.entity.Favorite).\n"
                  + " Expected:\n" + _infoFavorite + "\n"
                  + " Found:\n" + _existingFavorite);
        }
        final HashMap<String, TableInfo.Column> _columnsDownload = new HashMap<String, TableInfo.Column>(1);
        _columnsDownload.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownload = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownload = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownload = new TableInfo("download", _columnsDownload, _foreignKeysDownload, _indicesDownload);
        final TableInfo _existingDownload = TableInfo.read(_db, "download");
        if (! _infoDownload.equals(_existingDownload)) {
          return new RoomOpenHelper.ValidationResult(false, "download(com.solnebex.music8d.entity.Download).\n"
                  + " Expected:\n" + _infoDownload + "\n"
                  + " Found:\n" + _existingDownload);
        }
        // Reached only when all four tables match their expected definitions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4cfda81d5c272e141ed48d1c3aea6de3", "ac9000df60a145c650a394b8fddd3bd9");
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
    _sqliteConfigBuilder.name(config.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    // The helper comes from the factory in the configuration, so a builder-supplied factory
    // replaces the default one.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }
}
