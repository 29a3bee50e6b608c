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

import jl.a_2;
import jl.b_2;
import jl.f_2;
import jl.h_2;
import jl.i_2;
import jl.k_2;
import jl.n_2;
import jl.o_2;
import jl.p_2;
import jl.s_2;
import jl.t_2;
import jl.w_2;

import zj.d0_2;
import zj.f0_2;

/**
 * Each braced placeholder in a path is paired by name with exactly one path parameter, so rename
 * both together. The three discussion routes spell the same segment as discussion_id, threadId and
 * id.
 */
public interface ApiService {
    /**
     * Interface fields are implicitly public static final, so COMPANION always refers to the
     * single Companion.INSTANCE.
     */
    Companion COMPANION = Companion.INSTANCE;

    // <editor-fold desc="Config" defaultstate="collapsed">
    @f_2("config")
    @w_2
    @k_2("X-Example-Needs-Session: false")
    wh.w_2<f0_2> getConfig();
    // </editor-fold desc="Config">

    // <editor-fold desc="Auth" defaultstate="collapsed">
    @o_2("auth")
    @k_2("X-Example-Needs-Session: false")
    wh.w_2<AuthInfo> login(@a_2 LoginUser user);

    /**
     * Like login, checkEmail and getConfig, this carries X-Example-Needs-Session: false. The
     * captcha token is passed under the name X-Captcha-Token, separate from the RegisterUser
     * argument.
     */
    @o_2("users")
    @k_2("X-Example-Needs-Session: false")
    wh.w_2<AuthInfo> register(@i_2("X-Captcha-Token") String captchaToken, @a_2 RegisterUser registerUser);

    @o_2("users/check-email")
    @k_2("X-Example-Needs-Session: false")
    wh.w_2<MailExistence> checkEmail(@a_2 Email email);

    @o_2("users/reset-password")
    wh.b_2 resetPassword(@a_2 PasswordReset reset);

    @o_2("users/forget-password")
    wh.b_2 forgetPassword(@a_2 Email email);

    @n_2("users/change-password")
    wh.b_2 changePassword(@a_2 PasswordModification modification);
    // </editor-fold desc="Auth">

    // <editor-fold desc="Current user" defaultstate="collapsed">
    @f_2("tag")
    @w_2
    wh.w_2<f0_2> searchTags(@t_2("q") String query,
                            @t_2("only_friends") int onlyFriends,
                            @t_2("profile_id") Integer profileId);

    @f_2("users/me")
    wh.w_2<User> getCurrentUser();

    @f_2("users/me/friends/autocomplete")
    @w_2
    wh.w_2<f0_2> autocompleteFriends(@t_2("q") String text);

    @o_2("users/me/fcm")
    wh.b_2 registerFcmToken(@a_2 FCMToken fcm);

    /**
     * Uses the same path as registerFcmToken. The explicit method with hasBody = true lets this
     * DELETE send the FCMToken argument; every other delete route here takes path ids only.
     */
    @h_2(path = "users/me/fcm", method = "DELETE", hasBody = true)
    wh.b_2 unregisterFcmToken(@a_2 FCMToken fcm);

    @p_2("users/me/photos/profile")
    wh.w_2<User> updateUserProfilePhoto(@a_2 SentPhoto sentPhoto);

    @p_2("users/me/photos/cover")
    wh.w_2<User> updateCoverPhoto(@a_2 SentPhoto sentPhoto);
    // </editor-fold desc="Current user">

    // <editor-fold desc="Messages" defaultstate="collapsed">
    @f_2("discussions")
    @w_2
    wh.w_2<f0_2> getDiscussions(@t_2("filter[unread]") Integer unread,
                                @t_2("scroll_pos") Integer scrollPos,
                                @t_2("scroll_size") Integer scrollSize);

    @f_2("discussions/{discussion_id}")
    wh.w_2<Thread> getDiscussion(@s_2("discussion_id") int discussionId);

    /**
     * threadId names the same discussion segment as discussion_id above. Only the placeholder
     * spelling differs.
     */
    @o_2("discussions/{threadId}/messages")
    wh.w_2<Thread> sendMessage(@s_2("threadId") int threadId, @a_2 Message message);

    @f_2("discussions/{id}/messages")
    @w_2
    wh.w_2<f0_2> getMessages(@s_2("id") int id,
                             @t_2("scroll_pos") Integer scrollPos,
                             @t_2("scroll_size") int scrollSize,
                             @t_2("sort") String sort);

