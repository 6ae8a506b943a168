// Stand-in for the Bukkit API.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private record Task(Runnable run, long start, long period) {
    }

    private final List<Task> tasks = new ArrayList<>();
    private long tick;

    /**
     * Returns nothing in this stub, unlike Bukkit, which returns a cancellable BukkitTask.
     */
    public void runTaskTimer(JavaPlugin plugin, Runnable run, long delay, long period) {
        tasks.add(new Task(run, tick + delay, period));
    }

    public void tick(long ticks) {
        for (long i = 0; i < ticks; i++) {
            tick++;
            for (Task task : tasks) {
                if (tick >= task.start && (tick - task.start) % task.period == 0) {
                    task.run.run();
                }
            }
        }
    }
}
