/*
 * ORMLite SQLite helper that creates the DownloadEntry table on first open. On a schema version
 * change it drops and recreates the table, losing all stored entries.
 */
package com.bridelor.downloader.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.bridelor.downloader.entities.DownloadEntry;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * Data provider for Download Service
 *
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	public DatabaseHelper(Context context) {
		// Raising the version 12 triggers onUpgrade, which wipes the table.
		super(context, "dalsaria_downloader_push",
				null, 12);
	}

	@Override
	public void onCreate(SQLiteDatabase database,
			ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, DownloadEntry.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database,
			ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			// The true flag ignores errors, so a missing table does not stop the rebuild.
			TableUtils.dropTable(connectionSource, DownloadEntry.class, true);
			this.onCreate(database, connectionSource);
		} catch (SQLException e) {
			// Upgrade failures are rethrown unchecked, so opening the database fails instead of
			// continuing without a table.
			throw new RuntimeException(e);
		}
	}

}
