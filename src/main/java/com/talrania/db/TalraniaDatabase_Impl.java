/*
 * Provides the concrete Room database behind this app: it declares ten entity tables, checks on
 * every open that the stored schema still matches the expected one, and hands out lazily built DAO
 * objects. createOpenHelper wires a RoomOpenHelper delegate that creates, drops and validates the
 * tables and forwards create, open and destructive-migration events to registered callbacks. The
 * list of tables is repeated in createAllTables, dropAllTables, clearAllTables,
 * createInvalidationTracker and onValidateSchema, so adding or changing a table means editing all
 * five together. Each DAO getter fills one cached field under the monitor of this database object.
 */
package com.talrania.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.data.dao.BlockedUserDao;
import app.data.dao.BlockedUserDaoImpl;
import app.data.dao.PersonaDao;
import app.data.dao.PersonaDaoImpl;
import app.data.dao.PostDao;
import app.data.dao.PostDao2;
import app.data.dao.ReadNotificationDao;
import app.data.dao.ReadNotificationDaoImpl;
import app.data.dao.SearchHistoryDao2;
import app.data.dao.SearchHistoryDaoImpl2;
import app.data.dao.ThreadDao;
import app.data.dao.ThreadDaoImpl;
import app.data.dao.UserInfoDao;
import app.data.dao.UserInfoDaoImpl;

/**
 * Room's builder calls createOpenHelper and createInvalidationTracker while initialising the
 * database, before any DAO getter or clearAllTables can reach the open helper.
 */
final public class TalraniaDatabase_Impl extends TalraniaDatabase {
	/**
	 * Each field caches the DAO of the getter of the same name.
	 */
	private volatile BlockedUserDao _blockedUserDao;
	private volatile PersonaDao _personaDao;
	/**
	 * Typed as the concrete SearchHistoryDao2, matching the return type of getSearchHistoryDao.
	 */
	private volatile SearchHistoryDao2 _searchHistoryDao;
	private volatile ThreadDao _threadDao;
	/**
	 * Holds a PostDao2 instance once getPostDao has run.
	 */
	private volatile PostDao _postDao;
	private volatile ReadNotificationDao _readNotificationDao;
	/**
	 * Backs getUserProfileDao, so its name follows that getter rather than the UserInfoDao type.
	 */
	private volatile UserInfoDao _userProfileDao;

	@Override
	public void clearAllTables() {
		// Clearing runs blocking SQL, so it is guarded against being called on the main thread.
		super.assertNotMainThread();
		// Getting the writable database opens the file if needed, which runs the create, migrate
		// and validate steps of createOpenHelper on first use.
		final var _db = getOpenHelper().getWritableDatabase();
		try {
			// Starting the transaction through the database's own method, not on _db directly,
			// lets the invalidation tracker see these writes and notify observers of the cleared
			// tables when endTransaction finishes.
			super.beginTransaction();
			// No table declares a foreign key, so the order of these unfiltered DELETEs does not
			// matter; each empties its table and keeps its schema and indices.
			_db.execSQL("DELETE FROM `personaInfo`");
			_db.execSQL("DELETE FROM `suggestion`");
			_db.execSQL("DELETE FROM `followersCount`");
			_db.execSQL("DELETE FROM `userInfo`");
			_db.execSQL("DELETE FROM `post`");
			_db.execSQL("DELETE FROM `channel`");
			_db.execSQL("DELETE FROM `thread`");
			_db.execSQL("DELETE FROM `searchHistory`");
			_db.execSQL("DELETE FROM `read_notif`");
			_db.execSQL("DELETE FROM `blocked_user`");
			// If any DELETE above throws, this line is skipped and endTransaction rolls back every
			// deletion, so the tables are cleared all together or not at all.
			super.setTransactionSuccessful();
		} finally {
			super.endTransaction();
			// A FULL checkpoint copies the write-ahead log back into the main file; the result
			// cursor is closed at once because only the side effect is wanted. Being in finally,
			// this also runs after a failed clear.
			_db.query("PRAGMA wal_checkpoint(FULL)").close();
			// SQLite refuses VACUUM inside a transaction, so it is skipped when the caller already
			// holds an outer one; otherwise VACUUM rebuilds the file and returns the freed pages.
			if (!_db.inTransaction()) {
				_db.execSQL("VACUUM");
			}
		}
	}

