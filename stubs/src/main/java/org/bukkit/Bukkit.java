// Stand-in for the Bukkit API's Bukkit: reaches the running stand-in server.
package org.bukkit;

import java.util.logging.Logger;

import org.bukkit.entity.Player;

public final class Bukkit {
    static Server server;

    public static Player getPlayer(String name) {
        return server.players.get(name.toLowerCase());
    }

    public static Logger getLogger() {
        return server.logger;
    }
}
