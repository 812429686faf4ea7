package io.github.symelia.statsPlugin;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class GUIListener implements Listener {

    private final StatsPlugin plugin;

    public GUIListener(StatsPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Every click while one of this plugin's screens is open is cancelled, so no item can be taken.
     * Raw slots count the screen first, so a click in the player's own inventory matches no button.
     */
    @EventHandler
    public void onClick(InventoryClickEvent event) {
        if (!(event.getInventory().getHolder() instanceof StatsInventoryHolder holder)) {
            return;
        }
        event.setCancelled(true);
        Player player = (Player) event.getWhoClicked();
        int slot = event.getRawSlot();

        if (holder.getType() == StatsInventoryHolder.Type.STATS) {
            switch (slot) {
                case 38 -> plugin.getLeaderboardGUI().open(player, StatColumn.values()[0]);
                case 40 -> player.closeInventory();
                case 42 -> plugin.getStatsGUI().open(player, holder.getTarget());
                default -> {
                }
            }
        } else if (slot == 0) {
            plugin.getStatsGUI().open(player, player);
        } else if (slot >= 1 && slot <= 8) {
            // The category buttons follow enum order from slot 1.
            plugin.getLeaderboardGUI().open(player, StatColumn.values()[slot - 1]);
        } else if (slot >= 9 && slot <= 44) {
            ItemStack item = event.getCurrentItem();
            if (item != null && item.getItemMeta() instanceof SkullMeta meta && meta.getOwningPlayer() != null) {
                plugin.getStatsGUI().open(player, meta.getOwningPlayer());
            }
        }
    }
}
