// Stand-in for the Bukkit server (see README): written from what FancyTNT calls, not from Bukkit.
package org.bukkit.block;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

/** A view of one position of its world: setters change the world. */
public class Block {

    private final World world;
    public final int x, y, z;
    private final List<Integer> position;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.position = List.of(x, y, z);
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public World getWorld() {
        return world;
    }

    public Material getType() {
        return world.types.getOrDefault(position, Material.AIR);
    }

    public int getTypeId() {
        return getType().getId();
    }

    public byte getData() {
        return world.data.getOrDefault(position, (byte) 0);
    }

    public void setType(Material type) {
        world.data.remove(position);
        if (type == Material.AIR) {
            world.types.remove(position);
        } else {
            world.types.put(position, type);
        }
    }

    public void setData(byte data) {
        world.data.put(position, data);
    }
}