    /**
     * Removes the discussion by the same id used in getMessages.
     */
    @b_2("discussions/{id}")
    wh.b_2 deleteDiscussion(@s_2("id") int id);

    @f_2("discussions/auto/{userId}")
    @w_2
    wh.w_2<f0_2> getAutoDiscussions(@s_2("userId") int userId);

    /**
     * Keyed by a user id rather than a discussion id. It shares its path with getAutoDiscussions
     * and differs only in method.
     */
    @o_2("discussions/auto/{userId}")
    wh.w_2<Thread> sendAutoMessage(@s_2("userId") int userId,
                                   @a_2 Message message);
    // </editor-fold desc="Messages">

    // <editor-fold desc="Feeds" defaultstate="collapsed">
    @f_2("feed/{type}")
    @w_2
    wh.w_2<f0_2> getFeed(@s_2("type") String type,
                         @t_2("scroll_pos") Integer scrollPos,
                         @t_2("scroll_size") int scrollSize);

    /**
     * country and scrollPos are boxed and may be null. id, type and scrollSize always have values.
     */
    @f_2("profiles/{id}/feed/{type}")
    @w_2
    wh.w_2<f0_2> getProfileFeed(@s_2("id") int id,
                                @s_2("type") String type,
                                @t_2("filter[country_id]") Integer country,
                                @t_2("scroll_pos") Integer scrollPos,
                                @t_2("scroll_size") int scrollSize);

    @f_2("notifications")
    @w_2
    wh.w_2<f0_2> getNotifications(@t_2("sort") String sort,
                                  @t_2("scroll_pos") Integer scrollPos,
                                  @t_2("scroll_size") int scrollSize);

    @f_2("suggestions")
    @w_2
    wh.w_2<f0_2> getSuggestions();
    // </editor-fold desc="Feeds">

    // <editor-fold desc="Communities" defaultstate="collapsed">
    @f_2("profiles/pros")
    @w_2
    wh.w_2<f0_2> getProfilePros(@t_2("sort") String sort,
                                @t_2("scroll_pos") Integer scrollPos,
                                @t_2("scroll_size") int scrollSize);

    /**
     * The media_types=link filter is fixed in the path, so callers control only the scroll
     * parameters.
     */
    @f_2("profiles/pros/medias?filter[media_types]=link")
    @w_2
    wh.w_2<f0_2> getProMediaLinks(@t_2("scroll_pos") Integer scrollPos,
                                  @t_2("scroll_size") int scrollSize);

    @f_2("profiles/{id}/medias")
    @w_2
    wh.w_2<f0_2> getProfileMedias(@s_2("id") int id,
                                  @t_2("scroll_pos") Integer scrollPos,
                                  @t_2("scroll_size") int scrollSize);

    @f_2("profiles/games")
    @w_2
    wh.w_2<f0_2> getGames(@t_2("sort") String sort,
                          @t_2("filter[game_types]") String filterGameTypes,
                          @t_2("scroll_pos") Integer scrollPos,
                          @t_2("scroll_size") int scrollSize);

    @f_2("profiles/groups")
    @w_2
    wh.w_2<f0_2> getGroups(@t_2("sort") String sort,
                           @t_2("scroll_pos") Integer scrollPos,
                           @t_2("scroll_size") int scrollSize);

    @f_2("profiles/{profile_id}")
    @w_2
    wh.w_2<f0_2> getProfile(@s_2("profile_id") int id);

    @o_2("profiles/{profileId}/suggests/multiple")
    wh.b_2 suggestProfiles(@s_2("profileId") int id,
                           @a_2 int[] ids);

    @o_2("users/{userId}/suggests/multiple")
    wh.b_2 suggestUsers(@s_2("userId") int id,
                        @a_2 int[] ids);

    /**
     * role, ban and sort may all be null; only id and scrollSize are always present.
     */
    @f_2("profiles/{profile_id}/relations")
    @w_2
    wh.w_2<f0_2> getRelations(@s_2("profile_id") int id,
                              @t_2("filter[role]") String role,
                              @t_2("filter[ban]") Integer ban,
                              @t_2("sort") String sort,
                              @t_2("scroll_pos") Integer scrollPos,
                              @t_2("scroll_size") int scrollSize);

    @o_2("profiles/{id}/report")
    wh.b_2 reportProfile(@s_2("id") int id);
    // </editor-fold desc="">

