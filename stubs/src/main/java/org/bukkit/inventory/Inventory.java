// Stand-in for Paper's API (see README).
package org.bukkit.inventory;

import net.kyori.adventure.text.Component;

/**
 * A class built directly, where Paper's Inventory is an interface the server makes.
 */
public class Inventory {

    private final InventoryHolder holder;
    private final ItemStack[] items;
    private final Component title;

    public Inventory(InventoryHolder holder, int size, Component title) {
        this.holder = holder;
        this.items = new ItemStack[size];
        this.title = title;
    }

    public InventoryHolder getHolder() {
        return holder;
    }

    public int getSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }

    public Component title() {
        return title;
    }
}
