// Stand-in for the Bukkit API.
package org.bukkit.event.inventory;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {
    private final InventoryView view;
    private final InventoryAction action;
    private final int slot;
    private final int hotbarButton;

    public InventoryClickEvent(InventoryView view, InventoryAction action, int slot, int hotbarButton) {
        this.view = view;
        this.action = action;
        this.slot = slot;
        this.hotbarButton = hotbarButton;
    }

    public Entity getWhoClicked() {
        return view.getPlayer();
    }

    public InventoryView getView() {
        return view;
    }

    public InventoryAction getAction() {
        return action;
    }

    public int getHotbarButton() {
        return hotbarButton;
    }

    /**
     * Always reads the player's own inventory; Bukkit reads the clicked slot of whichever
     * inventory was clicked.
     */
    public ItemStack getCurrentItem() {
        return view.getBottomInventory().getItem(slot);
    }

    public ItemStack getCursor() {
        return view.getPlayer().cursor;
    }
}
