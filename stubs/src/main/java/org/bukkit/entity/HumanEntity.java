// Stand-in for Paper's API (see README).
package org.bukkit.entity;

import org.bukkit.inventory.Inventory;

public interface HumanEntity {

    void openInventory(Inventory inventory);

    void closeInventory();
}