    // <editor-fold desc="Comments" defaultstate="collapsed">
    @f_2("comments/{commentId}?")
    @w_2
    wh.w_2<f0_2> getComment(@s_2("commentId") int commentId,
                            @t_2("scroll_pos") Integer scrollPos,
                            @t_2("scroll_size") int scrollSize,
                            @t_2("sort") String sort);
    // </editor-fold desc="Comments">

    // <editor-fold desc="Posts" defaultstate="collapsed">
    @f_2("posts/{id}/children")
    @w_2
    wh.w_2<f0_2> getPostChildren(@s_2("id") int id,
                                 @t_2("scroll_pos") Integer scrollPos,
                                 @t_2("scroll_size") int scrollSize);

    /**
     * The sort order -id is fixed in the path, so unlike getComment there is no sort parameter.
     */
    @f_2("posts/{id}/comments?sort=-id")
    @w_2
    wh.w_2<f0_2> getComments(@s_2("id") int id,
                             @t_2("scroll_pos") Integer scrollPos,
                             @t_2("scroll_size") int scrollSize);

    @o_2("posts/{id}/comments")
    wh.w_2<Comment> createComment(@s_2("id") int postId, @a_2 SentComment sentComment);

    /**
     * Comment writes are nested under their post id. Comment upvotes further down are addressed by
     * commentId alone.
     */
    @b_2("posts/{postId}/comments/{commentId}")
    wh.b_2 deleteComment(@s_2("postId") int postId,
                         @s_2("commentId") int commentId);

    @p_2("posts/{postId}/comments/{commentId}")
    wh.b_2 updateComment(@s_2("postId") int postId,
                         @s_2("commentId") int commentId,
                         @a_2 SentComment comment);

    @o_2("posts/{postId}/comments/{commentId}/report")
    wh.b_2 reportComment(@s_2("postId") int postId,
                         @s_2("commentId") int commentId);

    @f_2("posts/{id}")
    @w_2
    wh.w_2<f0_2> getPost(@s_2("id") int postId);

    @p_2("posts/{id}")
    wh.w_2<Post> updatePost(@s_2("id") int postId, @a_2 SentPost post);

    @b_2("posts/{id}")
    wh.b_2 deletePost(@s_2("id") int id);

    @o_2("posts")
    wh.w_2<Post> createPost(@a_2 SentPost post);

    @o_2("posts/{id}/report")
    wh.b_2 reportPost(@s_2("id") int id);
    // </editor-fold desc="Posts">

    // <editor-fold desc="Media" defaultstate="collapsed">
    @f_2("medias/photos")
    @w_2
    wh.w_2<f0_2> getPhotos(@t_2("scroll_pos") Integer scrollPos,
                           @t_2("scroll_size") int scrollSize);

    @f_2("medias/videos")
    @w_2
    wh.w_2<f0_2> getVideos(@t_2("scroll_pos") Integer scrollPos,
                           @t_2("scroll_size") int scrollSize);

    @o_2("medias/photos")
    wh.w_2<Photo> uploadPhoto(@a_2 SentPhoto sentPhoto);
    // </editor-fold desc="Media">

    // <editor-fold desc="Profiles" defaultstate="collapsed">
    @f_2("profiles?sort=popular,id")
    @w_2
    wh.w_2<f0_2> searchProfiles(@t_2("filter[type]") String filterType,
                                @t_2("filter[q]") String filterQuery,
                                @t_2("scroll_pos") Integer scrollPos,
                                @t_2("scroll_size") int scrollSize);

    @p_2("profiles/{profile_id}/photos/profile")
    wh.b_2 updateProfilePhoto(@s_2("profile_id") int profileId,
                              @a_2  SentPhoto sentPhoto);

    @p_2("profiles/{profile_id}/photos/cover")
    wh.b_2 updateProfileCover(@s_2("profile_id") int profileId,
                              @a_2 SentPhoto sentPhoto);

    @o_2("profiles/{profile_id}/relations")
    wh.b_2 createRelation(@s_2("profile_id") int profileId);

    /**
     * Unlike the other relation calls, this takes a raw d0_2 argument rather than a com.talrania
     * model class.
     */
    @n_2("profiles/{profile_id}/relations/{user_id}")
    wh.b_2 updateRelation(@s_2("profile_id") int profileId,
                          @s_2("user_id") int userId,
                          @a_2 d0_2 body);

    @b_2("profiles/{profile_id}/relations/{user_id}")
    wh.b_2 deleteRelation(@s_2("profile_id") int profileId,
                          @s_2("user_id") int userId);

