// A stand-in for the app's API server, for tests and local runs. It serves both of the app's hosts (the API host
// and the token-refresh host) on one loopback port and keeps everything clients create in memory. Answers use the
// JSON keys and shapes of the app's models and Moshi adapters (com.talrania.**.model).
// Start: StubServer.start() / start(port), or run `java stubserver.StubServer [port]` (default 8080).
package stubserver;

import static java.nio.charset.StandardCharsets.UTF_8;
import static stubserver.Json.obj;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Every public Java method is synchronized, and exchange() runs each dispatch inside synchronized
 * (this), so the pool's four threads touch the in-memory state below one request at a time; a new
 * helper that reads or changes that state needs the same lock.
 */
public final class StubServer {
    // ---------------------------------------------------------------- stored records

    /** A user; f holds the profile fields as JSON values (first_name, country, dna, platforms, ...). */
    static final class U {
        int id;
        String email, password, created, updated;
        boolean disabled, deleted;
        final Map<String, Object> f = new LinkedHashMap<>();
        final Set<Integer> friends = new LinkedHashSet<>(), asked = new LinkedHashSet<>();
        final Set<Integer> sugUsers = new LinkedHashSet<>(), sugProfiles = new LinkedHashSet<>();
        final Map<Integer, String> blocked = new LinkedHashMap<>(); // blocked user id -> date
        final List<Integer> channel = new ArrayList<>(); // media ids, newest first
        final Map<String, Map<String, Object>> fcm = new LinkedHashMap<>();
        final Map<Integer, Integer> seen = new HashMap<>(); // profile id -> last post id seen
    }

    /** A persona profile: type game, group or pro. */
    static final class P {
        int id, owner, creator;
        String type, created, updated;
        boolean deleted;
        final Map<String, Object> f = new LinkedHashMap<>();
        final Map<Integer, Rel> rels = new LinkedHashMap<>(); // user id -> relation
    }

    static final class Rel {
        String role;
        boolean ban;

        Rel(String role) {
            this.role = role;
        }
    }

    /** A post (post == 0), or a comment on post `post` (parent = its top-level comment, 0 for top level). */
    static final class E {
        int id, by, pub, dest, parent, post;
        String content, created, updated;
        boolean spoil, deleted;
        List<Map<String, Object>> medias = new ArrayList<>();
        final Map<Integer, String> ups = new LinkedHashMap<>(); // user id -> date
    }

    static final class Thr {
        int id;
        final List<Integer> members = new ArrayList<>();
        final List<Msg> msgs = new ArrayList<>();
        final Map<Integer, Integer> read = new HashMap<>(); // member -> last message id read
        final Set<Integer> hidden = new HashSet<>();
    }

    static final class Msg {
        int id, by;
        String content, created;
        List<Map<String, Object>> medias;
    }

    /** A notification for `to`; kind says what subj is: user, post, comment or profile. */
    static final class N {
        int id, to, by, subj;
        Integer friend;
        String type, kind, created;
        boolean read;
    }

    static final class Ph {
        int id;
        byte[] data;
        Map<String, Object> json;
    }

    private static final Set<String> MEMBER = set("owner", "admin", "gamemaster", "vip", "member");
    private static final Set<String> MANAGER = set("owner", "admin", "gamemaster");
    private static final Set<String> PUBLISHER = set("owner", "admin", "gamemaster", "vip");
    private static final List<String> USER_FIELDS = List.of("first_name", "last_name", "gender", "language",
            "birth_date", "country", "city", "description", "website", "dna", "platforms", "gamer_tags", "device_language");
    private static final Map<String, String> CHANGE_NOTES = Map.of("description", "friend_description", "dna",
            "friend_dna", "platforms", "friend_platform", "gamer_tags", "friend_gamertag");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");

    private int seq; // one id sequence for everything, so a persona id names either a user or a profile
    private final Map<Integer, U> users = new LinkedHashMap<>();
    private final Map<Integer, P> profiles = new LinkedHashMap<>();
    private final Map<Integer, E> posts = new LinkedHashMap<>(), comments = new LinkedHashMap<>();
    private final Map<Integer, Thr> threads = new LinkedHashMap<>();
    private final List<N> notes = new ArrayList<>();
    private final Map<Integer, Ph> photos = new HashMap<>();
    private final Map<String, Integer> access = new HashMap<>(), refresh = new HashMap<>();
    private final Map<String, String> resets = new HashMap<>(); // lower-case email -> reset token
    private final Map<String, String> facebook = new HashMap<>(); // Facebook access token -> email
    private final List<String> reports = new ArrayList<>();
    private String host; // host:port the current request came to, for photo URLs

    private final HttpServer http;
    private final ExecutorService pool;
    private final List<Route> routes = new ArrayList<>();

