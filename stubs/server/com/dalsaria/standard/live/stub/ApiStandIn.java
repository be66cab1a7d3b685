package com.dalsaria.standard.live.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalsaria.standard.live.constant.CommonConstant;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Stand-in for the SDK's API server (tests and the example only; the real backend can't be had).
 * A MockWebServer on 127.0.0.1 with its own Dispatcher, serving the paths of HttpService and the
 * report/STS urls. Channels, categories, program names, packages and config come from
 * stubs/server/standin-data.json; programs are computed around the current time; login QR keys
 * stay pending until a test's or the example's own confirmLogin call; users, favourites,
 * reservations (code 106 on a clash) and orders are kept per user (per device when not logged
 * in); a pay QR stays unpaid until a test's own markPaid call; reports, feedback and ws ids are
 * kept so a test can read them. Every reply is {code, msg, data, timeStamp(s)}; images under media/ are small
 * generated PNGs.
 * The long connection ("ws", WebSocket) gives each session an id ({"type":0,"data":{"wsId"}}) and
 * pushes {"type","data"} only when something here causes it: 1 when markPaid pays the user's order,
 * 3 a minute before a reservation starts, 4 when confirmRelocation re-checks a device's region.
 */
public class ApiStandIn extends Dispatcher {

    public static final String DATA_FILE = "stubs/server/standin-data.json";
    private static final String PENDING = "";

    private final MockWebServer server = new MockWebServer();
    private final JSONObject data;
    private final SecureRandom random = new SecureRandom();
    private final AtomicInteger orderSeq = new AtomicInteger();
    private String base;
    private volatile String enable;

    private final Map<String, JSONObject> regions = new ConcurrentHashMap<>();
    private final Map<String, String> loginKeys = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Set<String> revokedTokens = Collections.newSetFromMap(new ConcurrentHashMap<>());
    private final Map<String, JSONObject> users = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> favourites = new ConcurrentHashMap<>();
    private final Map<String, List<JSONObject>> reservations = new ConcurrentHashMap<>();
    private final Map<String, List<JSONObject>> orders = new ConcurrentHashMap<>();
    private final Map<String, String[]> orderOwners = new ConcurrentHashMap<>();
    /** Received data reports: topic and message form fields. */
    public final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();
    /** Received feedback: the form fields plus "path". */
    public final List<Map<String, String>> feedbacks = new CopyOnWriteArrayList<>();
    /** Received ws ids: wsid, deviceid, owner. */
    public final List<JSONObject> wsIds = new CopyOnWriteArrayList<>();
    /** Open long connections: wsid, owner, deviceid, socket. */
    private final List<JSONObject> sessions = new CopyOnWriteArrayList<>();
    private final ScheduledExecutorService pushTimer = Executors.newSingleThreadScheduledExecutor();

    public ApiStandIn() throws IOException {
        data = JSON.parseObject(new String(Files.readAllBytes(new File(DATA_FILE).toPath()), StandardCharsets.UTF_8));
        enable = data.getString("enable");
        JSONObject given = data.getJSONObject("regions");
        for (String mac : given.keySet()) {
            regions.put(mac, given.getJSONObject(mac));
        }
    }

    public ApiStandIn start() throws IOException {
        server.setDispatcher(this);
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        base = "http://127.0.0.1:" + server.getPort() + "/";
        return this;
    }

    /** Base url, e.g. http://127.0.0.1:40000/ */
    public String url() {
        return base;
    }

    /** Points the SDK's API, report and STS settings at this server. */
    public ApiStandIn pointSdkAtIt() {
        CommonConstant.BaseConstant.BASE_URL = base;
        CommonConstant.BaseConstant.DATA_REPORT_TO_OS = base + "util-servlet/clientservice";
        CommonConstant.BaseConstant.ALI_YUN_URL = base + "publics/osssts";
        CommonConstant.BaseConstant.END_POINT = base.substring(0, base.length() - 1);
        return this;
    }

