// Stand-in for the Bukkit server (see README): written from what FancyTNT calls, not from Bukkit.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.entity.EntityChangeBlockEvent;

public class FallingBlock extends Entity {

    private final Material material;
    private final byte data;
    private boolean dropItem = true;

    public FallingBlock(Location location, Material material, byte data) {
        super(EntityType.FALLING_BLOCK, location);
        this.material = material;
        this.data = data;
    }

    public void setDropItem(boolean dropItem) {
        this.dropItem = dropItem;
    }

    /** Places its block where it lands, unless a handler cancels that. */
    @Override
    protected void land() {
        Block block = getLocation().getBlock();
        EntityChangeBlockEvent event = new EntityChangeBlockEvent(this, block);
        Bukkit.getServer().getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            block.setType(material);
            block.setData(data);
        }
        remove();
    }
}