	@Override
	protected InvalidationTracker createInvalidationTracker() {
		// Both maps stay empty because the schema has no full-text shadow tables and no views.
		final var _shadowTablesMap = new HashMap<String, String>(0);
		final var _viewTables = new HashMap<String, Set<String>>(0);
		// Only the tables named here produce change notifications; a table created below but left
		// out of this list would change without its observers ever hearing of it.
		return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "personaInfo", "suggestion", "followersCount", "userInfo", "post", "channel", "thread", "searchHistory", "read_notif", "blocked_user");
	}

	@Override
	protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
		// 38 is the schema version; opening a file with an older version goes through migrations,
		// while a fresh file goes through createAllTables and onCreate.
		final var _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(38) {
			@Override
			public void createAllTables(SupportSQLiteDatabase _db) {
				// The primary key is the pair (type, id), and typeAndId carries its own unique
				// index, so two rows with different pairs still may not share a typeAndId value.
				_db.execSQL("CREATE TABLE IF NOT EXISTS `personaInfo` (`type` TEXT NOT NULL, `id` INTEGER NOT NULL, `name` TEXT, `avatarId` INTEGER, `avatarPath` TEXT, `role` TEXT, `deleted` INTEGER NOT NULL, `nbUnread` INTEGER NOT NULL, `typeAndId` TEXT NOT NULL, PRIMARY KEY(`type`, `id`))");
				_db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_personaInfo_typeAndId` ON `personaInfo` (`typeAndId`)");
				// The key spans three columns, so the same type and id can appear many times as
				// long as userId differs.
				_db.execSQL("CREATE TABLE IF NOT EXISTS `suggestion` (`type` TEXT NOT NULL, `id` INTEGER NOT NULL, `userId` INTEGER NOT NULL, PRIMARY KEY(`type`, `id`, `userId`))");
				_db.execSQL("CREATE TABLE IF NOT EXISTS `followersCount` (`id` INTEGER NOT NULL, `count` INTEGER NOT NULL, PRIMARY KEY(`id`))");
				_db.execSQL("CREATE TABLE IF NOT EXISTS `userInfo` (`id` INTEGER NOT NULL, `userCount` INTEGER NOT NULL, `gameCount` INTEGER NOT NULL, `groupCount` INTEGER NOT NULL, `proCount` INTEGER NOT NULL, `postCount` INTEGER NOT NULL, `upCount` INTEGER NOT NULL, `upPostCount` INTEGER NOT NULL, `nbUnreadPro` INTEGER NOT NULL, `nbUnreadGroup` INTEGER NOT NULL, `nbUnreadGame` INTEGER NOT NULL, PRIMARY KEY(`id`))");
				_db.execSQL("CREATE TABLE IF NOT EXISTS `post` (`id` INTEGER NOT NULL, `content` TEXT, `spoil` INTEGER NOT NULL, `nbOneUps` INTEGER NOT NULL, `oneUp` INTEGER NOT NULL, `nbComments` INTEGER NOT NULL, `nbReposts` INTEGER NOT NULL, `nbAnswersOk` INTEGER NOT NULL, `mediaList` TEXT NOT NULL, `deleted` INTEGER NOT NULL, PRIMARY KEY(`id`))");
				_db.execSQL("CREATE TABLE IF NOT EXISTS `channel` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
				_db.execSQL("CREATE TABLE IF NOT EXISTS `thread` (`threadId` INTEGER NOT NULL, `read` INTEGER NOT NULL, `archived` INTEGER NOT NULL, PRIMARY KEY(`threadId`))");
				// Rows are keyed by the query text itself, so saving the same query twice hits the
				// primary key; what happens then depends on the conflict strategy of the DAO's
				// insert.
				_db.execSQL("CREATE TABLE IF NOT EXISTS `searchHistory` (`query` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`query`))");
				_db.execSQL("CREATE TABLE IF NOT EXISTS `read_notif` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
				_db.execSQL("CREATE TABLE IF NOT EXISTS `blocked_user` (`user_id` INTEGER NOT NULL, `name` TEXT, `block_date` INTEGER NOT NULL, PRIMARY KEY(`user_id`))");
				// The master table records which schema built this file; the open helper reads it
				// back on later opens.
				_db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
				// INSERT OR REPLACE with a fixed row id keeps a single row, and the hash written
				// here must equal the first hash string passed to RoomOpenHelper at the end of
				// this delegate, or later opens will not recognise the schema.
				_db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0d74c89a7cab1bdbde19260d5fb9db46')");
			}

			@Override
			public void dropAllTables(SupportSQLiteDatabase _db) {
				// Used when a migration path is missing and destructive migration is allowed; the
				// open helper then rebuilds the tables through createAllTables.
				_db.execSQL("DROP TABLE IF EXISTS `personaInfo`");
				_db.execSQL("DROP TABLE IF EXISTS `suggestion`");
				_db.execSQL("DROP TABLE IF EXISTS `followersCount`");
				_db.execSQL("DROP TABLE IF EXISTS `userInfo`");
				_db.execSQL("DROP TABLE IF EXISTS `post`");
				_db.execSQL("DROP TABLE IF EXISTS `channel`");
				_db.execSQL("DROP TABLE IF EXISTS `thread`");
				_db.execSQL("DROP TABLE IF EXISTS `searchHistory`");
				_db.execSQL("DROP TABLE IF EXISTS `read_notif`");
				_db.execSQL("DROP TABLE IF EXISTS `blocked_user`");
				// The callback list is null when none were registered, hence the check; callbacks
				// run after every drop so they see an empty database.
				final var _callbacks = TalraniaDatabase_Impl.this.mCallbacks;
				if (_callbacks != null) {
					for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
						_callbacks.get(_i).onDestructiveMigration(_db);
					}
				}
			}

			@Override
			protected void onCreate(SupportSQLiteDatabase _db) {
				// Runs once for a brand new file, after createAllTables, so callbacks can seed
				// data into existing tables.
				final var _callbacks = TalraniaDatabase_Impl.this.mCallbacks;
				if (_callbacks != null) {
					for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
						_callbacks.get(_i).onCreate(_db);
					}
				}
			}

			@Override
			public void onOpen(SupportSQLiteDatabase _db) {
				// mDatabase is set first so DAOs and the tracker use this connection, and the
				// tracker is initialised before user callbacks so writes those callbacks make in
				// onOpen are tracked.
				mDatabase = _db;
				internalInitInvalidationTracker(_db);
				final var _callbacks = TalraniaDatabase_Impl.this.mCallbacks;
				if (_callbacks != null) {
					for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
						_callbacks.get(_i).onOpen(_db);
					}
				}
			}

			@Override
			public void onPreMigrate(SupportSQLiteDatabase _db) {
				// Removes full-text sync triggers before migrations run; onPostMigrate has nothing
				// to restore afterwards.
				DBUtil.dropFtsSyncTriggers(_db);
			}

			@Override
			public void onPostMigrate(SupportSQLiteDatabase _db) {
			}

			@Override
			protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
				// Each Column takes name, SQL type, whether NOT NULL, position within the primary
				// key (0 when not part of it), default value and origin; TableInfo equality
				// compares these against the live table.
				final var _columnsPersonaInfo = new HashMap<String, TableInfo.Column>(9);
				// type has key position 1 and id position 2, matching PRIMARY KEY(`type`, `id`) in
				// createAllTables; swapping the positions here would make validation fail even
				// though the table is unchanged.
				_columnsPersonaInfo.put("type", new TableInfo.Column("type", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsPersonaInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
				// Nullable columns pass false, matching TEXT declared without NOT NULL.
				_columnsPersonaInfo.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsPersonaInfo.put("avatarId", new TableInfo.Column("avatarId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsPersonaInfo.put("avatarPath", new TableInfo.Column("avatarPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsPersonaInfo.put("role", new TableInfo.Column("role", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsPersonaInfo.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsPersonaInfo.put("nbUnread", new TableInfo.Column("nbUnread", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsPersonaInfo.put("typeAndId", new TableInfo.Column("typeAndId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
				final var _foreignKeysPersonaInfo = new HashSet<TableInfo.ForeignKey>(0);
				final var _indicesPersonaInfo = new HashSet<TableInfo.Index>(1);
				// This must match the CREATE UNIQUE INDEX in createAllTables by name, uniqueness and
				// column, or every open reports personaInfo as invalid.
				_indicesPersonaInfo.add(new TableInfo.Index("index_personaInfo_typeAndId", true, Arrays.asList("typeAndId")));
				final var _infoPersonaInfo = new TableInfo("personaInfo", _columnsPersonaInfo, _foreignKeysPersonaInfo, _indicesPersonaInfo);
				// TableInfo.read inspects the live table's columns, keys and indices in the open
				// file.
				final var _existingPersonaInfo = TableInfo.read(_db, "personaInfo");
				// The first mismatching table ends validation, so tables listed later are not
				// checked on that open; the message names the table, its model class and both
				// descriptions.
				if (!_infoPersonaInfo.equals(_existingPersonaInfo)) {
					return new RoomOpenHelper.ValidationResult(false, "personaInfo(com.talrania.persona.model.PersonaInfo).\n"
							+ " Expected:\n" + _infoPersonaInfo + "\n"
							+ " Found:\n" + _existingPersonaInfo);
				}
				final var _columnsSuggestion = new HashMap<String, TableInfo.Column>(3);
				_columnsSuggestion.put("type", new TableInfo.Column("type", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsSuggestion.put("id", new TableInfo.Column("id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
				// userId is third in the key, matching PRIMARY KEY(`type`, `id`, `userId`).
				_columnsSuggestion.put("userId", new TableInfo.Column("userId", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
				final var _foreignKeysSuggestion = new HashSet<TableInfo.ForeignKey>(0);
				final var _indicesSuggestion = new HashSet<TableInfo.Index>(0);
				final var _infoSuggestion = new TableInfo("suggestion", _columnsSuggestion, _foreignKeysSuggestion, _indicesSuggestion);
				final var _existingSuggestion = TableInfo.read(_db, "suggestion");
				if (!_infoSuggestion.equals(_existingSuggestion)) {
					return new RoomOpenHelper.ValidationResult(false, "suggestion(com.talrania.user.model.PersonaSuggestion).\n"
							+ " Expected:\n" + _infoSuggestion + "\n"
							+ " Found:\n" + _existingSuggestion);
				}
				final var _columnsFollowersCount = new HashMap<String, TableInfo.Column>(2);
				_columnsFollowersCount.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsFollowersCount.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
				final var _foreignKeysFollowersCount = new HashSet<TableInfo.ForeignKey>(0);
				final var _indicesFollowersCount = new HashSet<TableInfo.Index>(0);
				final var _infoFollowersCount = new TableInfo("followersCount", _columnsFollowersCount, _foreignKeysFollowersCount, _indicesFollowersCount);
				final var _existingFollowersCount = TableInfo.read(_db, "followersCount");
				if (!_infoFollowersCount.equals(_existingFollowersCount)) {
					return new RoomOpenHelper.ValidationResult(false, "followersCount(com.talrania.persona.model.PersonaFollowers).\n"
							+ " Expected:\n" + _infoFollowersCount + "\n"
							+ " Found:\n" + _existingFollowersCount);
				}
				final var _columnsUserInfo = new HashMap<String, TableInfo.Column>(11);
				// id is the only key column here, so it alone gets position 1.
				_columnsUserInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsUserInfo.put("userCount", new TableInfo.Column("userCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsUserInfo.put("gameCount", new TableInfo.Column("gameCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsUserInfo.put("groupCount", new TableInfo.Column("groupCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsUserInfo.put("proCount", new TableInfo.Column("proCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsUserInfo.put("postCount", new TableInfo.Column("postCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsUserInfo.put("upCount", new TableInfo.Column("upCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsUserInfo.put("upPostCount", new TableInfo.Column("upPostCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsUserInfo.put("nbUnreadPro", new TableInfo.Column("nbUnreadPro", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsUserInfo.put("nbUnreadGroup", new TableInfo.Column("nbUnreadGroup", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsUserInfo.put("nbUnreadGame", new TableInfo.Column("nbUnreadGame", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
				final var _foreignKeysUserInfo = new HashSet<TableInfo.ForeignKey>(0);
				final var _indicesUserInfo = new HashSet<TableInfo.Index>(0);
				final var _infoUserInfo = new TableInfo("userInfo", _columnsUserInfo, _foreignKeysUserInfo, _indicesUserInfo);
				final var _existingUserInfo = TableInfo.read(_db, "userInfo");
				if (!_infoUserInfo.equals(_existingUserInfo)) {
					return new RoomOpenHelper.ValidationResult(false, "userInfo(com.talrania.user.model.UserProfileInfo).\n"
							+ " Expected:\n" + _infoUserInfo + "\n"
							+ " Found:\n" + _existingUserInfo);
				}
				final var _columnsPost = new HashMap<String, TableInfo.Column>(10);
				_columnsPost.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsPost.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsPost.put("spoil", new TableInfo.Column("spoil", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsPost.put("nbOneUps", new TableInfo.Column("nbOneUps", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsPost.put("oneUp", new TableInfo.Column("oneUp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsPost.put("nbComments", new TableInfo.Column("nbComments", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsPost.put("nbReposts", new TableInfo.Column("nbReposts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsPost.put("nbAnswersOk", new TableInfo.Column("nbAnswersOk", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
				// Unlike content, mediaList is TEXT NOT NULL, so it passes true.
				_columnsPost.put("mediaList", new TableInfo.Column("mediaList", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsPost.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
				final var _foreignKeysPost = new HashSet<TableInfo.ForeignKey>(0);
				final var _indicesPost = new HashSet<TableInfo.Index>(0);
				final var _infoPost = new TableInfo("post", _columnsPost, _foreignKeysPost, _indicesPost);
				final var _existingPost = TableInfo.read(_db, "post");
				if (!_infoPost.equals(_existingPost)) {
					return new RoomOpenHelper.ValidationResult(false, "post(com.talrania.content.post.model.DbPost).\n"
							+ " Expected:\n" + _infoPost + "\n"
							+ " Found:\n" + _existingPost);
				}
				final var _columnsChannel = new HashMap<String, TableInfo.Column>(1);
				// The channel table holds a single key column and nothing else.
				_columnsChannel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
				final var _foreignKeysChannel = new HashSet<TableInfo.ForeignKey>(0);
				final var _indicesChannel = new HashSet<TableInfo.Index>(0);
				final var _infoChannel = new TableInfo("channel", _columnsChannel, _foreignKeysChannel, _indicesChannel);
				final var _existingChannel = TableInfo.read(_db, "channel");
				if (!_infoChannel.equals(_existingChannel)) {
					return new RoomOpenHelper.ValidationResult(false, "channel(com.talrania.content.post.model.ChannelVideo).\n"
							+ " Expected:\n" + _infoChannel + "\n"
							+ " Found:\n" + _existingChannel);
				}
				final var _columnsThread = new HashMap<String, TableInfo.Column>(3);
				_columnsThread.put("threadId", new TableInfo.Column("threadId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsThread.put("read", new TableInfo.Column("read", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsThread.put("archived", new TableInfo.Column("archived", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
				final var _foreignKeysThread = new HashSet<TableInfo.ForeignKey>(0);
				final var _indicesThread = new HashSet<TableInfo.Index>(0);
				final var _infoThread = new TableInfo("thread", _columnsThread, _foreignKeysThread, _indicesThread);
				final var _existingThread = TableInfo.read(_db, "thread");
				if (!_infoThread.equals(_existingThread)) {
					return new RoomOpenHelper.ValidationResult(false, "thread(com.talrania.messages.model.ThreadInfo).\n"
							+ " Expected:\n" + _infoThread + "\n"
							+ " Found:\n" + _existingThread);
				}
				final var _columnsSearchHistory = new HashMap<String, TableInfo.Column>(2);
				// The text query column is the whole primary key, matching PRIMARY KEY(`query`).
				_columnsSearchHistory.put("query", new TableInfo.Column("query", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsSearchHistory.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
				final var _foreignKeysSearchHistory = new HashSet<TableInfo.ForeignKey>(0);
				final var _indicesSearchHistory = new HashSet<TableInfo.Index>(0);
				final var _infoSearchHistory = new TableInfo("searchHistory", _columnsSearchHistory, _foreignKeysSearchHistory, _indicesSearchHistory);
				final var _existingSearchHistory = TableInfo.read(_db, "searchHistory");
				if (!_infoSearchHistory.equals(_existingSearchHistory)) {
					return new RoomOpenHelper.ValidationResult(false, "searchHistory(com.talrania.search.model.SearchElement).\n"
							+ " Expected:\n" + _infoSearchHistory + "\n"
							+ " Found:\n" + _existingSearchHistory);
				}
				final var _columnsReadNotif = new HashMap<String, TableInfo.Column>(1);
				_columnsReadNotif.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
				final var _foreignKeysReadNotif = new HashSet<TableInfo.ForeignKey>(0);
				final var _indicesReadNotif = new HashSet<TableInfo.Index>(0);
				final var _infoReadNotif = new TableInfo("read_notif", _columnsReadNotif, _foreignKeysReadNotif, _indicesReadNotif);
				final var _existingReadNotif = TableInfo.read(_db, "read_notif");
				if (!_infoReadNotif.equals(_existingReadNotif)) {
					return new RoomOpenHelper.ValidationResult(false, "read_notif(com.talrania.notifications.model.ReadNotification).\n"
							+ " Expected:\n" + _infoReadNotif + "\n"
							+ " Found:\n" + _existingReadNotif);
				}
				final var _columnsBlockedUser = new HashMap<String, TableInfo.Column>(3);
				// Names with underscores must match the SQL exactly, since columns are compared by
				// name.
				_columnsBlockedUser.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsBlockedUser.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsBlockedUser.put("block_date", new TableInfo.Column("block_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
				final var _foreignKeysBlockedUser = new HashSet<TableInfo.ForeignKey>(0);
				final var _indicesBlockedUser = new HashSet<TableInfo.Index>(0);
				final var _infoBlockedUser = new TableInfo("blocked_user", _columnsBlockedUser, _foreignKeysBlockedUser, _indicesBlockedUser);
				final var _existingBlockedUser = TableInfo.read(_db, "blocked_user");
				if (!_infoBlockedUser.equals(_existingBlockedUser)) {
					return new RoomOpenHelper.ValidationResult(false, "blocked_user(com.talrania.user.model.BlockedUser).\n"
							+ " Expected:\n" + _infoBlockedUser + "\n"
							+ " Found:\n" + _existingBlockedUser);
				}
				// Reached only when all ten tables match; a false result from any earlier return
				// makes the open helper fail the open with that message.
				return new RoomOpenHelper.ValidationResult(true, null);
			}
		}, "0d74c89a7cab1bdbde19260d5fb9db46", "4d72044f241117952812ae8810ba29eb");
		// A null config.name yields an in-memory database rather than a file.
		final var _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
				.name(config.name)
				.callback(_openCallback)
				.build();
		// The factory comes from the configuration, so the SQLite implementation in use is decided
		// by the builder, not by this class.
		final var _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
		return _helper;
	}

	@Override
	public PersonaDao getPersonaDao() {
		// The volatile read lets later calls return without taking the lock.
		if (_personaDao != null) {
			return _personaDao;
		} else {
			// The lock on this database object, plus a second null check, means concurrent first
			// calls create only one PersonaDaoImpl.
			synchronized(this) {
				if(_personaDao == null) {
					_personaDao = new PersonaDaoImpl(this);
				}
				return _personaDao;
			}
		}
	}

	@Override
	public ReadNotificationDao getReadNotificationDao() {
		// Same pattern as getPersonaDao: an unlocked volatile read, then a locked recheck before
		// creating.
		if (_readNotificationDao != null) {
			return _readNotificationDao;
		} else {
			synchronized(this) {
				if(_readNotificationDao == null) {
					_readNotificationDao = new ReadNotificationDaoImpl(this);
				}
				return _readNotificationDao;
			}
		}
	}

	@Override
	public BlockedUserDao getBlockedUserDao() {
		if (_blockedUserDao != null) {
			return _blockedUserDao;
		} else {
			// All getters lock the same monitor, so a first call to one briefly blocks first calls
			// to the others.
			synchronized(this) {
				if(_blockedUserDao == null) {
					_blockedUserDao = new BlockedUserDaoImpl(this);
				}
				return _blockedUserDao;
			}
		}
	}

	@Override
	public UserInfoDao getUserProfileDao() {
		// The field name follows this getter, while the instance built is a UserInfoDaoImpl.
		if (_userProfileDao != null) {
			return _userProfileDao;
		} else {
			synchronized(this) {
				if(_userProfileDao == null) {
					_userProfileDao = new UserInfoDaoImpl(this);
				}
				return _userProfileDao;
			}
		}
	}

	@Override
	public PostDao getPostDao() {
		if (_postDao != null) {
			return _postDao;
		} else {
			synchronized(this) {
				if(_postDao == null) {
					// PostDao2 is the instance handed out for the PostDao type.
					_postDao = new PostDao2(this);
				}
				return _postDao;
			}
		}
	}

	@Override
	public SearchHistoryDao2 getSearchHistoryDao() {
		if (_searchHistoryDao != null) {
			return _searchHistoryDao;
		} else {
			synchronized(this) {
				if(_searchHistoryDao == null) {
					// SearchHistoryDaoImpl2 is built here and returned under its concrete
					// SearchHistoryDao2 type.
					_searchHistoryDao = new SearchHistoryDaoImpl2(this);
				}
				return _searchHistoryDao;
			}
		}
	}

	@Override
	public ThreadDao getThreadDao() {
		if (_threadDao != null) {
			return _threadDao;
		} else {
			synchronized(this) {
				if(_threadDao == null) {
					// Once set, the field never changes again, so every later call returns the
					// same ThreadDaoImpl for this database.
					_threadDao = new ThreadDaoImpl(this);
				}
				return _threadDao;
			}
		}
	}
}
