// Stand-in for Paper's API (see README).
package org.bukkit.event.block;

import org.bukkit.entity.Player;

public class BlockBreakEvent extends BlockEvent {

    public BlockBreakEvent(Player player) {
        super(player);
    }
}
