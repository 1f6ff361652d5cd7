// Stand-in for the Bukkit server (see README): written from what FancyTNT calls, not from Bukkit.
package org.bukkit;

import java.util.List;

import org.bukkit.scheduler.BukkitScheduler;

public class Bukkit {

    static Server server;

    public static Server getServer() {
        return server;
    }

    public static List<World> getWorlds() {
        return server.worlds;
    }

    public static BukkitScheduler getScheduler() {
        return server.scheduler;
    }
}
