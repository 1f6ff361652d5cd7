// Stand-in for the Bukkit server (see README): written from what FancyTNT calls, not from Bukkit.
package org.bukkit.entity;

public enum EntityType {
    FALLING_BLOCK, DROPPED_ITEM, PRIMED_TNT, PLAYER
}
