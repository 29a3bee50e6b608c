/*
 * Declares the REST endpoints of the app's backend as a Retrofit service interface. Retrofit
 * builds the implementation, resolves each relative path against its base URL and runs the call
 * when the returned RxJava Single or Completable is subscribed. Calls returning a model type have
 * their body converted by the service's configured converter. Most list and detail reads instead
 * return a raw ResponseBody, which the caller must parse and close. Paged reads take scroll_pos
 * and scroll_size query parameters, and a few calls add the header X-Example-Needs-Session with
 * the value false.
 */
package app.api;

import com.talrania.api.model.PagedResponse;
import com.talrania.content.post.model.Comment;
import com.talrania.content.post.model.Post;
import com.talrania.content.post.model.SentComment;
import com.talrania.content.post.model.SentPost;
import com.talrania.messages.model.Message;
import com.talrania.messages.model.Thread;
import com.talrania.persona.model.Persona;
import com.talrania.user.model.AuthInfo;
import com.talrania.user.model.Channel;
import com.talrania.user.model.Email;
import com.talrania.user.model.FCMToken;
import com.talrania.user.model.FacebookRegisteredUser;
import com.talrania.user.model.LoginUser;
import com.talrania.user.model.MailExistence;
import com.talrania.user.model.PasswordModification;
import com.talrania.user.model.PasswordReset;
import com.talrania.user.model.RegisterUser;
import com.talrania.user.model.User;
import com.talrania.user.model.UserProfile;
import com.talrania.util.image.model.Photo;
import com.talrania.util.image.model.SentPhoto;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

public interface ApiService {
    /**
     * Interface fields are implicitly public static final, so this constant is shared by every
     * user of the interface and always points at the one Companion instance.
     */
    Companion COMPANION = Companion.INSTANCE;

    /**
     * The filter getUserUpvotes uses when the caller has none.
     */
    String USER_UPVOTES_FILTER = "[created_at]";

    // <editor-fold desc="Config" defaultstate="collapsed">
    @GET("config")
    @Streaming
    @Headers("X-Example-Needs-Session: false")
    Single<ResponseBody> getConfig();
    // </editor-fold desc="Config">

    // <editor-fold desc="Auth" defaultstate="collapsed">
    @POST("auth")
    @Headers("X-Example-Needs-Session: false")
    Single<AuthInfo> login(@Body LoginUser user);

    /**
     * The captcha token travels as a request header, not in the RegisterUser body; Retrofit drops
     * a header whose value is null, so a null token sends no X-Captcha-Token at all.
     */
    @POST("users")
    @Headers("X-Example-Needs-Session: false")
    Single<AuthInfo> register(@Header("X-Captcha-Token") String captchaToken, @Body RegisterUser registerUser);

    /**
     * Returns the server's MailExistence answer for the posted Email body, and carries the same
     * false session header as login and register.
     */
    @POST("users/check-email")
    @Headers("X-Example-Needs-Session: false")
    Single<MailExistence> checkEmail(@Body Email email);

    /**
     * Unlike login, register and checkEmail, no session header is added here, so this request goes
     * out with only whatever headers the client adds to every call.
     */
    @POST("users/reset-password")
    Completable resetPassword(@Body PasswordReset reset);

    @POST("users/forget-password")
    Completable forgetPassword(@Body Email email);

    /**
     * Uses PATCH with the modification as a JSON body; the Completable only signals success or an
     * error, since no response body is read.
     */
    @PATCH("users/change-password")
    Completable changePassword(@Body PasswordModification modification);
    // </editor-fold desc="Auth">

    // <editor-fold desc="Current user" defaultstate="collapsed">
    @GET("tag")
    @Streaming
    Single<ResponseBody> searchTags(@Query("q") String query,
                            @Query("only_friends") int onlyFriends,
                            @Query("profile_id") Integer profileId);

    @GET("users/me")
    Single<User> getCurrentUser();

    @GET("users/me/friends/autocomplete")
    @Streaming
    Single<ResponseBody> autocompleteFriends(@Query("q") String text);

    /**
     * Registration and removal send the same FCMToken body to the same path and differ only in
     * HTTP method.
     */
    @POST("users/me/fcm")
    Completable registerFcmToken(@Body FCMToken fcm);

