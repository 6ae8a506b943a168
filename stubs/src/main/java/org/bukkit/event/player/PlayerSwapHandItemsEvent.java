// Stand-in for the Bukkit API.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * No setters here, unlike Bukkit's setMainHandItem and setOffHandItem.
 */
public class PlayerSwapHandItemsEvent extends PlayerEvent {
    private final ItemStack mainHand;
    private final ItemStack offHand;

    public PlayerSwapHandItemsEvent(Player player, ItemStack mainHand, ItemStack offHand) {
        super(player);
        this.mainHand = mainHand;
        this.offHand = offHand;
    }

    public ItemStack getMainHandItem() {
        return mainHand;
    }

    public ItemStack getOffHandItem() {
        return offHand;
    }
}
