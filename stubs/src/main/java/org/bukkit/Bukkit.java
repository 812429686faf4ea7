// Stand-in for Paper's API (see README).
package org.bukkit;

import java.util.Collection;
import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

import stub.StubServer;

public final class Bukkit {

    /**
     * Set by the stand-in server when it starts.
     */
    public static StubServer server;

    private Bukkit() {
    }

    public static BukkitScheduler getScheduler() {
        return server.scheduler;
    }

    public static PluginManager getPluginManager() {
        return server.pluginManager;
    }

    public static ServicesManager getServicesManager() {
        return server.servicesManager;
    }

    public static PluginCommand getPluginCommand(String name) {
        return server.commands.get(name);
    }

    /**
     * Returns a snapshot list taken at the call, unlike Paper, whose collection is a live view of
     * the server's players.
     */
    public static Collection<? extends Player> getOnlinePlayers() {
        return server.players.values().stream().filter(Player::isOnline).toList();
    }

    public static OfflinePlayer getOfflinePlayer(UUID uuid) {
        return server.player(uuid);
    }

    public static OfflinePlayer getOfflinePlayer(String name) {
        return server.player(name);
    }

    public static Inventory createInventory(InventoryHolder holder, int size, Component title) {
        return new Inventory(holder, size, title);
    }
}
