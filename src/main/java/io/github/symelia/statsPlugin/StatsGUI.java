/*
 * Builds the 45-slot personal stats menu for any player, online or offline. open reads the live
 * vanilla statistics and Vault balance on the calling thread and fetches the database snapshot of
 * block and money totals asynchronously. It then returns to the main thread to build and open the
 * inventory. build lays out a fixed grid: a head at the top, stat items in the second and third
 * rows, and leaderboard, close and refresh buttons in the bottom row. Every slot not assigned
 * keeps a gray pane.
 */
package io.github.symelia.statsPlugin;

import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Statistic;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class StatsGUI {

    /**
     * Five rows of nine; the slot numbers used in build assume this size.
     */
    private static final int SIZE = 45;

    private final StatsPlugin plugin;

    public StatsGUI(StatsPlugin plugin) {
        this.plugin = plugin;
    }

    public void open(Player viewer, OfflinePlayer target) {
        // These come from the server's own statistics, not the database, and are read before the
        // asynchronous call. PLAY_ONE_MINUTE is in ticks and is widened to long for
        // Format.playtime.
        int kills = target.getStatistic(Statistic.PLAYER_KILLS);
        int deaths = target.getStatistic(Statistic.DEATHS);
        int mobKills = target.getStatistic(Statistic.MOB_KILLS);
        long playtimeTicks = target.getStatistic(Statistic.PLAY_ONE_MINUTE);

        Economy economy = plugin.getEconomy();
        Double balance = economy != null ? economy.getBalance(target) : null;

        // Only the block and money totals come from the snapshot. The values captured above are
        // carried into the lambda, and runTask moves inventory creation back onto the main thread.
        plugin.getDatabase().getSnapshotAsync(target.getUniqueId()).thenAccept(snapshot ->
                Bukkit.getScheduler().runTask(plugin, () ->
                        build(viewer, target, kills, deaths, mobKills, playtimeTicks, balance, snapshot)));
    }

    private void build(Player viewer, OfflinePlayer target, int kills, int deaths, int mobKills,
                       long playtimeTicks, Double balance, Database.Snapshot snapshot) {
        // Here the target is the player whose stats are shown, not the viewer, and no leaderboard
        // stat applies.
        StatsInventoryHolder holder = new StatsInventoryHolder(StatsInventoryHolder.Type.STATS, target, null);

        String name = target.getName() != null ? target.getName() : "Unknown Player";
        Component title = Component.text(name + "'s Stats", NamedTextColor.DARK_AQUA)
                .decorate(TextDecoration.BOLD);
        Inventory inventory = Bukkit.createInventory(holder, SIZE, title);
        // Attached after creation because the inventory is created with this holder.
        holder.setInventory(inventory);

        // A pane goes into every slot first, so the items below overwrite their own slots and the
        // rest stay filled.
        ItemStack filler = paneItem();
        for (int i = 0; i < SIZE; i++) {
            inventory.setItem(i, filler);
        }

        // Slot 4 is the centre of the top row. Slots 10 to 16 fill the second row inside the
        // border, and slots 20 and 24 sit in the third row.
        inventory.setItem(4, headItem(target));
        inventory.setItem(10, moneyItem(balance));
        inventory.setItem(11, statItem(StatColumn.KILLS, String.valueOf(kills), "Enemy players defeated."));
        inventory.setItem(12, statItem(StatColumn.DEATHS, String.valueOf(deaths), "Times this player has died."));
        inventory.setItem(13, statItem(StatColumn.PLAYTIME, Format.playtime(playtimeTicks), "Total time spent on the server."));
        inventory.setItem(14, statItem(StatColumn.MOB_KILLS, String.valueOf(mobKills), "Hostile and passive mobs slain."));
        inventory.setItem(15, statItem(StatColumn.BLOCKS_PLACED, String.valueOf(snapshot.blocksPlaced()), "Blocks placed since tracking began."));
        inventory.setItem(16, statItem(StatColumn.BLOCKS_BROKEN, String.valueOf(snapshot.blocksBroken()), "Blocks broken since tracking began."));
        inventory.setItem(20, statItem(StatColumn.MONEY_EARNED, Format.money(snapshot.moneyEarned()), "Balance gained over time."));
        inventory.setItem(24, statItem(StatColumn.MONEY_SPENT, Format.money(snapshot.moneySpent()), "Balance spent over time."));

        // The bottom-row buttons sit at 38, 40 and 42, two apart around the centre slot.
        inventory.setItem(38, leaderboardButton());
        inventory.setItem(40, closeButton());
        inventory.setItem(42, refreshButton());

        viewer.openInventory(inventory);
    }

    private ItemStack paneItem() {
        ItemStack item = new ItemStack(Material.GRAY_STAINED_GLASS_PANE);
        ItemMeta meta = item.getItemMeta();
        meta.displayName(Component.text(" "));
        item.setItemMeta(meta);
        return item;
    }

    private ItemStack headItem(OfflinePlayer target) {
        ItemStack item = new ItemStack(Material.PLAYER_HEAD);
        SkullMeta meta = (SkullMeta) item.getItemMeta();
        meta.setOwningPlayer(target);
        String name = target.getName() != null ? target.getName() : "Unknown Player";
        meta.displayName(Component.text(name, NamedTextColor.YELLOW).decorate(TextDecoration.BOLD));
        List<Component> lore = new ArrayList<>();
        lore.add(Component.text(target.isOnline() ? "Currently online" : "Currently offline",
                target.isOnline() ? NamedTextColor.GREEN : NamedTextColor.RED));
        // Last seen is shown only for offline players with a recorded last play time; 0 means none
        // is known.
        if (!target.isOnline() && target.getLastPlayed() > 0) {
            lore.add(Component.text("Last seen: " + formatDate(target.getLastPlayed()), NamedTextColor.GRAY));
        }
        meta.lore(lore);
        item.setItemMeta(meta);
        return item;
    }

    private String formatDate(long millis) {
        // Uses the server's default time zone and prints only the local date in ISO form,
        // year-month-day.
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate().toString();
    }

    private ItemStack moneyItem(Double balance) {
        ItemStack item = new ItemStack(Material.EMERALD);
        ItemMeta meta = item.getItemMeta();
        meta.displayName(Component.text("Money", NamedTextColor.GREEN).decorate(TextDecoration.BOLD));
        List<Component> lore = new ArrayList<>();
        // A null balance means open found no economy provider, so the item says so instead of
        // showing a number.
        if (balance != null) {
            lore.add(Component.text(Format.money(balance), NamedTextColor.WHITE));
        } else {
            lore.add(Component.text("No economy plugin found", NamedTextColor.GRAY));
        }
        meta.lore(lore);
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Each stat item has the same layout: the name in the stat's colour and bold, then the value,
     * a blank line and a gray description.
     */
    private ItemStack statItem(StatColumn column, String value, String description) {
        ItemStack item = new ItemStack(column.icon());
        ItemMeta meta = item.getItemMeta();
        meta.displayName(column.displayComponent().decorate(TextDecoration.BOLD));
        List<Component> lore = new ArrayList<>();
        lore.add(Component.text(value, NamedTextColor.WHITE));
        lore.add(Component.empty());
        lore.add(Component.text(description, NamedTextColor.GRAY));
        meta.lore(lore);
        item.setItemMeta(meta);
        return item;
    }

    private ItemStack leaderboardButton() {
        ItemStack item = new ItemStack(Material.NETHER_STAR);
        ItemMeta meta = item.getItemMeta();
        meta.displayName(Component.text("Leaderboard", NamedTextColor.LIGHT_PURPLE).decorate(TextDecoration.BOLD));
        meta.lore(List.of(Component.text("Click to view the server leaderboard.", NamedTextColor.GRAY)));
        item.setItemMeta(meta);
        return item;
    }

    private ItemStack closeButton() {
        ItemStack item = new ItemStack(Material.BARRIER);
        ItemMeta meta = item.getItemMeta();
        meta.displayName(Component.text("Close", NamedTextColor.RED).decorate(TextDecoration.BOLD));
        meta.lore(List.of(Component.text("Click to close this menu.", NamedTextColor.GRAY)));
        item.setItemMeta(meta);
        return item;
    }

    private ItemStack refreshButton() {
        ItemStack item = new ItemStack(Material.COMPASS);
        ItemMeta meta = item.getItemMeta();
        meta.displayName(Component.text("Refresh", NamedTextColor.AQUA).decorate(TextDecoration.BOLD));
        meta.lore(List.of(Component.text("Click to reload the latest stats.", NamedTextColor.GRAY)));
        item.setItemMeta(meta);
        return item;
    }
}
