/*
 * Gives the app one SQLite helper, built on the application context, that creates the servers
 * table on first open and hands out a single lazily built server DAO. The table's columns mirror
 * Server's fields, with the booleans stored as INTEGER.
 */
package com.pro_fast_secure.FlexVPNPro.data.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import app.server.ServerDaoImpl
import o1.y_2

/** The app's database: the servers table. */
class AppDB private constructor(private val context: Context) : y_2(context, "app.db", 1) {
    private val serverDao by lazy { ServerDaoImpl(this) }

    fun serverDao(): ServerDaoImpl = serverDao

    override fun onCreate(db: SQLiteDatabase) {
        // IF NOT EXISTS keeps this harmless when the table is already there. The column order is
        // backquoted because ORDER is an SQL keyword.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `servers` (`id` INTEGER NOT NULL PRIMARY KEY, `countryCode` TEXT, " +
                "`order` INTEGER NOT NULL, `freeConnectDuration` INTEGER NOT NULL, `ip` TEXT, `port` INTEGER NOT NULL, " +
                "`username` TEXT, `password` TEXT, `city` TEXT, `connectedDevices` INTEGER NOT NULL, " +
                "`useFile` INTEGER NOT NULL, `protocol` TEXT, `isFree` INTEGER NOT NULL, `ping` INTEGER NOT NULL)"
        )
    }

    /**
     * getInstance is synchronized, so two threads cannot build two helpers at once. The cached
     * helper is reused only while it was built on the same application context; otherwise a new
     * one replaces it.
     */
    companion object {
        private var instance: AppDB? = null

        /** One database per application. */
        @Synchronized
        fun getInstance(context: Context): AppDB =
            instance?.takeIf { it.context === context.applicationContext }
                ?: AppDB(context.applicationContext).also { instance = it }
    }
}
