// Stand-in for the Minecraft server.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeMap;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Item;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final File folder;
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, Player> players = new HashMap<>();
    public final CommandSender console = new CommandSender("console");
    public final Economy economy = new Economy();
    public final List<ItemStack> ground = new ArrayList<>();
    private JavaPlugin plugin;

    public Server(File folder) {
        this.folder = folder;
        Bukkit.server = this;
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."));
        server.start();
        Scanner in = new Scanner(System.in);
        for (String line; in.hasNextLine() && !(line = in.nextLine().trim()).equals("stop");) {
            try {
                System.out.print(!line.isEmpty() && server.run(line) ? "cancelled\n" : "");
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
        }
        server.stop();
    }

    public void start() throws Exception {
        Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        servicesManager.register(Economy.class, economy);
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.init(new File(folder, "plugins/" + description.get("name")), ((Map<String, ?>) description.get("commands")).keySet());
        plugin.onEnable();
    }

    /**
     * Only calls onDisable; a real server disabling a plugin also cancels its tasks and
     * unregisters its listeners and services.
     */
    public void stop() {
        plugin.onDisable();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    /**
     * Creates a player for any unknown name, online or not; Bukkit's getPlayer returns null when
     * no online player matches.
     */
    public Player getPlayer(String name) {
        return players.computeIfAbsent(name, Player::new);
    }

    /**
     * Matches case-sensitively; Bukkit's getPlayerExact ignores case.
     */
    public Player getPlayerExact(String name) {
        Player player = players.get(name);
        return player != null && player.online ? player : null;
    }

    public boolean run(String line) {
        String[] words = line.split(" +");
        switch (words[0]) {
            case "promoter" -> plugin.getCommand("promoter").execute(console, "promoter", new String[0]);
            case "tick" -> scheduler.tick(Long.parseLong(words[1]));
            case "join" -> getPlayer(words[1]).online = true;
            case "npc" -> {
                getPlayer(words[1]).online = true;
                getPlayer(words[1]).metadata.add("npc");
            }
            default -> {
                return act(getPlayer(words[0]), words);
            }
        }
        return false;
    }

    private boolean act(Player player, String[] words) {
        PlayerInventory inventory = player.getInventory();
        int held = inventory.getHeldItemSlot();
        ItemStack item = inventory.getItem(held);
        InventoryView view = new InventoryView(player);
        boolean cancelled = false;
        switch (words[1]) {
            case "promoter" -> plugin.getCommand("promoter").execute(player, "promoter", new String[0]);
            case "give" -> cancelled = call(new PlayerInteractAtEntityEvent(player, getPlayer(words[2])));
            case "frame" -> cancelled = call(new PlayerInteractAtEntityEvent(player, new ItemFrame()));
            case "drop" -> {
                cancelled = item != null && call(new PlayerDropItemEvent(player, new Item(item)));
                if (item != null && !cancelled) {
                    inventory.setItem(held, null);
                    ground.add(item);
                }
            }
            case "click" -> cancelled = call(new InventoryClickEvent(view, InventoryAction.PICKUP_ALL, Integer.parseInt(words[2]), -1));
            case "key" -> cancelled = call(new InventoryClickEvent(view, InventoryAction.HOTBAR_SWAP,
                    Integer.parseInt(words[2]), Integer.parseInt(words[3])));
            case "swap" -> {
                ItemStack offHand = inventory.getItem(PlayerInventory.OFF_HAND);
                cancelled = call(new PlayerSwapHandItemsEvent(player, offHand, item));
                if (!cancelled) {
                    inventory.setItem(held, offHand);
                    inventory.setItem(PlayerInventory.OFF_HAND, item);
                }
            }
            case "hold" -> inventory.setHeldItemSlot(Integer.parseInt(words[2]));
            case "fill" -> {
                for (int slot = inventory.firstEmpty(); slot >= 0; slot = inventory.firstEmpty()) {
                    inventory.setItem(slot, new ItemStack(Material.STONE));
                }
            }
            case "die" -> {
                List<ItemStack> drops = new ArrayList<>(contents(inventory).values());
                call(new PlayerDeathEvent(player, drops));
                System.out.println(player.getName() + " died, dropping " + drops);
                ground.addAll(drops);
                inventory.clear();
            }
            case "quit" -> {
                call(new PlayerQuitEvent(player));
                // The player stays in players with its inventory, only marked offline; a real
                // server discards the Player object on quit.
                player.online = false;
            }
            case "inv" -> System.out.println(player.getName() + ": " + contents(inventory) + ", balance " + economy.getBalance(player));
            default -> throw new IllegalArgumentException("unknown line");
        }
        return cancelled;
    }

    private boolean call(Event event) {
        return pluginManager.callEvent(event);
    }

    private static Map<Integer, ItemStack> contents(PlayerInventory inventory) {
        Map<Integer, ItemStack> contents = new TreeMap<>();
        for (int slot = 0; slot <= PlayerInventory.OFF_HAND; slot++) {
            if (inventory.getItem(slot) != null) {
                contents.put(slot, inventory.getItem(slot));
            }
        }
        return contents;
    }
}
