/*
 * Runs the plugin end to end on the harness Server: each test prepares config.yml in a temporary
 * folder, starts the server, feeds it text lines such as "alice give bob", and checks messages,
 * leaflets in slot 0 and balances. Expected texts come from the loaded config through message.
 * Server.getPlayer creates a player for any new name, so a name that never joined still has an
 * empty inventory and message list.
 */
package ru.lannoren.promoterjob;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PromoterJobTest {
    @TempDir
    File folder;
    Server server;

    void writeConfig(String amount) throws Exception {
        // Replaces every "16" in the bundled config with amount, which the tests read back as the
        // leaflet count.
        Files.writeString(Files.createDirectories(folder.toPath().resolve("plugins/PromoterJob")).resolve("config.yml"), new String(getClass().getResourceAsStream("/config.yml").readAllBytes()).replace("16", amount));
    }

    void start(String amount) throws Exception {
        writeConfig(amount);
        server = new Server(folder);
        server.start();
    }

    /**
     * Returns only the last line's cancel flag; earlier results are dropped.
     */
    boolean run(String... lines) {
        boolean cancelled = false;
        for (String line : lines)
            cancelled = server.run(line);
        return cancelled;
    }

    List<String> told(String name) {
        return server.getPlayer(name).messages;
    }

    String last(String name) {
        return told(name).get(told(name).size() - 1);
    }

    String message(String key) {
        return ChatColor.translateAlternateColorCodes('&', "&f" + Main.config.getString("messages." + key));
    }

    PlayerInventory inventory(String name) {
        return server.getPlayer(name).getInventory();
    }

    /**
     * Leaflets are expected in slot 0; a stack used down to 0 reads as null and so counts 0.
     */
    int leaflets(String name) {
        ItemStack item = inventory(name).getItem(0);
        return item == null ? 0 : item.getAmount();
    }

    double balance(String name) {
        return server.economy.getBalance(server.getPlayer(name));
    }

    @Test
    void enableWritesConfigAndSchedulesTimer() throws Exception {
        server = new Server(folder);
        server.start();
        assertTrue(new File(folder, "plugins/PromoterJob/config.yml").isFile());
        // With every slot full, only inventory-full arrives before the timer, which runs at tick
        // 20 and again at tick 420.
        run("join alice", "alice fill", "alice promoter", "tick 19");
        assertEquals(message("inventory-full"), last("alice"));
        run("tick 1");
        assertEquals(message("job-notify"), last("alice"));
        run("tick 399");
        assertEquals(2, told("alice").size());
        run("tick 1");
        assertEquals(3, told("alice").size());
    }

    @Test
    void disableRemovesLeaflets() throws Exception {
        start("16");
        run("join alice", "alice promoter");
        server.stop();
        assertEquals(0, leaflets("alice"));
    }

    @Test
    void shiftGivesLeafletsAndForgetsLastTargets() throws Exception {
        start("1");
        run("join alice", "join bob", "alice promoter");
        assertEquals(1, leaflets("alice"));
        // Starting a shift sends each line of work-starting, so the length of that list is the
        // message count.
        assertEquals(Main.config.getStringList("messages.work-starting").size(), told("alice").size());
        // After the only leaflet is used, a new shift starts and giving to bob pays again: 2 × 10
        // = 20.
        run("alice give bob", "alice promoter", "alice give bob");
        assertEquals(20.0, balance("alice"));
    }

    @Test
    void refusalsCheckCooldownThenLeafletsThenSpace() throws Exception {
        start("16");
        // Still holding leaflets with no free slot, the second request gets alredy-working, not
        // inventory-full.
        run("join alice", "alice promoter", "alice fill", "alice promoter");
        assertEquals(message("alredy-working"), last("alice"));
        ItemStack leaflet = inventory("alice").getItem(0);
        run("alice die");
        inventory("alice").setItem(0, leaflet);
        // Leaflets are held and no slot is free again, yet cooldown is what is reported.
        run("alice fill", "alice promoter");
        assertEquals(message("cooldown"), last("alice"));
    }

    @Test
    void reloadRemovesLeafletsAndReadsChangedConfig() throws Exception {
        start("16");
        run("join alice", "alice promoter");
        // The reload must read the rewritten file to give 5 leaflets.
        writeConfig("5");
        run("promoter");
        assertEquals(0, leaflets("alice"));
        assertEquals(List.of(message("reloaded")), server.console.messages);
        run("alice promoter");
        assertEquals(5, leaflets("alice"));
    }

    @Test
    void handoutUsesLeafletAndPays() throws Exception {
        start("16");
        run("join alice", "join bob", "alice promoter", "alice give bob");
        assertEquals(15, leaflets("alice"));
        assertEquals(10.0, balance("alice"));
        assertEquals(message("successfully-gave").replace("%player%", "bob"), last("alice"));
    }

    @Test
    void handoutSkipsRepeatsNpcsFramesAndStrangers() throws Exception {
        start("16");
        run("join alice", "join bob", "npc steve", "alice promoter", "alice give bob", "alice give bob");
        assertEquals(message("already-gave"), last("alice"));
        // steve has npc metadata and the frame is no player: neither uses a leaflet or pays, and
        // the frame click is cancelled.
        run("alice give steve");
        assertTrue(run("alice frame"));
        assertEquals(15, leaflets("alice"));
        assertEquals(10.0, balance("alice"));
        assertEquals(4, told("alice").size());
        // carol's slot holds alice's very stack object; carol never started a shift, so nothing is
        // used or said.
        inventory("carol").setItem(0, inventory("alice").getItem(0));
        run("carol give bob");
        assertEquals(15, leaflets("carol"));
        assertEquals(List.of(), told("carol"));
    }

    @Test
    void leafletsStayButOtherItemsMove() throws Exception {
        start("16");
        run("join alice", "alice promoter", "alice fill");
        // && stops at the first uncancelled action, leaving the rest unrun.
        assertTrue(run("alice drop") && run("alice click 0") && run("alice key 5 0") && run("alice swap"));
        server.getPlayer("alice").cursor = inventory("alice").getItem(0);
        assertTrue(run("alice click 5"));
        server.getPlayer("alice").cursor = null;
        // Stone moves freely; the uncancelled swap moves the stone from slot 5 to the off hand.
        assertFalse(run("alice click 5") || run("alice key 5 6") || run("alice hold 5", "alice swap"));
        assertFalse(run("alice drop"));
        // paper with another lore or name is no leaflet
        inventory("alice").getItem(0).getItemMeta().setLore(List.of("other"));
        // getItemMeta returns the live meta here, so setLore changes the stack in slot 0 in place.
        assertFalse(run("alice hold 0", "alice drop"));
        // The drop emptied slot 0, so the new shift refills it.
        run("alice promoter");
        inventory("alice").getItem(0).getItemMeta().setDisplayName("other");
        assertFalse(run("alice drop"));
    }

    @Test
    void deathDropsNoLeafletsAndStartsCooldown() throws Exception {
        start("16");
        run("join alice", "alice promoter", "alice fill", "alice die");
        // Leaflets sit in slot 0 and stone in the other 35 of 36 slots, so only the stones drop.
        assertEquals(35, server.ground.size());
        assertTrue(server.ground.stream().allMatch(item -> item.getType() == Material.STONE));
        assertEquals(message("death"), last("alice"));
        run("alice promoter");
        assertEquals(message("cooldown"), last("alice"));
    }

    @Test
    void quitRemovesLeaflets() throws Exception {
        start("16");
        run("join alice", "alice promoter", "alice quit");
        assertEquals(0, leaflets("alice"));
    }

    @Test
    void timerForgetsOfflinePromotersAndClearsIdleOnes() throws Exception {
        start("1");
        // alice uses her only leaflet; carol starts a shift and leaves before the first timer run
        // at tick 20.
        run("join alice", "join bob", "join carol", "alice promoter", "alice give bob", "carol promoter", "carol quit", "tick 20");
        assertNull(PromoterManager.getIntance().getPromoter("carol"));
        assertEquals(message("job-notify"), last("alice"));
        assertFalse(PromoterManager.getIntance().getPromoter("alice").isGaveAlready("bob"));
    }
}