    /**
     * scroll_size=5 and the same sort as searchProfiles are fixed in the path. With no scroll_pos,
     * this only ever fetches the first five matches.
     */
    @f_2("profiles?scroll_size=5&sort=popular,id")
    wh.w_2<PagedResponse<Persona>> searchProfilesPreview(@t_2("filter[type]") String filterType,
                                                         @t_2("filter[q]") String filterQuery);

    @o_2("profiles")
    wh.w_2<Persona> createProfile(@a_2 Persona persona);

    @p_2("profiles/{profile_id}")
    wh.w_2<Persona> updateProfile(@s_2("profile_id") int profileId, @a_2 Persona persona);

    @b_2("profiles/{profile_id}")
    wh.b_2 deleteProfile(@s_2("profile_id") int profileId);

    /**
     * Shares its path with banUser; the two differ only in method.
     */
    @b_2("profiles/{profileId}/ban/{userId}")
    wh.b_2 unbanUser(@s_2("profileId") int profileId,
                     @s_2("userId") int userId);

    @o_2("profiles/{profileId}/ban/{userId}")
    wh.b_2 banUser(@s_2("profileId") int profileId,
                   @s_2("userId") int userId);

    /**
     * Acts on several profiles at once. No profile id appears in the path, only the List of ids.
     */
    @o_2("profiles/multiple/relations")
    wh.b_2 updateRelations(@a_2 List<Integer> ids);

    // </editor-fold desc="Profiles">

    // <editor-fold desc="User" defaultstate="collapsed">
    @f_2("users/{user_id}")
    wh.w_2<UserProfile> getUserProfile(@s_2("user_id") int userId);

    @p_2("users/{user_id}")
    wh.w_2<User> updateUser(@s_2("user_id") int userId, @a_2 User body);

    @f_2("users/facebook/{access_token}")
    @k_2("X-Example-Needs-Session: false")
    wh.w_2<FacebookRegisteredUser> getFacebookUser(@s_2("access_token") String accessToken);

    @f_2("users")
    @w_2
    wh.w_2<f0_2> searchUsers(@t_2("filter[q]") String query,
                             @t_2("scroll_pos") Integer scrollPos,
                             @t_2("scroll_size") int scrollSize);

    /**
     * scroll_size=5 is fixed in the path and there is no scroll_pos, so this only ever fetches the
     * first five users.
     */
    @f_2("users?scroll_size=5")
    wh.w_2<PagedResponse<User>> searchUsersPreview(@t_2("filter[q]") String query);

    /**
     * The three friend filters are boxed Integers and may each be null independently.
     */
    @f_2("users/{id}/friends")
    @w_2
    wh.w_2<f0_2> getFriends(@s_2("id") int id,
                            @t_2("sort") String sort,
                            @t_2("filter[not_following]") Integer notFollow,
                            @t_2("filter[not_friend]") Integer notFriends,
                            @t_2("filter[common_friends]") Integer commonFriends,
                            @t_2("scroll_pos") Integer scrollPos,
                            @t_2("scroll_size") int scrollSize);

    @o_2("users/{userId}/report")
    wh.b_2 reportUser(@s_2("userId") int id);

    @o_2("users/{user_id}/friends")
    wh.b_2 addFriend(@s_2("user_id") int userId);

    @b_2("users/{user_id}/friends")
    wh.b_2 removeFriend(@s_2("user_id") int userId);

    @o_2("users/{user_id}/block/{user_blocked_id}")
    wh.b_2 blockUser(@s_2("user_id") int userId,
                     @s_2("user_blocked_id") int userBlockedId);

    /**
     * Shares its path with blockUser. Both ids travel in the path.
     */
    @b_2("users/{user_id}/block/{user_blocked_id}")
    wh.b_2 unblockUser(@s_2("user_id") int userId,
                       @s_2("user_blocked_id") int userBlockedId);

    @b_2("users/{user_id}")
    wh.b_2 deleteUser(@s_2("user_id") int userId);

    @f_2("users/{user_id}/block")
    wh.w_2<f0_2> getBlockedUsers(@s_2("user_id") int userId);

    @f_2("users/{user_id}/profiles/{profile_type}")
    @w_2
    wh.w_2<f0_2> getUserProfiles(@s_2("user_id") int userId,
                                 @s_2("profile_type") String profileType,
                                 @t_2("sort") String sort,
                                 @t_2("scroll_pos") Integer scrollPos,
                                 @t_2("scroll_size") int scrollSize);

    @f_2("users/{id}/profiles/publishable")
    @w_2
    wh.w_2<f0_2> getPublishableProfiles(@s_2("id") int id,
                                        @t_2("scroll_pos") Integer scrollPos,
                                        @t_2("scroll_size") int scrollSize);
    // </editor-fold desc="User">

