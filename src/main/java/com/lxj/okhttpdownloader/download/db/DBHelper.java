/*
 * Opens the SQLite database through ORMLite and supplies the DAO for DownloadInfo rows. A
 * SQLException while creating or dropping the table is wrapped in an IllegalStateException, so it
 * surfaces from whatever call opened the database. Raising DB_VERSION makes onUpgrade run, which
 * drops the table and builds it again.
 */
package com.lxj.okhttpdownloader.download.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.lxj.okhttpdownloader.download.DownloadInfo;

import java.sql.SQLException;

/**
 * The downloader's database: one "download" table of DownloadInfo rows.
 */
public class DBHelper extends OrmLiteSqliteOpenHelper {
    private static final String DB_NAME = "okhttp_download.db";
    /**
     * Changing this value on a device that already has the database runs onUpgrade and discards
     * every stored task.
     */
    private static final int DB_VERSION = 1;

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, DownloadInfo.class);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The table only mirrors files on disk, so a schema change starts it over.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The true flag ignores errors, so a missing table does not stop the upgrade.
            TableUtils.dropTable(connectionSource, DownloadInfo.class, true);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        onCreate(database, connectionSource);
    }

    public Dao<DownloadInfo, String> getDownloadDao() throws SQLException {
        return getDao(DownloadInfo.class);
    }
}
