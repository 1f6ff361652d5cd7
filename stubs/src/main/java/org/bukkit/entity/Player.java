// Stand-in for the Bukkit server (see README): written from what FancyTNT calls, not from Bukkit.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

/** A player stands where it is put: it is not one of its world's moving entities. */
public class Player extends Entity implements CommandSender {

    public final String name;
    private final boolean op;
    private final PlayerInventory inventory = new PlayerInventory();

    public Player(String name, boolean op, Location location) {
        super(EntityType.PLAYER, location);
        this.name = name;
        this.op = op;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public Location getEyeLocation() {
        Location eye = getLocation();
        eye.y += 1.62;
        return eye;
    }

    /** An op has every permission, anyone else none. */
    public boolean hasPermission(String permission) {
        return op;
    }

    public void sendMessage(String message) {
        Bukkit.getServer().out.println("[" + name + "] " + message);
    }
}