    // ---------------------------------------------------------------- lifecycle and Java API

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
        routes();
        http.start();
        // Set after start so that a requested port of 0 is replaced by the real one; exchange()
        // later overwrites it with each request's Host header.
        host = "127.0.0.1:" + port();
    }

    /** Starts on a free loopback port. */
    public static StubServer start() {
        return start(0);
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Base URL for both of the app's hosts, e.g. "http://127.0.0.1:PORT/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub API server listening on " + s.baseUrl());
        Thread.currentThread().join();
    }

    /** Creates a user as sign-up does and returns its id. */
    public synchronized int createUser(String email, String password, String firstName, String lastName) {
        if (byEmail(email) != null) throw new IllegalArgumentException("email already used: " + email);
        return newUser(email, password, obj("first_name", firstName, "last_name", lastName)).id;
    }

    /** Signs the user in and returns a new access token (a refresh token is issued alongside). */
    public synchronized String tokenFor(String email) {
        // Each call adds a new access and refresh token without dropping older ones and without
        // the disabled check that POST auth makes.
        return (String) authInfo(need(email)).get("token");
    }

    /** Signs the user in and returns a new refresh token. */
    public synchronized String refreshTokenFor(String email) {
        return (String) authInfo(need(email)).get("refresh_token");
    }

    /** The token of the last forgotten-password mail for this email, or null. */
    public synchronized String resetTokenFor(String email) {
        return resets.get(email.toLowerCase(Locale.ROOT));
    }

    /** Makes GET users/facebook/{token} answer for this email (sign-in if a user has it, sign-up otherwise). */
    public synchronized void registerFacebookToken(String token, String email) {
        facebook.put(token, email);
    }

    /** Invalidates every access token; refresh tokens stay valid. */
    public synchronized void expireTokens() {
        access.clear();
    }

    /** Creates a persona profile (type "game", "group" or "pro") owned by the user; returns its id. */
    public synchronized int createProfile(String ownerEmail, String type, String name) {
        return newProfile(need(ownerEmail), obj("type", type, "name", name)).id;
    }

    public synchronized int createPost(String email, String content) {
        return newPost(need(email), obj("content", content)).id;
    }

    /** A post with that many photos (each a stored photo file), as the app sends one after uploading them. */
    public synchronized int createPhotoPost(String email, String content, int photoCount) {
        List<Object> medias = new ArrayList<>();
        for (int i = 0; i < photoCount; i++) medias.add(obj("type", "photo", "element", newPhoto(obj("content", "AAAA")).json));
        return newPost(need(email), obj("content", content, "medias", medias)).id;
    }

    /** Gives the user a profile photo (a stored photo file). */
    public synchronized void setUserPhoto(String email) {
        userPhoto(need(email), "profile", obj("content", "AAAA"));
    }

    /** A comment on the post, or an answer to the comment parentId (0 for none); returns its id. */
    public synchronized int createComment(String email, int postId, int parentId, String content) {
        U me = need(email);
        return newComment(me, postOf(postId, me.id), obj("content", content, "parent", parentId)).id;
    }

    /** The user reposts the post (a new post whose parent is it); returns the repost's id. */
    public synchronized int repost(String email, int postId) {
        return newPost(need(email), obj("parent", postId)).id;
    }

    /** The user upvotes the post or comment. */
    public synchronized void upvote(String email, int id) {
        postOrComment(id).ups.putIfAbsent(need(email).id, now());
    }

    public synchronized void makeFriends(String email, String otherEmail) {
        U a = need(email), b = need(otherEmail);
        addFriend(a, b);
        addFriend(b, a);
    }

    /** A disabled user cannot sign in (the app shows its "banned" message). */
    public synchronized void disableUser(String email) {
        need(email).disabled = true;
    }

    /** Reports received, as "kind:id by userId". */
    public synchronized List<String> reports() {
        return new ArrayList<>(reports);
    }

    /** Ids of the user's friends. */
    public synchronized Set<Integer> friendsOf(String email) {
        return new LinkedHashSet<>(need(email).friends);
    }

    /** Ids of the users suggested to the user as friends. */
    public synchronized Set<Integer> friendSuggestionsFor(String email) {
        return new LinkedHashSet<>(need(email).sugUsers);
    }

    /** Ids of the users the user blocked. */
    public synchronized Set<Integer> blockedBy(String email) {
        return new LinkedHashSet<>(need(email).blocked.keySet());
    }

    /** A user's role in a profile ("owner", "member", "pending", "ban"...), null without a relation. */
    public synchronized String roleIn(int profileId, int userId) {
        return role(prof(profileId), userId);
    }

    /** A profile's field as last saved ("name", "description", "website"...); null once deleted. */
    public synchronized Object profileField(int profileId, String field) {
        P p = profiles.get(profileId);
        return p == null || p.deleted ? null : p.f.get(field);
    }

    /** The notifications a user was sent, as "type subjectId by userId". */
    public synchronized List<String> notificationsOf(String email) {
        int to = need(email).id;
        List<String> out = new ArrayList<>();
        for (N n : notes) if (n.to == to) out.add(n.type + " " + n.subj + " by " + n.by);
        return out;
    }

    /** The post as stored: "content", "deleted", "medias" (count), "parent" (0 for none). */
    public synchronized Map<String, Object> postState(int postId) {
        E e = posts.get(postId);
        return e == null ? null : obj("content", e.content, "deleted", e.deleted, "medias", e.medias.size(), "parent", e.parent);
    }

    /** The ids of the users who upvoted the post or comment. */
    public synchronized List<Integer> upvoters(int id) {
        E e = postOrComment(id);
        return e == null ? List.of() : new ArrayList<>(e.ups.keySet());
    }

    /** The contents of the post's comments not deleted, oldest first (answers too). */
    public synchronized List<String> comments(int postId) {
        return comments.values().stream().filter(c -> c.post == postId && !c.deleted).map(c -> c.content).collect(Collectors.toList());
    }

    /** The contents of the post's comments not deleted that were sent with the anonymous flag ("spoil"). */
    public synchronized List<String> anonymousComments(int postId) {
        return comments.values().stream().filter(c -> c.post == postId && !c.deleted && c.spoil).map(c -> c.content).collect(Collectors.toList());
    }

    /** The ids of the live posts whose parent (the reposted post) is postId. */
    public synchronized List<Integer> reposts(int postId) {
        return posts.values().stream().filter(e -> e.parent == postId && !e.deleted).map(e -> e.id).collect(Collectors.toList());
    }

    public synchronized Set<String> fcmTokensFor(String email) {
        return new LinkedHashSet<>(need(email).fcm.keySet());
    }

    /** Ids of the profiles (games, groups, pros) the user follows or asked to join, by type: "game:12". */
    public synchronized List<String> followedProfiles(String email) {
        int id = need(email).id;
        return profiles.values().stream().filter(p -> p.rels.containsKey(id) && !"owner".equals(p.rels.get(id).role))
                .map(p -> p.type + ":" + p.id).collect(Collectors.toList());
    }

    /**
     * The user's discussions (not deleted by them), each as its messages oldest first: the content, then
     * the type of each media in brackets ("Hi [photo]").
     */
    public synchronized List<List<String>> discussionsOf(String email) {
        U u = need(email);
        List<List<String>> out = new ArrayList<>();
        for (Thr t : threads.values()) {
            if (!t.members.contains(u.id) || t.hidden.contains(u.id) || t.msgs.isEmpty()) continue;
            List<String> msgs = new ArrayList<>();
            for (Msg m : t.msgs) {
                StringBuilder b = new StringBuilder(m.content == null ? "" : m.content);
                for (Map<String, Object> media : m.medias) b.append(b.length() > 0 ? " [" : "[").append(media.get("type")).append(']');
                msgs.add(b.toString());
            }
            out.add(msgs);
        }
        return out;
    }

    /** The ids of the users whose friend request to this user is pending. */
    public synchronized Set<Integer> friendRequestsTo(String email) {
        U u = need(email);
        Set<Integer> out = new LinkedHashSet<>();
        for (U o : users.values()) if (o.asked.contains(u.id)) out.add(o.id);
        return out;
    }

    /** The media ids of the user's channel, newest first. */
    public synchronized List<Integer> channelOf(String email) {
        return new ArrayList<>(need(email).channel);
    }

    /** The language the user's push token was last registered with, null if it is not registered. */
    public synchronized String fcmLangOf(String email, String token) {
        Map<String, Object> body = need(email).fcm.get(token);
        return body == null ? null : str(body.get("lang"));
    }

    /** The post's comments not deleted, oldest first, each as its content then the type of each media in brackets ("Hi [photo]"). */
    public synchronized List<String> commentsWithMedias(int postId) {
        List<String> out = new ArrayList<>();
        for (E c : comments.values()) {
            if (c.post != postId || c.deleted) continue;
            StringBuilder b = new StringBuilder(c.content == null ? "" : c.content);
            for (Map<String, Object> media : c.medias) b.append(b.length() > 0 ? " [" : "[").append(media.get("type")).append(']');
            out.add(b.toString());
        }
        return out;
    }

    /** A post's spoiler flag, publishing persona (a user's or a profile's id) and destination (0: none). */
    public synchronized Map<String, Object> postPublishing(int postId) {
        E e = posts.get(postId);
        return e == null ? null : obj("spoil", e.spoil, "published_by", e.pub, "destination", e.dest);
    }

    // ---------------------------------------------------------------- HTTP plumbing

    /** An error answer: {"errors":{field:[code]},"message":code}. */
    static final class Http extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        final Object body;

        Http(int code, String field, String error) {
            super(error);
            this.code = code;
            this.body = obj("errors", obj(field, List.of(error)), "message", error);
        }
    }

    interface H {
        Object handle(Req r) throws Exception;
    }

    /**
     * pat is the path split on '/', where "{}" takes any one segment into Req.p; an open route
     * also runs without a valid access token, with me set to 0.
     */
    private record Route(String method, String[] pat, boolean open, H h) {}

    static final class Req {
        final String method;
        final String[] seg;
        final Map<String, String> q = new HashMap<>();
        final List<String> p = new ArrayList<>();
        final Object body;
        final HttpExchange x;
        int me;

        Req(HttpExchange x) throws IOException {
            this.x = x;
            method = x.getRequestMethod().toUpperCase(Locale.ROOT);
            String path = x.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            // Leading, trailing and repeated slashes are dropped, so "/users//me/" gives the
            // segments users and me.
            seg = path.isEmpty() ? new String[0] : path.split("/+");
            String raw = x.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String kv : raw.split("&")) {
                    int e = kv.indexOf('=');
                    if (!kv.isEmpty()) q.put(dec(e < 0 ? kv : kv.substring(0, e)), e < 0 ? "" : dec(kv.substring(e + 1)));
                }
            }
            // Every body is read as JSON whatever its content type: an empty body gives null, so
            // body() yields an empty map and list() an empty list, and malformed JSON throws
            // IllegalArgumentException, which exchange() answers with 400.
            body = Json.parse(new String(x.getRequestBody().readAllBytes(), UTF_8));
        }

        private static String dec(String s) {
            return URLDecoder.decode(s, UTF_8);
        }

        Map<String, Object> body() {
            return map(body);
        }

        List<?> list() {
            return body instanceof List ? (List<?>) body : List.of();
        }

        String q(String k) {
            String v = q.get(k);
            return v == null || v.isBlank() ? null : v.trim();
        }

        Integer qi(String k) {
            String v = q(k);
            // Only an optional minus and up to nine digits count, so a longer value reads as
            // absent instead of overflowing an int.
            return v != null && v.matches("-?\\d{1,9}") ? Integer.valueOf(v) : null;
        }

        /** The k-th path placeholder as an id; "me" is the signed-in user. */
        int id(int k) {
            String s = p.get(k);
            if (s.equals("me")) return me;
            if (!s.matches("-?\\d{1,9}")) throw notFound();
            return Integer.parseInt(s);
        }

        String header(String name) {
            return x.getRequestHeaders().getFirst(name);
        }
    }

    private void exchange(HttpExchange x) throws IOException {
        int code = 200;
        Object out;
        try {
            Req r = new Req(x);
            synchronized (this) {
                // newPhoto builds its URLs from this value, so they name whatever host and port
                // the client used to reach the server.
                if (r.header("Host") != null) host = r.header("Host");
                out = dispatch(r);
            }
        } catch (Http e) {
            code = e.code;
            out = e.body;
        } catch (IllegalArgumentException | ClassCastException | IndexOutOfBoundsException e) {
            code = 400;
            out = obj("errors", obj("body", List.of(String.valueOf(e.getMessage()))), "message", "bad request");
        } catch (Exception e) {
            code = 500;
            out = obj("message", String.valueOf(e));
        }
        // A null result gives 204 with no body; a byte array is a photo file and goes out as
        // image/jpeg whatever its bytes are.
        byte[] bytes = out instanceof byte[] ? (byte[]) out : out == null ? null : Json.write(out).getBytes(UTF_8);
        if (bytes == null && code == 200) code = 204;
        x.getResponseHeaders().set("Content-Type", out instanceof byte[] ? "image/jpeg" : "application/json; charset=utf-8");
        x.sendResponseHeaders(code, bytes == null ? -1 : bytes.length);
        if (bytes != null) {
            try (OutputStream o = x.getResponseBody()) {
                o.write(bytes);
            }
        }
        x.close();
    }

    private Object dispatch(Req r) throws Exception {
        boolean pathKnown = false;
        for (Route rt : routes) {
            // Routes are tried in registration order and the first full match wins, which is why
            // literal paths such as users/me are registered before users/{}.
            if (rt.pat.length != r.seg.length) continue;
            r.p.clear();
            boolean ok = true;
            for (int k = 0; k < rt.pat.length && ok; k++) {
                if (rt.pat[k].equals("{}")) r.p.add(r.seg[k]);
                else ok = rt.pat[k].equals(r.seg[k]);
            }
            if (!ok) continue;
            pathKnown = true;
            // A path matched under another method still sets pathKnown, so a method no route
            // serves answers 405 instead of 404.
            if (!rt.method.equals(r.method)) continue;
            String auth = r.header("Authorization");
            Integer uid = auth != null && auth.startsWith("Bearer ") ? access.get(auth.substring(7).trim()) : null;
            // The token of a deleted user counts as no token.
            if (uid != null && !live(users.get(uid))) uid = null;
            if (uid == null && !rt.open) throw new Http(401, "token", "exception.token.invalid");
            r.me = uid == null ? 0 : uid;
            return rt.h.handle(r);
        }
        throw pathKnown ? new Http(405, "method", "exception.method_not_allowed") : notFound();
    }

    private void on(String method, String path, H h) {
        routes.add(new Route(method, path.split("/"), false, h));
    }

    private void open(String method, String path, H h) {
        routes.add(new Route(method, path.split("/"), true, h));
    }

    // ---------------------------------------------------------------- routes (literal paths before placeholders)

    private void routes() {
        // Open: configuration, sign-in and sign-up, passwords, Facebook, token refresh (token host), photo files.
        open("GET", "config", r -> config());
        open("GET", "files/{}", r -> file(r.p.get(0)));
        open("POST", "auth", r -> login(r.body()));
        open("POST", "token", r -> refreshToken(str(r.body().get("refresh_token"))));
        open("POST", "users", r -> register(r.header("X-Captcha-Token"), r.body()));
        open("POST", "users/check-email", r -> obj("exists", byEmail(str(r.body().get("email"))) != null));
        open("POST", "users/forget-password", r -> forgetPassword(str(r.body().get("email"))));
        open("POST", "users/reset-password", r -> resetPassword(str(r.body().get("token")), str(r.body().get("password"))));
        open("GET", "users/facebook/{}", r -> facebookUser(r.p.get(0)));

        // Current user.
        on("PATCH", "users/change-password", r -> changePassword(me(r), r.body()));
        on("GET", "users/me", r -> user(me(r), r.me));
        on("GET", "tag", this::tags);
        // A plain list (the recipient search reads a List<User>).
        on("GET", "users/me/friends/autocomplete", r -> {
            List<Map<String, Object>> friends = users(r.me, me(r).friends.stream(), r.q("q"));
            friends.sort(comparator("first_name,last_name,id"));
            return friends;
        });
        on("POST", "users/me/fcm", r -> {
            Map<String, Object> b = r.body();
            if (blank(str(b.get("token")))) throw new Http(400, "token", "exception.token.required");
            me(r).fcm.put(str(b.get("token")), b);
            return null;
        });
        on("DELETE", "users/me/fcm", r -> none(me(r).fcm.remove(str(r.body().get("token")))));
        on("PUT", "users/me/photos/{}", r -> userPhoto(me(r), r.p.get(0), r.body()));
        on("POST", "users/me/channels", r -> {
            Integer id = idOf(r.body());
            if (id == null) throw new Http(400, "id", "exception.id.required");
            // An id already in the channel is not added again; a new id goes to the front to keep
            // the newest-first order.
            if (!me(r).channel.contains(id)) me(r).channel.add(0, id);
            return null;
        });
        // The cast makes List.remove take the id as an element, not as an index.
        on("DELETE", "users/me/channels/{}", r -> none(me(r).channel.remove((Integer) r.id(0))));

        // Messages.
        on("GET", "discussions", r -> {
            boolean unread = Objects.equals(r.qi("filter[unread]"), 1);
            List<Thr> list = list(threads.values().stream().filter(t -> t.members.contains(r.me)
                    && !t.hidden.contains(r.me) && !t.msgs.isEmpty() && (!unread || unread(t, r.me))));
            // All ids come from one rising sequence, so the thread whose last message has the
            // largest id had the latest message and comes first.
            list.sort(Comparator.comparingInt((Thr t) -> t.msgs.get(t.msgs.size() - 1).id).reversed());
            return page(r, list(list.stream().map(t -> thread(t, r.me))), null, null);
        });
        // One Thread (ApiService.getAutoDiscussions has no paging); none yet: 404, the first message creates it.
        on("GET", "discussions/auto/{}", r -> {
            Thr t = direct(r.me, r.id(0), false);
            if (t == null) throw notFound();
            return thread(t, r.me);
        });
        on("POST", "discussions/auto/{}", r -> send(direct(r.me, r.id(0), true), r.me, r.body()));
        on("GET", "discussions/{}", r -> thread(thr(r), r.me));
        on("DELETE", "discussions/{}", r -> {
            Thr t = thr(r);
            // Deleting only hides the thread from this member and marks it read; send() clears
            // hidden, so the next message shows it again to every member.
            t.hidden.add(r.me);
            markRead(t, r.me);
            return null;
        });
        on("POST", "discussions/{}/messages", r -> send(thr(r), r.me, r.body()));
        on("GET", "discussions/{}/messages", r -> {
            Thr t = thr(r);
            // The thread counts as read up to its last message as soon as any page of its messages
            // is fetched.
            markRead(t, r.me);
            return page(r, list(t.msgs.stream().map(this::message)), sortOr(r, "-id"), null);
        });

        // Feeds, notifications, suggestions.
        on("GET", "feed/{}", r -> {
            String type = r.p.get(0);
            U me = me(r);
            // friends keeps posts by the user or a friend, medias keeps posts with at least one
            // media, and any other type keeps every visible post; hot changes only the sort.
            Predicate<E> f = type.equals("friends") ? e -> e.by == me.id || me.friends.contains(e.by)
                    : type.equals("medias") ? e -> !e.medias.isEmpty() : e -> true;
            return page(r, postList(r.me, f), feedSort(type), null);
        });
        on("GET", "profiles/{}/feed/{}", this::profileFeed);
        on("GET", "notifications", this::notifications);
        on("GET", "suggestions", r -> suggestions(me(r)));

        // Communities and profiles (personas).
        on("GET", "profiles/pros", r -> page(r, profileList(r.me, "pro", null, null), sortOr(r, "popular,id"), null));
        on("GET", "profiles/pros/medias", r -> page(r, mediaList(r.me, e -> isType(e.pub, "pro") || isType(e.dest, "pro"),
                types(r.q("filter[media_types]"), "link")), "-id", null));
        on("GET", "profiles/games",
                r -> page(r, profileList(r.me, "game", null, r.q("filter[game_types]")), sortOr(r, "popular,id"), null));
        on("GET", "profiles/groups", r -> page(r, profileList(r.me, "group", null, null), sortOr(r, "popular,id"), null));
        on("GET", "profiles",
                r -> page(r, profileList(r.me, r.q("filter[type]"), r.q("filter[q]"), null), sortOr(r, "popular,id"), null));
        on("POST", "profiles", r -> profile(newProfile(me(r), r.body()), r.me));
        on("POST", "profiles/multiple/relations", r -> {
            // Follows each listed profile in turn; a missing or deleted one throws 404 and stops,
            // leaving the earlier follows in place.
            for (Object id : r.list()) follow(prof(num(id)), me(r));
            return null;
        });
        on("GET", "profiles/{}", r -> profile(prof(r.id(0)), r.me));
        on("PUT", "profiles/{}", r -> {
            P p = managed(r.id(0), r.me);
            profileFields(p, r.body());
            return profile(p, r.me);
        });
        on("DELETE", "profiles/{}", r -> {
            P p = prof(r.id(0));
            // Only the owner or an admin may delete; the profile is only flagged, and prof() and
            // the lists then treat it as gone.
            if (p.owner != r.me && !"admin".equals(role(p, r.me))) throw forbidden();
            p.deleted = true;
            return null;
        });
        on("PUT", "profiles/{}/photos/{}", r -> {
            P p = managed(r.id(0), r.me);
            p.f.put(photoKey(r.p.get(1)), newPhoto(r.body()).json);
            p.updated = now();
            return null;
        });
        on("GET", "profiles/{}/medias", r -> {
            int id = prof(r.id(0)).id;
            return page(r, mediaList(r.me, e -> e.dest == id || e.pub == id, set("photo", "video", "link")), "-id", null);
        });
        on("POST", "profiles/{}/suggests/multiple", r -> {
            P p = prof(r.id(0));
            for (Object id : r.list()) {
                U u = users.get(num(id));
                // Unknown or deleted users and users already related to the profile, banned ones
                // included, are skipped.
                if (!live(u) || p.rels.containsKey(u.id)) continue;
                u.sugProfiles.add(p.id);
                notify(u.id, r.me, isPrivate(p) ? "profile_private_group_suggested" : "profile_suggested", "profile", p.id, null);
            }
            return null;
        });
        on("GET", "profiles/{}/relations", this::relations);
        on("POST", "profiles/{}/relations", r -> follow(prof(r.id(0)), me(r)));
        on("PATCH", "profiles/{}/relations/{}", r -> setRole(prof(r.id(0)), r.me, r.id(1), str(r.body().get("role"))));
        on("DELETE", "profiles/{}/relations/{}", r -> leave(prof(r.id(0)), r.me, r.id(1)));
        on("POST", "profiles/{}/ban/{}", r -> ban(prof(r.id(0)), r.me, r.id(1), true));
        on("DELETE", "profiles/{}/ban/{}", r -> ban(prof(r.id(0)), r.me, r.id(1), false));
        on("POST", "profiles/{}/report", r -> report("profile", prof(r.id(0)).id, r.me));

        // Posts, comments, upvotes.
        on("POST", "posts", r -> post(newPost(me(r), r.body()), r.me, false));
        on("GET", "posts/{}", r -> post(postOf(r.id(0), r.me), r.me, false));
        on("PUT", "posts/{}", r -> {
            E e = postOf(r.id(0), r.me);
            if (e.by != r.me) throw forbidden();
            // With isNew false, fill() leaves published_by as it was and stamps updated.
            fill(e, me(r), r.body(), false);
            return post(e, r.me, false);
        });
        on("DELETE", "posts/{}", r -> {
            E e = postOf(r.id(0), r.me);
            if (e.by != r.me && !canModerate(e, r.me)) throw forbidden();
            e.deleted = true;
            return null;
        });
        on("POST", "posts/{}/report", r -> report("post", postOf(r.id(0), r.me).id, r.me));
        on("GET", "posts/{}/children", r -> {
            int id = postOf(r.id(0), r.me).id;
            return page(r, postList(r.me, e -> e.parent == id), "-id", null);
        });
        on("GET", "posts/{}/comments", r -> {
            int id = postOf(r.id(0), r.me).id;
            return page(r, commentList(r.me, c -> c.post == id && c.parent == 0), sortOr(r, "-id"), null);
        });
        on("POST", "posts/{}/comments", r -> comment(newComment(me(r), postOf(r.id(0), r.me), r.body()), r.me, true));
        on("PUT", "posts/{}/comments/{}", r -> {
            E c = commentOf(r.id(1), r.me);
            if (c.by != r.me) throw forbidden();
            fill(c, me(r), r.body(), false);
            return null;
        });
        on("DELETE", "posts/{}/comments/{}", r -> {
            E c = commentOf(r.id(1), r.me);
            // Besides its author, a manager of the post's destination or publishing profile may
            // delete the comment.
            if (c.by != r.me && !canModerate(posts.get(c.post), r.me)) throw forbidden();
            c.deleted = true;
            return null;
        });
        on("POST", "posts/{}/comments/{}/report", r -> report("comment", commentOf(r.id(1), r.me).id, r.me));
        on("GET", "comments/{}", r -> {
            int id = commentOf(r.id(0), r.me).id;
            return page(r, commentList(r.me, c -> c.parent == id), sortOr(r, "id"), null);
        });
        on("GET", "posts/{}/ups", r -> {
            E e = postOf(r.id(0), r.me);
            List<Integer> ids = new ArrayList<>(e.ups.keySet());
            // Upvoters are kept in upvote order, so the reversed list shows the latest first.
            Collections.reverse(ids);
            return page(r, users(r.me, ids.stream(), null), null, null);
        });
        on("POST", "posts/{}/up", r -> none(postOf(r.id(0), r.me).ups.putIfAbsent(r.me, now())));
        on("DELETE", "posts/{}/up", r -> none(postOf(r.id(0), r.me).ups.remove(r.me)));
        on("POST", "comments/{}/up", r -> none(commentOf(r.id(0), r.me).ups.putIfAbsent(r.me, now())));
        on("DELETE", "comments/{}/up", r -> none(commentOf(r.id(0), r.me).ups.remove(r.me)));

        // Media.
        on("GET", "medias/photos", r -> page(r, mediaList(r.me, e -> true, set("photo")), "-id", null));
        on("GET", "medias/videos", r -> page(r, mediaList(r.me, e -> true, set("video")), "-id", null));
        on("POST", "medias/photos", r -> newPhoto(r.body()).json);

        // Users.
        on("GET", "users", r -> page(r, users(r.me, users.keySet().stream().filter(id -> id != r.me), r.q("filter[q]")),
                sortOr(r, "first_name,last_name,id"), null));
        // A plain list (the game name autocomplete of the game editor reads a List<GameAutocomplete>).
        on("GET", "search/game", r -> {
            List<Map<String, Object>> games = list(profiles.values().stream()
                .filter(p -> !p.deleted && p.type.equals("game") && matches(str(p.f.get("name")), r.q("q")))
                .map(p -> obj("id", p.id, "element", obj("id", p.id, "name", p.f.get("name"), "nb_users", members(p),
                        "photo", p.f.get("photo")))));
            games.sort(comparator("popular,id"));
            return games;
        });
        on("GET", "users/{}", r -> {
            U u = liveUser(r.id(0));
            Map<String, Object> m = user(u, r.me);
            m.put("common_games", list(profiles.values().stream()
                    .filter(p -> !p.deleted && p.type.equals("game") && member(p, u.id) && member(p, r.me))
                    .map(p -> profile(p, r.me))));
            return m;
        });
        on("PUT", "users/{}", r -> user(updateUser(self(r), r.body()), r.me));
        on("DELETE", "users/{}", r -> {
            U u = self(r);
            u.deleted = true;
            // Dropping the tokens ends the sessions at once; byEmail skips deleted users, so the
            // same email can sign up again.
            access.values().removeIf(id -> id == u.id);
            refresh.values().removeIf(id -> id == u.id);
            return null;
        });
        on("GET", "users/{}/friends", this::friends);
        on("POST", "users/{}/friends", r -> addFriend(me(r), liveUser(r.id(0))));
        on("DELETE", "users/{}/friends", r -> removeFriend(me(r), liveUser(r.id(0))));
        on("POST", "users/{}/report", r -> report("user", liveUser(r.id(0)).id, r.me));
        on("POST", "users/{}/suggests/multiple", r -> {
            U s = liveUser(r.id(0));
            for (Object id : r.list()) {
                U u = users.get(num(id));
                // Skips the suggested user and users already friends with them.
                if (!live(u) || u == s || u.friends.contains(s.id)) continue;
                u.sugUsers.add(s.id);
                notify(u.id, r.me, "friend_suggested", "user", s.id, r.me);
            }
            return null;
        });
        on("GET", "users/{}/block", r -> {
            U me = self(r);
            List<Integer> ids = new ArrayList<>(me.blocked.keySet());
            Collections.reverse(ids);
            return page(r, list(ids.stream().map(id -> user(users.get(id), r.me))), null, null);
        });
        on("POST", "users/{}/block/{}", r -> block(self(r), r.id(1), true));
        on("DELETE", "users/{}/block/{}", r -> block(self(r), r.id(1), false));
        on("GET", "users/{}/profiles/publishable", r -> {
            U u = liveUser(r.id(0));
            return page(r, list(profiles.values().stream().filter(p -> !p.deleted && PUBLISHER.contains(role(p, u.id)))
                    .map(p -> profile(p, r.me))), sortOr(r, "profile_name,id"), null);
        });
        on("GET", "users/{}/profiles/{}", r -> {
            U u = liveUser(r.id(0));
            String type = r.p.get(1);
            return page(r, list(profiles.values().stream().filter(p -> !p.deleted && member(p, u.id)
                    && (type.equals(p.type) || type.equals("all"))).map(p -> profile(p, r.me))), sortOr(r, "profile_name,id"), null);
        });
        on("GET", "users/{}/videos", r -> {
            int id = liveUser(r.id(0)).id;
            return page(r, mediaList(r.me, e -> e.by == id, set("video")), "-id", null);
        });
        on("GET", "users/{}/medias", r -> {
            int id = liveUser(r.id(0)).id;
            return page(r, mediaList(r.me, e -> e.by == id, set("photo")), "-id", null);
        });
        on("GET", "users/{}/posts", r -> {
            int id = liveUser(r.id(0)).id;
            return page(r, postList(r.me, e -> e.by == id), sortOr(r, "-id"), null);
        });
        on("GET", "users/{}/ups", this::userUps);
        on("GET", "users/{}/channels", r -> {
            U u = liveUser(r.id(0));
            Map<Object, Map<String, Object>> byId = new HashMap<>();
            for (Map<String, Object> m : mediaList(r.me, e -> true, set("video", "link"))) byId.put(num(m.get("id")), m);
            // A channel id with no visible video or link media comes out as a bare {"id": id}.
            return page(r, list(u.channel.stream().map(id -> byId.getOrDefault(id, obj("id", id)))), null, null);
        });
    }

    // ---------------------------------------------------------------- accounts and tokens

    private U newUser(String email, String password, Map<String, Object> fields) {
        U u = new U();
        u.id = next();
        u.email = email.trim();
        u.password = password;
        u.created = u.updated = now();
        users.put(u.id, u);
        userFields(u, fields);
        return u;
    }

    private void userFields(U u, Map<String, Object> b) {
        for (String k : USER_FIELDS) {
            if (!b.containsKey(k)) continue;
            Object old = u.f.get(k), v = k.equals("device_language") ? language(b.get(k)) : b.get(k);
            u.f.put(k, v);
            String note = CHANGE_NOTES.get(k);
            // Friends are told only when a watched field's value really changes, so resending the
            // same description sends nothing.
            if (note != null && !Objects.equals(old, v)) {
                for (int f : u.friends) notify(f, u.id, note, "user", u.id, null);
            }
        }
        u.updated = now();
    }

    /** RegisterUser sends device_language as a code; User reads it as a language object. */
    private Object language(Object v) {
        if (!(v instanceof String)) return v;
        try {
            for (Object l : (List<?>) map(config()).get("langs")) if (v.equals(map(l).get("code"))) return l;
        } catch (RuntimeException ignored) {
            // no config: fall through
        }
        return obj("id", 0, "code", v, "name", v);
    }

    private Map<String, Object> authInfo(U u) {
        // Tokens are random UUIDs with no expiry; an access token stops working only through
        // expireTokens or the deletion of its user.
        String t = UUID.randomUUID().toString(), rt = UUID.randomUUID().toString();
        access.put(t, u.id);
        refresh.put(rt, u.id);
        return obj("token", t, "refresh_token", rt, "user", user(u, u.id));
    }

    private Object register(String captcha, Map<String, Object> b) {
        // Only the presence of a captcha token is checked; its value is never verified.
        if (blank(captcha)) throw new Http(400, "captcha", "exception.captcha.required");
        String email = str(b.get("email")), password = str(b.get("plain_password"));
        // One '@' and no whitespace anywhere: a@b passes, while "a b@c" and "a@b@c" fail.
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+")) throw new Http(400, "email", "exception.email.invalid");
        if (byEmail(email) != null) throw new Http(400, "email", "exception.email.exists");
        if (blank(password)) throw new Http(400, "plain_password", "exception.password.required");
        // The whole sign-up body goes to newUser, so any USER_FIELDS it carries are stored too.
        return authInfo(newUser(email, password, b));
    }

    private Object login(Map<String, Object> b) {
        U u = byEmail(str(b.get("email")));
        if (u == null || !Objects.equals(u.password, str(b.get("password")))) {
            throw new Http(401, "email", "exception.authentication.error");
        }
        if (u.disabled) throw new Http(401, "email", "exception.authentication.disabled");
        // A new sign-in replaces the user's refresh tokens, as a password change does; a used one stays valid until then.
        refresh.values().removeIf(id -> id == u.id);
        return authInfo(u);
    }

    private Object refreshToken(String token) {
        Integer id = token == null ? null : refresh.get(token);
        if (id == null || !live(users.get(id))) throw new Http(401, "refresh_token", "exception.token.invalid");
        return authInfo(users.get(id));
    }

    private Object changePassword(U u, Map<String, Object> b) {
        if (!Objects.equals(u.password, str(b.get("old_password")))) {
            throw new Http(400, "old_password", "exception.password.invalid");
        }
        if (blank(str(b.get("new_password")))) throw new Http(400, "new_password", "exception.password.required");
        u.password = str(b.get("new_password"));
        // Access tokens already issued keep working; only refresh tokens are dropped.
        refresh.values().removeIf(id -> id == u.id);
        return null;
    }

    private Object forgetPassword(String email) {
        U u = byEmail(email);
        if (u == null) throw new Http(404, "email", "exception.email.unknown");
        // No mail goes out: the token is only kept under the lower-case email for resetTokenFor,
        // and a second request replaces the first.
        resets.put(u.email.toLowerCase(Locale.ROOT), UUID.randomUUID().toString());
        return null;
    }

    private Object resetPassword(String token, String password) {
        String email = resets.entrySet().stream().filter(e -> e.getValue().equals(token)).map(Map.Entry::getKey)
                .findFirst().orElseThrow(() -> new Http(400, "token", "exception.token.invalid"));
        if (blank(password)) throw new Http(400, "password", "exception.password.required");
        U u = byEmail(email);
        if (u == null) throw new Http(400, "token", "exception.token.invalid");
        u.password = password;
        refresh.values().removeIf(id -> id == u.id);
        resets.remove(email);
        return null;
    }

    /** FacebookRegisteredUser; an empty token with the Facebook identity tells the app to sign up. */
    private Object facebookUser(String token) {
        String email = facebook.get(token);
        // No Facebook server is asked: only tokens given to registerFacebookToken are known, and
        // any other answers 404.
        if (email == null) throw notFound();
        U u = byEmail(email);
        if (u == null) return obj("token", "", "refresh_token", "", "user", obj("id", null, "email", email));
        Map<String, Object> info = authInfo(u);
        Map<String, Object> fb = obj("id", u.id, "email", u.email);
        for (String k : List.of("last_name", "first_name", "gender", "photo", "birth_date", "country")) fb.put(k, u.f.get(k));
        info.put("user", fb);
        return info;
    }

    private U updateUser(U u, Map<String, Object> b) {
        String email = str(b.get("email"));
        if (email != null && !email.equalsIgnoreCase(u.email)) {
            if (byEmail(email) != null) throw new Http(400, "email", "exception.email.exists");
            u.email = email.trim();
        }
        userFields(u, b);
        return u;
    }

    private Object userPhoto(U u, String which, Map<String, Object> b) {
        u.f.put(photoKey(which), newPhoto(b).json);
        u.updated = now();
        for (int f : u.friends) notify(f, u.id, which.equals("cover") ? "friend_cover" : "friend_photo", "user", u.id, null);
        return user(u, u.id);
    }

    // ---------------------------------------------------------------- friends and blocks

    private Object addFriend(U me, U t) {
        if (me == t) throw new Http(400, "user", "exception.friend.self");
        if (blockedBetween(me.id, t.id)) throw forbidden();
        if (me.friends.contains(t.id)) return null;
        // If the other user already asked, this call accepts: both become friends and leave each
        // other's suggestions; otherwise it records one request of ours, notifying only the first
        // time.
        if (t.asked.remove(me.id)) {
            me.friends.add(t.id);
            t.friends.add(me.id);
            me.sugUsers.remove(t.id);
            t.sugUsers.remove(me.id);
            notify(t.id, me.id, "friend_accepted", "user", me.id, null);
        } else if (me.asked.add(t.id)) {
            notify(t.id, me.id, "friend_ask", "user", me.id, null);
        }
        return null;
    }

    private Object removeFriend(U me, U t) {
        me.friends.remove(t.id);
        t.friends.remove(me.id);
        me.asked.remove(t.id);
        t.asked.remove(me.id);
        return null;
    }

    private Object block(U me, int id, boolean on) {
        U t = users.get(id);
        if (t == null) throw notFound();
        if (t == me) throw new Http(400, "user", "exception.block.self");
        if (on) {
            me.blocked.putIfAbsent(t.id, now());
            // Blocking also ends any friendship and pending request between the two, in both
            // directions.
            removeFriend(me, t);
        } else {
            me.blocked.remove(t.id);
        }
        return null;
    }

    private boolean blockedBetween(int a, int b) {
        U ua = users.get(a), ub = users.get(b);
        return ua != null && ub != null && (ua.blocked.containsKey(b) || ub.blocked.containsKey(a));
    }

    private String friendRole(U u, int v) {
        U me = users.get(v);
        if (me == null || me == u) return null;
        // Seen by viewer v: pending means v asked u, requested means u asked v.
        return me.friends.contains(u.id) ? "friend" : me.asked.contains(u.id) ? "pending"
                : u.asked.contains(v) ? "requested" : "none";
    }

    private Object friends(Req r) {
        U u = liveUser(r.id(0));
        Stream<Integer> s = u.friends.stream();
        P notFollowing = r.qi("filter[not_following]") == null ? null : profiles.get(r.qi("filter[not_following]"));
        if (notFollowing != null) s = s.filter(id -> !notFollowing.rels.containsKey(id));
        U notFriend = r.qi("filter[not_friend]") == null ? null : users.get(r.qi("filter[not_friend]"));
        if (notFriend != null) s = s.filter(id -> id != notFriend.id && !notFriend.friends.contains(id));
        if (Objects.equals(r.qi("filter[common_friends]"), 1)) s = s.filter(me(r).friends::contains);
        return page(r, users(r.me, s, r.q("filter[q]")), sortOr(r, "first_name,last_name,id"), null);
    }

    private Object suggestions(U me) {
        Map<String, Object> out = obj("groups", null, "pros", null, "games", null, "users", null);
        for (String t : List.of("group", "pro", "game")) {
            // Explicit suggestions come first, then every profile by member count, most first; the
            // LinkedHashSet keeps each id's first place, and the limit of 10 applies after
            // deleted, other-type and already-related profiles are dropped.
            Set<Integer> ids = new LinkedHashSet<>(me.sugProfiles);
            profiles.values().stream().sorted(Comparator.comparingInt(this::members).reversed()).forEach(p -> ids.add(p.id));
            out.put(t + "s", list(ids.stream().map(profiles::get).filter(p -> !p.deleted && p.type.equals(t)
                    && !p.rels.containsKey(me.id)).limit(10).map(p -> profile(p, me.id))));
        }
        Set<Integer> ids = new LinkedHashSet<>(me.sugUsers);
        // Friends of friends follow the explicit suggestions; the filter then removes the user,
        // their friends, pending requests either way and blocks.
        for (int f : me.friends) ids.addAll(users.get(f).friends);
        out.put("users", list(ids.stream().map(users::get).filter(u -> live(u) && u != me && !me.friends.contains(u.id)
                && !me.asked.contains(u.id) && !u.asked.contains(me.id) && !blockedBetween(u.id, me.id))
                .limit(10).map(u -> user(u, me.id))));
        return out;
    }

    private Object tags(Req r) {
        U me = me(r);
        boolean onlyFriends = Objects.equals(r.qi("only_friends"), 1);
        String q = r.q("q");
        List<Map<String, Object>> out = list(users(r.me, (onlyFriends ? me.friends : users.keySet()).stream()
                .filter(id -> id != me.id), q).stream().map(u -> obj("id", u.get("id"), "type", "user", "element", u)));
        if (!onlyFriends) {
            for (P p : profiles.values()) {
                if (!p.deleted && matches(str(p.f.get("name")), q)) out.add(obj("id", p.id, "type", p.type, "element", profile(p, me.id)));
            }
        }
        // A plain list: the app reads the answer as List<TagChoice> (ContentRepository.tags).
        return out;
    }

    // ---------------------------------------------------------------- profiles and relations

    private P newProfile(U u, Map<String, Object> b) {
        if (blank(str(b.get("name")))) throw new Http(400, "name", "exception.name.required");
        P p = new P();
        p.id = next();
        p.owner = p.creator = u.id;
        p.created = now();
        p.type = personaType(b);
        profileFields(p, b);
        p.rels.put(u.id, new Rel("owner"));
        profiles.put(p.id, p);
        for (int f : u.friends) notify(f, u.id, "profile_new", "profile", p.id, null);
        return p;
    }

    /** The persona type from "type", else guessed from the fields Group, Pro or Game JSON carry. */
    private static String personaType(Map<String, Object> b) {
        String t = str(b.get("type"));
        // "private_group" ends with group, and profileFields then marks the profile private.
        if (t != null && t.endsWith("group")) return "group";
        if ("pro".equals(t) || "game".equals(t)) return t;
        Map<String, Object> el = map(b.get("element"));
        if (b.get("private") != null || el.get("private") != null) return "group";
        if (b.get("certified") != null || b.get("activity") != null || el.get("certified") != null || el.get("activity") != null) return "pro";
        if (b.get("gameTypes") != null || !listOf(el.get("game_types")).isEmpty()) return "game";
        return "group";
    }

    private void profileFields(P p, Map<String, Object> b) {
        Map<String, Object> el = map(b.get("element"));
        for (String k : List.of("name", "description", "website")) if (b.containsKey(k)) p.f.put(k, b.get(k));
        for (String k : List.of("private", "certified", "activity", "game_types")) {
            // The element's value wins over the top-level one; game_types also falls back to
            // gameTypes.
            Object v = el.get(k) != null ? el.get(k) : b.get(k) != null ? b.get(k) : k.equals("game_types") ? b.get("gameTypes") : null;
            if (v != null) p.f.put(k, v);
        }
        if ("private_group".equals(b.get("type"))) p.f.put("private", true);
        p.updated = now();
    }

    private String role(P p, int uid) {
        Rel rel = p.rels.get(uid);
        // A ban overrides the stored role, so a banned user's role reads as ban and member() is
        // false.
        return rel == null ? null : rel.ban ? "ban" : rel.role;
    }

    private boolean member(P p, int uid) {
        return MEMBER.contains(role(p, uid));
    }

    private int members(P p) {
        return (int) p.rels.keySet().stream().filter(id -> member(p, id) && live(users.get(id))).count();
    }

    private boolean isPrivate(P p) {
        return p.type.equals("group") && Boolean.TRUE.equals(p.f.get("private"));
    }

    private boolean isType(int id, String type) {
        return profiles.containsKey(id) && profiles.get(id).type.equals(type);
    }

    private P managed(int id, int uid) {
        P p = prof(id);
        if (!MANAGER.contains(role(p, uid))) throw forbidden();
        return p;
    }

    private Object follow(P p, U u) {
        Rel rel = p.rels.get(u.id);
        if (rel != null && rel.ban) throw forbidden();
        if (rel != null) return null;
        // A private group gives pending, which is not a member role; seen starts at the profile's
        // newest post, so earlier posts do not count as unread.
        p.rels.put(u.id, new Rel(isPrivate(p) ? "pending" : "member"));
        u.seen.put(p.id, posts.values().stream().filter(e -> e.dest == p.id || e.pub == p.id).mapToInt(e -> e.id).max().orElse(0));
        u.sugProfiles.remove(p.id);
        notify(p.owner, u.id, "profile_newmember", "profile", p.id, null);
        return null;
    }

    private Object setRole(P p, int me, int uid, String role) {
        Rel rel = p.rels.get(uid);
        if (rel == null || rel.ban) throw notFound();
        if (!MEMBER.contains(role)) throw new Http(400, "role", "exception.role.invalid");
        String mine = role(p, me);
        boolean ownerOnly = role.equals("owner") || role.equals("admin") || rel.role.equals("admin");
        // Only managers change roles, only the owner grants owner or admin or changes an admin,
        // and the owner's own relation never changes: an admin may make a member vip but not
        // admin.
        if (!MANAGER.contains(mine) || ownerOnly && !mine.equals("owner") || uid == p.owner) throw forbidden();
        if (role.equals("owner")) {
            // Handing over ownership turns the old owner into an admin.
            p.rels.get(p.owner).role = "admin";
            p.owner = uid;
        }
        rel.role = role;
        notify(uid, me, role.equals("owner") ? "profile_role_owner" : "profile_role", "profile", p.id, null);
        return null;
    }

    private Object leave(P p, int me, int uid) {
        if (!p.rels.containsKey(uid) || p.rels.get(uid).ban) throw notFound();
        if (uid == p.owner || me != uid && !MANAGER.contains(role(p, me))) throw forbidden();
        p.rels.remove(uid);
        return null;
    }

    private Object ban(P p, int me, int uid, boolean on) {
        if (!MANAGER.contains(role(p, me)) || uid == p.owner || uid == me) throw forbidden();
        if (!users.containsKey(uid)) throw notFound();
        if (on) {
            Rel rel = new Rel("ban");
            rel.ban = true;
            p.rels.put(uid, rel);
        } else if (p.rels.containsKey(uid) && p.rels.get(uid).ban) {
            // Lifting a ban drops the relation entirely, so the user has to follow again.
            p.rels.remove(uid);
        }
        return null;
    }

    private Object relations(Req r) {
        P p = prof(r.id(0));
        String roles = r.q("filter[role]");
        Set<String> wanted = roles == null ? null : new HashSet<>(Arrays.asList(roles.split(",")));
        boolean ban = Objects.equals(r.qi("filter[ban]"), 1) || "true".equals(r.q("filter[ban]"));
        return page(r, list(p.rels.entrySet().stream()
                .filter(e -> live(users.get(e.getKey())) && e.getValue().ban == ban && (wanted == null || wanted.contains(e.getValue().role)))
                .map(e -> obj("id", e.getKey(), "user", user(users.get(e.getKey()), r.me), "ban", e.getValue().ban,
                        "role", e.getValue().role, "enabled", true))), sortOr(r, "id"), null);
    }

    private List<Map<String, Object>> profileList(int v, String type, String q, String gameTypes) {
        Set<Object> gt = gameTypes == null ? Set.of() : Arrays.stream(gameTypes.split(",")).map(String::trim).collect(Collectors.toSet());
        return list(profiles.values().stream().filter(p -> !p.deleted && (type == null || type.equals(p.type))
                && matches(str(p.f.get("name")), q) && (gt.isEmpty() || listOf(p.f.get("game_types")).stream()
                .anyMatch(g -> gt.contains(String.valueOf(idOf(g)))))).map(p -> profile(p, v)));
    }

    // ---------------------------------------------------------------- posts, comments, media

    private boolean visible(E e, int v) {
        if (e == null || e.deleted || !live(users.get(e.by)) || blockedBetween(e.by, v)) return false;
        P d = profiles.get(e.dest);
        // Posts sent to a deleted profile vanish, and those in a private group show only to its
        // members.
        return d == null || !d.deleted && (!isPrivate(d) || member(d, v));
    }

    private boolean canModerate(E post, int v) {
        return post != null && (MANAGER.contains(profiles.containsKey(post.dest) ? role(profiles.get(post.dest), v) : null)
                || MANAGER.contains(profiles.containsKey(post.pub) ? role(profiles.get(post.pub), v) : null));
    }

    /** Sets content, spoil, medias and (for new entries) the publishing persona from a SentPost/SentComment. */
    private void fill(E e, U me, Map<String, Object> b, boolean isNew) {
        if (b.containsKey("content")) e.content = str(b.get("content"));
        if (b.containsKey("spoil")) e.spoil = Boolean.TRUE.equals(b.get("spoil"));
        if (b.get("medias") instanceof List) e.medias = storeMedias(listOf(b.get("medias")), e.medias);
        // Each "[tag:user|profile:id]" marker of the content becomes its media (the app names mentions by them).
        for (Matcher t = Pattern.compile("\\[tag:(user|profile):(\\d+)]").matcher(e.content == null ? "" : e.content); t.find(); ) {
            Integer id = idOf(t.group(2));
            if ((t.group(1).equals("user") ? users.containsKey(id) : profiles.containsKey(id)) && e.medias.stream()
                    .noneMatch(m -> t.group(1).equals(m.get("type")) && id.equals(idOf(m.get("element")))))
                e.medias.addAll(storeMedias(List.of(obj("type", t.group(1), "element", obj("id", id))), null));
        }
        if (isNew) {
            Integer pub = idOf(b.get("published_by"));
            e.pub = me.id;
            // A published_by of 0 or the author's own id publishes as the author; any other id
            // must be a profile where the author is owner, admin, gamemaster or vip.
            if (pub != null && pub != me.id && pub != 0) {
                if (!PUBLISHER.contains(role(prof(pub), me.id))) throw forbidden();
                e.pub = pub;
            }
        } else {
            e.updated = now();
        }
    }

    private E newPost(U me, Map<String, Object> b) {
        E e = new E();
        e.by = me.id;
        fill(e, me, b, true);
        Integer dest = idOf(b.get("profile_destination"));
        // A destination is either a profile, where the author must not be banned and must be a
        // member if it is private, or a live user with no block between the two.
        if (dest != null && dest != 0 && dest != me.id) {
            if (profiles.containsKey(dest)) {
                P p = prof(dest);
                if (p.rels.containsKey(me.id) && p.rels.get(me.id).ban || isPrivate(p) && !member(p, me.id)) throw forbidden();
            } else if (blockedBetween(liveUser(dest).id, me.id)) {
                throw forbidden();
            }
            e.dest = dest;
        }
        Integer parent = idOf(b.get("parent"));
        if (parent != null && parent != 0) e.parent = postOf(parent, me.id).id;
        // A repost may be empty: content or medias are needed only without a parent.
        if (blank(e.content) && e.medias.isEmpty() && e.parent == 0) throw new Http(400, "content", "exception.post.empty");
        e.id = next();
        e.created = e.updated = now();
        posts.put(e.id, e);
        tagNotes(e, "post_tag", "post");
        return e;
    }

    private E newComment(U me, E post, Map<String, Object> b) {
        E c = new E();
        c.by = me.id;
        c.post = post.id;
        fill(c, me, b, true);
        Integer parent = idOf(b.get("parent"));
        if (parent != null && parent != 0) {
            E par = commentOf(parent, me.id);
            if (par.post != post.id) throw notFound();
            // Answers nest one level only: answering comment 41, itself an answer under 40, gives
            // parent 40.
            c.parent = par.parent != 0 ? par.parent : par.id;
        }
        if (blank(c.content) && c.medias.isEmpty()) throw new Http(400, "content", "exception.comment.empty");
        c.id = next();
        c.created = c.updated = now();
        comments.put(c.id, c);
        if (c.parent == 0) notify(post.by, me.id, "uniqueCommentNotification", "comment", c.id, null);
        else notify(comments.get(c.parent).by, me.id, "uniqueAnswer_notification", "comment", c.id, null);
        tagNotes(c, "comment_tag", "comment");
        return c;
    }

    private void tagNotes(E e, String type, String kind) {
        for (Map<String, Object> m : e.medias) {
            if ("user".equals(m.get("type"))) notify(num(idOf(m.get("element"))), e.by, type, kind, e.id, null);
        }
    }

    /** Normalizes medias: each gets an id and a type (photo, video, link, user, profile); photos resolve to uploads. */
    private List<Map<String, Object>> storeMedias(List<?> in, List<Map<String, Object>> old) {
        // On an edit, a media sent with an id it already had keeps that id; every other media gets
        // a new one.
        Set<Object> keep = old == null ? Set.of() : old.stream().map(m -> m.get("id")).collect(Collectors.toSet());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object o : in) {
            Map<String, Object> m = new LinkedHashMap<>(map(o));
            Map<String, Object> el = new LinkedHashMap<>(map(m.get("element")));
            String t = str(m.get("type"));
            if (t == null) {
                // Without a type, element keys decide in this order: target gives link, adaptative
                // or thumbnail video, first_name or last_name user, path photo, name profile.
                t = el.containsKey("target") ? "link" : el.containsKey("adaptative") || el.containsKey("thumbnail") ? "video"
                        : el.containsKey("first_name") || el.containsKey("last_name") ? "user"
                        : el.containsKey("path") ? "photo" : el.containsKey("name") ? "profile" : null;
            }
            Integer eid = idOf(el);
            if (t == null || !set("photo", "video", "link", "user", "profile").contains(t)
                    || t.equals("user") && !users.containsKey(eid) || t.equals("profile") && !profiles.containsKey(eid)) {
                throw new Http(400, "medias", "exception.media.invalid");
            }
            // A photo naming an upload takes the stored upload's JSON; any other element without
            // an id, or with 0, gets a new id.
            if (t.equals("photo") && eid != null && photos.containsKey(eid)) el = photos.get(eid).json;
            else if (eid == null || eid == 0) el.put("id", next());
            Integer mid = idOf(m);
            m.put("id", mid != null && keep.contains(mid) ? mid : next());
            m.put("type", t);
            m.put("element", el);
            m.remove("origin");
            m.remove("in_channel");
            out.add(m);
        }
        return out;
    }

    private Ph newPhoto(Map<String, Object> b) {
        String c = str(b.get("content"));
        if (blank(c)) throw new Http(400, "content", "exception.photo.required");
        Ph ph = new Ph();
        try {
            // Text up to the first comma is dropped, so a data URL prefix is allowed; the MIME
            // decoder skips line breaks.
            ph.data = Base64.getMimeDecoder().decode(c.substring(c.indexOf(',') + 1));
        } catch (IllegalArgumentException e) {
            throw new Http(400, "content", "exception.photo.invalid");
        }
        ph.id = next();
        String base = "http://" + host + "/files/photo-" + ph.id, at = now();
        ph.json = obj("id", ph.id, "path", base + "-o.jpg", "paths", obj("thumbnail", base + "-t.jpg", "small", base + "-s.jpg",
                "large", base + "-l.jpg", "hd", base + "-h.jpg"), "created_at", at, "updated_at", at);
        photos.put(ph.id, ph);
        return ph;
    }

    private Object file(String name) {
        // The size part of the name is matched but not used, so photo-7-t.jpg and photo-7-h.jpg
        // return the same uploaded bytes.
        Matcher m = Pattern.compile("photo-(\\d+)-\\w+\\.jpg").matcher(name);
        Ph ph = m.matches() ? photos.get(Integer.valueOf(m.group(1))) : null;
        if (ph == null) throw notFound();
        return ph.data;
    }

    private static String photoKey(String which) {
        if (!which.equals("profile") && !which.equals("cover")) throw notFound();
        return which.equals("cover") ? "cover" : "photo";
    }

    private Object report(String kind, int id, int by) {
        reports.add(kind + ":" + id + " by " + by);
        return null;
    }

    private Object profileFeed(Req r) {
        int id = r.id(0);
        String type = r.p.get(1);
        Integer country = r.qi("filter[country_id]");
        if (!users.containsKey(id)) {
            P p = prof(id);
            if (isPrivate(p) && !member(p, r.me)) throw forbidden();
            // Reading a profile's feed as a member moves its seen pointer to the newest post,
            // which clears the profile's unread count.
            if (member(p, r.me)) {
                me(r).seen.put(id, posts.values().stream().filter(e -> e.dest == id || e.pub == id).mapToInt(e -> e.id).max().orElse(0));
            }
        }
        // The id may name a user, whose feed then also holds the posts they wrote.
        Predicate<E> f = e -> (e.dest == id || e.pub == id || users.containsKey(id) && e.by == id)
                && (country == null || Objects.equals(idOf(users.get(e.by).f.get("country")), country))
                && (!type.equals("medias") || !e.medias.isEmpty());
        return page(r, postList(r.me, f), feedSort(type), null);
    }

    private static String feedSort(String type) {
        return type.equals("hot") ? "-total_ups,-total_comments,-id" : "-id";
    }

    private List<Map<String, Object>> postList(int v, Predicate<E> f) {
        return list(posts.values().stream().filter(e -> visible(e, v) && f.test(e)).map(e -> post(e, v, false)));
    }

    private List<Map<String, Object>> commentList(int v, Predicate<E> f) {
        return list(comments.values().stream().filter(c -> !c.deleted && live(users.get(c.by)) && !blockedBetween(c.by, v) && f.test(c))
                .map(c -> comment(c, v, false)));
    }

    /** Media records (PhotoMedia, VideoMedia, LinkMedia) of visible posts, each with its post as "origin". */
    private List<Map<String, Object>> mediaList(int v, Predicate<E> f, Set<String> types) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (E e : posts.values()) {
            if (!visible(e, v) || !f.test(e)) continue;
            Map<String, Object> origin = null;
            for (Map<String, Object> m : medias(e.medias, e.by, v)) {
                if (!types.contains(m.get("type"))) continue;
                if (origin == null) origin = post(e, v, true);
                m.put("origin", origin);
                out.add(m);
            }
        }
        return out;
    }

    private static Set<String> types(String list, String fallback) {
        return new HashSet<>(Arrays.asList((list == null ? fallback : list).split(",")));
    }

    private Object userUps(Req r) {
        U u = liveUser(r.id(0));
        String before = r.q("created_before");
        List<E> list = list(posts.values().stream().filter(e -> visible(e, r.me) && e.ups.containsKey(u.id)
                && (before == null || e.ups.get(u.id).compareTo(before) < 0)));
        list.sort(Comparator.comparing((E e) -> e.ups.get(u.id)).thenComparingInt(e -> e.id).reversed());
        Map<Object, String> dates = new HashMap<>();
        for (E e : list) dates.put(e.id, e.ups.get(u.id));
        // last_up_date carries the upvote date of the page's last post.
        return page(r, list(list.stream().map(e -> post(e, r.me, false))), null, m -> dates.get(m.get("id")));
    }

    // ---------------------------------------------------------------- discussions and notifications

    private Thr thr(Req r) {
        Thr t = threads.get(r.id(0));
        if (t == null || !t.members.contains(r.me)) throw notFound();
        return t;
    }

    private Thr direct(int me, int other, boolean create) {
        if (liveUser(other).id == me) throw new Http(400, "user", "exception.discussion.self");
        for (Thr t : threads.values()) {
            // An existing two-member thread between the pair is reused, whichever of them started
            // it.
            if (t.members.size() == 2 && t.members.contains(me) && t.members.contains(other)) return t;
        }
        if (!create) return null;
        Thr t = new Thr();
        t.id = next();
        t.members.add(me);
        t.members.add(other);
        threads.put(t.id, t);
        return t;
    }

    private Object send(Thr t, int me, Map<String, Object> b) {
        // A block either way with any other member refuses the message with 403.
        for (int m : t.members) if (m != me && blockedBetween(m, me)) throw forbidden();
        Msg m = new Msg();
        m.by = me;
        m.content = str(b.get("content"));
        m.medias = storeMedias(listOf(b.get("medias")), null);
        if (blank(m.content) && m.medias.isEmpty()) throw new Http(400, "content", "exception.message.empty");
        m.id = next();
        m.created = now();
        t.msgs.add(m);
        t.hidden.clear();
        t.read.put(me, m.id);
        return thread(t, me);
    }

    private boolean unread(Thr t, int v) {
        if (t.msgs.isEmpty()) return false;
        Msg last = t.msgs.get(t.msgs.size() - 1);
        // Unread only when the last message came from someone else and is newer than the member's
        // read pointer, 0 before any read.
        return last.by != v && last.id > t.read.getOrDefault(v, 0);
    }

    private void markRead(Thr t, int v) {
        if (!t.msgs.isEmpty()) t.read.put(v, t.msgs.get(t.msgs.size() - 1).id);
    }

    private void notify(int to, int by, String type, String kind, int subj, Integer friend) {
        // No notification goes to its own sender, to a missing or deleted user, or across a block.
        if (to == by || !live(users.get(to)) || blockedBetween(to, by)) return;
        N n = new N();
        n.id = next();
        n.to = to;
        n.by = by;
        n.type = type;
        n.kind = kind;
        n.subj = subj;
        n.friend = friend;
        n.created = now();
        notes.add(n);
    }

    private boolean alive(N n) {
        // Notifications whose sender or subject is gone are left out of the list but kept.
        return live(users.get(n.by)) && switch (n.kind) {
            case "user" -> live(users.get(n.subj));
            case "post" -> posts.containsKey(n.subj) && !posts.get(n.subj).deleted;
            case "comment" -> comments.containsKey(n.subj) && !comments.get(n.subj).deleted;
            default -> profiles.containsKey(n.subj) && !profiles.get(n.subj).deleted;
        };
    }

    private Object notifications(Req r) {
        Map<Object, N> mine = new HashMap<>();
        for (N n : notes) if (n.to == r.me && alive(n)) mine.put(n.id, n);
        List<Map<String, Object>> recs = list(mine.values().stream().sorted(Comparator.comparingInt(n -> n.id)).map(n -> {
            Object el = switch (n.kind) {
                case "user" -> user(users.get(n.subj), r.me);
                case "post" -> post(posts.get(n.subj), r.me, false);
                case "comment" -> comment(comments.get(n.subj), r.me, true);
                default -> profile(profiles.get(n.subj), r.me);
            };
            Map<String, Object> subject = obj("type", n.kind, "element", el);
            if (n.kind.equals("user")) subject.put("friend", n.friend == null ? null : user(users.get(n.friend), r.me));
            E c = n.kind.equals("comment") ? comments.get(n.subj) : null; // a comment's payload: [type, id, parent, post, by]
            return obj("id", n.id, "created_at", n.created, "read", n.read, "element_type", n.type,
                    "created_by", user(users.get(n.by), r.me), "subject", subject, "payload", c == null ? null
                            : List.of(n.type, c.id, c.parent == 0 ? c.id : c.parent, c.post, List.of(n.by, name(users.get(n.by)), "")));
        }));
        Map<String, Object> page = page(r, recs, sortOr(r, "-id"), null);
        // Only the records on this page are marked read, and only after they are built, so they
        // show read false the first time they are served.
        for (Object rec : listOf(page.get("records"))) mine.get(map(rec).get("id")).read = true; // read once served
        return page;
    }

    // ---------------------------------------------------------------- rendering (viewer v)

    private Map<String, Object> user(U u, int v) {
        if (u == null) return null;
        U viewer = users.get(v);
        Map<String, Object> m = obj("id", u.id, "type", "user");
        m.putAll(u.f);
        m.putIfAbsent("platforms", List.of());
        m.putIfAbsent("gamer_tags", List.of());
        m.put("email", u.id == v ? u.email : null);
        m.put("role", "user");
        m.put("nb_mutual_friends", viewer == null || viewer == u ? 0 : (int) u.friends.stream().filter(viewer.friends::contains).count());
        m.put("friend_role", friendRole(u, v));
        m.put("created_at", u.created);
        m.put("updated_at", u.updated);
        m.put("is_disabled", u.disabled || u.deleted);
        m.put("nb_friends", u.friends.size());
        for (String t : List.of("pro", "game", "group")) {
            m.put("nb_" + t + "s", (int) profiles.values().stream().filter(p -> !p.deleted && p.type.equals(t) && member(p, u.id)).count());
        }
        m.put("nb_posts", (int) posts.values().stream().filter(e -> !e.deleted && e.by == u.id).count());
        m.put("nb_upped_posts", (int) posts.values().stream().filter(e -> !e.deleted && e.ups.containsKey(u.id)).count());
        m.put("nb_total_upped_posts", posts.values().stream().filter(e -> !e.deleted && e.by == u.id).mapToInt(e -> e.ups.size()).sum());
        for (String t : List.of("pro", "group", "game")) {
            m.put("nb_unread_" + t, u.id != v ? 0 : profiles.values().stream().filter(p -> !p.deleted && p.type.equals(t))
                    .mapToInt(p -> unread(p, v)).sum());
        }
        m.put("nbGroupsGamemaster", (int) profiles.values().stream().filter(p -> !p.deleted && p.type.equals("group")
                && "gamemaster".equals(role(p, u.id))).count());
        m.put("nb_unread", u.id != v ? 0 : (int) threads.values().stream().filter(t -> t.members.contains(v)
                && !t.hidden.contains(v) && unread(t, v)).count());
        m.put("is_blocked", viewer != null && viewer.blocked.containsKey(u.id));
        return m;
    }

    /** New posts in a profile the viewer belongs to, since the viewer last read its feed. */
    private int unread(P p, int v) {
        U u = users.get(v);
        if (u == null || !member(p, v)) return 0;
        int seen = u.seen.getOrDefault(p.id, 0);
        return (int) posts.values().stream().filter(e -> !e.deleted && (e.dest == p.id || e.pub == p.id) && e.by != v && e.id > seen).count();
    }

    /** ProfileJson (what Game, Group and Pro are read from), plus "type". */
    private Map<String, Object> profile(P p, int v) {
        if (p == null) return null;
        return obj("id", p.id, "type", p.type, "name", p.f.get("name"), "description", p.f.get("description"),
                "owner", user(users.get(p.owner), v), "photo", p.f.get("photo"), "cover", p.f.get("cover"), "nb_users", members(p),
                "element", obj("id", p.id, "name", p.f.get("name"),
                        "private", p.type.equals("group") ? Boolean.TRUE.equals(p.f.get("private")) : null,
                        "certified", p.type.equals("pro") ? Boolean.TRUE.equals(p.f.get("certified")) : null,
                        "game_types", p.f.getOrDefault("game_types", List.of()), "activity", p.f.get("activity")),
                "website", p.f.get("website"), "created_by", user(users.get(p.creator), v), "current_user_role", role(p, v),
                "created_at", p.created, "updated_at", p.updated, "is_disabled", p.deleted, "nb_unread", unread(p, v));
    }

    private Map<String, Object> persona(int id, int v) {
        return users.containsKey(id) ? user(users.get(id), v) : profile(profiles.get(id), v);
    }

    private List<Map<String, Object>> medias(List<Map<String, Object>> stored, int by, int v) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> s : stored) {
            Map<String, Object> m = new LinkedHashMap<>(s);
            Integer eid = idOf(s.get("element"));
            if ("user".equals(s.get("type"))) m.put("element", user(users.get(eid), v));
            if ("profile".equals(s.get("type"))) m.put("element", profile(profiles.get(eid), v));
            if ("video".equals(s.get("type")) || "link".equals(s.get("type"))) {
                m.put("in_channel", users.containsKey(by) && users.get(by).channel.contains(idOf(s)));
            }
            out.add(m);
        }
        return out;
    }

    private Map<String, Object> post(E e, int v, boolean shallow) {
        if (e == null) return null;
        List<Map<String, Object>> medias = medias(e.medias, e.by, v);
        E parent = posts.get(e.parent);
        return obj("id", e.id, "content", e.content, "medias", medias,
                "total_reposts", (int) posts.values().stream().filter(c -> c.parent == e.id && !c.deleted).count(),
                "total_comments", (int) comments.values().stream().filter(c -> c.post == e.id && !c.deleted).count(),
                "total_answers_ok", 0, "total_ups", e.ups.size(),
                "total_videos", (int) medias.stream().filter(m -> "video".equals(m.get("type"))).count(),
                "total_photos", (int) medias.stream().filter(m -> "photo".equals(m.get("type"))).count(),
                "created_at", e.created, "updated_at", e.updated, "created_by", user(users.get(e.by), v),
                "published_by", persona(e.pub, v), "profile_destination", e.dest == 0 ? null : persona(e.dest, v),
                "status", "published", "spoil", e.spoil, "upvoted", e.ups.containsKey(v),
                "parent", shallow || parent == null ? null : post(parent, v, true), "deleted", e.deleted);
    }

    private Map<String, Object> comment(E c, int v, boolean full) {
        if (c == null) return null;
        return obj("id", c.id, "medias", medias(c.medias, c.by, v), "parent_id", c.parent == 0 ? c.id : c.parent,
                "content", c.content, "created_at", c.created, "updated_at", c.updated, "created_by", user(users.get(c.by), v),
                "published_by", persona(c.pub, v),
                "nb_total_answers", (int) comments.values().stream().filter(a -> a.parent == c.id && !a.deleted).count(),
                "total_ups", c.ups.size(), "upvoted", c.ups.containsKey(v), "post", full ? post(posts.get(c.post), v, true) : null,
                "parent", full && c.parent != 0 ? comment(comments.get(c.parent), v, false) : null,
                "status", c.deleted ? "deleted" : "published", "spoil", c.spoil);
    }

    private Map<String, Object> thread(Thr t, int v) {
        return obj("id", t.id, "members", list(t.members.stream().map(id -> user(users.get(id), v))),
                "last_message", t.msgs.isEmpty() ? null : message(t.msgs.get(t.msgs.size() - 1)), "new_messages", unread(t, v));
    }

    private Map<String, Object> message(Msg m) {
        return obj("id", m.id, "created_by_id", m.by, "content", m.content, "medias", m.medias, "created_at", m.created);
    }

    private List<Map<String, Object>> users(int v, Stream<Integer> ids, String q) {
        return list(ids.distinct().map(users::get).filter(u -> live(u) && !blockedBetween(u.id, v)
                && matches(name(u), q))
                .map(u -> user(u, v)));
    }

    // ---------------------------------------------------------------- paging and sorting

    private static String sortOr(Req r, String fallback) {
        return r.q("sort") != null ? r.q("sort") : fallback;
    }

    /**
     * PagedResponse: records sorted by `sort` ("+created_at,-id", "popular,id", ...), then the page after the record
     * whose id is scroll_pos, scroll_size long (default 20).
     */
    private static Map<String, Object> page(Req r, List<Map<String, Object>> recs, String sort,
            Function<Map<String, Object>, String> upDate) {
        if (sort != null) recs.sort(comparator(sort));
        Integer pos = r.qi("scroll_pos"), size = r.qi("scroll_size");
        // The page size is kept between 1 and 500, 20 when absent.
        int n = recs.size(), start = 0, count = Math.max(1, Math.min(size == null ? 20 : size, 500));
        if (pos != null) {
            start = -1;
            for (int k = 0; k < n && start < 0; k++) if (Objects.equals(idOf(recs.get(k)), pos)) start = k + 1;
            // Example: with ids 9, 7, 5 in descending order and scroll_pos 8 no longer present,
            // start skips 9 and the page begins at 7.
            if (start < 0) { // record gone: skip by id in the order's id direction
                boolean desc = sort == null || sort.trim().startsWith("-") || sort.startsWith("popular");
                start = 0;
                while (start < n && (desc ? num(idOf(recs.get(start))) >= pos : num(idOf(recs.get(start))) <= pos)) start++;
            }
        }
        int end = Math.min(n, start + count);
        List<Map<String, Object>> page = new ArrayList<>(recs.subList(Math.min(start, end), end));
        String last = upDate == null || page.isEmpty() ? null : upDate.apply(page.get(page.size() - 1));
        // scroll_direction_count: the records from the cursor on (the first page: all), which the app reads as the total.
        return obj("meta", obj("has_more", end < n, "scroll_direction_count", n - Math.min(start, n), "last_up_date", last), "records", page);
    }

    private static Comparator<Map<String, Object>> comparator(String sort) {
        Comparator<Map<String, Object>> c = (a, b) -> 0;
        for (String part : sort.split(",")) {
            String k = part.trim();
            if (k.isEmpty()) continue;
            boolean desc = k.startsWith("-") || k.equals("popular");
            String key = k.replaceFirst("^[-+]", "").replace("profile_name", "name");
            Comparator<Map<String, Object>> one = (a, b) -> compare(field(a, key), field(b, key));
            c = c.thenComparing(desc ? one.reversed() : one);
        }
        return c;
    }

    /** A sort value: the record's own field, else its nested user/element's (for relations and tags). */
    private static Object field(Map<String, Object> m, String key) {
        // popular is total_ups for posts and nb_users for profiles, and comparator() always sorts
        // it descending.
        if (key.equals("popular")) return m.containsKey("total_ups") ? m.get("total_ups") : field(m, "nb_users");
        if (m.get(key) != null) return m.get(key);
        for (String inner : List.of("user", "element")) if (m.get(inner) instanceof Map) return map(m.get(inner)).get(key);
        return null;
    }

    private static int compare(Object a, Object b) {
        // Nulls sort after every value, so they come first when a key is reversed; non-numbers
        // compare as text ignoring case.
        if (a == null || b == null) return a == null ? (b == null ? 0 : 1) : -1;
        if (a instanceof Number && b instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        return String.valueOf(a).compareToIgnoreCase(String.valueOf(b));
    }

    // ---------------------------------------------------------------- small helpers

    /** The configuration JSON: system property stubserver.config (file or class-path resource), else
     * src/main/res/raw/config.json under the working directory, else raw/config.json on the class path. */
    private static Object config() {
        String prop = System.getProperty("stubserver.config");
        List<String> names = new ArrayList<>();
        if (prop != null) names.add(prop);
        names.addAll(List.of("src/main/res/raw/config.json", "res/raw/config.json", "raw/config.json", "config.json"));
        try {
            for (String name : names) {
                Path path = Path.of(name);
                // Each name is tried as a file first, then as a class-path resource, before moving
                // to the next name.
                if (Files.isRegularFile(path)) return Json.parse(Files.readString(path));
                try (InputStream in = StubServer.class.getClassLoader().getResourceAsStream(name.replaceFirst("^/", ""))) {
                    if (in != null) return Json.parse(new String(in.readAllBytes(), UTF_8));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        throw new Http(500, "config", "exception.config.missing");
    }

    private int next() {
        return ++seq;
    }

    private static String now() {
        return TIME.format(OffsetDateTime.now(ZoneOffset.UTC));
    }

    private static Http notFound() {
        return new Http(404, "id", "exception.not_found");
    }

    private static Http forbidden() {
        return new Http(403, "id", "exception.forbidden");
    }

    private boolean live(U u) {
        return u != null && !u.deleted;
    }

    private U byEmail(String email) {
        if (email == null) return null;
        return users.values().stream().filter(u -> !u.deleted && u.email.equalsIgnoreCase(email.trim())).findFirst().orElse(null);
    }

    private U need(String email) {
        U u = byEmail(email);
        if (u == null) throw new IllegalArgumentException("no user with email " + email);
        return u;
    }

    private U me(Req r) {
        return users.get(r.me);
    }

    private U liveUser(int id) {
        U u = users.get(id);
        if (!live(u)) throw notFound();
        return u;
    }

    private U self(Req r) {
        if (r.id(0) != r.me) throw forbidden();
        return me(r);
    }

    private P prof(int id) {
        P p = profiles.get(id);
        if (p == null || p.deleted) throw notFound();
        return p;
    }

    private E postOrComment(int id) {
        return posts.containsKey(id) ? posts.get(id) : comments.get(id);
    }

    private E postOf(int id, int v) {
        E e = posts.get(id);
        if (!visible(e, v)) throw notFound();
        return e;
    }

    private E commentOf(int id, int v) {
        E c = comments.get(id);
        if (c == null || c.deleted || !visible(posts.get(c.post), v)) throw notFound();
        return c;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }

    static List<?> listOf(Object o) {
        return o instanceof List ? (List<?>) o : List.of();
    }

    static <T> List<T> list(Stream<T> s) {
        return s.collect(Collectors.toCollection(ArrayList::new));
    }

    static String str(Object o) {
        // Non-strings are written as JSON, so the number 5 gives "5" and a map its JSON text.
        return o == null ? null : o instanceof String ? (String) o : Json.write(o);
    }

    static Set<String> set(String... s) {
        return new HashSet<>(Arrays.asList(s));
    }

    /** Completable endpoints answer 204 whatever the mutation returned. */
    static Object none(Object ignored) {
        return null;
    }

    static String name(U u) {
        return Stream.of(u.f.get("first_name"), u.f.get("last_name")).filter(Objects::nonNull).map(String::valueOf)
                .collect(Collectors.joining(" "));
    }

    static boolean blank(String s) {
        return s == null || s.isBlank();
    }

    /** An id from a number, a numeric string or an object's "id". */
    static Integer idOf(Object o) {
        if (o instanceof Map) o = ((Map<?, ?>) o).get("id");
        // A fractional number is cut to its integer part, 12.7 giving 12; a numeric string over
        // nine digits gives null.
        if (o instanceof Number) return ((Number) o).intValue();
        return o instanceof String && ((String) o).matches("-?\\d{1,9}") ? Integer.valueOf((String) o) : null;
    }

    static int num(Object o) {
        Integer id = idOf(o);
        if (id == null) throw new Http(400, "id", "exception.id.invalid");
        return id;
    }

    /** True when q is empty or some word of the name starts with it (case-insensitive). */
    static boolean matches(String name, String q) {
        if (q == null) return true;
        // Matches at the start of any space-separated word: q "mar" matches "Anne Marie" through "
        // marie" but not "Omar".
        return name != null && (" " + name.toLowerCase(Locale.ROOT)).contains(" " + q.toLowerCase(Locale.ROOT));
    }
}
