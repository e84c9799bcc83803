/*
 * Each call parses the whole text again, so reading several keys from one reply parses it once per
 * key.
 */
package cb2015.bzbdisitong.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.json.JSONObject;

/**
 * Reads one value from a JSON object text. Bad text or a missing key gives the default.
 */
public class JsonUtil {

    public static int getInt(String json, String key, int def) {
        try {
            return new JSONObject(json).getInt(key);
        } catch (Exception e) {
            return def;
        }
    }

    /**
     * A nested object or array comes back as its JSON text.
     */
    public static String getString(String json, String key, String def) {
        try {
            JSONObject obj = new JSONObject(json);
            // isNull covers both a missing key and a JSON null, which getString would otherwise
            // return as the text "null".
            if (obj.isNull(key)) {
                return def;
            }
            return obj.getString(key);
        } catch (Exception e) {
            return def;
        }
    }

    /**
     * n > 0 rounds to n decimals; 0 leaves the value as it is.
     */
    public static Double getDouble(String json, String key, Double def, int n) {
        try {
            double d = new JSONObject(json).getDouble(key);
            if (n > 0) {
                // new BigDecimal(double) takes the exact binary value, so a half case can round
                // down: 2.675 is stored just below that value and gives 2.67 at n = 2.
                d = new BigDecimal(d).setScale(n, RoundingMode.HALF_UP).doubleValue();
            }
            return d;
        } catch (Exception e) {
            return def;
        }
    }
}
