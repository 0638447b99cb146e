package com.brarorio.rusvpn;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * The tests' view of the backend stand-in that build/test.sh starts: its address, its log
 * (target/backend.log, where it prints each request and the passwords it makes) and a direct
 * sign-up, as another device of the user would make it.
 */
public final class Backend {
    private Backend() {
    }

    public static String url() {
        return System.getProperty("rusvpn.backend", "http://127.0.0.1:8765");
    }

    public static List<String> log() {
        try {
            return Files.readAllLines(Paths.get(System.getProperty("rusvpn.backend.log", "target/backend.log")), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean requested(String request) {
        return log().stream().anyMatch(line -> line.startsWith(request));
    }

    /** The last password the stand-in printed for this e-mail. */
    public static String password(String email) {
        String password = null;
        for (String line : log()) {
            if (line.contains(" " + email) && line.contains("password: ")) {
                password = line.substring(line.indexOf("password: ") + 10).trim();
            }
        }
        return password;
    }

    public static String newEmail() {
        return "user" + System.nanoTime() + "@example.org";
    }

    /** Registers the e-mail on the stand-in and returns the password it made. */
    public static String register(String email) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url() + "/register?email=" + email.replace("@", "%40")).openConnection();
            connection.setRequestMethod("POST");
            connection.getInputStream().close();
            return password(email);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The port of the stand-in that build/test.sh started. */
    public static int port() {
        return Integer.parseInt(url().replaceAll(".*:", ""));
    }

    /**
     * Starts another stand-in on the given port, with JVM settings ("-D...") and arguments, and
     * waits until it answers. Its log goes to target/backend-PORT.log.
     */
    public static Process start(int port, String... settings) throws Exception {
        List<String> command = new ArrayList<>();
        command.add("java");
        for (String setting : settings) {
            if (setting.startsWith("-D")) {
                command.add(setting);
            }
        }
        command.add("stubs/backend/Backend.java");
        command.add(String.valueOf(port));
        for (String setting : settings) {
            if (!setting.startsWith("-D")) {
                command.add(setting);
            }
        }
        Process process = new ProcessBuilder(command).redirectOutput(new File("target/backend-" + port + ".log"))
                .redirectErrorStream(true).start();
        for (int i = 0; i < 100; i++) {
            try (Socket socket = new Socket("127.0.0.1", port)) {
                break;
            } catch (IOException notYet) {
                Thread.sleep(200);
            }
        }
        return process;
    }
}
