/*
 * Settings the whole app reads without a Context. baseUrl is the API root (ending in "/") and the
 * chat socket's base; it points at the stand-in server on this machine by default, and the URL
 * settings dialog changes it together with domain, path, key and token. token is the signed-in
 * user's token, brand the device description WelcomeActivity builds, deviceId this device's id.
 * BUILD_KEY, appKey and registerArg are the app key the register requests send; they are one
 * value, the build number.
 */
package config;

public class AppConfig {
    public static String baseUrl = "http://127.0.0.1:8090/";
    public static String domain = baseUrl;
    public static String path = "";
    public static String key = "";
    public static String token = "";
    public static String brand = "";
    public static String deviceId = "";
    public static String BUILD_KEY = "49";
    public static String appKey = BUILD_KEY;
    public static String registerArg = BUILD_KEY;
}