    @HTTP(path = "users/me/fcm", method = "DELETE", hasBody = true)
    Completable unregisterFcmToken(@Body FCMToken fcm);

    /**
     * Returns the updated User, whereas the profile-level photo calls further down return only a
     * Completable.
     */
    @PUT("users/me/photos/profile")
    Single<User> updateUserProfilePhoto(@Body SentPhoto sentPhoto);

    @PUT("users/me/photos/cover")
    Single<User> updateCoverPhoto(@Body SentPhoto sentPhoto);
    // </editor-fold desc="Current user">

    // <editor-fold desc="Messages" defaultstate="collapsed">
    @GET("discussions")
    @Streaming
    Single<ResponseBody> getDiscussions(@Query("filter[unread]") Integer unread,
                                @Query("scroll_pos") Integer scrollPos,
                                @Query("scroll_size") Integer scrollSize);

    @GET("discussions/{discussion_id}")
    Single<Thread> getDiscussion(@Path("discussion_id") int discussionId);

    /**
     * The server's reply is converted to the Thread the message was added to, so the caller gets
     * the updated discussion rather than the single Message.
     */
    @POST("discussions/{threadId}/messages")
    Single<Thread> sendMessage(@Path("threadId") int threadId, @Body Message message);

    @GET("discussions/{id}/messages")
    @Streaming
    Single<ResponseBody> getMessages(@Path("id") int id,
                             @Query("scroll_pos") Integer scrollPos,
                             @Query("scroll_size") int scrollSize,
                             @Query("sort") String sort);

    /**
     * Deletes the whole discussion by id; the Completable carries no body.
     */
    @DELETE("discussions/{id}")
    Completable deleteDiscussion(@Path("id") int id);

    /**
     * Both auto endpoints are keyed by a user id rather than a discussion id; the GET returns raw
     * JSON and the POST a converted Thread.
     */
    @GET("discussions/auto/{userId}")
    @Streaming
    Single<ResponseBody> getAutoDiscussions(@Path("userId") int userId);

    /**
     * Posts the message to the same auto path that getAutoDiscussions reads from.
     */
    @POST("discussions/auto/{userId}")
    Single<Thread> sendAutoMessage(@Path("userId") int userId,
                                   @Body Message message);
    // </editor-fold desc="Messages">

    // <editor-fold desc="Feeds" defaultstate="collapsed">
    @GET("feed/{type}")
    @Streaming
    Single<ResponseBody> getFeed(@Path("type") String type,
                         @Query("scroll_pos") Integer scrollPos,
                         @Query("scroll_size") int scrollSize);

    /**
     * The feed type is a path segment, not a query, so its value is URL-encoded into the path. A
     * null country omits filter[country_id], so the request becomes, for example,
     * profiles/7/feed/{type}?scroll_size=20.
     */
    @GET("profiles/{id}/feed/{type}")
    @Streaming
    Single<ResponseBody> getProfileFeed(@Path("id") int id,
                                @Path("type") String type,
                                @Query("filter[country_id]") Integer country,
                                @Query("scroll_pos") Integer scrollPos,
                                @Query("scroll_size") int scrollSize);

    /**
     * The sort string is passed through unchanged; a null sort drops the parameter entirely.
     */
    @GET("notifications")
    @Streaming
    Single<ResponseBody> getNotifications(@Query("sort") String sort,
                                  @Query("scroll_pos") Integer scrollPos,
                                  @Query("scroll_size") int scrollSize);

    /**
     * Takes no arguments, so the server's full answer arrives in one streamed body.
     */
    @GET("suggestions")
    @Streaming
    Single<ResponseBody> getSuggestions();
    // </editor-fold desc="Feeds">

    // <editor-fold desc="Communities" defaultstate="collapsed">
    @GET("profiles/pros")
    @Streaming
    Single<ResponseBody> getProfilePros(@Query("sort") String sort,
                                @Query("scroll_pos") Integer scrollPos,
                                @Query("scroll_size") int scrollSize);

    @GET("profiles/pros/medias?filter[media_types]=link")
    @Streaming
    Single<ResponseBody> getProMediaLinks(@Query("scroll_pos") Integer scrollPos,
                                  @Query("scroll_size") int scrollSize);