    // <editor-fold desc="Video" defaultstate="collapsed">
    @f_2("users/{id}/videos")
    @w_2
    wh.w_2<f0_2> getUserVideos(@s_2("id") int id,
                               @t_2("scroll_pos") Integer scrollPos,
                               @t_2("scroll_size") int scrollSize);

    @f_2("users/{id}/medias")
    @w_2
    wh.w_2<f0_2> getUserMedias(@s_2("id") int id,
                               @t_2("scroll_pos") Integer scrollPos,
                               @t_2("scroll_size") int scrollSize);

    @f_2("users/{id}/posts")
    @w_2
    wh.w_2<f0_2> getUserPosts(@s_2("id") int id,
                              @t_2("sort") String sort,
                              @t_2("scroll_pos") Integer scrollPos,
                              @t_2("scroll_size") int scrollSize);

    /**
     * DefaultImpls.getUserUpvotes$default routes through here, substituting filter when the caller
     * leaves it out. createdBefore is never defaulted.
     */
    @f_2("users/{id}/ups")
    @w_2
    wh.w_2<f0_2> getUserUpvotes(@s_2("id") int id,
                                @t_2("scroll_pos") Integer scrollPos,
                                @t_2("scroll_size") int scrollSize,
                                @t_2("created_before") String createdBefore,
                                @t_2("filter") String filter);

    @f_2("search/game")
    @w_2
    wh.w_2<f0_2> searchGames(@t_2("q") String query);
    // </editor-fold desc="Video">

    // <editor-fold desc="Channels" defaultstate="collapsed">
    // <editor-fold desc="Upvotes" defaultstate="collapsed">
    @f_2("posts/{id}/ups")
    @w_2
    wh.w_2<f0_2> getPostUpvotes(@s_2("id") int postId, @t_2("scroll_pos") Integer afterId, @t_2("scroll_size") int limit);

    @o_2("posts/{postId}/up")
    wh.b_2 upvotePost(@s_2("postId") int postId);

    @b_2("posts/{postId}/up")
    wh.b_2 removePostUpvote(@s_2("postId") int postId);

    /**
     * A comment upvote needs only the comment id, not the post it belongs to.
     */
    @o_2("comments/{commentId}/up")
    wh.b_2 upvoteComment(@s_2("commentId") int commentId);

    @b_2("comments/{commentId}/up")
    wh.b_2 removeCommentUpvote(@s_2("commentId") int commentId);
    // </editor-fold desc="Upvotes">

    @f_2("users/{id}/channels")
    @w_2
    wh.w_2<f0_2> getChannels(@s_2("id") int id,
                             @t_2("scroll_pos") Integer scrollPos,
                             @t_2("scroll_size") int scrollSize);

    /**
     * Channels are created and deleted under users/me but listed under users/{id}. A channel can
     * therefore be listed for any user but changed only for the current one.
     */
    @o_2("users/me/channels")
    wh.b_2 createChannel(@a_2 Channel channel);

    @b_2("users/me/channels/{id}")
    wh.b_2 deleteChannel(@s_2("id") int channelId);
    // </editor-fold desc="Channels">

    // Empty companion holder of the interface.
    final class Companion {
        /**
         * The only Companion instance; COMPANION points here.
         */
        static final Companion INSTANCE = new Companion();

        /**
         * The private constructor keeps INSTANCE the sole instance.
         */
        private Companion() {}
    }

    /**
     * Holds static default-argument helpers for ApiService. It never creates or holds an
     * ApiService itself.
     */
    final class DefaultImpls {
        // Default-argument bridge: bit 0x10 of mask set means filter was omitted and "[created_at]" is used.
        public static wh.w_2 getUserUpvotes$default(ApiService api, int id, Integer scrollPos, int scrollSize,
                String createdBefore, String filter, int mask, Object handler) {
            // A non-null handler is refused outright, so only the plain call path is supported.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: userUpvotes");
            }
            // filter is the fifth argument after id, scrollPos, scrollSize and createdBefore:
            // index 4, hence 1 << 4 = 0x10. Other mask bits are ignored. For example, mask 0x18
            // yields "[created_at]" while passing createdBefore unchanged, and mask 0 passes
            // filter through even when it is null.
            return api.getUserUpvotes(id, scrollPos, scrollSize, createdBefore, (mask & 0x10) != 0 ? "[created_at]" : filter);
        }
    }
}
