/*
 * Lists each tracked stat with what the menus and placeholders need: a column string, the
 * lowercase hyphenated key that fromKey matches, a display name, an icon and a colour. Declaration
 * order sets the order of the leaderboard category buttons, which show only the first eight.
 * StatsPlaceholders switches over the constants without a default, so a new constant needs a case
 * there before the code compiles.
 */
package io.github.symelia.statsPlugin;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Material;

public enum StatColumn {
    BLOCKS_PLACED("blocksPlaced", "blocks-placed", "Blocks Placed", Material.GRASS_BLOCK, NamedTextColor.GREEN),
    BLOCKS_BROKEN("blocksBroken", "blocks-broken", "Blocks Broken", Material.COBBLESTONE, NamedTextColor.GRAY),
    KILLS("kills", "kills", "Kills", Material.DIAMOND_SWORD, NamedTextColor.RED),
    DEATHS("deaths", "deaths", "Deaths", Material.SKELETON_SKULL, NamedTextColor.DARK_GRAY),
    MOB_KILLS("mobKills", "mob-kills", "Mobs Killed", Material.ZOMBIE_HEAD, NamedTextColor.DARK_GREEN),
    PLAYTIME("playtimeTicks", "playtime", "Playtime", Material.CLOCK, NamedTextColor.AQUA),
    MONEY_EARNED("moneyEarned", "money-earned", "Money Earned", Material.SUNFLOWER, NamedTextColor.GOLD),
    MONEY_SPENT("moneySpent", "money-spent", "Money Spent", Material.REDSTONE, NamedTextColor.YELLOW);

    private final String column;
    private final String key;
    private final String displayName;
    private final Material icon;
    private final NamedTextColor color;

    StatColumn(String column, String key, String displayName, Material icon, NamedTextColor color) {
        this.column = column;
        this.key = key;
        this.displayName = displayName;
        this.icon = icon;
        this.color = color;
    }

    public String column() {
        return column;
    }

    public String key() {
        return key;
    }

    public String displayName() {
        return displayName;
    }

    /**
     * Callers such as the category and stat items add bold or italic on top of this colour.
     */
    public Component displayComponent() {
        return Component.text(displayName, color);
    }

    public Material icon() {
        return icon;
    }

    /**
     * Matching ignores case, so "Mob-Kills" finds MOB_KILLS; an unknown or null key returns null.
     */
    public static StatColumn fromKey(String key) {
        for (StatColumn value : values()) {
            if (value.key.equalsIgnoreCase(key)) {
                return value;
            }
        }
        return null;
    }
}
