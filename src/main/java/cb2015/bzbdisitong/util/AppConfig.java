/*
 * Names and server addresses shared by the app, all fixed once the class loads.
 */
package cb2015.bzbdisitong.util;

/**
 * Fixed names and addresses of the app. The server is the stand-in in stubs/server, listening on
 * 127.0.0.1:18080 (a run may name another port with the system property api.port).
 */
public class AppConfig {

    public static final String packageName = "cb2015.bzbdisitong";

    public static final String openPagePath = "[pkname].ui.h9_Win_Open";

    public static final String appKey = "bzbdisitong2015";

    /**
     * The port property is read once, at class load, so setting it later has no effect. The base
     * ends in "/", so the paths below append directly to it.
     */
    public static final String apiBaseUrl = "http://127.0.0.1:" + System.getProperty("api.port", "18080") + "/";

    public static final String mainApiUrl = apiBaseUrl + "api.aspx";

    public static final String resourceUrl = apiBaseUrl + "res/";

    public static final String networkErrorJson = "{\"retCode\":-1,\"exception\":\"网络连接失败，请检查网络后重试\"}";
}
