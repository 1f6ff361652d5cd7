// Stand-in for the Bukkit server (see README): written from what FancyTNT calls, not from Bukkit.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

    private final List<Map.Entry<Long, Runnable>> tasks = new ArrayList<>();
    private long currentTick;

    /** Runs the task once, that many ticks later. */
    public void scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        // Gives no task id back, unlike Bukkit's.
        tasks.add(Map.entry(currentTick + delay, task));
    }

    /** One tick: runs the tasks that are due, in the order they were scheduled. */
    public void tick() {
        currentTick++;
        for (Map.Entry<Long, Runnable> task : new ArrayList<>(tasks)) {
            if (task.getKey() <= currentTick) {
                tasks.remove(task);
                task.getValue().run();
            }
        }
    }
}
