/*
 * Sets the plugin up on enable: it opens the database, builds both screens, registers the
 * listeners and the stats command, starts the sync every minute, and hooks Vault and
 * PlaceholderAPI when they are present. Listeners, the command and the screens reach these shared
 * objects through the getters. onDisable closes the database after its queued writes finish.
 */
package io.github.symelia.statsPlugin;

import java.io.File;
import java.sql.SQLException;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class StatsPlugin extends JavaPlugin {

    private Database database;
    /**
     * Null when Vault or an economy provider is missing.
     */
    private Economy economy;
    private StatsGUI statsGUI;
    private LeaderboardGUI leaderboardGUI;

    @Override
    public void onEnable() {
        try {
            database = new Database(new File(getDataFolder(), "stats.db"));
        } catch (SQLException e) {
            // A failed open aborts onEnable before anything is registered.
            throw new IllegalStateException("Could not open the stats database", e);
        }
        // The screens exist before any listener or command that reaches them through the getters.
        statsGUI = new StatsGUI(this);
        leaderboardGUI = new LeaderboardGUI(this);

        Bukkit.getPluginManager().registerEvents(new BlockListener(this), this);
        Bukkit.getPluginManager().registerEvents(new PlayerActivityListener(this), this);
        Bukkit.getPluginManager().registerEvents(new GUIListener(this), this);
        // getCommand gives null if plugin.yml does not declare stats.
        getCommand("stats").setExecutor(new StatsCommand(this));

        // Every 60 seconds (1200 ticks), on the main thread.
        new StatSyncTask(this).runTaskTimer(this, 1200L, 1200L);

        if (Bukkit.getPluginManager().getPlugin("Vault") != null) {
            // load gives null when no economy provider is registered.
            economy = Bukkit.getServicesManager().load(Economy.class);
        }
        if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
            new StatsPlaceholders(this).register();
        }
    }

    @Override
    public void onDisable() {
        database.close();
    }

    public Database getDatabase() {
        return database;
    }

    public Economy getEconomy() {
        return economy;
    }

    public StatsGUI getStatsGUI() {
        return statsGUI;
    }

    public LeaderboardGUI getLeaderboardGUI() {
        return leaderboardGUI;
    }
}
