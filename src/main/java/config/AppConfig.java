/* Minimal stand-in for the api branch only; the own-classes branch's fuller AppConfig replaces it. */
package config;

public class AppConfig {
    public static String baseUrl = "http://127.0.0.1:8090/";
    public static String token;
    public static String brand;
}
