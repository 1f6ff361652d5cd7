// Stand-in for the Bukkit server (see README): written from what FancyTNT calls, not from Bukkit.
package org.bukkit.entity;

import org.bukkit.Location;

public class TNTPrimed extends Entity {

    private int fuseTicks = 80;

    public TNTPrimed(Location location) {
        super(EntityType.PRIMED_TNT, location);
    }

    public void setFuseTicks(int ticks) {
        fuseTicks = ticks;
    }

    /** Burns its fuse down a tick at a time and at 0 explodes with power 4. */
    @Override
    public void tick() {
        if (--fuseTicks > 0) {
            super.tick();
        } else {
            remove();
            getWorld().createExplosion(getLocation(), 4, false);
        }
    }
}
