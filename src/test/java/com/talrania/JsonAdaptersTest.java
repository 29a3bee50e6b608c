/*
 * Checks the app's Moshi setup against sample API answers. Each test parses a small JSON sample
 * into one model kind, including persona, media, subject and payload kinds chosen by a "type" key,
 * and asserts how JSON keys map to getters. The last test confirms that bad samples fail with
 * JsonDataException. Robolectric is used because some adapters log through android.util.Log.
 */
package com.talrania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.talrania.api.model.PagedResponse;
import com.talrania.content.post.model.Comment;
import com.talrania.content.post.model.LinkMedia;
import com.talrania.content.post.model.PhotoMedia;
import com.talrania.content.post.model.Post;
import com.talrania.content.post.model.VideoMedia;
import com.talrania.fcm.model.PostTagPayload;
import com.talrania.messages.model.Thread;
import com.talrania.notifications.model.Notification;
import com.talrania.notifications.model.PostSubject;
import com.talrania.persona.model.Game;
import com.talrania.persona.model.Group;
import com.talrania.persona.model.Persona;
import com.talrania.persona.model.Pro;
import com.talrania.user.model.AuthInfo;
import com.talrania.user.model.Config;
import com.talrania.user.model.User;
import com.talrania.user.model.UserProfile;
import com.talrania.util.image.model.Photo;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import json.MoshiProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.threeten.bp.LocalDate;
import org.threeten.bp.OffsetDateTime;

/**
 * The app's Moshi instance reads a sample API answer of each model kind, and rejects a missing
 * required key or a value of the wrong type. Robolectric because some adapters log through
 * android.util.Log.
 */
@RunWith(RobolectricTestRunner.class)
public class JsonAdaptersTest {

    /**
     * One instance serves every test, so each test sees the same registered adapters as the app.
     */
    private static final Moshi MOSHI = MoshiProvider.get();

    /**
     * Shared user sample nested in several tests (auth, persona, post, comment, thread,
     * notification). Changing its names or photo path breaks the "Ana Lopez" and "a-o.jpg"
     * assertions in more than one place.
     */
    private static final String USER = "{'id':3,'first_name':'Ana','last_name':'Lopez','birth_date':'1990-05-04',"
            + "'created_at':'2020-01-02T03:04:05+01:00','photo':{'id':9,'path':'a-o.jpg'},'language':{'id':2,'code':'en'}}";

    /**
     * Samples use single quotes so they fit in Java strings without escaping. Every apostrophe
     * becomes a double quote, so a sample value can never contain one. The paged test calls the
     * adapter directly and uses escaped quotes instead.
     */
    private static <T> T read(Class<T> type, String json) throws IOException {
        return MOSHI.adapter(type).fromJson(json.replace('\'', '"'));
    }

    @Test
    public void authInfoAndUser() throws IOException {
        AuthInfo auth = read(AuthInfo.class, "{'token':'t1','refresh_token':'r1','user':" + USER + "}");
        assertEquals("t1", auth.getToken());
        assertEquals("r1", auth.getRefreshToken());
        User user = auth.getUser();
        assertEquals("Ana Lopez", user.getName());
        assertEquals(LocalDate.of(1990, 5, 4), user.getBirthDate());
        // OffsetDateTime.equals compares the offset as well as the instant, so this also checks
        // that +01:00 is kept rather than normalized to UTC.
        assertEquals(OffsetDateTime.parse("2020-01-02T03:04:05+01:00"), user.getCreatedAt());
        assertEquals("a-o.jpg", user.getAvatar().getPath());
        assertEquals("en", user.getLanguage().getCode());
    }

    @Test
    public void userProfile() throws IOException {
        // Asserts the renames nb_friends to getUserCount and friend_role to getFriendStatus.
        UserProfile profile = read(UserProfile.class, "{'id':3,'first_name':'Ana','nb_friends':12,'friend_role':'friend',"
                + "'common_games':[{'id':1,'name':'Zelda'}]}");
        // The Integer id is cast to int because assertEquals(3, Integer) would be ambiguous
        // between the long and Object overloads. The next line instead boxes the expected value to
        // use the Object overload.
        assertEquals(3, (int) profile.getId());
        assertEquals(Integer.valueOf(12), profile.getUserCount());
        assertEquals("friend", profile.getFriendStatus());
        assertEquals("Zelda", profile.getCommonGames().get(0).getName());
    }

