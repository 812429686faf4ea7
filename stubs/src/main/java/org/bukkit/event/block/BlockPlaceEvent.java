// Stand-in for Paper's API (see README).
package org.bukkit.event.block;

import org.bukkit.entity.Player;

public class BlockPlaceEvent extends BlockEvent {

    public BlockPlaceEvent(Player player) {
        super(player);
    }
}
