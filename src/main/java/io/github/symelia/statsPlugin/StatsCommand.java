/*
 * Handles the stats command by opening the stats screen for the sender or for a named player.
 */
package io.github.symelia.statsPlugin;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class StatsCommand implements CommandExecutor {

    private final StatsPlugin plugin;

    public StatsCommand(StatsPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * /stats shows the sender's own stats, /stats NAME those of any player, online, offline or never
     * seen.
     */
    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label,
                             @NotNull String[] args) {
        // Senders that are not players cannot view a screen, so they get only a red message.
        if (!(sender instanceof Player viewer)) {
            sender.sendMessage(Component.text("Only players can view stats.", NamedTextColor.RED));
            return true;
        }
        // Only the first argument is read. Paper returns a player object for any name, so even an
        // unknown name opens a screen.
        OfflinePlayer target = args.length > 0 ? Bukkit.getOfflinePlayer(args[0]) : viewer;
        plugin.getStatsGUI().open(viewer, target);
        // Returning true means Bukkit prints no usage text.
        return true;
    }
}