    @Test
    public void bundledConfig() throws IOException {
        // The path is resolved against the working directory, so the test must run from the module
        // directory. The indexes below depend on the order of entries in the bundled file.
        String json = new String(Files.readAllBytes(Paths.get("src/main/res/raw/config.json")), StandardCharsets.UTF_8);
        Config config = MOSHI.adapter(Config.class).fromJson(json);
        assertEquals("FR", config.getCountries().get(0).getCode());
        assertEquals("fr", config.getLangs().get(0).getCode());
        assertEquals("RPG", config.getGameTypes().get(2).getLabel());
        assertEquals("Casual", config.getGamerTypes().get(0).getLabel());
        assertEquals("Expert", config.getGamerLevels().get(2).getLabel());
        assertEquals("PC", config.getPlatforms().get(0).getLabel());
    }

    @Test
    public void personaKinds() throws IOException {
        // The "type" key picks the Persona subclass, and its extra fields sit under "element".
        Game game = (Game) read(Persona.class, "{'type':'game','id':1,'name':'Zelda','nb_users':40,'current_user_role':'member',"
                + "'element':{'game_types':[{'id':3,'label':'RPG','color':'#8E24AA'}]}}");
        assertEquals("Zelda", game.getName());
        assertEquals(Integer.valueOf(40), game.getUserCount());
        assertEquals("member", game.getCurrentUserRole().getRole());
        assertEquals("RPG", game.getGameTypes().get(0).getLabel());

        Group group = (Group) read(Persona.class, "{'type':'group','id':2,'name':'Guild','element':{'private':true}}");
        assertEquals(Boolean.TRUE, group.getPrivate());
        // A group whose element has private true is expected to report PRIVATE_GROUP.
        assertEquals(Persona.PRIVATE_GROUP, group.getFaProfileType());

        Pro pro = (Pro) read(Persona.class, "{'type':'pro','id':5,'element':{'certified':true,'activity':'streamer'}}");
        assertEquals(Boolean.TRUE, pro.getCertified());
        assertEquals("streamer", pro.getActivity());

        // Reuses the user sample with a type key added, so a user can also be read through the
        // Persona adapter.
        assertEquals("Ana Lopez", ((User) read(Persona.class, USER.replace("{'id'", "{'type':'user','id'"))).getName());
    }

    @Test
    public void postWithMedias() throws IOException {
        // Covers the renames total_ups to getNbUps and upvoted to getOneup, three media kinds
        // chosen by type, and a nested parent post.
        Post post = read(Post.class, "{'id':10,'content':'hi','total_ups':4,'upvoted':true,'created_by':" + USER + ","
                + "'published_by':{'type':'group','id':2,'name':'Guild'},"
                + "'medias':[{'type':'photo','id':1,'element':{'id':5,'path':'p-o.jpg'}},"
                + "{'type':'video','id':2,'in_channel':true,'element':{'id':6,'thumbnail':'t.jpg'}},"
                + "{'type':'link','id':3,'element':{'id':7,'title':'Site'}}],"
                + "'parent':{'id':9,'content':'first'}}");
        assertEquals(4, post.getNbUps());
        assertTrue(post.getOneup());
        assertEquals("Guild", post.getPublishedBy().getName());
        assertEquals("p-o.jpg", ((PhotoMedia) post.getMedias().get(0)).getMedia().getPath());
        VideoMedia video = (VideoMedia) post.getMedias().get(1);
        assertTrue(video.getInChannel());
        assertEquals("t.jpg", video.getMedia().getThumbnail());
        assertTrue(post.getMedias().get(2) instanceof LinkMedia);
        assertEquals("first", post.getParent().getContent());
        // The round trip only passes if Post compares by value and the adapter writes back under
        // the same keys it reads.
        assertEquals(post, MOSHI.adapter(Post.class).fromJson(MOSHI.adapter(Post.class).toJson(post))); // written back the same
    }

