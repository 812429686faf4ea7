/*
 * Copies the vanilla statistics and economy balance of online players to the database. run loops
 * over everyone online. syncPlayer is also called for a single player on quit by
 * PlayerActivityListener.
 */
package io.github.symelia.statsPlugin;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Statistic;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class StatSyncTask extends BukkitRunnable {

    private final StatsPlugin plugin;

    public StatSyncTask(StatsPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            syncPlayer(plugin, player);
        }
    }

    public static void syncPlayer(StatsPlugin plugin, Player player) {
        int kills = player.getStatistic(Statistic.PLAYER_KILLS);
        int deaths = player.getStatistic(Statistic.DEATHS);
        int mobKills = player.getStatistic(Statistic.MOB_KILLS);
        // PLAY_ONE_MINUTE is counted in ticks despite its name, matching the playtimeTicks column.
        int playtimeTicks = player.getStatistic(Statistic.PLAY_ONE_MINUTE);

        Economy economy = plugin.getEconomy();
        // The balance stays null when no Vault economy is present and is passed on as null.
        Double balance = economy != null ? economy.getBalance(player) : null;

        plugin.getDatabase().syncPlayerAsync(player.getUniqueId(), kills, deaths, mobKills, playtimeTicks, balance);
    }
}
