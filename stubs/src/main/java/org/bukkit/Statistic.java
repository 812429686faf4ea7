// Stand-in for Paper's API (see README).
package org.bukkit;

public enum Statistic {
    DEATHS, MOB_KILLS, PLAYER_KILLS, PLAY_ONE_MINUTE
}
