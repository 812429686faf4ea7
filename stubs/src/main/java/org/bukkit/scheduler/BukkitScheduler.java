// Stand-in for Paper's API (see README).
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.bukkit.plugin.Plugin;

/**
 * Everything runs on the main thread, in tick().
 */
public class BukkitScheduler {

    private record Timer(Runnable task, long first, long period) {
    }

    private final Queue<Runnable> queued = new ConcurrentLinkedQueue<>();
    private final List<Timer> timers = new ArrayList<>();
    private long tick;

    /**
     * May be called from any thread; the task runs on the main thread at the next tick.
     */
    public void runTask(Plugin plugin, Runnable task) {
        queued.add(task);
    }

    public void runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        timers.add(new Timer(task, tick + delay, period));
    }

    public void tick() {
        tick++;
        for (Timer timer : timers) {
            if (tick >= timer.first() && (tick - timer.first()) % timer.period() == 0) {
                timer.task().run();
            }
        }
        for (Runnable task = queued.poll(); task != null; task = queued.poll()) {
            task.run();
        }
    }
}
