package ru.lannoren.promoterjob.utils;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import ru.lannoren.promoterjob.Main;

public class Config {
    /** Copies the bundled file only when missing, so the owner's edits are kept. */
    public static FileConfiguration get(String name) {
        File file = new File(Main.plugin.getDataFolder(), name);
        if (!file.exists())
            Main.plugin.saveResource(name, false);
        return YamlConfiguration.loadConfiguration(file);
    }
}
