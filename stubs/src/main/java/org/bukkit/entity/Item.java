// Stand-in for the Bukkit server (see README): written from what FancyTNT calls, not from Bukkit.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public class Item extends Entity {

    private final ItemStack item;
    private int pickupDelay;

    public Item(Location location, ItemStack item) {
        super(EntityType.DROPPED_ITEM, location);
        this.item = item;
    }

    public void setPickupDelay(int ticks) {
        pickupDelay = ticks;
    }
}