    /**
     * Same paging pair as the other media reads, scoped to one profile by id.
     */
    @GET("profiles/{id}/medias")
    @Streaming
    Single<ResponseBody> getProfileMedias(@Path("id") int id,
                                  @Query("scroll_pos") Integer scrollPos,
                                  @Query("scroll_size") int scrollSize);

    /**
     * filterGameTypes is sent as one string under filter[game_types]; a null value omits the
     * filter.
     */
    @GET("profiles/games")
    @Streaming
    Single<ResponseBody> getGames(@Query("sort") String sort,
                          @Query("filter[game_types]") String filterGameTypes,
                          @Query("scroll_pos") Integer scrollPos,
                          @Query("scroll_size") int scrollSize);

    /**
     * Same sort and paging shape as getProfilePros, for the groups listing.
     */
    @GET("profiles/groups")
    @Streaming
    Single<ResponseBody> getGroups(@Query("sort") String sort,
                           @Query("scroll_pos") Integer scrollPos,
                           @Query("scroll_size") int scrollSize);

    /**
     * Even this single-profile read is streamed, so the caller parses the JSON itself rather than
     * receiving a Persona.
     */
    @GET("profiles/{profile_id}")
    @Streaming
    Single<ResponseBody> getProfile(@Path("profile_id") int id);

    /**
     * The int array is serialized by the converter as the whole request body, and the profile id
     * goes only in the path.
     */
    @POST("profiles/{profileId}/suggests/multiple")
    Completable suggestProfiles(@Path("profileId") int id,
                           @Body int[] ids);

    /**
     * Same shape as suggestProfiles, but the path is keyed by a user id.
     */
    @POST("users/{userId}/suggests/multiple")
    Completable suggestUsers(@Path("userId") int id,
                        @Body int[] ids);

    /**
     * Each nullable filter is dropped when null; for example, role "admin" with ban null sends
     * filter[role]=admin but no filter[ban].
     */
    @GET("profiles/{profile_id}/relations")
    @Streaming
    Single<ResponseBody> getRelations(@Path("profile_id") int id,
                              @Query("filter[role]") String role,
                              @Query("filter[ban]") Integer ban,
                              @Query("sort") String sort,
                              @Query("scroll_pos") Integer scrollPos,
                              @Query("scroll_size") int scrollSize);

    /**
     * Reports a profile by id with no body; the user, post and comment report calls follow the
     * same pattern.
     */
    @POST("profiles/{id}/report")
    Completable reportProfile(@Path("id") int id);
    // </editor-fold desc="">

    // <editor-fold desc="Comments" defaultstate="collapsed">
    @GET("comments/{commentId}?")
    @Streaming
    Single<ResponseBody> getComment(@Path("commentId") int commentId,
                            @Query("scroll_pos") Integer scrollPos,
                            @Query("scroll_size") int scrollSize,
                            @Query("sort") String sort);
    // </editor-fold desc="Comments">

    // <editor-fold desc="Posts" defaultstate="collapsed">
    @GET("posts/{id}/children")
    @Streaming
    Single<ResponseBody> getPostChildren(@Path("id") int id,
                                 @Query("scroll_pos") Integer scrollPos,
                                 @Query("scroll_size") int scrollSize);

    @GET("posts/{id}/comments?sort=-id")
    @Streaming
    Single<ResponseBody> getComments(@Path("id") int id,
                             @Query("scroll_pos") Integer scrollPos,
                             @Query("scroll_size") int scrollSize);

    /**
     * Returns the created Comment as converted from the response, unlike updateComment, which
     * returns nothing.
     */
    @POST("posts/{id}/comments")
    Single<Comment> createComment(@Path("id") int postId, @Body SentComment sentComment);

    /**
     * Deleting, updating and reporting a comment all address it under its post, so both ids are
     * required here.
     */
    @DELETE("posts/{postId}/comments/{commentId}")
    Completable deleteComment(@Path("postId") int postId,
                         @Path("commentId") int commentId);

    /**
     * Sends the edited SentComment as the body of a PUT to the same path that deletion uses.
     */
    @PUT("posts/{postId}/comments/{commentId}")
    Completable updateComment(@Path("postId") int postId,
                         @Path("commentId") int commentId,
                         @Body SentComment comment);

