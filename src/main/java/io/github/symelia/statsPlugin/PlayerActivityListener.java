/*
 * When a player quits, sends their current vanilla stats and balance to the database through
 * StatSyncTask.syncPlayer, so changes since the last periodic sync are saved.
 */
package io.github.symelia.statsPlugin;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerActivityListener implements Listener {

    private final StatsPlugin plugin;

    public PlayerActivityListener(StatsPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        StatSyncTask.syncPlayer(plugin, event.getPlayer());
    }
}
