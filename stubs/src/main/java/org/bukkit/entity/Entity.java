// Stand-in for the Bukkit server (see README): written from what FancyTNT calls, not from Bukkit.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class Entity {

    public final EntityType type;
    private final Location location;
    private Vector velocity = new Vector(0, 0, 0);
    private final UUID uniqueId = UUID.randomUUID();

    public Entity(EntityType type, Location location) {
        this.type = type;
        this.location = copy(location);
    }

    private static Location copy(Location l) {
        return new Location(l.world, l.x, l.y, l.z, l.yaw, l.pitch);
    }

    public World getWorld() {
        return location.world;
    }

    public Location getLocation() {
        return copy(location);
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public void setVelocity(Vector velocity) {
        this.velocity = velocity;
    }

    public void remove() {
        getWorld().entities.remove(this);
    }

    /** One tick: moves by its velocity with gravity; what runs into a block stops on top of it and lands. */
    public void tick() {
        location.x += velocity.x;
        location.y += velocity.y;
        location.z += velocity.z;
        velocity.y -= 0.04;
        velocity.multiply(0.98);
        if (location.y < 0) {
            remove();
        } else if (location.getBlock().getType() != Material.AIR) {
            while (location.getBlock().getType() != Material.AIR) {
                location.y = Math.floor(location.y) + 1;
            }
            velocity = new Vector(0, 0, 0);
            land();
        }
    }

    protected void land() {
    }
}
