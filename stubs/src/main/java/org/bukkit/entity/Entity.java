// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.command.CommandSender;

public class Entity extends CommandSender {
    /**
     * Keys are added straight to this set; Bukkit stores metadata only through setMetadata.
     */
    public final Set<String> metadata = new HashSet<>();

    public Entity(String name) {
        super(name);
    }

    public boolean hasMetadata(String key) {
        return metadata.contains(key);
    }
}
