// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import org.bukkit.entity.Player;

public class InventoryView {
    private final Player player;

    public InventoryView(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    /**
     * No top inventory here; Bukkit's view also has getTopInventory.
     */
    public PlayerInventory getBottomInventory() {
        return player.getInventory();
    }
}