    /**
     * Reports a comment with no body, addressed by both the post id and the comment id.
     */
    @POST("posts/{postId}/comments/{commentId}/report")
    Completable reportComment(@Path("postId") int postId,
                         @Path("commentId") int commentId);

    /**
     * Reads a post as a raw stream, while updatePost and createPost return a converted Post.
     */
    @GET("posts/{id}")
    @Streaming
    Single<ResponseBody> getPost(@Path("id") int postId);

    /**
     * Replaces the post at this id with the SentPost body and returns the server's resulting Post.
     */
    @PUT("posts/{id}")
    Single<Post> updatePost(@Path("id") int postId, @Body SentPost post);

    /**
     * Deletes the post by id; only success or failure is signalled.
     */
    @DELETE("posts/{id}")
    Completable deletePost(@Path("id") int id);

    /**
     * Creates a post from the SentPost body with no id in the path, and returns the created Post.
     */
    @POST("posts")
    Single<Post> createPost(@Body SentPost post);

    /**
     * Reports a post by id with no body.
     */
    @POST("posts/{id}/report")
    Completable reportPost(@Path("id") int id);
    // </editor-fold desc="Posts">

    // <editor-fold desc="Media" defaultstate="collapsed">
    @GET("medias/photos")
    @Streaming
    Single<ResponseBody> getPhotos(@Query("scroll_pos") Integer scrollPos,
                           @Query("scroll_size") int scrollSize);

    /**
     * Same paging shape as getPhotos, for videos.
     */
    @GET("medias/videos")
    @Streaming
    Single<ResponseBody> getVideos(@Query("scroll_pos") Integer scrollPos,
                           @Query("scroll_size") int scrollSize);

    /**
     * POSTs to the same path getPhotos reads from and returns the created Photo.
     */
    @POST("medias/photos")
    Single<Photo> uploadPhoto(@Body SentPhoto sentPhoto);
    // </editor-fold desc="Media">

    // <editor-fold desc="Profiles" defaultstate="collapsed">
    @GET("profiles?sort=popular,id")
    @Streaming
    Single<ResponseBody> searchProfiles(@Query("filter[type]") String filterType,
                                @Query("filter[q]") String filterQuery,
                                @Query("scroll_pos") Integer scrollPos,
                                @Query("scroll_size") int scrollSize);

    /**
     * Returns only a Completable, so callers wanting the new photo state must read the profile
     * again.
     */
    @PUT("profiles/{profile_id}/photos/profile")
    Completable updateProfilePhoto(@Path("profile_id") int profileId,
                              @Body  SentPhoto sentPhoto);

    /**
     * Same as updateProfilePhoto but for the cover photo.
     */
    @PUT("profiles/{profile_id}/photos/cover")
    Completable updateProfileCover(@Path("profile_id") int profileId,
                              @Body SentPhoto sentPhoto);

    /**
     * Sends no body; the relation is created from the profile id in the path alone.
     */
    @POST("profiles/{profile_id}/relations")
    Completable createRelation(@Path("profile_id") int profileId);

    /**
     * Unlike the other relation calls, this takes a raw RequestBody argument rather than a com.talrania
     * model class.
     */
    @PATCH("profiles/{profile_id}/relations/{user_id}")
    Completable updateRelation(@Path("profile_id") int profileId,
                          @Path("user_id") int userId,
                          @Body RequestBody body);

    /**
     * Removes the relation that updateRelation edits, addressed by the same two ids.
     */
    @DELETE("profiles/{profile_id}/relations/{user_id}")
    Completable deleteRelation(@Path("profile_id") int profileId,
                          @Path("user_id") int userId);

    /**
     * Both scroll_size=5 and the sort are fixed with no scroll_pos, so only one preview page is
     * ever asked for, and it arrives already converted to a PagedResponse.
     */
    @GET("profiles?scroll_size=5&sort=popular,id")
    Single<PagedResponse<Persona>> searchProfilesPreview(@Query("filter[type]") String filterType,
                                                         @Query("filter[q]") String filterQuery);

    /**
     * Create sends a Persona with no id in the path, while update puts the id in the path and
     * sends the Persona as the body.
     */
    @POST("profiles")
    Single<Persona> createProfile(@Body Persona persona);

    /**
     * Replaces the profile at this id and returns the server's resulting Persona.
     */
    @PUT("profiles/{profile_id}")
    Single<Persona> updateProfile(@Path("profile_id") int profileId, @Body Persona persona);

