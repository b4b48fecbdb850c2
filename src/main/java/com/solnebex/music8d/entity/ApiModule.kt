/*
 * Builds a Kodein dependency module that provides a Retrofit client for the music API and a Room
 * database with its DAOs. The base URL and database name are bound as tagged constants, which the
 * Retrofit and Room singletons look up by tag. Gson, the RxJava2 call adapter and the OkHttp
 * client are shared singletons that are assembled into one Retrofit instance, and MusicApi is
 * built from that. The Room database carries migrations up to version 5, and every DAO binding
 * reads the same DatabaseApp singleton.
 */
package com.solnebex.music8d.entity

import android.content.Context
import android.os.Build
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.solnebex.music8d.entity.api.MusicApi
import com.solnebex.music8d.entity.offline.DatabaseApp
import com.solnebex.music8d.entity.offline.DownloadDao
import com.solnebex.music8d.entity.offline.FavoriteDao
import com.solnebex.music8d.entity.offline.MediaDao
import com.solnebex.music8d.entity.offline.OfflineDao
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.singleton
import org.kodein.di.generic.with
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The application Context passed in here is what the Room builder uses, and the private helpers
 * below are called from inside the binding lambdas.
 */
class ApiModule(private val appContext: Context) {

    private fun getDownloadDao(app: DatabaseApp): DownloadDao                    = app.getDownloadDao()
    private fun getFavoriteDao(app: DatabaseApp): FavoriteDao                      = app.getFavoriteDao()
    private fun getMediaDao(app: DatabaseApp): MediaDao                    = app.getMediaDao()
    private fun getOfflineDao(app: DatabaseApp): OfflineDao            = app.getOfflineDao()

    val kodein = Kodein.Module(name = "API") {
        // Devices below Lollipop get plain http. Newer ones read the system property and fall back
        // to the https URL. Retrofit rejects a base URL whose path does not end in "/", so any
        // override must keep the trailing slash.
        val baseUrl: String = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            "http://music-api.example/api/v1/"
        } else {
            System.getProperty("music8d.api.url", "https://music-api.example/api/v1/")
        }
        // The tag strings must match exactly the ones passed to instance(tag = ...) further down,
        // or the lookup fails when Kodein resolves the binding.
        constant(tag = "base_url") with baseUrl
        constant(tag = "database_name") with "local.db"

        // Retrofit and OkHttp setup
        bind<GsonConverterFactory>() with singleton {
            GsonConverterFactory.create()
        }
        bind<OkHttpClient>() with singleton {
            createHttpClient()
        }
        bind<RxJava2CallAdapterFactory>() with singleton {
            RxJava2CallAdapterFactory.create()
        }
        bind<Retrofit>() with singleton {
            // Each instance() call resolves a singleton declared above, so every request goes
            // through the one OkHttp client, converter and adapter.
            retrofit(
                    baseUrl = instance(tag = "base_url"),
                    converterFactory = instance(),
                    rxCallAdapter = instance(),
                    okHttpClient = instance())
        }
        bind<MusicApi>() with singleton {
            apiService(retrofit = instance())
        }

        // offline DB & offline DAO setup
        bind<DatabaseApp>() with singleton {
            class MigrationTwoToThree(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    // Adds a nullable column, so rows already in the table keep null there.
                    database.execSQL("ALTER TABLE 'media' ADD COLUMN 'song_description' TEXT")
                }
            }
            class MigrationThreeToFour(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    database.execSQL("ALTER TABLE 'media' ADD COLUMN 'thumbnail_2' TEXT")
                    // A NOT NULL column needs a DEFAULT when it is added to a table with rows;
                    // each existing row gets 0.
                    database.execSQL("ALTER TABLE 'media' ADD COLUMN 'song_download' INTEGER NOT NULL DEFAULT 0")
                }
            }
            // Room can take this direct path instead of chaining 2→3 and 3→4. Its statements must
            // therefore leave the same schema as the two steps combined.
            class MigrationTwoToFour(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    database.execSQL("ALTER TABLE 'media' ADD COLUMN 'song_description' TEXT")
                    database.execSQL("ALTER TABLE 'media' ADD COLUMN 'thumbnail_2' TEXT")
                    database.execSQL("ALTER TABLE 'media' ADD COLUMN 'song_download' INTEGER NOT NULL DEFAULT 0")
                }
            }
            // Room resolves the file name from the "database_name" constant. If a stored version
            // has no migration path to the current one, Room throws when the database is opened,
            // because no destructive fallback is set.
            Room.databaseBuilder(appContext, DatabaseApp::class.java, instance<String>(tag = "database_name"))
                    .addMigrations(MigrationTwoToThree(2, 3), MigrationThreeToFour(3, 4),
                            MigrationTwoToFour(2, 4),
                            object : Migration(4, 5) {
                                // Version 5 has the same tables as version 4, so the data stays as it is
                                override fun migrate(database: SupportSQLiteDatabase) {
                                }
                            }
                    )
                    .build()
        }
        bind<MediaDao>() with singleton {
            // All four DAO bindings pull the same DatabaseApp singleton, so they share one
            // database connection pool.
            val db = instance<DatabaseApp>()
            getMediaDao(db)
        }
        bind<OfflineDao>() with singleton {
            val db = instance<DatabaseApp>()
            getOfflineDao(db)
        }
        bind<FavoriteDao>() with singleton {
            val db = instance<DatabaseApp>()
            getFavoriteDao(db)
        }
        bind<DownloadDao>() with singleton {
            val db = instance<DatabaseApp>()
            getDownloadDao(db)
        }
    }

    private fun createHttpClient() : OkHttpClient {

        val builder = OkHttpClient.Builder()
        val logging = HttpLoggingInterceptor()
        // BODY level makes OkHttp log the headers and full bodies of every request and response
        // sent through this client.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY)

        builder.addInterceptor(logging)
        return builder.build()
    }

    private fun apiService(retrofit: Retrofit): MusicApi = retrofit.create(MusicApi::class.java)

    /**
     * Plain builder wiring: the client, base URL, Gson converter and Rx adapter are all set before
     * build(), so every MusicApi method can return RxJava2 types.
     */
    private fun retrofit(baseUrl: String, converterFactory: GsonConverterFactory,
                         rxCallAdapter: RxJava2CallAdapterFactory, okHttpClient: OkHttpClient)
            : Retrofit {
        val builder = Retrofit.Builder()
        builder.client(okHttpClient)
        builder.baseUrl(baseUrl)
        builder.addConverterFactory(converterFactory)
        builder.addCallAdapterFactory(rxCallAdapter)
        return builder.build()
    }
}
