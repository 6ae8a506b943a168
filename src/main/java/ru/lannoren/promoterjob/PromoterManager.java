/*
 * Central state reached through a lazily created singleton: it keeps the settings read from
 * config.yml, the Vault economy provider and a map of promoters keyed by player name. load must
 * run after Main has set its static plugin and config, because it reads the config, registers the
 * event listener and command, fetches the economy and creates the promoter map. getPromoter,
 * getOrCreate and removeAllLeaflets all use that map. A repeating scheduler task checks promoters,
 * notifies idle online ones and drops offline ones from the map, while reload re-reads only the
 * settings.
 */
package ru.lannoren.promoterjob;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import net.md_5.bungee.api.ChatColor;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import ru.lannoren.promoterjob.objects.Promoter;
import ru.lannoren.promoterjob.utils.Config;
import ru.lannoren.promoterjob.utils.Utils;

public class PromoterManager
{
    private static PromoterManager instance;
    
    /**
     * Keyed by the exact player name from getName. The map is created in load and is null until
     * then.
     */
    private HashMap<String, Promoter> promoters;
    
    // settings
    private double money;
    private int amount;
    private String displayName;
    private List<String> lore;
    private long workTime;
    private long jobCooldown;
    private Economy economy;
    
    private PromoterManager() {}
    
    /**
     * Not synchronized: the first call creates the instance, and later calls return the same one.
     */
    public static PromoterManager getIntance() {
        if (instance == null)
            instance = new PromoterManager();
        return instance;
    }
    
    /**
     * Leaflets are removed before the config is re-read. isLeaflet compares items against the
     * current display name and lore, so leaflets made under old settings would no longer be
     * recognised.
     */
    public void reload() {
        removeAllLeaflets();
        Main.config = Config.get("config.yml");
        this.money = Main.config.getDouble("settings.money");
        this.amount = Main.config.getInt("settings.amount");
        this.displayName = ChatColor.translateAlternateColorCodes('&',
                "&f" + Main.config.getString("settings.displayName"));
        this.lore = Lists.newArrayList();
        for(String line : Main.config.getStringList("settings.lore"))
            lore.add(ChatColor.translateAlternateColorCodes('&', "&f" + line));
        this.workTime = Main.config.getLong("settings.work-time");
        this.jobCooldown = Main.config.getLong("settings.job-cooldown");
    }
    
    public void load() {
        this.money = Main.config.getDouble("settings.money");
        this.amount = Main.config.getInt("settings.amount");
        this.displayName = ChatColor.translateAlternateColorCodes('&', "&f" + Main.config.getString("settings.displayName"));
        this.lore = Lists.newArrayList();
        for(String line : Main.config.getStringList("settings.lore"))
            lore.add(ChatColor.translateAlternateColorCodes('&', "&f" + line));
        this.workTime = Main.config.getLong("settings.work-time");
        this.jobCooldown = Main.config.getLong("settings.job-cooldown");
        
        // The listener, the command executor and the timer are set up only here and not in reload,
        // so load is the one place that wires the plugin into the server.
        Bukkit.getServer().getPluginManager().registerEvents(new EventListener(), Main.plugin);
        Main.plugin.getCommand("promoter").setExecutor(new PromoterCommand());
        // Needs an Economy service registered with the services manager. The provider is cached
        // here for salary deposits.
        this.economy = Bukkit.getServer().getServicesManager().getRegistration(Economy.class).getProvider();
    
        promoters = Maps.newHashMap();
        // The task starts after 20 ticks and repeats every 400 ticks, which is about every 20
        // seconds at the normal 20 ticks per second.
        Bukkit.getScheduler().runTaskTimer(Main.plugin, () -> {
            if (promoters.isEmpty())
                return;
            List<Promoter> clear = Lists.newLinkedList();
            
            // Promoters without a cooldown are the ones the command would let start work. Of
            // those, online promoters with no leaflets get their stats cleared and, when
            // settings.send-notifies is true, receive the job-notify message.
            List<Promoter> notCd = promoters.values().stream().filter(p -> !p.hasCooldown()).collect(Collectors.toList());
            if (!notCd.isEmpty()) {
                for(Promoter promoter : notCd) {
                    Player pl = Bukkit.getPlayerExact(promoter.getName());
                    // getPlayerExact returns null for a player who is not online, and such
                    // promoters are queued for removal.
                    if (pl == null) {
                        clear.add(promoter);
                        continue;
                    }
                    if (promoter.getLeafles() == 0) {
                        promoter.clearStats();
                        if (Main.config.getBoolean("settings.send-notifies"))
                            pl.sendMessage(ChatColor.translateAlternateColorCodes('&',
                                "&f" + Main.config.getString("messages.job-notify")));
                    }
                }
            }
            
            List<Promoter> timeout = promoters.values().stream().filter(p -> !p.hasWorkTime()).collect(Collectors.toList());
            if (timeout.isEmpty()) {
                for(Promoter promoter : timeout) {
                    Player pl = Bukkit.getPlayerExact(promoter.getName());
                    if (pl == null) {
                        clear.add(promoter);
                        continue;
                    }
                    promoter.setResetTime(jobCooldown);
                    pl.sendMessage(ChatColor.translateAlternateColorCodes('&', "&f" + Main.config.getString("messages.fail")));
                }
            }
            
            // Removal waits until both passes end and is done by name, so the map is not changed
            // while its values are being read.
            clear.stream().map(Promoter::getName).forEach(promoters::remove);
        }, 20, 400);
    }
    
    public Economy getEconomy() {
        return economy;
    }
    
    public double getSalary() {
        return money;
    }
    
    public long getWorkTime() {
        return workTime;
    }
    
    public long getResetCooldown() {
        return jobCooldown;
    }
    
    public ItemStack getLeaflet() {
        // A new paper item is built on each call from the current displayName and lore, so both
        // giving and recognising leaflets follow the most recently loaded settings.
        ItemStack item = new ItemStack(Material.PAPER);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(displayName);
        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }
    
    public void giveLeaflet(Player player) {
        // Adds one leaflet per addItem call, amount times. With settings.amount at 10 the player
        // receives ten papers, which addItem merges into stacks of similar items.
        for(int i = 0; i < amount; i++)
            player.getInventory().addItem(getLeaflet());
    }
    
    public Promoter getPromoter(String name) {
        return promoters.get(name);
    }
    
    public Promoter getOrCreate(String name) {
        // Returns the stored entry if there is one, otherwise stores a new Promoter under that
        // name, so each name maps to a single object.
        if (promoters.containsKey(name))
            return promoters.get(name);
        Promoter prom = new Promoter(name);
        promoters.put(name, prom);
        return prom;
    }
    
    public boolean isLeaflet(ItemStack item) {
        if (item == null)
            return false;
        // Null counts as not a leaflet. Any other item is compared with a freshly built leaflet
        // through Utils.isSimilar.
        return Utils.isSimilar(item, getLeaflet());
    }
    
    public void removeAllLeaflets() {
        // Delegates to each stored promoter. It is called from reload and on plugin disable.
        for(Promoter prom : promoters.values())
            prom.removeAllLeaflets();
    }
}
