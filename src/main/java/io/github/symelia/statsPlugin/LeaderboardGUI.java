/*
 * Shows a 54-slot chest menu that ranks players by one stat. open asks the database for the top
 * entries, then goes back through the scheduler so build can create and open the inventory on the
 * main thread. The top row holds a back button and one category button per stat. The rows below
 * hold player heads in rank order, or a single placeholder item when the list is empty. The
 * StatsInventoryHolder stores the viewer and the chosen stat with the inventory.
 */
package io.github.symelia.statsPlugin;

import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class LeaderboardGUI {

    private static final int SIZE = 54;
    /**
     * 54 minus two rows of 9 is 36, the number of entries requested, so heads fill slots 9 through
     * 44.
     */
    private static final int LIMIT = SIZE - 2 * 9;

    private final StatsPlugin plugin;

    public LeaderboardGUI(StatsPlugin plugin) {
        this.plugin = plugin;
    }

    public void open(Player viewer, StatColumn stat) {
        // The callback may run on whichever thread completes the future, so the inventory work is
        // moved onto the main thread with runTask.
        plugin.getDatabase().getTopAsync(stat, LIMIT).thenAccept(entries ->
                Bukkit.getScheduler().runTask(plugin, () -> build(viewer, stat, entries)));
    }

    private void build(Player viewer, StatColumn stat, List<Database.LeaderboardEntry> entries) {
        StatsInventoryHolder holder = new StatsInventoryHolder(StatsInventoryHolder.Type.LEADERBOARD, viewer, stat);

        Component title = Component.text("Leaderboard - " + stat.displayName(), NamedTextColor.DARK_AQUA)
                .decorate(TextDecoration.BOLD);
        Inventory inventory = Bukkit.createInventory(holder, SIZE, title);
        // The holder must exist before the inventory that refers to it, so the inventory is
        // attached to it afterwards.
        holder.setInventory(inventory);

        ItemStack separator = new ItemStack(Material.BLACK_STAINED_GLASS_PANE);
        ItemMeta separatorMeta = separator.getItemMeta();
        separatorMeta.displayName(Component.text(" "));
        separator.setItemMeta(separatorMeta);
        for (int i = 0; i < 9; i++) {
            inventory.setItem(i, separator);
        }
        // Replaces the separator already placed in slot 0.
        inventory.setItem(0, backButton());
        StatColumn[] values = StatColumn.values();
        // Category buttons follow StatColumn declaration order in slots 1 to 8. The cap of 8 keeps
        // them in the top row, and the stat being shown is marked active.
        for (int i = 0; i < values.length && i < 8; i++) {
            inventory.setItem(1 + i, categoryButton(values[i], values[i] == stat));
        }

        // Slot 22 sits near the middle of the ranking area; with no entries, the loop below places
        // nothing.
        if (entries.isEmpty()) {
            inventory.setItem(22, emptyItem());
        }
        int slot = 9;
        // Rank is list position plus one, so the third entry goes to slot 11 as #3. The slot <
        // SIZE check stops at the last slot if more entries arrive than fit.
        for (int i = 0; i < entries.size() && slot < SIZE; i++, slot++) {
            Database.LeaderboardEntry entry = entries.get(i);
            OfflinePlayer player = Bukkit.getOfflinePlayer(entry.uuid());
            inventory.setItem(slot, rankItem(i + 1, player, entry.value(), stat));
        }

        viewer.openInventory(inventory);
    }

    private ItemStack categoryButton(StatColumn stat, boolean active) {
        ItemStack item = new ItemStack(stat.icon());
        ItemMeta meta = item.getItemMeta();
        Component name = active
                ? stat.displayComponent().color(NamedTextColor.GOLD).decorate(TextDecoration.BOLD)
                : stat.displayComponent().decorate(TextDecoration.ITALIC);
        meta.displayName(name);
        meta.lore(List.of(Component.text(active ? "Currently viewing" : "Click to view", NamedTextColor.GRAY)));
        item.setItemMeta(meta);
        return item;
    }

    private ItemStack rankItem(int rank, OfflinePlayer player, double value, StatColumn stat) {
        ItemStack item = new ItemStack(Material.PLAYER_HEAD);
        SkullMeta meta = (SkullMeta) item.getItemMeta();
        meta.setOwningPlayer(player);

        // The top three ranks get gold, white and red names; all others are gray.
        NamedTextColor rankColor = switch (rank) {
            case 1 -> NamedTextColor.GOLD;
            case 2 -> NamedTextColor.WHITE;
            case 3 -> NamedTextColor.RED;
            default -> NamedTextColor.GRAY;
        };
        // getName can be null for a UUID the server holds no name for.
        String name = player.getName() != null ? player.getName() : "Unknown Player";
        meta.displayName(Component.text("#" + rank + " " + name, rankColor).decorate(TextDecoration.BOLD));

        // Values arrive as doubles. Money keeps two decimals, playtime is read as ticks, and the
        // rest are truncated, so 152.0 shows as "152".
        String formatted = switch (stat) {
            case MONEY_EARNED, MONEY_SPENT -> Format.money(value);
            case PLAYTIME -> Format.playtime((long) value);
            default -> String.valueOf((long) value);
        };
        meta.lore(List.of(
                Component.text(formatted, NamedTextColor.WHITE),
                Component.text("Click to view stats", NamedTextColor.DARK_GRAY)));
        item.setItemMeta(meta);
        return item;
    }

    private ItemStack backButton() {
        ItemStack item = new ItemStack(Material.BARRIER);
        ItemMeta meta = item.getItemMeta();
        meta.displayName(Component.text("Back", NamedTextColor.RED).decorate(TextDecoration.BOLD));
        meta.lore(List.of(Component.text("Return to your stats", NamedTextColor.GRAY)));
        item.setItemMeta(meta);
        return item;
    }

    private ItemStack emptyItem() {
        ItemStack item = new ItemStack(Material.STRUCTURE_VOID);
        ItemMeta meta = item.getItemMeta();
        meta.displayName(Component.text("No data yet", NamedTextColor.GRAY).decorate(TextDecoration.BOLD));
        meta.lore(List.of(Component.text("Nobody has recorded this stat yet.", NamedTextColor.DARK_GRAY)));
        item.setItemMeta(meta);
        return item;
    }
}
