/*
 * Stand-in for the game's server. A plain in-memory server on 127.0.0.1 that answers the app's
 * REST calls (under /api/) and its Socket.IO connection (Engine.IO 3, through netty-socketio) on
 * one port: the port of the system property battleroyale.server (for example
 * http://127.0.0.1:38080), or 38080. Everything it keeps is worked out from the requests it gets;
 * the item catalogues and the create-game defaults come from catalogue.json beside this class.
 * It grants no battle coins of its own: a new player has 0, a synced purchase adds coins and
 * ready costs 25. Players/status reports no active subscription.
 */
package com.sysalin.battleroyale.standin;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOChannelInitializer;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelPipeline;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpHeaderValues;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpUtil;
import io.netty.handler.codec.http.HttpVersion;
import io.netty.handler.codec.http.QueryStringDecoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class StandInServer {
    public static final String PROPERTY = "battleroyale.server";
    public static final int DEFAULT_PORT = 38080;
    private static final int GAME_PRICE = 25;
    private static final int STAGES = 4;
    private static final double TEAM_RADIUS_KM = 0.015;
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    private static final Gson GSON = new Gson();
    private static final ObjectMapper JACKSON = new ObjectMapper();

    private static StandInServer instance;
    private static boolean runsElsewhere;
    /** Test switch: the next POST Players/battle-coins is refused (503), as a coin backend that is down would; then it resets. */
    public static volatile boolean refuseCoinsOnce;
    /** Test switch: while set, every REST call is refused (503), as a server that is unreachable would be. */
    public static volatile boolean down;

    private final JsonObject catalogue;
    private final JsonArray weapons = new JsonArray();
    private final Map<Integer, JsonObject> players = new HashMap<>();
    private final Map<Integer, String> passwords = new HashMap<>();
    private final Map<String, Integer> userNames = new HashMap<>();
    private final Map<String, Integer> callSigns = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<Integer, JsonObject> games = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> gamePlayers = new LinkedHashMap<>();
    private final Map<Integer, Set<Integer>> teamRounds = new HashMap<>();
    private final List<JsonObject> messages = new ArrayList<>();
    private final Set<String> transactions = new HashSet<>();
    private int lastId;
    private SocketIOServer socket;
    private ScheduledExecutorService clock;

    private StandInServer() {
        try (InputStream in = StandInServer.class.getResourceAsStream("catalogue.json")) {
            catalogue = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Each weapon is the shared base with its own values on top.
        for (JsonElement entry : catalogue.getAsJsonArray("weapons")) {
            JsonObject weapon = catalogue.getAsJsonObject("weaponBase").deepCopy();
            for (Map.Entry<String, JsonElement> e : entry.getAsJsonObject().entrySet()) weapon.add(e.getKey(), e.getValue());
            if (!weapon.has("startingClipAmmo")) weapon.add("startingClipAmmo", weapon.get("clipSize"));
            weapons.add(weapon);
        }
    }

    // region Start and helpers for tests

    /** Starts the JVM's one server; returns at once when it runs already (also from another class loader). */
    public static synchronized void ensureStarted() {
        if (instance != null || runsElsewhere) return;
        StandInServer server = new StandInServer();
        try {
            server.start(port());
            instance = server;
        } catch (Exception e) {
            server.stop();
            if (!listening(port())) throw new IllegalStateException("The stand-in server could not start on port " + port(), e);
            runsElsewhere = true;
        }
    }

    public static int port() {
        int port = URI.create(System.getProperty(PROPERTY, "http://127.0.0.1:" + DEFAULT_PORT)).getPort();
        return port > 0 ? port : DEFAULT_PORT;
    }

    /**
     * Calls a REST route as a device's app would, e.g. call("POST", "Games/7/shrink", token, null).
     * Returns the JSON answer, the error body ({"error":{...}}) for a failed call.
     */
    public static JsonElement call(String method, String path, String token, JsonElement body) {
        try {
            String query = token == null ? "" : (path.contains("?") ? "&" : "?") + "access_token=" + URLEncoder.encode(token, "UTF-8");
            HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port() + "/api/" + path + query).openConnection();
            connection.setRequestMethod(method);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
                }
            }
            boolean ok = connection.getResponseCode() < 400;
            try (InputStream in = ok ? connection.getInputStream() : connection.getErrorStream()) {
                ByteArrayOutputStream text = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) text.write(buffer, 0, n);
                return new JsonParser().parse(text.toString("UTF-8"));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Logs a user in by name (made on first use) and returns the Login answer: {"id": token, "userId": ...}. */
    public static JsonObject login(String username) {
        return call("POST", "Players/cslogin", null, obj("username", username)).getAsJsonObject();
    }

    /** Whether a socket that authenticated as this user is connected. */
    public static boolean online(int userId) {
        if (instance == null) return false;
        for (SocketIOClient client : instance.socket.getAllClients()) {
            if (Integer.valueOf(userId).equals(client.get("userId"))) return true;
        }
        return false;
    }

    public static void main(String[] args) {
        ensureStarted();
        System.out.println("Stand-in game server on http://127.0.0.1:" + port());
    }

    private static boolean listening(int port) {
        try (Socket probe = new Socket("127.0.0.1", port)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private void start(int port) {
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        config.getSocketConfig().setReuseAddress(true);
        socket = new SocketIOServer(config);
        // REST shares the port: its handler sits in front of the Socket.IO handlers.
        socket.setPipelineFactory(new SocketIOChannelInitializer() {
            @Override
            protected void addSocketioHandlers(ChannelPipeline pipeline) {
                super.addSocketioHandlers(pipeline);
                pipeline.addBefore(PACKET_HANDLER, "rest", new RestHandler());
            }
        });
        socket.addEventListener("authentication", Map.class, (client, data, ack) -> authenticate(client, data));
        socket.start();
        clock = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread thread = new Thread(r, "stand-in-server-clock");
            thread.setDaemon(true);
            return thread;
        });
        clock.scheduleAtFixedRate(this::tick, 1, 1, TimeUnit.SECONDS);
    }

    private void stop() {
        if (clock != null) clock.shutdownNow();
        if (socket != null) socket.stop();
    }
    // endregion

    // region Transport

    private static final class ApiError extends RuntimeException {
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private final class RestHandler extends ChannelInboundHandlerAdapter {
        @Override
        public void channelRead(ChannelHandlerContext ctx, Object msg) {
            if (!(msg instanceof FullHttpRequest) || !((FullHttpRequest) msg).uri().startsWith("/api/")) {
                ctx.fireChannelRead(msg);
                return;
            }
            FullHttpRequest request = (FullHttpRequest) msg;
            boolean keepAlive = HttpUtil.isKeepAlive(request);
            int status = 200;
            String answer;
            try {
                QueryStringDecoder uri = new QueryStringDecoder(request.uri());
                String text = request.content().toString(StandardCharsets.UTF_8);
                JsonElement body = text.trim().isEmpty() ? new JsonObject() : new JsonParser().parse(text);
                synchronized (StandInServer.this) {
                    answer = GSON.toJson(route(request.method().name(), uri.path().substring("/api/".length()), uri.parameters(), body));
                }
            } catch (ApiError e) {
                status = e.status;
                answer = GSON.toJson(error(status, e.getMessage()));
            } catch (JsonParseException | IllegalStateException | UnsupportedOperationException | NumberFormatException | ClassCastException e) {
                status = 400;
                answer = GSON.toJson(error(status, "Bad request: " + e.getMessage()));
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = 500;
                answer = GSON.toJson(error(status, "Server error: " + e));
            } finally {
                request.release();
            }
            FullHttpResponse response = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.valueOf(status),
                    Unpooled.copiedBuffer(answer, StandardCharsets.UTF_8));
            response.headers().set(HttpHeaderNames.CONTENT_TYPE, "application/json; charset=utf-8");
            HttpUtil.setContentLength(response, response.content().readableBytes());
            if (keepAlive) response.headers().set(HttpHeaderNames.CONNECTION, HttpHeaderValues.KEEP_ALIVE);
            if (keepAlive) ctx.writeAndFlush(response);
            else ctx.writeAndFlush(response).addListener(ChannelFutureListener.CLOSE);
        }
    }

    /** The error body BaseNetworkLayer reads. */
    private static JsonObject error(int status, String message) {
        return obj("error", obj("statusCode", status, "name", "Error", "message", message));
    }

    private void authenticate(SocketIOClient client, Map<?, ?> data) {
        Object token = data == null ? null : data.get("id");
        Object userId = data == null ? null : data.get("userId");
        Integer owner;
        synchronized (this) {
            owner = token == null ? null : tokens.get(token.toString());
        }
        if (owner != null && userId instanceof Number && owner == ((Number) userId).intValue()) {
            client.set("userId", owner);
            client.sendEvent("authenticated", true);
        } else {
            client.sendEvent("unauthorized", node(obj("message", "Authentication failed")));
        }
    }

    /** Sends one event, with one JSON object argument, to every socket of the given users. */
    private void emit(Collection<Integer> userIds, String event, JsonObject payload) {
        Object data = node(payload);
        for (SocketIOClient client : socket.getAllClients()) {
            Object userId = client.get("userId");
            if (userId != null && userIds.contains(userId)) client.sendEvent(event, data);
        }
    }

    private static Object node(JsonObject payload) {
        try {
            return JACKSON.readTree(GSON.toJson(payload));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
    // endregion

    // region Routes

    private JsonElement route(String method, String path, Map<String, List<String>> query, JsonElement body) {
        if (down) throw new ApiError(503, "The server is unreachable");
        JsonObject in = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        String[] parts = path.split("/");
        StringBuilder key = new StringBuilder(method).append(' ');
        for (int i = 0; i < parts.length; i++) key.append(i > 0 ? "/" : "").append(parts[i].matches("-?\\d+") ? "{id}" : parts[i]);
        int id = parts.length > 1 && parts[1].matches("-?\\d+") ? Integer.parseInt(parts[1]) : 0;

        if (path.startsWith("Players/is-transaction-synced/")) {
            if (!transactions.contains(parts[2])) throw new ApiError(404, "Transaction not found");
            return obj("statusCode", 200);
        }
        switch (key.toString()) {
            case "POST Players/cslogin": return passwordLogin(in);
            case "POST Players/csloginoauth": return callSignLogin(in);
            case "POST Players/battle-coins":
                if (refuseCoinsOnce) {
                    refuseCoinsOnce = false;
                    throw new ApiError(503, "The coin service is unavailable");
                }
                return addCoins(in);
            default: break;
        }
        int user = user(query);
        switch (key.toString()) {
            case "GET Players/status": return obj("isActive", false, "currDate", now());
            case "GET Players/profile": return player(user);
            case "GET Players/{id}": return player(id);
            case "GET Weapons": return weapons;
            case "GET Consumables": return catalogue.get("consumables");
            case "GET WeaponRarities": return catalogue.get("rarities");
            case "GET Games/defaults": return catalogue.get("defaults");
            case "GET Games": return GSON.toJsonTree(games.values());
            case "GET Games/nearby": return nearby(query);
            case "POST Games": return create(user, in);
            case "GET Games/{id}": return game(id);
            case "GET Games/{id}/lobbyLeader": return lobbyLeader(game(id));
            case "GET Games/{id}/players": return players(game(id), first(query, "filter"));
            case "GET Games/{id}/teamName": return obj("teamName", newTeamName(game(id)));
            case "POST Games/{id}/join": return join(user, game(id), in);
            case "POST Games/{id}/leave": return leave(user, game(id));
            case "POST Games/{id}/disband": return disband(user, game(id));
            case "POST Games/{id}/map": return map(user, game(id), in);
            case "POST Games/{id}/start": return start(user, game(id));
            case "POST Games/{id}/shrink": return shrink(game(id));
            case "POST Games/{id}/teams": return teamUp(user, game(id));
            case "POST Games/{id}/looted": return looted(user, game(id), in);
            case "POST Games/{id}/coordinates": return coordinates(user, game(id), in);
            case "GET GamePlayers/{id}": return out(gamePlayer(id));
            case "POST GamePlayers/{id}/ready": return ready(own(id, user), in);
            case "POST GamePlayers/{id}/teams": return teamLocation(own(id, user), in);
            case "PUT GamePlayers/{id}/team": return changeTeam(user, gamePlayer(id), in);
            case "PUT GamePlayers/{id}/ping": return ping(own(id, user));
            case "POST GamePlayers/{id}/died": return died(own(id, user), in);
            case "POST GamePlayers/{id}/changeReviveState": return reviveState(gamePlayer(id), in);
            case "POST GamePlayers/{id}/killedWithGun": return killedWithGun(own(id, user), in);
            case "POST GameMessages": return sendMessage(user, in);
            case "GET GameMessages/list": return messages(Integer.parseInt(first(query, "gameId")));
            default: throw new ApiError(404, "There is no method to handle " + key);
        }
    }

    private int user(Map<String, List<String>> query) {
        String token = first(query, "access_token");
        // A token stays valid for as long as the server runs, whatever ttl the login answer gave,
        // unlike LoopBack, which refuses an access token past its ttl.
        Integer user = token == null ? null : tokens.get(token);
        if (user == null) throw new ApiError(401, "Authorization Required");
        return user;
    }

    private JsonObject passwordLogin(JsonObject in) {
        String name = str(in, "username") == null ? "" : str(in, "username").trim();
        if (name.isEmpty()) throw new ApiError(422, "A user name is required");
        Integer user = userNames.get(name.toLowerCase());
        String password = str(in, "password");
        if (user == null) {
            user = newPlayer(name);
            userNames.put(name.toLowerCase(), user);
            if (password != null) passwords.put(user, password);
        } else if (password != null && passwords.containsKey(user) && !password.equals(passwords.get(user))) {
            throw new ApiError(401, "Wrong user name or password");
        }
        return session(user);
    }

    private JsonObject callSignLogin(JsonObject in) {
        String token = str(in, "token");
        if (token == null || token.trim().isEmpty()) throw new ApiError(401, "The call sign is not valid");
        Integer user = callSigns.get(token);
        if (user == null) {
            user = newPlayer("CallSign-" + (token.length() > 8 ? token.substring(0, 8) : token));
            players.get(user).addProperty("callsignToken", token);
            callSigns.put(token, user);
        }
        return session(user);
    }

    private int newPlayer(String name) {
        int id = ++lastId;
        players.put(id, obj("id", id, "username", name, "battleCoinsBalance", 0, "emailVerified", false));
        return id;
    }

    private JsonObject session(int user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return obj("id", token, "ttl", 1209600, "created", now(), "userId", user);
    }

    private JsonObject player(int id) {
        JsonObject player = players.get(id);
        if (player == null) throw new ApiError(404, "Player not found");
        return player.deepCopy();
    }

    private JsonObject addCoins(JsonObject in) {
        JsonObject player = players.get(num(in, "playerId"));
        String transaction = str(in, "transactionId");
        if (player == null) throw new ApiError(404, "Player not found");
        if (transaction == null || transaction.isEmpty() || num(in, "amount") <= 0) throw new ApiError(422, "A transaction id and a positive amount are required");
        if (!transactions.add(transaction)) return obj("statusCode", 409, "message", "Transaction already synced");
        player.addProperty("battleCoinsBalance", num(player, "battleCoinsBalance") + num(in, "amount"));
        return obj("statusCode", 200);
    }

    private JsonArray nearby(Map<String, List<String>> query) {
        double lat = Double.parseDouble(first(query, "lat")), lng = Double.parseDouble(first(query, "lng"));
        double radius = first(query, "radius") == null ? 30 : Double.parseDouble(first(query, "radius"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject game : games.values()) {
            if ("lobby".equals(str(game, "state")) && km(lat, lng, game.getAsJsonObject("location")) <= radius) found.add(game);
        }
        found.sort((a, b) -> Double.compare(km(lat, lng, a.getAsJsonObject("location")), km(lat, lng, b.getAsJsonObject("location"))));
        return GSON.toJsonTree(found).getAsJsonArray();
    }

    private JsonObject create(int user, JsonObject in) {
        String name = str(in, "name");
        if (name == null || name.trim().isEmpty()) throw new ApiError(422, "A game name is required");
        if (!in.has("location") || !in.get("location").isJsonObject()) throw new ApiError(422, "A location is required");
        JsonObject game = catalogue.getAsJsonObject("defaults").deepCopy();
        for (Map.Entry<String, JsonElement> e : in.entrySet()) {
            if (!e.getValue().isJsonNull() && !e.getKey().matches("id|state|maps|numShrinks|statusCode|message")) game.add(e.getKey(), e.getValue());
        }
        int id = ++lastId;
        game.addProperty("id", id);
        game.addProperty("name", name.trim());
        game.addProperty("state", "lobby");
        game.addProperty("lobbyleaderplayerid", user);
        game.addProperty("numShrinks", 0);
        game.addProperty("createdby", user);
        game.addProperty("createddate", now());
        game.add("maps", new JsonArray());
        games.put(id, game);
        return game;
    }

    private JsonObject game(int id) {
        JsonObject game = games.get(id);
        if (game == null) throw new ApiError(404, "Game not found");
        return game;
    }

    private JsonObject lobbyLeader(JsonObject game) {
        for (JsonObject gp : gamePlayersOf(game)) {
            if (num(gp, "playerId") == num(game, "lobbyleaderplayerid") && !"left".equals(str(gp, "state"))) return out(gp);
        }
        throw new ApiError(404, "The game has no lobby leader");
    }

    private JsonArray players(JsonObject game, String filter) {
        // Only the filter's where part is read; order, limit, fields or include in it are ignored,
        // unlike LoopBack, which applies them.
        JsonElement where = filter == null ? null : new JsonParser().parse(filter).getAsJsonObject().get("where");
        JsonArray list = new JsonArray();
        for (JsonObject gp : gamePlayersOf(game)) if (matches(where, gp)) list.add(out(gp));
        return list;
    }

    /** The part of a loopback-style where filter the app sends: and, or, neq and plain equality. */
    private static boolean matches(JsonElement where, JsonObject gp) {
        if (where == null || !where.isJsonObject()) return true;
        for (Map.Entry<String, JsonElement> e : where.getAsJsonObject().entrySet()) {
            JsonElement wanted = e.getValue();
            if (e.getKey().equals("and") || e.getKey().equals("or")) {
                boolean all = true, any = false;
                for (JsonElement part : wanted.getAsJsonArray()) {
                    boolean match = matches(part, gp);
                    all &= match;
                    any |= match;
                }
                if (e.getKey().equals("and") ? !all : !any) return false;
            } else {
                JsonElement actual = gp.has(e.getKey()) ? gp.get(e.getKey()) : JsonNull.INSTANCE;
                // LoopBack operators other than neq, such as gt or inq, are not read: such an
                // object is compared as a whole, so it matches only a field holding an equal
                // object.
                if (wanted.isJsonObject() && wanted.getAsJsonObject().has("neq")) {
                    if (actual.equals(wanted.getAsJsonObject().get("neq"))) return false;
                } else if (!actual.equals(wanted)) {
                    return false;
                }
            }
        }
        return true;
    }

    private JsonObject join(int user, JsonObject game, JsonObject in) {
        JsonObject gp = membership(game, user);
        String state = str(game, "state");
        if ("finished".equals(state)) throw new ApiError(403, "This game is over");
        if (gp == null) {
            if (!"lobby".equals(state)) throw new ApiError(403, "This game has already started");
            int gunId = gamePlayersOf(game).size() + 1;
            int id = ++lastId;
            gp = obj("id", id, "gameId", num(game, "id"), "playerId", user, "state", "lobby",
                    "isLobbyLeader", user == num(game, "lobbyleaderplayerid"), "gunPlayerId", gunId, "gunTeamId", gunId,
                    "team", newTeamName(game), "kills", 0, "deaths", 0, "createdby", user, "createddate", now());
            gamePlayers.put(id, gp);
        } else if ("left".equals(str(gp, "state"))) {
            if (!"lobby".equals(state)) throw new ApiError(403, "You have left this game");
            gp.addProperty("state", "lobby");
        }
        if (in.has("lat") && in.has("lng")) gp.add("location", coordinate(dbl(in, "lat"), dbl(in, "lng")));
        emit(usersOf(game), "joined", obj("gameId", num(game, "id"), "player", player(user)));
        return out(gp);
    }

    private JsonObject leave(int user, JsonObject game) {
        JsonObject gp = membership(game, user);
        if (gp == null) throw new ApiError(404, "You are not in this game");
        Set<Integer> users = usersOf(game);
        gp.addProperty("state", "left");
        emit(users, "left", obj("gameId", num(game, "id"), "player", player(user)));
        gameOverIfDecided(game);
        return obj("success", true);
    }

    private JsonObject disband(int user, JsonObject game) {
        leaderOnly(user, game);
        if ("finished".equals(str(game, "state"))) throw new ApiError(403, "This game is over");
        game.addProperty("state", "finished");
        game.addProperty("endDate", now());
        emit(usersOf(game), "disbanded", obj("gameId", num(game, "id")));
        return obj("success", true);
    }

    private JsonObject map(int user, JsonObject game, JsonObject in) {
        leaderOnly(user, game);
        if (!"lobby".equals(str(game, "state"))) throw new ApiError(403, "This game has already started");
        JsonObject options = in.has("options") ? in.getAsJsonObject("options") : new JsonObject();
        game.add("maps", buildMaps(game, bool(options, "isPolygon")));
        Set<Integer> others = usersOf(game);
        others.remove(user);
        emit(others, "mapsUpdated", obj("gameId", num(game, "id"), "map", game.getAsJsonArray("maps").get(0).getAsJsonObject().get("map")));
        return game;
    }

    private JsonObject start(int user, JsonObject game) {
        leaderOnly(user, game);
        if (!"lobby".equals(str(game, "state"))) throw new ApiError(403, "This game has already started");
        int ready = 0;
        for (JsonObject gp : gamePlayersOf(game)) if ("active".equals(str(gp, "state"))) ready++;
        if (ready < 2) throw new ApiError(403, "At least two players must be ready");
        if (game.getAsJsonArray("maps").size() == 0) game.add("maps", buildMaps(game, false));
        game.addProperty("state", "inprogress");
        game.addProperty("startDate", now());
        game.addProperty("numShrinks", 0);
        game.addProperty("nextShrinkDate", later(game));
        emit(usersOf(game), "gameStart", obj("id", num(game, "id"), "gameId", num(game, "id"), "next", str(game, "nextShrinkDate")));
        return obj("success", true);
    }

    private JsonObject shrink(JsonObject game) {
        if (!"inprogress".equals(str(game, "state"))) throw new ApiError(403, "This game is not in progress");
        int index = num(game, "numShrinks") + 1;
        if (index >= game.getAsJsonArray("maps").size()) throw new ApiError(403, "The play area is at its last stage");
        game.addProperty("numShrinks", index);
        game.addProperty("lastShrinkDate", now());
        if (index < game.getAsJsonArray("maps").size() - 1) game.addProperty("nextShrinkDate", later(game));
        else game.remove("nextShrinkDate");
        emit(usersOf(game), "shrink", obj("id", num(game, "id"), "gameId", num(game, "id"), "index", index, "next", str(game, "nextShrinkDate")));
        return obj("success", true);
    }

    /** Shrinks every running game whose shrink time has come. */
    private synchronized void tick() {
        try {
            long now = System.currentTimeMillis();
            for (JsonObject game : games.values()) {
                String next = str(game, "nextShrinkDate");
                if ("inprogress".equals(str(game, "state")) && next != null && Instant.parse(next).toEpochMilli() <= now) shrink(game);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private JsonObject teamUp(int user, JsonObject game) {
        leaderOnly(user, game);
        if (!bool(game, "allowTeams")) throw new ApiError(403, "This game is played without teams");
        if (!"lobby".equals(str(game, "state"))) throw new ApiError(403, "This game has already started");
        teamRounds.put(num(game, "id"), new HashSet<>());
        emit(usersOf(game), "teamSetup", obj("id", num(game, "id"), "gameId", num(game, "id")));
        return obj("success", true);
    }

    /** A player's answer to teamSetup: players standing together form a team. */
    private JsonObject teamLocation(JsonObject gp, JsonObject in) {
        JsonObject game = game(num(gp, "gameId"));
        gp.add("location", coordinate(dbl(in, "lat"), dbl(in, "lng")));
        Set<Integer> answered = teamRounds.get(num(game, "id"));
        if (answered == null || !"lobby".equals(str(game, "state"))) return obj("success", true);
        answered.add(num(gp, "id"));
        List<JsonObject> grouped = new ArrayList<>();
        for (JsonObject other : gamePlayersOf(game)) {
            if (answered.contains(num(other, "id")) && !"left".equals(str(other, "state"))) {
                other.remove("team");
                grouped.add(other);
            }
        }
        for (JsonObject first : grouped) {
            if (first.has("team")) continue;
            String team = newTeamName(game);
            for (JsonObject other : grouped) {
                if (!other.has("team") && km(first.getAsJsonObject("location"), other.getAsJsonObject("location")) <= TEAM_RADIUS_KM) other.addProperty("team", team);
            }
        }
        teamsSet(game);
        return obj("success", true);
    }

    private JsonObject changeTeam(int user, JsonObject gp, JsonObject in) {
        JsonObject game = game(num(gp, "gameId"));
        if (num(gp, "playerId") != user && num(game, "lobbyleaderplayerid") != user) throw new ApiError(403, "Only the lobby leader can change another player's team");
        if (!"lobby".equals(str(game, "state"))) throw new ApiError(403, "This game has already started");
        String team = str(in, "team");
        if (team == null || team.trim().isEmpty()) throw new ApiError(422, "A team name is required");
        gp.addProperty("team", team.trim());
        teamsSet(game);
        return out(gp);
    }

    private void teamsSet(JsonObject game) {
        JsonArray list = new JsonArray();
        for (JsonObject gp : gamePlayersOf(game)) if (!"left".equals(str(gp, "state"))) list.add(out(gp));
        emit(usersOf(game), "teamsSet", obj("gameId", num(game, "id"), "players", list));
    }

    private String newTeamName(JsonObject game) {
        Set<String> used = new HashSet<>();
        for (JsonObject gp : gamePlayersOf(game)) if (!"left".equals(str(gp, "state")) && gp.has("team")) used.add(str(gp, "team"));
        int n = 1;
        while (used.contains("Team " + n)) n++;
        return "Team " + n;
    }

    private JsonObject ready(JsonObject gp, JsonObject in) {
        JsonObject game = game(num(gp, "gameId"));
        if ("finished".equals(str(game, "state"))) throw new ApiError(403, "This game is over");
        if (!"lobby".equals(str(gp, "state")) && !"active".equals(str(gp, "state"))) throw new ApiError(403, "You are not in this game");
        gp.add("location", coordinate(dbl(in, "lat"), dbl(in, "lng")));
        if (!"active".equals(str(gp, "state"))) {
            JsonObject player = players.get(num(gp, "playerId"));
            int balance = num(player, "battleCoinsBalance");
            if (balance < GAME_PRICE) throw new ApiError(402, "Joining costs " + GAME_PRICE + " Battle Coins");
            player.addProperty("battleCoinsBalance", balance - GAME_PRICE);
            gp.addProperty("state", "active");
        }
        int total = 0;
        for (JsonObject other : gamePlayersOf(game)) if ("active".equals(str(other, "state"))) total++;
        emit(usersOf(game), "ready", obj("gameId", num(game, "id"), "ready", "active", "player", player(num(gp, "playerId")), "total", total));
        return obj("success", true);
    }

    private JsonObject ping(JsonObject gp) {
        gp.addProperty("lastActiveDate", now());
        return out(gp);
    }

    private JsonObject looted(int user, JsonObject game, JsonObject in) {
        if (!"inprogress".equals(str(game, "state"))) throw new ApiError(403, "This game is not in progress");
        if (membership(game, user) == null) throw new ApiError(403, "You are not in this game");
        String dropId = str(in, "supplyDropId");
        JsonObject drop = null;
        for (JsonElement stage : game.getAsJsonArray("maps")) {
            for (JsonElement d : stage.getAsJsonObject().getAsJsonArray("supplyDrops")) if (str(d.getAsJsonObject(), "id").equals(dropId)) drop = d.getAsJsonObject();
        }
        if (drop == null) throw new ApiError(404, "Supply drop not found");
        List<JsonObject> taken = new ArrayList<>();
        for (JsonElement wanted : in.getAsJsonArray("itemIds")) {
            JsonObject item = null;
            for (JsonElement i : drop.getAsJsonArray("items")) if (str(i.getAsJsonObject(), "id").equals(wanted.getAsString())) item = i.getAsJsonObject();
            if (item == null) throw new ApiError(404, "Item not found");
            if (!"unclaimed".equals(str(item, "state"))) throw new ApiError(409, "Someone has already taken this item");
            taken.add(item);
        }
        for (JsonObject item : taken) item.addProperty("state", "claimed");
        emit(usersOf(game), "suppliesPickedUp", obj("gameId", num(game, "id"), "supplyDropId", dropId, "itemIds", in.get("itemIds")));
        return obj("success", true);
    }

    private JsonObject coordinates(int user, JsonObject game, JsonObject in) {
        JsonObject gp = membership(game, user);
        if (gp == null) throw new ApiError(403, "You are not in this game");
        if (in.has("location")) gp.add("location", in.get("location"));
        return obj("gameId", num(game, "id"), "playerId", user, "location", gp.get("location"), "createdby", user, "createddate", now());
    }

    private JsonObject died(JsonObject gp, JsonObject in) {
        JsonObject game = game(num(gp, "gameId"));
        if (!"inprogress".equals(str(game, "state"))) throw new ApiError(403, "This game is not in progress");
        if (!alive(gp)) throw new ApiError(403, "You are out of this game");
        String now = now();
        gp.addProperty("state", "dead");
        gp.addProperty("eliminatedDate", now);
        gp.addProperty("deaths", num(gp, "deaths") + 1);
        gp.addProperty("duration", (int) ((Instant.parse(now).toEpochMilli() - Instant.parse(str(game, "startDate")).toEpochMilli()) / 1000));
        gp.add("location", coordinate(dbl(in, "lat"), dbl(in, "lng")));
        JsonObject killer = null;
        if (bool(in, "hasKiller")) {
            for (JsonObject other : gamePlayersOf(game)) {
                if (other != gp && num(other, "gunPlayerId") == num(in, "killerGunPlayerId") && num(other, "gunTeamId") == num(in, "killerGunTeamId")) killer = other;
            }
        }
        if (killer != null) killer.addProperty("kills", num(killer, "kills") + 1);
        // What the player carried lies on the corpse, a supply drop in the current stage.
        JsonArray items = new JsonArray();
        if (in.has("items")) {
            for (JsonElement e : in.getAsJsonArray("items")) {
                JsonObject carried = e.getAsJsonObject();
                for (int q = 0; q < Math.max(1, num(carried, "quantity")); q++) {
                    items.add(obj("id", "c" + num(gp, "id") + "-" + items.size(), "type", str(carried, "type"), "state", "unclaimed", "item", carried.get("item")));
                }
            }
        }
        if (items.size() > 0) {
            game.getAsJsonArray("maps").get(num(game, "numShrinks")).getAsJsonObject().getAsJsonArray("supplyDrops")
                    .add(obj("id", "c" + num(gp, "id"), "location", gp.get("location"), "isPlayerCorpse", true, "items", items));
        }
        int remaining = 0, total = 0;
        for (JsonObject other : gamePlayersOf(game)) {
            if (alive(other)) remaining++;
            if (!"left".equals(str(other, "state"))) total++;
        }
        JsonObject killed = out(gp);
        killed.add("game", game);
        emit(usersOf(game), "playerDied", obj("gameId", num(game, "id"), "killed", killed, "killedBy", killer == null ? null : out(killer),
                "remaining", remaining, "total", total, "deathHitShotType", num(in, "latestHitShotType")));
        gameOverIfDecided(game);
        return obj("success", true);
    }

    /** Ends a running game once one player, or the players of one team, are left alive. */
    private void gameOverIfDecided(JsonObject game) {
        if (!"inprogress".equals(str(game, "state"))) return;
        Set<String> teams = new HashSet<>();
        int alive = 0;
        for (JsonObject gp : gamePlayersOf(game)) {
            if (alive(gp)) {
                alive++;
                teams.add(str(gp, "team"));
            }
        }
        if (bool(game, "allowTeams") ? teams.size() > 1 : alive > 1) return;
        game.addProperty("state", "finished");
        game.addProperty("endDate", now());
        game.remove("nextShrinkDate");
        List<JsonObject> ranked = new ArrayList<>();
        for (JsonObject gp : gamePlayersOf(game)) {
            if ("left".equals(str(gp, "state"))) continue;
            gp.addProperty("isWinner", bool(game, "allowTeams") ? teams.contains(str(gp, "team")) : alive(gp));
            ranked.add(gp);
        }
        // Winners first, then the others from the last to fall to the first.
        ranked.sort((a, b) -> bool(a, "isWinner") != bool(b, "isWinner") ? (bool(a, "isWinner") ? -1 : 1)
                : String.valueOf(str(b, "eliminatedDate")).compareTo(String.valueOf(str(a, "eliminatedDate"))));
        JsonArray list = new JsonArray();
        for (JsonObject gp : ranked) {
            gp.addProperty("gameOverListItemNumber", list.size() + 1);
            list.add(out(gp));
        }
        emit(usersOf(game), "gameOver", obj("gameId", num(game, "id"), "players", list, "startDate", str(game, "startDate"),
                "endDate", str(game, "endDate"), "isTimeout", false));
    }

    private JsonObject reviveState(JsonObject gp, JsonObject in) {
        JsonObject game = game(num(gp, "gameId"));
        if (!"inprogress".equals(str(game, "state"))) throw new ApiError(403, "This game is not in progress");
        if (!alive(gp)) throw new ApiError(403, "This player is out of the game");
        String command = String.valueOf(str(in, "command"));
        String event;
        switch (command) {
            case "down": event = "playerDowned"; gp.addProperty("state", "down"); break;
            case "reviving": event = "playerReviving"; break;
            case "stopReviving": event = "playerReviveStopped"; break;
            case "revived": event = "playerRevived"; gp.addProperty("state", "active"); break;
            default: throw new ApiError(422, "Unknown command " + command);
        }
        JsonObject location = coordinate(dbl(in, "lat"), dbl(in, "lng"));
        gp.add("location", location);
        Set<Integer> team = new HashSet<>();
        int teammates = 0;
        for (JsonObject other : gamePlayersOf(game)) {
            if ("left".equals(str(other, "state")) || !str(gp, "team").equals(str(other, "team"))) continue;
            team.add(num(other, "playerId"));
            if (other != gp && "active".equals(str(other, "state"))) teammates++;
        }
        emit(team, event, obj("gameId", num(game, "id"), "timeStamp", str(in, "timeStamp") != null ? str(in, "timeStamp") : now(),
                "location", location, "downed", out(gp), "remainingTeammates", teammates,
                "reviverGunPlayerId", num(in, "reviverGunPlayerId"), "reviverGunTeamId", num(in, "reviverGunTeamId")));
        return obj("success", true);
    }

    private JsonObject killedWithGun(JsonObject killer, JsonObject in) {
        JsonObject killed = gamePlayer(num(in, "killedGamePlayerId"));
        Set<Integer> both = new HashSet<>();
        both.add(num(killer, "playerId"));
        both.add(num(killed, "playerId"));
        emit(both, "killedWithGun", obj("gameId", num(killer, "gameId"), "killer", out(killer), "killed", out(killed), "weaponId", num(in, "weaponId")));
        return obj("success", true);
    }

    private JsonObject sendMessage(int user, JsonObject in) {
        JsonObject game = game(num(in, "gameId"));
        JsonObject gp = membership(game, user);
        if (gp == null || "left".equals(str(gp, "state"))) throw new ApiError(403, "You are not in this game");
        String text = str(in, "message");
        if (text == null || text.trim().isEmpty()) throw new ApiError(422, "The message is empty");
        JsonObject message = obj("id", ++lastId, "playerId", user, "gameId", num(game, "id"), "message", text,
                "isLobbyLeader", bool(gp, "isLobbyLeader"), "createdby", user, "createddate", now(), "player", player(user));
        messages.add(message);
        emit(usersOf(game), "chat", obj("message", text, "gameId", num(game, "id"), "isLobbyLeader", bool(gp, "isLobbyLeader"), "player", player(user)));
        return message;
    }

    private JsonArray messages(int gameId) {
        JsonArray list = new JsonArray();
        for (JsonObject message : messages) if (num(message, "gameId") == gameId) list.add(message);
        return list;
    }
    // endregion

    // region The play area

    /** Stages of the play area: polygons around the game's location, each wholly inside the one before, with supply drops. */
    private JsonArray buildMaps(JsonObject game, boolean polygon) {
        int gameId = num(game, "id");
        Random random = new Random(gameId * 2L + (polygon ? 1 : 0));
        double lat = dbl(game.getAsJsonObject("location"), "lat"), lng = dbl(game.getAsJsonObject("location"), "lng");
        double radius = "indoor".equals(str(game, "playAreaType")) ? 30 : 150;
        int corners = polygon ? 8 : 4;
        double factor = byLevel(str(game, "shrinkIntensity"), 0.75, 0.6, 0.45);
        int drops = (int) byLevel(str(game, "supplyDropFrequency"), 1, 2, 3);
        int damage = "off".equals(str(game, "outboundsDamage")) ? 0 : (int) byLevel(str(game, "outboundsDamage"), 1, 2, 5);
        JsonArray consumables = catalogue.getAsJsonArray("consumables");
        List<JsonObject> loot = new ArrayList<>();
        for (JsonElement weapon : weapons) if (!bool(weapon.getAsJsonObject(), "isMelee")) loot.add(weapon.getAsJsonObject());
        JsonArray maps = new JsonArray();
        for (int stage = 0; stage < STAGES; stage++) {
            double turn = polygon ? random.nextDouble() * Math.PI : Math.PI / 4;
            JsonArray ring = new JsonArray();
            for (int c = 0; c < corners; c++) ring.add(offset(lat, lng, radius, turn + 2 * Math.PI * c / corners));
            double inner = radius * Math.cos(Math.PI / corners);
            JsonArray supplyDrops = new JsonArray();
            for (int d = 0; d < drops; d++) {
                String id = "d" + gameId + "-" + stage + "-" + d;
                JsonObject weapon = loot.get(random.nextInt(loot.size()));
                JsonObject consumable = consumables.get(random.nextInt(consumables.size())).getAsJsonObject();
                JsonArray items = new JsonArray();
                items.add(obj("id", id + "-0", "type", "weapon", "state", "unclaimed",
                        "item", obj("id", num(weapon, "id"), "rarityId", num(weapon, "weaponRarityId"), "ammo", num(weapon, "startingMagazines"))));
                items.add(obj("id", id + "-1", "type", "consumable", "state", "unclaimed", "item", obj("id", num(consumable, "id"), "ammo", 0)));
                supplyDrops.add(obj("id", id, "location", offset(lat, lng, inner * 0.8 * Math.sqrt(random.nextDouble()), random.nextDouble() * 2 * Math.PI),
                        "isPlayerCorpse", false, "items", items));
            }
            maps.add(obj("index", stage, "outboundsDamage", damage * (stage + 1), "map", ring, "supplyDrops", supplyDrops));
            double next = radius * factor;
            JsonObject centre = offset(lat, lng, Math.max(0, inner - next) * random.nextDouble(), random.nextDouble() * 2 * Math.PI);
            lat = dbl(centre, "lat");
            lng = dbl(centre, "lng");
            radius = next;
        }
        return maps;
    }

    private static double byLevel(String level, double low, double medium, double high) {
        return "low".equals(level) ? low : "high".equals(level) ? high : medium;
    }

    private static JsonObject offset(double lat, double lng, double metres, double angle) {
        double dLat = metres * Math.cos(angle) / 111320, dLng = metres * Math.sin(angle) / (111320 * Math.cos(Math.toRadians(lat)));
        return coordinate(lat + dLat, lng + dLng);
    }

    private static double km(JsonObject a, JsonObject b) {
        return km(dbl(a, "lat"), dbl(a, "lng"), b);
    }

    private static double km(double lat, double lng, JsonObject b) {
        double dLat = Math.toRadians(dbl(b, "lat") - lat), dLng = Math.toRadians(dbl(b, "lng") - lng);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(dbl(b, "lat"))) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    private static JsonObject coordinate(double lat, double lng) {
        return obj("lat", lat, "lng", lng);
    }
    // endregion

    // region Look-ups and JSON

    private JsonObject gamePlayer(int id) {
        JsonObject gp = gamePlayers.get(id);
        if (gp == null) throw new ApiError(404, "Game player not found");
        return gp;
    }

    private JsonObject own(int id, int user) {
        JsonObject gp = gamePlayer(id);
        if (num(gp, "playerId") != user) throw new ApiError(403, "This is another player's place in the game");
        return gp;
    }

    private List<JsonObject> gamePlayersOf(JsonObject game) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject gp : gamePlayers.values()) if (num(gp, "gameId") == num(game, "id")) list.add(gp);
        return list;
    }

    private JsonObject membership(JsonObject game, int user) {
        for (JsonObject gp : gamePlayersOf(game)) if (num(gp, "playerId") == user) return gp;
        return null;
    }

    /** The users who are in the game (all but those who left): a game's events go to them only. */
    private Set<Integer> usersOf(JsonObject game) {
        Set<Integer> users = new HashSet<>();
        for (JsonObject gp : gamePlayersOf(game)) if (!"left".equals(str(gp, "state"))) users.add(num(gp, "playerId"));
        return users;
    }

    private void leaderOnly(int user, JsonObject game) {
        if (num(game, "lobbyleaderplayerid") != user) throw new ApiError(403, "Only the lobby leader can do this");
    }

    private static boolean alive(JsonObject gp) {
        return "active".equals(str(gp, "state")) || "down".equals(str(gp, "state"));
    }

    /** A game player as the app reads it: with its player. */
    private JsonObject out(JsonObject gp) {
        JsonObject copy = gp.deepCopy();
        copy.add("player", player(num(gp, "playerId")));
        return copy;
    }

    private static String now() {
        return ISO.format(Instant.now());
    }

    private static String later(JsonObject game) {
        double minutes = game.has("shrinkInterval") ? dbl(game, "shrinkInterval") : 2;
        return ISO.format(Instant.now().plusMillis((long) ((minutes > 0 ? minutes : 2) * 60000)));
    }

    private static String first(Map<String, List<String>> query, String key) {
        List<String> values = query.get(key);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            if (value != null) o.add((String) pairs[i], value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value));
        }
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static double dbl(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    private static boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }
    // endregion
}