    @Test
    public void commentPhotoAndThread() throws IOException {
        Comment comment = read(Comment.class, "{'id':5,'parent_id':4,'content':'yes','nb_total_answers':2,'created_by':" + USER + "}");
        assertEquals("yes", comment.getContent());
        // The test expects a comment with a parent_id to count as an answer.
        assertTrue(comment.isAnswer());
        assertEquals(2, comment.getNbAnswers());

        Photo photo = read(Photo.class, "{'id':5,'path':'x-o.jpg','paths':{'small':'x-s.jpg'},'created_at':'2021-06-01T10:00:00Z'}");
        assertEquals("x-s.jpg", photo.getPaths().get("small"));
        assertEquals(2021, photo.getCreatedAt().getYear());

        // created_by_id is expected to surface as getSenderId.
        Thread thread = read(Thread.class, "{'id':8,'members':[" + USER + "],'new_messages':true,"
                + "'last_message':{'id':1,'created_by_id':3,'content':'yo','created_at':'2021-06-01T10:00:30Z'}}");
        assertEquals("Ana Lopez", thread.getMembers().get(0).getName());
        assertEquals("yo", thread.getLastMessage().getContent());
        assertEquals(3, thread.getLastMessage().getSenderId());
    }

    @Test
    public void notificationWithPayload() throws IOException {
        // element_type "post_tag" is expected to map to TAGGED. The payload is a positional array:
        // the post id 10 comes second, and the tagger's fields come as a nested array whose second
        // entry is the name.
        Notification notification = read(Notification.class, "{'id':1,'element_type':'post_tag','read':true,'created_by':" + USER + ","
                + "'subject':{'type':'post','element':{'id':10,'content':'hi'}},'payload':['post_tag',10,[3,'Ana','a.jpg']]}");
        assertEquals(Notification.TAGGED, notification.getType());
        assertTrue(notification.getRead());
        assertEquals("hi", ((PostSubject) notification.getSubject()).getElement().getContent());
        PostTagPayload payload = (PostTagPayload) notification.getPayload();
        assertEquals(10, payload.getPostId());
        assertEquals("Ana", payload.getTagger().getName());
    }

    @Test
    public void pagedResponse() throws IOException {
        // A Class alone would lose the Post type argument, so the adapter is built from a
        // parameterized type.
        PagedResponse<Post> page = MOSHI.<PagedResponse<Post>>adapter(Types.newParameterizedType(PagedResponse.class, Post.class))
                .fromJson("{\"meta\":{\"has_more\":true,\"scroll_direction_count\":3},\"records\":[{\"id\":1},{\"id\":2}]}");
        assertTrue(page.getMeta().getHasMore());
        // scroll_direction_count is expected to be read as getRemaining.
        assertEquals(3, page.getMeta().getRemaining());
        List<Post> records = page.getRecords();
        assertEquals(2, (int) records.get(1).getId());
        // A record without content still parses and leaves content null.
        assertNull(records.get(0).getContent());
    }

    @Test
    public void wrongKeyOrTypeIsCaught() throws IOException {
        assertRejected(User.class, "{'first_name':'Ana'}");                       // missing id
        assertRejected(User.class, "{'id':'three'}");                             // id of the wrong type
        assertRejected(Post.class, "{'id':1,'upvoted':null}");                    // null for a non-null field
        assertRejected(Config.class, "{'countries':[],'game_types':[],'gamer_types':[],'gamer_levels':[],'platforms':[]}"); // no langs
        assertRejected(Notification.class, "{'id':1}");                           // no element_type
        assertRejected(Persona.class, "{'type':'planet','id':1}");               // unknown persona type
        assertRejected(Post.class, "{'id':1,'medias':[{'id':2,'element':{}}]}"); // media without type
        assertRejected(Photo.class, "{'id':1,'path':'x','created_at':12}");     // date as a number
        // An absent upvoted reads as false, whereas the explicit null above is rejected.
        assertFalse(read(Post.class, "{'id':1,'unknown':[1,2]}").getOneup());     // unknown keys are skipped
    }

    /**
     * Only JsonDataException counts as a rejection. The AssertionError thrown by fail escapes the
     * catch. Malformed JSON throws JsonEncodingException, an IOException, which would fail the
     * test, so every sample must be well-formed.
     */
    private static void assertRejected(Class<?> type, String json) throws IOException {
        try {
            read(type, json);
            fail("accepted " + json);
        } catch (JsonDataException expected) {
            // caught as a data error
        }
    }
}
