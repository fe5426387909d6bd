/*
 * Base URL for relative requests, taken from the baseUrl system property; tests reassign it.
 */
package config;

public class ServerConfig {

    public static String baseUrl = System.getProperty("baseUrl", "http://localhost:8080");
}
