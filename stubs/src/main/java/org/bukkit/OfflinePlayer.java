// Stand-in for Paper's API (see README).
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {

    UUID getUniqueId();

    String getName();

    boolean isOnline();

    long getLastPlayed();

    int getStatistic(Statistic statistic);
}
