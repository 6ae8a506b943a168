package ru.lannoren.promoterjob.utils;

import java.util.Objects;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Utils {
    /** Same material, name and lore, whatever the amounts; material first, as air has no meta. */
    public static boolean isSimilar(ItemStack first, ItemStack second) {
        if (first.getType() != second.getType())
            return false;
        ItemMeta a = first.getItemMeta();
        ItemMeta b = second.getItemMeta();
        return Objects.equals(a.getDisplayName(), b.getDisplayName()) && Objects.equals(a.getLore(), b.getLore());
    }
}
