// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public class Item extends Entity {
    /**
     * Fixed here; Bukkit's Item also has setItemStack.
     */
    private final ItemStack stack;

    public Item(ItemStack stack) {
        super("item");
        this.stack = stack;
    }

    public ItemStack getItemStack() {
        return stack;
    }
}
