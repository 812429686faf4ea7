/*
 * Counts block placements and breaks per player. Each handler passes the player's UUID and the
 * matching StatColumn to the database's asynchronous increment.
 */
package io.github.symelia.statsPlugin;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;

public class BlockListener implements Listener {

    private final StatsPlugin plugin;

    public BlockListener(StatsPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * MONITOR with ignoreCancelled runs after every other priority and skips cancelled events, so
     * only placements that went through are counted.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onPlace(BlockPlaceEvent event) {
        plugin.getDatabase().incrementAsync(event.getPlayer().getUniqueId(), StatColumn.BLOCKS_PLACED);
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onBreak(BlockBreakEvent event) {
        plugin.getDatabase().incrementAsync(event.getPlayer().getUniqueId(), StatColumn.BLOCKS_BROKEN);
    }
}