    public MockWebServer server() {
        return server;
    }

    public void stop() throws IOException {
        pushTimer.shutdownNow();
        server.shutdown();
    }

    /* ---------------- calls only a test or the example makes ---------------- */

    /** The phone side scans the login QR: the key's token becomes available; older tokens of the user are revoked. */
    public String confirmLogin(String key, String userId, String nickname) {
        if (!loginKeys.containsKey(key)) {
            throw new IllegalArgumentException("unknown login key " + key);
        }
        String token = issueToken(userId, nickname, base + "media/avatar.png");
        loginKeys.put(key, token);
        return token;
    }

    /** Marks an order paid: the user becomes VIP for the package's days. */
    public void markPaid(String orderno) {
        String[] owner = orderOwners.get(orderno);
        JSONObject order = findOrder(owner[0], orderno);
        JSONObject pkg = findPackage(owner[1]);
        long now = System.currentTimeMillis();
        order.put("status", 1);
        order.put("paytime", now);
        JSONObject user = users.get(owner[0]);
        long from = Math.max(now / 1000, user.getLongValue("vetime"));
        user.put("isVip", 1);
        user.put("vetime", from + pkg.getLongValue("days") * 86400L);
        order.put("invoice", true);
        push("owner", owner[0], 1, null);
    }

    /** The phone side re-checks a device's region from its relocation QR: stored for its MAC, pushed to it. */
    public void confirmRelocation(String deviceId, String mac, int isTrue) {
        setRegion(mac, isTrue, data.getJSONObject("defaultRegion").getString("cp"));
        push("deviceid", deviceId, 4, regions.get(mac));
    }

    private void push(String key, String value, int type, Object pushData) {
        for (JSONObject session : sessions) {
            if (value != null && value.equals(session.getString(key))) {
                ((WebSocket) session.get("socket")).send(JSON.toJSONString(map("type", type, "data", pushData)));
            }
        }
    }

