package server;

import java.nio.file.Path;
import java.util.Properties;

/** The server stand-in as the tests run it: a free loopback port, its files, data and account tables under one folder. */
public class LoopbackServer {
    public static BaServer in(Path dir) {
        Properties p = new Properties();
        p.setProperty("port", "0");
        p.setProperty("files", dir.resolve("files").toString());
        p.setProperty("data", dir.resolve("data").toString());
        p.setProperty("schema", "stubs/server/accounts.sql");
        return new BaServer(p);
    }
}
