// Stand-in for the Bukkit server (see README): written from what FancyTNT calls, not from Bukkit.
package org.bukkit.event.entity;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

/**
 * Unlike Bukkit's, this event extends no Event class and implements no Cancellable.
 */
public class EntityChangeBlockEvent {

    private final Entity entity;
    private final Block block;
    private boolean cancelled;

    public EntityChangeBlockEvent(Entity entity, Block block) {
        this.entity = entity;
        this.block = block;
    }

    public Entity getEntity() {
        return entity;
    }

    public EntityType getEntityType() {
        return entity.type;
    }

    public Block getBlock() {
        return block;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
