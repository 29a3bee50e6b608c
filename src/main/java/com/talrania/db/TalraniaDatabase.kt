/*
 * Declares the Room database that stores persona, profile, post, video, thread, search,
 * notification and block records, and gives out one shared instance per process. Callers get that
 * instance through getDatabase and then reach each group of tables through its DAO getter. Room
 * generates the code behind the abstract getters.
 */
package com.talrania.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.data.dao.BlockedUserDao
import app.data.dao.PersonaDao
import app.data.dao.PostDao
import app.data.dao.ReadNotificationDao
import app.data.dao.SearchHistoryDao2
import app.data.dao.ThreadDao
import app.data.dao.UserInfoDao
import com.talrania.content.post.model.ChannelVideo
import com.talrania.content.post.model.DbPost
import com.talrania.messages.model.ThreadInfo
import com.talrania.notifications.model.ReadNotification
import com.talrania.persona.model.PersonaFollowers
import com.talrania.persona.model.PersonaInfo
import com.talrania.search.model.SearchElement
import com.talrania.user.model.BlockedUser
import com.talrania.user.model.PersonaSuggestion
import com.talrania.user.model.UserProfileInfo

/**
 * Changing any entity requires raising version 38. Because of the destructive fallback below, an
 * upgrade with no migration deletes all stored data.
 */
@Database(
    entities = [
        PersonaInfo::class,
        PersonaSuggestion::class,
        PersonaFollowers::class,
        UserProfileInfo::class,
        DbPost::class,
        ChannelVideo::class,
        ThreadInfo::class,
        SearchElement::class,
        ReadNotification::class,
        BlockedUser::class
    ],
    version = 38,
    exportSchema = false
)
public abstract class TalraniaDatabase : RoomDatabase() {
    public abstract fun getPersonaDao(): PersonaDao

    public abstract fun getReadNotificationDao(): ReadNotificationDao

    public abstract fun getBlockedUserDao(): BlockedUserDao

    public abstract fun getUserProfileDao(): UserInfoDao

    public abstract fun getPostDao(): PostDao

    public abstract fun getSearchHistoryDao(): SearchHistoryDao2

    public abstract fun getThreadDao(): ThreadDao

    public companion object {
        /**
         * Volatile makes an instance written under the lock visible to the unlocked first read on
         * other threads.
         */
        @Volatile
        private var instance: TalraniaDatabase? = null

        /**
         * Double-checked locking: the fast path returns the cached instance without locking. Only
         * when it is null does a thread lock on the class and check again, so two racing first
         * calls still build one database.
         */
        public fun getDatabase(context: Context): TalraniaDatabase = instance ?: synchronized(TalraniaDatabase::class.java) {
            // When no migration path exists, fallbackToDestructiveMigration drops and recreates
            // the tables instead of failing to open the database.
            instance ?: Room.databaseBuilder(
                context,
                TalraniaDatabase::class.java,
                "talrania"
            ).fallbackToDestructiveMigration().build().also { instance = it }
        }
    }
}