    /**
     * Deletes the profile by id; only success or failure is signalled.
     */
    @DELETE("profiles/{profile_id}")
    Completable deleteProfile(@Path("profile_id") int profileId);

    /**
     * Ban and unban share one path and differ only by DELETE versus POST.
     */
    @DELETE("profiles/{profileId}/ban/{userId}")
    Completable unbanUser(@Path("profileId") int profileId,
                     @Path("userId") int userId);

    @POST("profiles/{profileId}/ban/{userId}")
    Completable banUser(@Path("profileId") int profileId,
                   @Path("userId") int userId);

    /**
     * The id list is the whole body, and no profile id appears in the path.
     */
    @POST("profiles/multiple/relations")
    Completable updateRelations(@Body List<Integer> ids);

    // </editor-fold desc="Profiles">

    // <editor-fold desc="User" defaultstate="collapsed">
    @GET("users/{user_id}")
    @Streaming
    Single<ResponseBody> getUserProfile(@Path("user_id") int userId);

    /**
     * The full User is sent as the PUT body, and the reply is converted back into a User.
     */
    @PUT("users/{user_id}")
    Single<User> updateUser(@Path("user_id") int userId, @Body User body);

    /**
     * The access token is placed in a path segment, so Retrofit URL-encodes it before sending.
     */
    @GET("users/facebook/{access_token}")
    @Headers("X-Example-Needs-Session: false")
    Single<FacebookRegisteredUser> getFacebookUser(@Path("access_token") String accessToken);

    /**
     * A null query omits filter[q], leaving only the paging parameters.
     */
    @GET("users")
    @Streaming
    Single<ResponseBody> searchUsers(@Query("filter[q]") String query,
                             @Query("scroll_pos") Integer scrollPos,
                             @Query("scroll_size") int scrollSize);

    /**
     * Like searchProfilesPreview, this asks for a single page of five and returns it converted
     * rather than streamed.
     */
    @GET("users?scroll_size=5")
    Single<PagedResponse<User>> searchUsersPreview(@Query("filter[q]") String query);

    /**
     * Each of the three Integer filters is left out when null, so passing only commonFriends=1
     * sends filter[common_friends]=1 plus the sort and paging values.
     */
    @GET("users/{id}/friends")
    @Streaming
    Single<ResponseBody> getFriends(@Path("id") int id,
                            @Query("sort") String sort,
                            @Query("filter[not_following]") Integer notFollow,
                            @Query("filter[not_friend]") Integer notFriends,
                            @Query("filter[common_friends]") Integer commonFriends,
                            @Query("scroll_pos") Integer scrollPos,
                            @Query("scroll_size") int scrollSize);

    /**
     * Reports a user by id with no body.
     */
    @POST("users/{userId}/report")
    Completable reportUser(@Path("userId") int id);

    /**
     * Adding and removing a friend use the same path, with POST and DELETE.
     */
    @POST("users/{user_id}/friends")
    Completable addFriend(@Path("user_id") int userId);

    @DELETE("users/{user_id}/friends")
    Completable removeFriend(@Path("user_id") int userId);

    /**
     * Both ids go in the path, the blocking user first; unblockUser mirrors this with DELETE.
     */
    @POST("users/{user_id}/block/{user_blocked_id}")
    Completable blockUser(@Path("user_id") int userId,
                     @Path("user_blocked_id") int userBlockedId);

    /**
     * Removes the block that blockUser created, using the same two path ids.
     */
    @DELETE("users/{user_id}/block/{user_blocked_id}")
    Completable unblockUser(@Path("user_id") int userId,
                       @Path("user_blocked_id") int userBlockedId);

    /**
     * Deletes the user by id; only success or failure is signalled.
     */
    @DELETE("users/{user_id}")
    Completable deleteUser(@Path("user_id") int userId);

    @GET("users/{user_id}/block")
    Single<ResponseBody> getBlockedUsers(@Path("user_id") int userId);

    /**
     * The profile type is a path segment, while sort and paging are query parameters that are
     * dropped when null, except scroll_size.
     */
    @GET("users/{user_id}/profiles/{profile_type}")
    @Streaming
    Single<ResponseBody> getUserProfiles(@Path("user_id") int userId,
                                 @Path("profile_type") String profileType,
                                 @Query("sort") String sort,
                                 @Query("scroll_pos") Integer scrollPos,
                                 @Query("scroll_size") int scrollSize);