    public void setRegion(String mac, int isTrue, String cp) {
        JSONObject region = new JSONObject();
        region.put("isTrue", isTrue);
        region.put("cp", cp);
        region.put("routineCode", isTrue == 1 ? null : "relocate-" + randomString(6));
        regions.put(mac, region);
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    /** Test-only: a shorter trial (config tryTime, seconds) for paid channels; the trial still runs and ends. */
    public void setTryTime(int seconds) {
        data.getJSONObject("config").put("tryTime", seconds);
    }

    public List<String> loginKeys() {
        return new ArrayList<>(loginKeys.keySet());
    }

    public List<String> orderNumbers() {
        return new ArrayList<>(orderOwners.keySet());
    }

    /* ---------------- dispatch ---------------- */

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath().substring(1);
        Map<String, String> p = params(request, url);
        String token = p.get("token");
        if (token != null && revokedTokens.contains(token)) {
            return reply(403, "账号已在其他设备登录", null);
        }
        String userId = token == null ? null : tokens.get(token);
        String owner = userId != null ? userId : "device:" + p.get("deviceId");
        long now = System.currentTimeMillis();
        switch (path) {
            case "publics/time":
                return ok(map("timeStamp", now / 1000));
            case "publics/config":
                return ok(config(now));
            case "publics/enable":
                return ok(map("enable", enable));
            case "publics/region":
                JSONObject region = regions.get(String.valueOf(p.get("mac")));
                return ok(region != null ? region : data.getJSONObject("defaultRegion"));
            case "publics/login/qrcode":
                return ok(loginCode());
            case "publics/login/token":
                return loginToken(p.get("key") != null ? p.get("key") : p.get("ticket"));
            case "publics/category":
                return ok(data.getJSONArray("categories"));
            case "publics/channel":
                return ok(channels(p.get("cateId"), null, owner, now));
            case "publics/channel/detail":
                List<JSONObject> one = channels(null, p.get("channelId"), owner, now);
                return one.isEmpty() ? reply(1, "频道不存在", null) : ok(one.get(0));
            case "publics/program":
                return programList(p, now);
            case "publics/playurl":
                return playUrl(p, userId, now);
            case "publics/shopping":
                return ok(map("list", data.getJSONArray("shopping")));
            case "publics/quitcode":
                String ticket = randomString(12);
                return ok(map("ticket", ticket, "code", String.valueOf(100000 + random.nextInt(900000)),
                        "url", base + "publics/quit?ticket=" + ticket));
            case "publics/vip":
                return ok(map("list", data.getJSONArray("packages")));
            case "publics/feedback":
            case "publics/feedback/device":
            case "publics/feedback/log":
                p.put("path", path);
                feedbacks.add(p);
                return ok(null);
            case "publics/osssts":
                return new MockResponse().setBody(JSON.toJSONString(map("StatusCode", 200, "AccessKeyId", "STS." + randomString(16),
                        "AccessKeySecret", randomString(30), "SecurityToken", randomString(40),
                        "Expiration", iso8601(now + 3600_000L))));
            case "util-servlet/clientservice":
                reports.add(p);
                return ok(null);
            case "user/info":
                return userId == null ? reply(401, "未登录", null) : ok(users.get(userId));
            case "user/wsid":
                wsIds.add(map("wsid", p.get("wsid"), "deviceid", p.get("deviceid"), "owner", owner));
                sessions.stream().filter(se -> se.getString("wsid").equals(p.get("wsid"))).forEach(se -> se.put("owner", owner));
                return ok(null);
            case "ws":
                return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                    private final JSONObject session = map("wsid", randomString(16), "owner", owner, "deviceid", p.get("deviceId"));

                    @Override
                    public void onOpen(WebSocket socket, Response response) {
                        session.put("socket", socket);
                        sessions.add(session);
                        socket.send(JSON.toJSONString(map("type", 0, "data", map("wsId", session.getString("wsid")))));
                    }

                    @Override
                    public void onClosing(WebSocket socket, int code, String reason) {
                        sessions.remove(session);
                        socket.close(1000, null);
                    }

                    @Override
                    public void onFailure(WebSocket socket, Throwable t, Response response) {
                        sessions.remove(session);
                    }
                });
            case "user/oslogin":
                return ok(map("token", issueToken("os:" + p.get("id"), p.get("nickname"), p.get("headimgUrl"))));
            case "user/collect/list":
                return ok(channels(null, null, owner, now).stream()
                        .filter(c -> favouritesOf(owner).contains(c.getString("channelId"))).toArray());
            case "user/collect":
                if ("1".equals(p.get("flag"))) {
                    favouritesOf(owner).add(p.get("channelId"));
                } else {
                    favouritesOf(owner).remove(p.get("channelId"));
                }
                return ok(null);
            case "user/collect/is":
                return ok(favouritesOf(owner).contains(p.get("channelId")));
            case "user/subscribe/list":
                return ok(reservationsOf(owner).stream().filter(r -> r.getString("channelId").equals(p.get("channelId"))).toArray());
            case "user/subscribe":
                return subscribe(owner, JSON.parseObject(request.getBody().clone().readUtf8()), now);
            case "user/pay/qrcode":
                return userId == null ? reply(401, "未登录", null) : payQrCode(userId, p.get("pid"));
            case "user/order":
                return userId == null ? reply(401, "未登录", null) : orderList(userId, p);
            default:
                return path.startsWith("media/") && path.endsWith(".png") ? image(path) : new MockResponse().setResponseCode(404);
        }
    }

    /* ---------------- work ---------------- */

    private JSONObject config(long now) {
        JSONObject config = (JSONObject) data.getJSONObject("config").clone();
        SimpleDateFormat md = new SimpleDateFormat("MM-dd", Locale.CHINA);
        SimpleDateFormat week = new SimpleDateFormat("EEEE", Locale.CHINA);
        JSONArray dates = new JSONArray();
        int days = data.getIntValue("dateDays");
        for (int i = days - 1; i >= 0; i--) {
            long dayStart = startOfDay(now) - i * 86400_000L;
            Date date = new Date(dayStart);
            dates.add(map("name", i == 0 ? "今天" : i == 1 ? "昨天" : week.format(date), "date", md.format(date),
                    "day", week.format(date), "btime", dayStart, "etime", dayStart + 86400_000L - 1));
        }
        config.put("date", dates);
        return config;
    }

    private JSONObject loginCode() {
        String key = randomString(16);
        loginKeys.put(key, PENDING);
        JSONObject login = data.getJSONObject("login");
        return map("url", base + "publics/login/scan?key=" + key, "key", key, "ticket", key,
                "pollingTime", login.getLongValue("pollingTime"), "pollingAllTime", login.getLongValue("pollingAllTime"));
    }

    private MockResponse loginToken(String key) {
        String token = key == null ? null : loginKeys.get(key);
        if (token == null) {
            return reply(1, "二维码已失效", null);
        }
        return PENDING.equals(token) ? reply(1, "等待扫码", null) : ok(map("token", token));
    }

    private String issueToken(String userId, String nickname, String logo) {
        JSONObject user = users.get(userId);
        if (user == null) {
            user = map("userId", userId, "nickname", nickname, "logo", logo, "isVip", 0, "vetime", 0L);
            users.put(userId, user);
        }
        for (Map.Entry<String, String> entry : tokens.entrySet()) {
            if (entry.getValue().equals(userId)) {
                revokedTokens.add(entry.getKey());
                tokens.remove(entry.getKey());
            }
        }
        String token = randomString(32);
        tokens.put(token, userId);
        return token;
    }

    private boolean isVip(String userId, long now) {
        JSONObject user = userId == null ? null : users.get(userId);
        return user != null && user.getIntValue("isVip") == 1 && user.getLongValue("vetime") * 1000 > now;
    }

    /** Channels of a category (or one channel, or all), with favourite flag and the current program. */
    private List<JSONObject> channels(String cateId, String channelId, String owner, long now) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : data.getJSONArray("channels")) {
            JSONObject src = (JSONObject) o;
            if ((cateId != null && !cateId.equals(src.getString("categoryId")))
                    || (channelId != null && !channelId.equals(src.getString("channelId")))) {
                continue;
            }
            JSONObject channel = (JSONObject) src.clone();
            channel.remove("programs");
            String id = channel.getString("channelId");
            channel.put("icon", base + "media/" + id + ".png");
            channel.put("isCollect", favouritesOf(owner).contains(id) ? 1 : 0);
            JSONObject current = program(src, slotStart(now), now);
            JSONObject next = program(src, slotStart(now) + slotMillis(), now);
            channel.put("programId", current.getString("epgId"));
            channel.put("currentProgramName", current.getString("name"));
            channel.put("nextProgramName", next.getString("name"));
            list.add(channel);
        }
        return list;
    }

    private JSONObject channelSource(String channelId) {
        for (Object o : data.getJSONArray("channels")) {
            if (((JSONObject) o).getString("channelId").equals(channelId)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private long slotMillis() {
        return data.getLongValue("programMinutes") * 60_000L;
    }

    private long slotStart(long time) {
        return time - Math.floorMod(time - startOfDay(time), slotMillis());
    }

    /** The program of a channel that starts at slot start s: names cycle through the channel's list. */
    private JSONObject program(JSONObject channel, long s, long now) {
        JSONArray names = channel.getJSONArray("programs");
        long e = s + slotMillis();
        int status = now >= e ? 2 : now >= s ? 1 : 0;
        return map("epgId", channel.getString("channelId") + "_" + s,
                "name", names.getString((int) Math.floorMod(s / slotMillis(), (long) names.size())),
                "startTimeStamp", s, "endTimeStamp", e, "status", status,
                "isreplay", status == 2 && channel.getBooleanValue("isReplay") ? "1" : "0");
    }

    private MockResponse programList(Map<String, String> p, long now) {
        JSONObject channel = channelSource(p.get("channelId"));
        if (channel == null) {
            return reply(1, "频道不存在", null);
        }
        long btime = parseLong(p.get("btime"));
        long etime = parseLong(p.get("etime"));
        if (btime <= 0 || etime <= btime) {
            btime = startOfDay(now);
            etime = btime + 86400_000L;
        }
        List<JSONObject> list = new ArrayList<>();
        for (long s = slotStart(btime); s < etime && list.size() < 200; s += slotMillis()) {
            list.add(program(channel, s, now));
        }
        return ok(list);
    }

    /** Play url per channel and play type ("3" live, "1" playback of a past program, "2" time shift). */
    private MockResponse playUrl(Map<String, String> p, String userId, long now) {
        JSONObject channel = channelSource(p.get("channelId"));
        if (channel == null) {
            return reply(1, "频道不存在", null);
        }
        String id = channel.getString("channelId");
        String type = p.get("playType");
        long btime = parseLong(p.get("btime"));
        long etime = parseLong(p.get("etime"));
        long maxShift = parseLong(channel.getString("maxShiftTime")) * 1000L;
        JSONObject play = map("channelId", id, "cateId", p.get("cateId"), "playType", type);
        if ("3".equals(type)) {
            play.put("playUrl", base + "media/" + id + "/live.m3u8");
        } else if ("1".equals(type) && channel.getBooleanValue("isReplay") && btime > 0 && etime <= now) {
            play.put("playUrl", base + "media/" + id + "/playback.m3u8?btime=" + btime + "&etime=" + etime);
        } else if ("2".equals(type) && maxShift > 0) {
            long from = Math.max(btime, now - maxShift);
            play.put("playUrl", base + "media/" + id + "/timeshift.m3u8?btime=" + from);
            play.put("bTimeShift", now - maxShift);
            play.put("eTimeShift", now);
        } else {
            return reply(1, "该节目不支持此播放方式", null);
        }
        play.put("playUrl", withClarity(play.getString("playUrl"), p.get("clarity")));
        boolean paid = "1".equals(channel.getString("isPay")) || "2".equals(channel.getString("isPay"));
        play.put("tryTimes", paid && !isVip(userId, now) ? data.getJSONObject("config").getIntValue("tryTime") : 0);
        return ok(play);
    }

    /** The config's first clarity is the plain stream; each other configured clarity has a stream of its own. */
    private String withClarity(String url, String clarity) {
        JSONArray clarities = data.getJSONObject("config").getJSONArray("clarity");
        for (int i = 1; i < clarities.size(); i++) {
            if (clarities.getJSONObject(i).getString("id").equals(clarity)) {
                return url + (url.contains("?") ? "&" : "?") + "clarity=" + clarity;
            }
        }
        return url;
    }

    private MockResponse subscribe(String owner, JSONObject req, long now) {
        List<JSONObject> mine = reservationsOf(owner);
        String epgId = req.getString("epgId");
        if (req.getIntValue("cancel") == 1) {
            mine.removeIf(r -> r.getString("epgId").equals(epgId));
            return ok(null);
        }
        if (req.getLongValue("startTime") <= now) {
            return reply(1, "节目已开始", null);
        }
        JSONObject reservation = map("channelId", req.getString("channelId"), "cateId", req.getString("cateId"),
                "channelName", req.getString("channelName"), "epgId", epgId, "epgName", req.getString("epgName"),
                "startTime", req.getLongValue("startTime"));
        for (JSONObject r : mine) {
            if (r.getString("epgId").equals(epgId)) {
                return ok(r);
            }
            if (r.getLongValue("startTime") == reservation.getLongValue("startTime")) {
                if (req.getIntValue("confirm") != 1) {
                    return reply(106, "该时间已有预约节目", r);
                }
                mine.remove(r);
                break;
            }
        }
        mine.add(reservation);
        pushTimer.schedule(() -> {
            if (mine.contains(reservation)) {
                push("owner", owner, 3, reservation);
            }
        }, reservation.getLongValue("startTime") - 60_000L - now, TimeUnit.MILLISECONDS);
        return ok(reservation);
    }

    /** The images it names (avatars, icons, logos): a small PNG of one colour per name. */
    private static MockResponse image(String path) {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 256; i++) {
            image.setRGB(i % 16, i / 16, path.hashCode());
        }
        Buffer png = new Buffer();
        try {
            ImageIO.write(image, "png", png.outputStream());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new MockResponse().setHeader("Content-Type", "image/png").setBody(png);
    }

    private MockResponse payQrCode(String userId, String pid) {
        JSONObject pkg = findPackage(pid);
        if (pkg == null) {
            return reply(1, "套餐不存在", null);
        }
        String orderno = "NO" + System.currentTimeMillis() + orderSeq.incrementAndGet();
        JSONObject order = map("orderno", orderno, "productName", pkg.getString("name"), "payprice", pkg.getString("price"),
                "paytime", 0L, "status", 0, "invoice", false);
        orders.computeIfAbsent(userId, k -> new CopyOnWriteArrayList<>()).add(0, order);
        orderOwners.put(orderno, new String[]{userId, pid});
        return ok(map("qrCodeContent", base + "pay?orderno=" + orderno, "qrCodeTime", data.getIntValue("payQrCodeMinutes")));
    }

    private MockResponse orderList(String userId, Map<String, String> p) {
        List<JSONObject> all = orders.getOrDefault(userId, Collections.emptyList());
        int limit = Math.max(1, (int) parseLong(p.get("limit")));
        int page = Math.max(1, (int) parseLong(p.get("page")));
        int from = Math.min(all.size(), (page - 1) * limit);
        return ok(map("currentPage", page, "totalPage", Math.max(1, (all.size() + limit - 1) / limit),
                "list", all.subList(from, Math.min(all.size(), from + limit))));
    }

    private JSONObject findPackage(String pid) {
        for (Object o : data.getJSONArray("packages")) {
            if (((JSONObject) o).getString("id").equals(pid)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private JSONObject findOrder(String userId, String orderno) {
        for (JSONObject order : orders.get(userId)) {
            if (order.getString("orderno").equals(orderno)) {
                return order;
            }
        }
        return null;
    }

    private Set<String> favouritesOf(String owner) {
        return favourites.computeIfAbsent(owner, k -> Collections.synchronizedSet(new LinkedHashSet<>()));
    }

    private List<JSONObject> reservationsOf(String owner) {
        return reservations.computeIfAbsent(owner, k -> new CopyOnWriteArrayList<>());
    }

    /* ---------------- helpers ---------------- */

    private static Map<String, String> params(RecordedRequest request, HttpUrl url) {
        Map<String, String> p = new HashMap<>();
        for (String name : url.queryParameterNames()) {
            p.put(name, url.queryParameter(name));
        }
        String type = request.getHeader("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            try {
                for (String pair : request.getBody().clone().readUtf8().split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return p;
    }

    private static MockResponse ok(Object data) {
        return reply(0, "success", data);
    }

    private static MockResponse reply(int code, String msg, Object data) {
        JSONObject body = map("code", code, "msg", msg, "data", data, "timeStamp", System.currentTimeMillis() / 1000);
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(JSON.toJSONString(body));
    }

    private static JSONObject map(Object... keyValues) {
        JSONObject object = new JSONObject(true);
        for (int i = 0; i < keyValues.length; i += 2) {
            object.put((String) keyValues[i], keyValues[i + 1]);
        }
        return object;
    }

    private static long parseLong(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long startOfDay(long time) {
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private static String iso8601(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(time));
    }

    private String randomString(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(chars.charAt(random.nextInt(chars.length())));
        }
        return builder.toString();
    }
}
