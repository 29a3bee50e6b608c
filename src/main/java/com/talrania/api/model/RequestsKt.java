package com.talrania.api.model;

/**
 * Code library that is responsible for providing the constants of Request TAGS.
 */
public final class RequestsKt {

    /**
     * TAG constant for media loaders group of requests.
     */
    public static final String MEDIA = "medias";

    /**
     * TAG constant of the newsfeed hot items group of requests.
     */
    public static final String HOT = "hot";

    /**
     * TAG constant of the newsfeed newest items group of requests.
     */
    public static final String NEW = "new";

    /**
     * TAG constant for post loader requests.
     */
    public static final String POST = "post";

    /**
     * TAG constant for friend loader requests.
     */
    public static final String FRIEND = "friends";

    /**
     * TAG constant for cover requests.
     */
    public static final String COVER = "cover";

    /**
     * TAG constant for avatar requests; its value is "picture", not "avatar".
     */
    public static final String AVATAR = "picture";

}