    /**
     * Same paging pair as the other per-user listings, for the profiles the user can publish to.
     */
    @GET("users/{id}/profiles/publishable")
    @Streaming
    Single<ResponseBody> getPublishableProfiles(@Path("id") int id,
                                        @Query("scroll_pos") Integer scrollPos,
                                        @Query("scroll_size") int scrollSize);
    // </editor-fold desc="User">

    // <editor-fold desc="Video" defaultstate="collapsed">
    @GET("users/{id}/videos")
    @Streaming
    Single<ResponseBody> getUserVideos(@Path("id") int id,
                               @Query("scroll_pos") Integer scrollPos,
                               @Query("scroll_size") int scrollSize);

    /**
     * Same paging pair as getUserVideos, covering all of the user's media.
     */
    @GET("users/{id}/medias")
    @Streaming
    Single<ResponseBody> getUserMedias(@Path("id") int id,
                               @Query("scroll_pos") Integer scrollPos,
                               @Query("scroll_size") int scrollSize);

    /**
     * A null sort omits the parameter; scroll_size is always sent.
     */
    @GET("users/{id}/posts")
    @Streaming
    Single<ResponseBody> getUserPosts(@Path("id") int id,
                              @Query("sort") String sort,
                              @Query("scroll_pos") Integer scrollPos,
                              @Query("scroll_size") int scrollSize);

    /**
     * Callers with no filter of their own pass USER_UPVOTES_FILTER. createdBefore is never
     * defaulted.
     */
    @GET("users/{id}/ups")
    @Streaming
    Single<ResponseBody> getUserUpvotes(@Path("id") int id,
                                @Query("scroll_pos") Integer scrollPos,
                                @Query("scroll_size") int scrollSize,
                                @Query("created_before") String createdBefore,
                                @Query("filter") String filter);

    /**
     * Sends only the q parameter, with no paging.
     */
    @GET("search/game")
    @Streaming
    Single<ResponseBody> searchGames(@Query("q") String query);
    // </editor-fold desc="Video">

    // <editor-fold desc="Channels" defaultstate="collapsed">
    // <editor-fold desc="Upvotes" defaultstate="collapsed">
    @GET("posts/{id}/ups")
    @Streaming
    Single<ResponseBody> getPostUpvotes(@Path("id") int postId, @Query("scroll_pos") Integer afterId, @Query("scroll_size") int limit);

    /**
     * Upvoting and removing an upvote share one path, with POST and DELETE; the comment pair below
     * follows the same pattern.
     */
    @POST("posts/{postId}/up")
    Completable upvotePost(@Path("postId") int postId);

    @DELETE("posts/{postId}/up")
    Completable removePostUpvote(@Path("postId") int postId);

    /**
     * Addresses the comment by its own id alone, with no post id in the path.
     */
    @POST("comments/{commentId}/up")
    Completable upvoteComment(@Path("commentId") int commentId);

    /**
     * Removes the upvote that upvoteComment added, using the same path.
     */
    @DELETE("comments/{commentId}/up")
    Completable removeCommentUpvote(@Path("commentId") int commentId);
    // </editor-fold desc="Upvotes">

    @GET("users/{id}/channels")
    @Streaming
    Single<ResponseBody> getChannels(@Path("id") int id,
                             @Query("scroll_pos") Integer scrollPos,
                             @Query("scroll_size") int scrollSize);

    /**
     * Channels are created and deleted under users/me, though they are listed by any user id.
     */
    @POST("users/me/channels")
    Completable createChannel(@Body Channel channel);

    /**
     * Deletes the channel by id under users/me; only success or failure is signalled.
     */
    @DELETE("users/me/channels/{id}")
    Completable deleteChannel(@Path("id") int channelId);
    // </editor-fold desc="Channels">

    // Empty companion holder of the interface.
    final class Companion {
        /**
         * Created once when the class is initialized; the private constructor means no other
         * instance can exist.
         */
        static final Companion INSTANCE = new Companion();

        /**
         * Private so that INSTANCE is the only Companion.
         */
        private Companion() {}
    }
}
