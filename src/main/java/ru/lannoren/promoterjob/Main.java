/*
 * Plugin entry point: onEnable stores the plugin and config in static fields before
 * PromoterManager.load reads them, and onDisable removes the leaflets held by all promoters.
 */
package ru.lannoren.promoterjob;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

import ru.lannoren.promoterjob.utils.Config;

public class Main extends JavaPlugin
{
    public static JavaPlugin plugin;
    public static FileConfiguration config;
    
    public void onEnable() {
        plugin = this;
        config = Config.get("config.yml");
        PromoterManager.getIntance().load();
    }
    
    public void onDisable() {
        PromoterManager.getIntance().removeAllLeaflets();
    }
}
