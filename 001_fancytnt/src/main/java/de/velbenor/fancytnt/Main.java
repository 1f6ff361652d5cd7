/*
 * Turns explosions into a visual effect in worlds where it is enabled: each destroyed block is
 * thrown as a falling block, or as primed TNT, and can later be rebuilt one block at a time. On
 * enable, per-world config keys are filled in, a C4 helper and the fancytnt command executor are
 * set up, and the class registers itself for events. The UUIDs of thrown falling blocks are kept
 * so the landing handler can tell them apart from other falling blocks. That handler then lets
 * them form blocks or stops them, based on the world's FormBlocks setting.
 */
package de.velbenor.fancytnt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

public class Main extends JavaPlugin implements Listener {
    /**
     * Filled by onExplode and read by onEntityChangeBlockEvent to recognise falling blocks that
     * came from an explosion.
     */
    ArrayList<UUID> ExplodedFallingSands = new ArrayList<>();

public void onEnable() {
    // Runs first so the per-world keys exist before any event or command reads them.
    this.initConfig();
    new C4(this);
    getCommand("fancytnt").setExecutor(new Command(this));
    getServer().getPluginManager().registerEvents(this, this);
}

/**
 * Reloads from disk, then adds only the keys that are missing, so edited values survive; a world
 * loaded after this gets no keys, and getBoolean returns false for them, so it stays disabled.
 */
private void initConfig() {
    reloadConfig();
    getConfig().options().header("You can edit the configuration file using the /ftnt command too.");
    for (World world : Bukkit.getWorlds()) {
        if (!getConfig().contains(world.getName() + ".Enabled")) {
            getConfig().set(world.getName() + ".Enabled", true);
        }
        if (!getConfig().contains(world.getName() + ".Regenerate")) {
            getConfig().set(world.getName() + ".Regenerate", false);
        }
        if (!getConfig().contains(world.getName() + ".FormBlocks")) {
            getConfig().set(world.getName() + ".FormBlocks", true);
        }
    }
    getConfig().addDefault("lang", "en");
    saveConfig();
}

@EventHandler
public void onExplode(EntityExplodeEvent event) {
    if (!getConfig().getBoolean(event.getLocation().getWorld().getName() + ".Enabled")) {
        return;
    }
    // Restores start 200 ticks (10 seconds) after the blast and are spaced 10 ticks apart, e.g.
    // the third block is restored at 220.
    int delay = 200;
    // Enabled is already known to be true here, so in effect this reads Regenerate.
    boolean Reg = getConfig().getBoolean(event.getLocation().getWorld().getName() + ".Enabled") && getConfig().getBoolean(event.getLocation().getWorld().getName() + ".Regenerate");
    // Blocks that need support are restored after all other blocks
    HashMap<Block, Object[]> queuedBlocks = new HashMap<>();
    for (Block b : event.blockList()) {
        Location loc = b.getLocation();
        Material mat = b.getType();
        byte dat = b.getData();
        // Each velocity component is uniform in [-1, 1), which scatters blocks in random
        // directions.
        float x = -1.0F + (float) (Math.random() * 2.0D);
        float y = -1.0F + (float) (Math.random() * 2.0D);
        float z = -1.0F + (float) (Math.random() * 2.0D);
        // TNT caught in the blast is re-spawned as primed TNT with a 1-second fuse and is never
        // scheduled for restoration.
        if (mat != Material.TNT) {
            FallingBlock fallingBlock = b.getWorld().spawnFallingBlock(b.getLocation(), b.getType(), b.getData());
            fallingBlock.setDropItem(false);
            fallingBlock.setVelocity(new Vector(x, y, z));
            ExplodedFallingSands.add(fallingBlock.getUniqueId());
        } else {
            TNTPrimed tnt = b.getWorld().spawn(loc, TNTPrimed.class);
            tnt.setFuseTicks(20);
            tnt.setVelocity(new Vector(x, y, z));
        }
        if (Reg) {
            if (mat == Material.ACACIA_DOOR || mat == Material.ACTIVATOR_RAIL || mat == Material.CACTUS || mat == Material.ANVIL || mat == Material.BANNER || mat == Material.BIRCH_DOOR || mat == Material.DARK_OAK_DOOR || mat == Material.SPRUCE_DOOR || mat == Material.IRON_DOOR || mat == Material.JUNGLE_DOOR || mat == Material.WOODEN_DOOR || mat == Material.VINE || mat == Material.LADDER || mat == Material.IRON_TRAPDOOR || mat == Material.CARPET || mat == Material.FLOWER_POT || mat == Material.YELLOW_FLOWER || mat == Material.RED_ROSE || mat == Material.LONG_GRASS || mat == Material.LEVER || mat == Material.STONE_BUTTON || mat == Material.WOOD_BUTTON || mat == Material.GOLD_PLATE || mat == Material.IRON_PLATE || mat == Material.WOOD_PLATE || mat == Material.STONE_PLATE || mat == Material.REDSTONE_WIRE || mat == Material.RAILS || mat == Material.DETECTOR_RAIL || mat == Material.RED_MUSHROOM || mat == Material.BROWN_MUSHROOM || mat == Material.PUMPKIN_STEM || mat == Material.MELON_STEM || mat == Material.SEEDS || mat == Material.POTATO || mat == Material.CARROT || mat == Material.REDSTONE_COMPARATOR_OFF || mat == Material.REDSTONE_COMPARATOR_ON || mat == Material.REDSTONE_TORCH_OFF || mat == Material.REDSTONE_TORCH_ON || mat == Material.GRAVEL || mat == Material.SAND || mat == Material.TRIPWIRE || mat == Material.TRIPWIRE_HOOK || mat == Material.TORCH || mat == Material.POWERED_RAIL || mat == Material.SAPLING || mat == Material.WATER_LILY || mat == Material.SIGN || mat == Material.WALL_BANNER || mat == Material.WALL_SIGN || mat == Material.DIODE_BLOCK_OFF || mat == Material.DIODE_BLOCK_ON || mat == Material.SNOW || mat == Material.COCOA) {
                // The id and data are saved now because the block is set to air further down,
                // before any restore runs.
                queuedBlocks.put(b, new Object[]{b.getTypeId(), b.getData()});
            } else if (mat != Material.TNT) {
                // Regular blocks are scheduled at once with the current delay; loc, mat and dat
                // are captured before the block is cleared.
                Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
                    public void run() {
                        Block bl = loc.getBlock();
                        bl.setType(mat);
                        bl.setData(dat);
                        loc.getWorld().playEffect(loc, Effect.STEP_SOUND, mat.getId(), 10);
                    }
                }, delay);
            }
        }
        // The original block is cleared because its falling or primed copy now stands in for it.
        b.setType(Material.AIR);
        // The delay grows for every block, TNT included, so the second loop starts after the last
        // regular restore.
        delay += 10;
    }
    // HashMap order is unspecified, so queued blocks are restored in no fixed order among
    // themselves.
    for (Block b : queuedBlocks.keySet()) {
        // The material is stored as a numeric id and turned back into a Material here.
        Material mat = Material.getMaterial((Integer) queuedBlocks.get(b)[0]);
        byte dat = (Byte) queuedBlocks.get(b)[1];
        Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
            public void run() {
                b.setType(mat);
                b.setData(dat);
                b.getLocation().getWorld().playEffect(b.getLocation(), Effect.STEP_SOUND, mat.getId(), 10);
            }
        }, delay);
        delay += 10;
    }
}

@EventHandler
public void onEntityChangeBlockEvent(EntityChangeBlockEvent event) {
    if (event.getEntityType() != EntityType.FALLING_BLOCK) {
        return;
    }
    // Falling blocks that did not come from an explosion are left alone.
    if (!this.ExplodedFallingSands.contains(event.getEntity().getUniqueId())) {
        return;
    }
    // When both Enabled and FormBlocks are on, the landing goes ahead; otherwise it is cancelled
    // so the thrown block places nothing.
    if (getConfig().getBoolean(event.getBlock().getWorld().getName() + ".Enabled") && getConfig().getBoolean(event.getBlock().getWorld().getName() + ".FormBlocks")) {
        return;
    }
    event.setCancelled(true);
}
}
