// Stand-in for Paper's API (see README).
package org.bukkit.plugin;

public interface Plugin {
}
