// Stand-in for the Bukkit server (see README): written from what FancyTNT calls, not from Bukkit.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

    private final Material type;
    private int amount;
    private String displayName;

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public ItemStack(Material type) {
        this(type, 1);
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /** A copy: changing it changes the stack only through setItemMeta. */
    public ItemMeta getItemMeta() {
        // Never null here, even for AIR. Bukkit gives null.
        ItemMeta meta = new ItemMeta();
        meta.setDisplayName(displayName);
        return meta;
    }

    public void setItemMeta(ItemMeta meta) {
        displayName = meta.getDisplayName();
    }
}
