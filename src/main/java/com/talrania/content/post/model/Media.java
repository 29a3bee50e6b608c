package com.talrania.content.post.model;

import android.os.Parcelable;

import com.talrania.api.model.Indexed;

/**
 * Abstract class for the media data model that is used on the api. The class is marked to be parcelable
 * for instance sharing.
 */
public interface Media<T extends Parcelable> extends Parcelable, Indexed<Integer> {

    /**
     * Companion repeats these same strings; change both sets together so they stay equal.
     */
    String LINK = "link";

    String PHOTO = "photo";

    String PROFILE = "profile";

    String USER = "user";

    String VIDEO = "video";

    /**
     * Static holder of the media type constants of a {@link Media}.
     */
    Companion COMPANION = Companion.INSTANCE;

    /**
     * Narrows the Indexed ID type to Integer.
     */
    Integer getId();

    /**
     * Abstract method that is used to return the media content of the model.
     *
     * @return Returns with the media content.
     */
    T getMedia();

    final class Companion {

        public static final String PHOTO = "photo";

        public static final String LINK = "link";

        public static final String VIDEO = "video";

        public static final String USER = "user";

        public static final String PROFILE = "profile";

        static final Companion INSTANCE = new Companion();

        /**
         * The private constructor leaves INSTANCE as the only Companion.
         */
        private Companion() {}

    }

}
