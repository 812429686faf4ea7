/*
 * Ties a menu inventory to what it shows: the menu type, a player and, for leaderboards, the
 * selected stat. The GUIs create the holder, pass it to createInventory, then hand the result back
 * through setInventory, so getInventory returns null until that call. StatsGUI passes the player
 * shown as the target; LeaderboardGUI passes the viewer and its stat.
 */
package io.github.symelia.statsPlugin;

import org.bukkit.OfflinePlayer;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class StatsInventoryHolder implements InventoryHolder {

    public enum Type {
        STATS, LEADERBOARD
    }

    private final Type type;
    private final OfflinePlayer target;
    private final StatColumn leaderboardStat;
    private Inventory inventory;

    public StatsInventoryHolder(Type type, OfflinePlayer target, StatColumn leaderboardStat) {
        this.type = type;
        this.target = target;
        this.leaderboardStat = leaderboardStat;
    }

    public void setInventory(Inventory inventory) {
        this.inventory = inventory;
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }

    public Type getType() {
        return type;
    }

    public OfflinePlayer getTarget() {
        return target;
    }

    public StatColumn getLeaderboardStat() {
        return leaderboardStat;
    }
}
