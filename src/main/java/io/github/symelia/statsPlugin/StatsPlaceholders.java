/*
 * Exposes each stat to PlaceholderAPI under the statsplugin identifier, with the request parameter
 * read as a StatColumn key, as in statsplugin_blocks-placed. Kills, deaths, mob kills and playtime
 * come straight from the player's vanilla statistics. The block and money stats come from a
 * database snapshot fetched with a short wait.
 */
package io.github.symelia.statsPlugin;

import java.util.concurrent.TimeUnit;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.OfflinePlayer;
import org.bukkit.Statistic;
import org.jetbrains.annotations.NotNull;

public class StatsPlaceholders extends PlaceholderExpansion {

    private final StatsPlugin plugin;

    public StatsPlaceholders(StatsPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public @NotNull String getIdentifier() {
        return "statsplugin";
    }

    @Override
    public @NotNull String getAuthor() {
        return "plugin-author";
    }

    @Override
    public @NotNull String getVersion() {
        return plugin.getDescription().getVersion();
    }

    @Override
    public boolean persist() {
        // Returning true keeps the expansion registered when PlaceholderAPI reloads.
        return true;
    }

    @Override
    public String onRequest(OfflinePlayer player, @NotNull String params) {
        // A request without a player yields empty text. An unknown key yields null, which
        // PlaceholderAPI treats as a placeholder it does not handle.
        if (player == null) {
            return "";
        }
        StatColumn stat = StatColumn.fromKey(params);
        if (stat == null) {
            return null;
        }
        try {
            // Placeholder requests must answer at once, so a database stat waits at most 50 ms. A
            // timeout or any failure yields an empty string. The vanilla stats do not wait.
            Database.Snapshot snapshot = switch (stat) {
                // The second switch reads the snapshot only in the other four cases, so these
                // never touch it.
                case KILLS, DEATHS, MOB_KILLS, PLAYTIME -> null;
                default -> plugin.getDatabase().getSnapshotAsync(player.getUniqueId())
                        .get(50, TimeUnit.MILLISECONDS);
            };
            // There is no default branch, so each StatColumn constant must have a case here.
            return switch (stat) {
                case BLOCKS_PLACED -> String.valueOf(snapshot.blocksPlaced());
                case BLOCKS_BROKEN -> String.valueOf(snapshot.blocksBroken());
                case MONEY_EARNED -> Format.money(snapshot.moneyEarned());
                case MONEY_SPENT -> Format.money(snapshot.moneySpent());
                case KILLS -> String.valueOf(player.getStatistic(Statistic.PLAYER_KILLS));
                case DEATHS -> String.valueOf(player.getStatistic(Statistic.DEATHS));
                case MOB_KILLS -> String.valueOf(player.getStatistic(Statistic.MOB_KILLS));
                case PLAYTIME -> Format.playtime(player.getStatistic(Statistic.PLAY_ONE_MINUTE));
            };
        } catch (Exception ignored) {
            return "";
        }
    }
}
