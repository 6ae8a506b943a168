/*
 * Handles the promoter command. A non-player sender such as the console reloads the configuration.
 * A player starts a job only after passing three checks in order: cooldown, already working and
 * full inventory, and each failed check sends its configured message. Starting the job hands out
 * leaflets, clears the promoter's stats and sets its work time from the manager.
 */
package ru.lannoren.promoterjob;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ru.lannoren.promoterjob.objects.Promoter;

public class PromoterCommand implements CommandExecutor
{
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            PromoterManager.getIntance().reload();
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&f" + Main.config.getString("messages.reloaded")));
            return true;
        }
        Player pl = (Player) sender;
        // The promoter entry is created on first use, so the event handlers can find this player
        // later.
        Promoter promoter = PromoterManager.getIntance().getOrCreate(sender.getName());
        if (promoter.hasCooldown()) {
            pl.sendMessage(ChatColor.translateAlternateColorCodes('&', "&f" + Main.config.getString("messages.cooldown")));
            return true;
        }
        if (promoter.getLeafles() > 0) {
            pl.sendMessage(ChatColor.translateAlternateColorCodes('&', "&f" + Main.config.getString("messages.alredy-working")));
            return true;
        }
        // firstEmpty returns -1 when no slot is free. Only one free slot is required, however many
        // leaflets giveLeaflet adds.
        if (pl.getInventory().firstEmpty() == -1) {
            pl.sendMessage(ChatColor.translateAlternateColorCodes('&', "&f" + Main.config.getString("messages.inventory-full")));
            return true;
        }
        PromoterManager.getIntance().giveLeaflet(pl);
        promoter.clearStats();
        promoter.setWorkTime(PromoterManager.getIntance().getWorkTime());
        for(String line : Main.config.getStringList("messages.work-starting"))
            pl.sendMessage(ChatColor.translateAlternateColorCodes('&', "&f" + line));
        return false;
    }
}
