/*
 * Writes local.db by hand in the shape of an old schema version, with one media row marked as a
 * favourite. It then opens FavoriteActivity, so the app opens that database and upgrades it.
 * Afterwards the file is reopened directly to check that it is at version 5, has all three newer
 * media columns and still holds the favourite. Versions 2, 3 and 4 each run the same check through
 * opensAtVersion5.
 */
package com.solnebex.music8d;

import static com.solnebex.music8d.ListUse.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import com.solnebex.music8d.favorite.FavoriteActivity;
import java.io.File;
import java.util.HashSet;
import java.util.Set;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The migrations of ApiModule, run by the app on a database left by an older version. */
@RunWith(RobolectricTestRunner.class)
public class MigrationTest {
    @Rule public final AppHost device = new AppHost();

    /** Writes a database of the given old version: media lacks the columns added after it. */
    private static File oldDatabase(int version) {
        File file = AppHost.app().getDatabasePath("local.db");
        // The databases directory may not exist before the app has created any database, and
        // SQLite will not create it.
        file.getParentFile().mkdirs();
        try (SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null)) {
            // Columns grow with the version. Version 2 has neither group, 3 adds song_description,
            // and 4 also adds thumbnail_2 and song_download. For example, version 3 gets
            // song_description but not thumbnail_2.
            db.execSQL("CREATE TABLE media (id INTEGER NOT NULL, song_name TEXT NOT NULL, song_view INTEGER NOT NULL,"
                    + " song_duration INTEGER NOT NULL, song_url TEXT NOT NULL, source TEXT NOT NULL, category_id INTEGER NOT NULL,"
                    + " song_image TEXT, updated_at TEXT NOT NULL" + (version > 2 ? ", song_description TEXT" : "")
                    + (version > 3 ? ", thumbnail_2 TEXT, song_download INTEGER NOT NULL DEFAULT 0" : "") + ", PRIMARY KEY(id))");
            db.execSQL("CREATE TABLE category (id INTEGER NOT NULL, category_name TEXT NOT NULL, category_thumbnail TEXT NOT NULL,"
                    + " category_description TEXT, category_status INTEGER NOT NULL, category_app INTEGER NOT NULL,"
                    + " sort INTEGER NOT NULL, created_at TEXT NOT NULL, updated_at TEXT NOT NULL, PRIMARY KEY(id))");
            db.execSQL("CREATE TABLE favorite (id INTEGER NOT NULL, PRIMARY KEY(id))");
            db.execSQL("CREATE TABLE download (id INTEGER NOT NULL, PRIMARY KEY(id))");
            // The row names only columns present in every version, so the same insert works for 2,
            // 3 and 4; song_image stays null.
            db.execSQL("INSERT INTO media (id, song_name, song_view, song_duration, song_url, source, category_id, updated_at)"
                    + " VALUES (1, 'Old Song', 5, 100, 'e01.mp3', '', 1, '2020-01-01')");
            db.execSQL("INSERT INTO favorite VALUES (1)");
            // setVersion writes the version number SQLite keeps in the file; the app's open
            // compares it with its own to pick the migrations.
            db.setVersion(version);
        }
        return file;
    }

    private static void opensAtVersion5(int version) throws Exception {
        File file = oldDatabase(version);
        // Opening Favorites directly makes the app open, and so migrate, the database without
        // going through Home.
        FavoriteActivity favorites = (FavoriteActivity) AppHost.start(new Intent(AppHost.app(), FavoriteActivity.class));
        // The favourites query reads every media column; a failed open or query shows the error toast.
        waitFor(() -> favorites.findViewById(R.id.empty_data).getVisibility() == View.VISIBLE
                || rows(favorites.findViewById(R.id.list_data)) > 0 || ShadowToast.getLatestToast() != null);
        // No toast text means the app's open and its query raised no error.
        assertNull(ShadowToast.getTextOfLatestToast());
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, 0);
             Cursor columns = db.rawQuery("PRAGMA table_info(media)", null)) {
            // Every starting version must end at 5.
            assertEquals(5, db.getVersion());
            Set<String> names = new HashSet<>();
            while (columns.moveToNext()) names.add(columns.getString(1));
            assertTrue(names.containsAll(java.util.Arrays.asList("song_description", "thumbnail_2", "song_download")));
        }
        // The old favourite stays.
        assertEquals(java.util.Collections.singletonList("Old Song"), stored("favorite"));
    }

    @Test
    public void version2() throws Exception {
        opensAtVersion5(2);
    }

    @Test
    public void version3() throws Exception {
        opensAtVersion5(3);
    }

    @Test
    public void version4() throws Exception {
        opensAtVersion5(4);
    }
}
