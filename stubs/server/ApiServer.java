/*
 * Stand-in for the app's own server: the API at AppConfig.mainApiUrl (api.aspx?dotype=...), the
 * user-info upload (userinfo.aspx) and the resource files under /res/ (images, call music,
 * gsd.zip, web pages). It works from the files in its data folder:
 *   server.properties  app key, money unit, what a new account starts with
 *   accounts.txt       the accounts (phone|password|balance|end date|time left|package|rate|agent)
 *   config.json        the config the app stores as prefs (dotype=config)
 *   taocan.json        the recharge packages (dotype=taocan)
 *   res/               the files served under /res/
 * Accounts are kept in memory, seeded from accounts.txt at each start. The SMS code of getcode is
 * written to stdout, which stands in for the SMS gateway. A callback is recorded and accepted:
 * this server rings nobody. Card recharge is billing: every card is refused as unpaid unless a
 * test's own call to setCardValid made it valid.
 *
 * Run: java stubs/server/ApiServer.java PORT [DATA_DIR]   (DATA_DIR defaults to stubs/server/data)
 * Tests: ApiServer.start(port, dataDir) ... stop(); requests holds every request line.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class ApiServer implements HttpHandler {

    /** Every request as "path?query" with the values decoded, oldest first. */
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    static final Map<String, Account> accounts = new ConcurrentHashMap<String, Account>();
    static final Map<String, String> smsCodes = new ConcurrentHashMap<String, String>();
    /** Valid recharge cards: card number -> {password, value}. Kept across starts. */
    static final Map<String, String[]> cards = new ConcurrentHashMap<String, String[]>();

    static class Account {
        String phone, pwd, endDate, timeLong, taoCanName, feiLvName, agentId;
        double money;
    }

    final HttpServer http;
    final File dataDir;
    final Properties settings = new Properties();
    final Random random = new Random();

    ApiServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        Reader in = new InputStreamReader(new FileInputStream(new File(dataDir, "server.properties")), StandardCharsets.UTF_8);
        settings.load(in);
        in.close();
        accounts.clear();
        smsCodes.clear();
        requests.clear();
        for (String line : Files.readAllLines(new File(dataDir, "accounts.txt").toPath(), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\\|", -1);
            Account a = new Account();
            a.phone = f[0];
            a.pwd = f[1];
            a.money = Double.parseDouble(f[2]);
            a.endDate = f[3];
            a.timeLong = f[4];
            a.taoCanName = f[5];
            a.feiLvName = f[6];
            a.agentId = f[7];
            accounts.put(a.phone, a);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this);
        http.start();
    }

    public static ApiServer start(int port, File dataDir) throws IOException {
        return new ApiServer(port, dataDir);
    }

    public void stop() {
        http.stop(0);
    }

    /** Makes a recharge card valid for one use: it credits money to the phone's account. */
    public static void setCardValid(String cardNo, String cardPwd, double money) {
        cards.put(cardNo, new String[] { cardPwd, String.valueOf(money) });
    }

    /** The last SMS code sent to phone by getcode, null if none is pending. */
    public static String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        File dir = new File(args.length > 1 ? args[1] : "stubs/server/data");
        start(port, dir);
        System.out.println("ApiServer on http://127.0.0.1:" + port + "/ with data " + dir.getAbsolutePath());
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = params(ex.getRequestURI().getRawQuery());
            StringBuilder line = new StringBuilder(path);
            String sep = "?";
            for (Map.Entry<String, String> e : p.entrySet()) {
                line.append(sep).append(e.getKey()).append('=').append(e.getValue());
                sep = "&";
            }
            requests.add(line.toString());
            System.out.println("[request] " + line);
            if (path.equals("/api.aspx")) {
                send(ex, 200, "application/json; charset=utf-8", api(p).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/userinfo.aspx")) {
                String reply = settings.getProperty("appKey").equals(p.get("AppKey")) ? reply(0, "", null, null) : reply(-2, "应用密钥错误", null, null);
                send(ex, 200, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/res/")) {
                File root = new File(dataDir, "res").getCanonicalFile();
                File f = new File(root, path.substring(5)).getCanonicalFile();
                if (f.isFile() && f.getPath().startsWith(root.getPath() + File.separator)) {
                    send(ex, 200, contentType(f.getName()), Files.readAllBytes(f.toPath()));
                } else {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    String api(Map<String, String> p) throws IOException {
        if (!settings.getProperty("appKey").equals(p.get("md5key"))) {
            return reply(-2, "应用密钥错误", null, null);
        }
        String dotype = get(p, "dotype");
        if (dotype.equals("config")) {
            return reply(0, "", "config", read("config.json").replace("127.0.0.1:18080/", "127.0.0.1:" + http.getAddress().getPort() + "/"));
        } else if (dotype.equals("taocan")) {
            return reply(0, "", "list", read("taocan.json"));
        } else if (dotype.equals("checkbind")) {
            Account a = accounts.get(get(p, "uid"));
            if (a == null) {
                return reply(2, "账号不存在", null, null);
            }
            if (!a.pwd.equals(get(p, "pwd"))) {
                return reply(1, "密码错误，请重新输入", null, null);
            }
            return reply(0, "登录成功", "moreinfo", moreinfo(a));
        } else if (dotype.equals("getcode")) {
            String phone = get(p, "phone");
            if (!phone.matches("1\\d{10}")) {
                return reply(1, "手机号码格式不正确", null, null);
            }
            String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
            smsCodes.put(phone, code);
            System.out.println("[SMS] to " + phone + ": 您的验证码是 " + code);
            return reply(0, "验证码已发送，请注意查收短信", null, null);
        } else if (dotype.equals("reg")) {
            String phone = get(p, "phone");
            if (accounts.containsKey(phone)) {
                return reply(3, "该手机号码已注册", null, null);
            }
            String code = smsCodes.get(phone);
            if (code == null || !code.equals(get(p, "code"))) {
                return reply(2, "验证码错误", null, null);
            }
            smsCodes.remove(phone);
            Account a = newAccount(phone, get(p, "pwd"), Double.parseDouble(settings.getProperty("newMoney")));
            return reply(0, "注册成功", "moreinfo", moreinfo(a));
        } else if (dotype.equals("chpwd")) {
            Account a = accounts.get(get(p, "uid"));
            if (a == null) {
                return reply(2, "账号不存在", null, null);
            }
            if (!a.pwd.equals(get(p, "oldpwd"))) {
                return reply(1, "原密码错误", null, null);
            }
            a.pwd = get(p, "newpwd");
            return reply(0, "密码修改成功", null, null);
        } else if (dotype.equals("cardpay")) {
            String[] card = cards.get(get(p, "cardno"));
            if (card == null || !card[0].equals(get(p, "cardpwd"))) {
                return reply(1, "未支付：充值卡无效或密码错误", null, null);
            }
            cards.remove(get(p, "cardno"));
            String phone = get(p, "phone");
            Account a = accounts.get(phone);
            if (a == null) {
                // an account opened with a card gets its phone number as password
                a = newAccount(phone, phone, 0);
            }
            double value = Double.parseDouble(card[1]);
            a.money += value;
            return reply(0, "充值成功", "infoPay", "{\"payMoney\":" + money(value) + "}");
        } else if (dotype.equals("callback")) {
            Account a = accounts.get(get(p, "uid"));
            if (a == null || !a.pwd.equals(get(p, "pwd"))) {
                return reply(1, "账号或密码错误，无法呼叫", null, null);
            }
            String from = get(p, "from").isEmpty() ? a.phone : get(p, "from");
            System.out.println("[callback] ring " + from + ", then connect " + get(p, "to")
                    + " (showself=" + get(p, "showself") + ", recvout=" + get(p, "recvout") + ")");
            return reply(0, "回拨请求已受理，请注意接听来电", null, null);
        }
        return reply(9, "不支持的请求：" + dotype, null, null);
    }

    Account newAccount(String phone, String pwd, double money) {
        Account a = new Account();
        a.phone = phone;
        a.pwd = pwd;
        a.money = money;
        a.endDate = settings.getProperty("newEndDate");
        a.timeLong = settings.getProperty("newTimeLong");
        a.taoCanName = settings.getProperty("newTaoCanName");
        a.feiLvName = settings.getProperty("newFeiLvName");
        a.agentId = settings.getProperty("newAgentId");
        accounts.put(phone, a);
        return a;
    }

    String moreinfo(Account a) {
        return "{\"umoney\":" + money(a.money)
                + ",\"Phone\":" + quote(a.phone)
                + ",\"Yue_Money\":" + quote(money(a.money))
                + ",\"Yue_Money_FM\":" + quote(money(a.money) + settings.getProperty("moneyUnit"))
                + ",\"Yue_EndDate\":" + quote(a.endDate)
                + ",\"Yue_TimeLong\":" + quote(a.timeLong)
                + ",\"Yue_TaoCanName\":" + quote(a.taoCanName)
                + ",\"Yue_FeiLvName\":" + quote(a.feiLvName)
                + ",\"Yue_agentid\":" + quote(a.agentId) + "}";
    }

    static String money(double d) {
        return String.format(Locale.US, "%.2f", d);
    }

    /** {"retCode":code,"exception":text[,"name":json]} */
    static String reply(int retCode, String exception, String name, String json) {
        StringBuilder sb = new StringBuilder("{\"retCode\":").append(retCode).append(",\"exception\":").append(quote(exception));
        if (name != null) {
            sb.append(",\"").append(name).append("\":").append(json);
        }
        return sb.append('}').toString();
    }

    static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.append('"').toString();
    }

    String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
    }

    static String get(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v;
    }

    static Map<String, String> params(String rawQuery) throws IOException {
        Map<String, String> p = new LinkedHashMap<String, String>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    p.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
            }
        }
        return p;
    }

    static String contentType(String name) {
        if (name.endsWith(".png")) {
            return "image/png";
        } else if (name.endsWith(".wav")) {
            return "audio/wav";
        } else if (name.endsWith(".mp3")) {
            return "audio/mpeg";
        } else if (name.endsWith(".zip")) {
            return "application/zip";
        } else if (name.endsWith(".html")) {
            return "text/html; charset=utf-8";
        }
        return "application/octet-stream";
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}
