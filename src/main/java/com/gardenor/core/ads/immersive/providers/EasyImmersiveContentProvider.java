/*
 * Exposes one SQLite table, "download", through a content provider whose authority is the package
 * name plus ".immersive.provider". The authority, base URI and URI matcher are static and built
 * once per process, and buildTableUri and getType read the static authority that getAuthority
 * fills. Each CRUD call maps the URI to a table with getTableName and returns null, zero or an
 * empty cursor for any other URI. applyBatch wraps batches of writes to a single table in one
 * transaction.
 */
package com.gardenor.core.ads.immersive.providers;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.AbstractCursor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

public class EasyImmersiveContentProvider extends ContentProvider {
	private static Uri baseUri;

	private static String authority;
	private static UriMatcher uriMatcher;

	/**
	 * Shared cursor with zero rows and zero columns, returned by query for URIs that match no
	 * table; every getter reports null or 0.
	 */
	private static Cursor emptyCursor = new AbstractCursor() {
		@Override
		public int getCount() {
			return 0;
		}

		@Override
		public String[] getColumnNames() {
			return new String[0];
		}

		@Override
		public String getString(int column) {
			return null;
		}

		@Override
		public short getShort(int column) {
			return 0;
		}

		@Override
		public int getInt(int column) {
			return 0;
		}

		@Override
		public long getLong(int column) {
			return 0;
		}

		@Override
		public float getFloat(int column) {
			return 0;
		}

		@Override
		public double getDouble(int column) {
			return 0;
		}

		@Override
		public boolean isNull(int column) {
			return true;
		}
	};
	private DatabaseHelper dbHelper;

	public synchronized static String getAuthority(Context context) {
		if (authority == null) {
			authority = context.getPackageName() + ".immersive.provider";
		}
		return authority;
	}

	public synchronized static Uri getBaseUri(Context context) {
		if (baseUri == null) {
			String authority = getAuthority(context);
			baseUri = new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(authority).appendPath("download").build();
		}
		return baseUri;
	}

	/**
	 * Reads the static authority field, so getAuthority must already have filled it, as onCreate
	 * does.
	 */
	private Uri buildTableUri(String tableName) {
		return new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(authority).appendPath(tableName).build();
	}

	/**
	 * Only matcher code 1, registered in onCreate for the download path, maps to a table; anything
	 * else, including NO_MATCH, returns null.
	 */
	private String getTableName(@NonNull Uri uri) {
		switch (uriMatcher.match(uri)) {
		case 1:
			return DatabaseHelper.downloadTable;
		}
		return null;
	}

	@NonNull
	@Override
	public ContentProviderResult[] applyBatch(@NonNull ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
		// a single transaction is only used when every operation writes to the same table
		boolean singleTableChanges = true;
		String singleTableName = null;
		// A read, or a later operation whose table is unknown or differs from the first one's,
		// sends the whole batch to the default per-operation path.
		for (ContentProviderOperation operation : operations) {
			if (!operation.isWriteOperation()) {
				singleTableChanges = false;
				break;
			}
			String tableName = getTableName(operation.getUri());

			if (singleTableName == null) {
				singleTableName = tableName;
			} else if (tableName == null || !TextUtils.equals(singleTableName, tableName)) {
				singleTableChanges = false;
				break;
			}
		}

		if (singleTableChanges) {
			ContentProviderResult[] results = new ContentProviderResult[operations.size()];
			SQLiteDatabase database = dbHelper.getWritableDatabase();
			// The operations commit together: if one throws, endTransaction runs without
			// setTransactionSuccessful and the earlier writes are rolled back. results is passed
			// to apply so later operations can back-reference earlier results.
			database.beginTransaction();
			try {
				for (int i = 0; i < operations.size(); i++) {
					ContentProviderOperation action = operations.get(i);
					results[i] = action.apply(this, results, i);
				}
				database.setTransactionSuccessful();
			} finally {
				database.endTransaction();
			}
			return results;
		}
		return super.applyBatch(operations);
	}

	@Override
	public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
		String tableName = getTableName(uri);
		if (tableName != null) {
			SQLiteDatabase database = dbHelper.getWritableDatabase();
			return database.delete(tableName, selection, selectionArgs);
		}
		return 0;
	}

	@Nullable
	@Override
	public String getType(@NonNull Uri uri) {
		String tableName = getTableName(uri);
		if (tableName != null) {
			// Always a directory type, for example
			// vnd.android.cursor.dir/vnd.<authority>.download.
			return "vnd.android.cursor.dir/vnd." + authority + "." + tableName;
		}
		return null;
	}

	@Nullable
	@Override
	public Uri insert(@NonNull Uri uri, ContentValues values) {
		String tableName = getTableName(uri);
		if (tableName != null) {
			SQLiteDatabase database = dbHelper.getWritableDatabase();
			database.insert(tableName, null, values);
			// The returned URI names the table, not the new row, and is built whatever insert
			// returned; a repeated (adId, url) pair breaks the primary key.
			return buildTableUri(tableName);
		}
		return null;
	}

	@Override
	public boolean onCreate() {
		String authority = getAuthority(getContext());
		// init matchers
		synchronized (this) {
			if (uriMatcher == null) {
				uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
				uriMatcher.addURI(authority, DatabaseHelper.downloadTable, 1);
			}
		}
		// Built here because its constructor calls getContext(), which is set once the provider is
		// attached.
		dbHelper = new DatabaseHelper();
		return true;
	}

	@Nullable
	@Override
	public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String tableName = getTableName(uri);
		if (tableName != null) {
			SQLiteDatabase database = dbHelper.getReadableDatabase();
			return database.query(tableName, projection, selection, selectionArgs, null, null, null);
		}
		return emptyCursor;
	}

	@Override
	public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		String tableName = getTableName(uri);
		if (tableName != null) {
			SQLiteDatabase database = dbHelper.getWritableDatabase();
			return database.update(tableName, values, selection, selectionArgs);
		}
		return 0;
	}

	/**
	 * Database "easy_immersive" at schema version 4, holding one row per (adId, url) asset with
	 * its size, status, paths and try count.
	 */
	private class DatabaseHelper extends SQLiteOpenHelper {
		static final String downloadTable = "download";

		public DatabaseHelper() {
			super(getContext(), "easy_immersive", null, 4);
		}

		@Override
		public void onCreate(SQLiteDatabase database) {
			database.execSQL("CREATE TABLE " + downloadTable + " ("
					+ "adId INTEGER NOT NULL,"
					+ "url TEXT NOT NULL,"
					+ "assetType INTEGER,"
					+ "width INTEGER,"
					+ "height INTEGER,"
					+ "status INTEGER,"
					+ "path TEXT,"
					+ "thumb_path TEXT,"
					+ "tries INTEGER,"
					+ "PRIMARY KEY(adId, url)" +
					")");
		}

		@Override
		public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
			// Upgrades keep no data: the download table is dropped and recreated, and databases at
			// version 3 or older also lose their "ad" table.
			database.execSQL("DROP TABLE IF EXISTS " + downloadTable);
			if (oldVersion <= 3)
				database.execSQL("DROP TABLE IF EXISTS ad");
			onCreate(database);
		}
	}
}
