// Stand-in for the Bukkit server (see README): written from what FancyTNT calls, not from Bukkit.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Item;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.inventory.ItemStack;

public class World {

    private final String name;
    /** Non-air blocks and their data, by position [x, y, z]. */
    public final Map<List<Integer>, Material> types = new HashMap<>();
    public final Map<List<Integer>, Byte> data = new HashMap<>();
    public final List<Entity> entities = new ArrayList<>();

    /** A stone floor, x and z 0..31, y 0..3. */
    public World(String name) {
        this.name = name;
        for (int x = 0; x < 32; x++) {
            for (int y = 0; y < 4; y++) {
                for (int z = 0; z < 32; z++) {
                    types.put(List.of(x, y, z), Material.STONE);
                }
            }
        }
    }

    public String getName() {
        return name;
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    public FallingBlock spawnFallingBlock(Location location, Material material, byte data) {
        return add(new FallingBlock(location, material, data));
    }

    public <T extends Entity> T spawn(Location location, Class<T> type) {
        try {
            return add(type.getConstructor(Location.class).newInstance(location));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot spawn " + type, e);
        }
    }

    public Item dropItem(Location location, ItemStack item) {
        return add(new Item(location, item));
    }

    private <T extends Entity> T add(T entity) {
        entities.add(entity);
        return entity;
    }

    /** Every non-air block whose centre lies within power of the location explodes, unless a handler takes it out. */
    public boolean createExplosion(Location location, float power, boolean setFire) {
        List<Block> blocks = new ArrayList<>();
        // Bukkit's explosions cast rays that block resistance can stop, set fire when asked, hurt
        // entities and drop items; this stub instead takes out every non-air block in the sphere,
        // with no drops or damage, and ignores setFire.
        int r = (int) Math.ceil(power);
        Block centre = location.getBlock();
        for (int x = centre.x - r; x <= centre.x + r; x++) {
            for (int y = centre.y - r; y <= centre.y + r; y++) {
                for (int z = centre.z - r; z <= centre.z + r; z++) {
                    double dx = x + 0.5 - location.x, dy = y + 0.5 - location.y, dz = z + 0.5 - location.z;
                    if (types.containsKey(List.of(x, y, z)) && dx * dx + dy * dy + dz * dz <= power * power) {
                        blocks.add(getBlockAt(x, y, z));
                    }
                }
            }
        }
        EntityExplodeEvent event = new EntityExplodeEvent(location, blocks);
        Bukkit.server.getPluginManager().callEvent(event);
        for (Block b : event.blockList()) {
            b.setType(Material.AIR);
        }
        Bukkit.server.out.printf("explosion at %.1f %.1f %.1f: %d blocks%n", location.x, location.y, location.z, blocks.size());
        return true;
    }

    /**
     * Data and radius are ignored, whereas Bukkit shows the effect to players within radius
     * blocks.
     */
    public void playEffect(Location location, Effect effect, int data, int radius) {
        // Nothing to render.
    }
}
