// Stand-in for Paper's API (see README).
package org.bukkit.event;

public interface Listener {
}
