// Stand-in for Paper's API (see README).
package org.bukkit.command;

public abstract class Command {
}
