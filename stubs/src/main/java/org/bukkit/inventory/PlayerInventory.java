// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import java.util.Arrays;

public class PlayerInventory {
    public static final int OFF_HAND = 40;
    private final ItemStack[] slots = new ItemStack[OFF_HAND + 1];
    private int heldSlot;

    public ItemStack getItem(int slot) {
        if (slots[slot] != null && slots[slot].getAmount() < 1) {
            slots[slot] = null;
        }
        return slots[slot];
    }

    public void setItem(int slot, ItemStack item) {
        slots[slot] = item;
    }

    public int firstEmpty() {
        for (int i = 0; i < 36; i++) {
            if (getItem(i) == null) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Never splits a stack and loses it when nothing fits; Bukkit splits it and returns the
     * leftovers.
     */
    public void addItem(ItemStack item) {
        for (int i = 0; i < 36; i++) {
            ItemStack stack = getItem(i);
            if (stack != null && stack.isSimilar(item) && stack.getAmount() + item.getAmount() <= 64) {
                stack.setAmount(stack.getAmount() + item.getAmount());
                return;
            }
        }
        if (firstEmpty() >= 0) {
            setItem(firstEmpty(), item);
        }
    }

    public ItemStack getItemInMainHand() {
        return getItem(heldSlot);
    }

    public int getHeldItemSlot() {
        return heldSlot;
    }

    public void setHeldItemSlot(int slot) {
        heldSlot = slot;
    }

    public void clear() {
        Arrays.fill(slots, null);
    }
}
