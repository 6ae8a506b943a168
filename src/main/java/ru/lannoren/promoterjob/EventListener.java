/*
 * Keeps leaflet items under control and pays promoters for handing them out. Right-clicking
 * another player while holding a leaflet in the main hand spends one leaflet, deposits the
 * configured salary through the economy and records the target, so each target pays only once. The
 * other handlers cancel drops, inventory clicks, hand swaps and item-frame use that involve a
 * leaflet, and strip leaflets from death drops, so leaflets stay in the holder's inventory. Every
 * promoter lookup goes through the PromoterManager singleton by player name, which returns null
 * for players who never ran the command.
 */
package ru.lannoren.promoterjob;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;
import org.bukkit.inventory.ItemStack;

import ru.lannoren.promoterjob.objects.Promoter;

public class EventListener implements Listener
{
    @EventHandler
    public void onPlayerLeave(PlayerQuitEvent event) {
        // Promoters are keyed by player name, and a quitting player who never started the job has
        // no entry and is skipped.
        Promoter promoter = PromoterManager.getIntance().getPromoter(event.getPlayer().getName());
        if (promoter == null)
            return;
        promoter.removeAllLeaflets();
    }
    
    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        Promoter promoter = PromoterManager.getIntance().getPromoter(event.getEntity().getName());
        // Only a promoter still holding leaflets is put on the reset cooldown, but the leaflet
        // removal below applies to every death.
        if (promoter != null && promoter.getLeafles() > 0) {
            promoter.setResetTime(PromoterManager.getIntance().getResetCooldown());
            event.getEntity().sendMessage(ChatColor.translateAlternateColorCodes('&', "&f" + Main.config.getString("messages.death")));
        }
        // Leaflets are removed from the death drops, so none end up on the ground where others
        // could pick them up.
        event.getDrops().removeIf(x -> PromoterManager.getIntance().isLeaflet(x));
    }
    
    @EventHandler
    public void onPlayerInteractAtEntity(PlayerInteractAtEntityEvent event) {
        ItemStack item = event.getPlayer().getInventory().getItemInMainHand();
        if (item == null)
            return;
        if (!PromoterManager.getIntance().isLeaflet(item))
            return;
        // leaflets are only handed to players; item frames must not take them
        if (!(event.getRightClicked() instanceof Player)) {
            if (event.getRightClicked() instanceof ItemFrame)
                event.setCancelled(true);
            return;
        }
        Promoter promoter = PromoterManager.getIntance().getPromoter(event.getPlayer().getName());
        if (promoter == null)
            return;
        Player target = (Player) event.getRightClicked();
        // Entities carrying "npc" or "NPC" metadata are excluded, so only real players count as
        // recipients.
        if (target.hasMetadata("npc") || target.hasMetadata("NPC"))
            return;
        // A target already recorded through addPlayer earns nothing a second time.
        if (promoter.isGaveAlready(target.getName())) {
            event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&f" + Main.config.getString("messages.already-gave")));
            return;
        }
        // One leaflet is spent per paid hand-out, and the salary comes from getSalary. For
        // example, with settings.money at 5.0, each new target deposits 5.0.
        item.setAmount(item.getAmount() - 1);
        PromoterManager.getIntance().getEconomy().depositPlayer(event.getPlayer(), PromoterManager.getIntance().getSalary());
        event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&f"
                + Main.config.getString("messages.successfully-gave").replace("%player%", target.getName())));
        promoter.addPlayer(target.getName());
    }
    
    @EventHandler
    public void onPlayerItemDrop(PlayerDropItemEvent event) {
        ItemStack item = event.getItemDrop().getItemStack();
        if (item == null)
            return;
        if (!PromoterManager.getIntance().isLeaflet(item))
            return;
        event.setCancelled(true);
    }
    
    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        if (!(event.getWhoClicked() instanceof Player))
            return;
        // For number-key actions the moving item sits in the hotbar slot given by getHotbarButton
        // in the bottom inventory, not in the clicked slot, so it is fetched from there.
        ItemStack cur = event.getAction() == InventoryAction.HOTBAR_MOVE_AND_READD || event.getAction() == InventoryAction.HOTBAR_SWAP ? event.getView().getBottomInventory().getItem(event.getHotbarButton()) : event.getCurrentItem();
        ItemStack cursor = event.getCursor();
        
        // Both the clicked item and the cursor item are checked, so a leaflet can neither be
        // picked up nor placed.
        if (cur != null && PromoterManager.getIntance().isLeaflet(cur))
            event.setCancelled(true);
        if (cursor != null && PromoterManager.getIntance().isLeaflet(cursor))
            event.setCancelled(true);
    }
    
    @EventHandler
    public void onPlayerItemSwap(PlayerSwapHandItemsEvent event) {
        ItemStack right = event.getMainHandItem();
        // The swap is cancelled if either hand holds a leaflet, which keeps leaflets out of the
        // off hand.
        if (right != null && PromoterManager.getIntance().isLeaflet(right))
            event.setCancelled(true);
        ItemStack left = event.getOffHandItem();
        if (left != null && PromoterManager.getIntance().isLeaflet(left))
            event.setCancelled(true);
    }
}
