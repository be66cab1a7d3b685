/*
 * Singleton over DatabaseHelper that gives synchronized access to DownloadEntry rows keyed by a
 * String id. Errors are caught and turned into results such as null, an empty list, false or the
 * idle status instead of being thrown.
 */
package com.bridelor.downloader.database;

import android.content.Context;

import com.bridelor.downloader.entities.DownloadEntry;
import com.bridelor.downloader.entities.DownloadStatus;
import com.bridelor.downloader.util.Logger;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DownloadDao {

	private DatabaseHelper helper;
	private static DownloadDao instance;

	private DownloadDao(Context context) {

		helper = new DatabaseHelper(
				context);
		// Opening the writable database here creates or upgrades the table as soon as the
		// singleton is built.
		helper.getWritableDatabase();

	}

	/**
	 * Double-checked creation; only the first caller's context is used, later contexts are
	 * ignored.
	 */
	public static DownloadDao getInstance(Context context) {
		if (instance == null) {
			synchronized (DownloadDao.class) {
				if (instance == null) {
					instance = new DownloadDao(context);
				}
			}
		}
		return instance;
	}

	public synchronized void delete(DownloadEntry entry) {
		try {
			helper.getDao(DownloadEntry.class).delete(entry);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized DownloadStatus getStatus(String packageName) {
		// A missing row reports idle rather than null.
		DownloadEntry downloadEntry = queryById(packageName);

		if (downloadEntry == null) {
			return DownloadStatus.idle;
		}
		return downloadEntry.status;

	}

	/**
	 * Save download entry to database
	 * 
	 * @param entry
	 */
	public synchronized void save(DownloadEntry entry) {
		createOrUpdate(entry);
	}

	/**
	 * Query entry by id
	 * 
	 * @param id
	 * @return
	 */
	public DownloadEntry queryById(String id) {

		try {
			Dao<DownloadEntry, String> dao = helper.getDao(DownloadEntry.class);
			// Returns null when no row has this id or when the query fails.
			return dao.queryForId(id);
		} catch (Exception e) {
			Logger.log(e.getMessage());
		}

		return null;

	}

	public synchronized List<DownloadEntry> queryAll() {
		try {
			return helper.getDao(DownloadEntry.class).queryForAll();
		} catch (SQLException e) {
			Logger.log(e.getMessage());
			return new ArrayList<DownloadEntry>();
		}
	}

	public synchronized DownloadEntry queryByUrl(String url) {
		try {
			List<DownloadEntry> list = helper.getDao(DownloadEntry.class)
					.queryForEq("url", url);
			// If several rows share the URL, the first returned is used.
			if (list != null && list.size() > 0)
				return list.get(0);
			return null;
		} catch (SQLException e) {
			return null;
		}
	}

	public synchronized boolean createOrUpdate(DownloadEntry entry) {
		try {
			// Inserts when no row has the entry's id, otherwise updates it; false means the write
			// failed.
			helper.getDao(DownloadEntry.class).createOrUpdate(entry);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

}
