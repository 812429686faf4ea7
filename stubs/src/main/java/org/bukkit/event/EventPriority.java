// Stand-in for Paper's API (see README).
package org.bukkit.event;

/**
 * Handlers run in this order.
 */
public enum EventPriority {
    LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
