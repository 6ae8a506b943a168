/*
 * Tracks one promoter, keyed by name: the set of player names already recorded, plus a cooldown
 * deadline and a work-period deadline, both stored as absolute epoch milliseconds. The setters
 * turn relative seconds into deadlines, and the has-checks compare them with the current time. The
 * leaflet helpers scan the online player's slots 0-35 using PromoterManager's isLeaflet test, and
 * clearStats zeroes everything.
 */
package ru.lannoren.promoterjob.objects;

import com.google.common.collect.Sets;

import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import ru.lannoren.promoterjob.PromoterManager;

public class Promoter
{
    private String name;
    /**
     * Names added through addPlayer and checked by isGaveAlready; being a set, duplicates
     * collapse, and getPlayers hands out this live set.
     */
    private Set<String> players;
    /**
     * Absolute deadline in epoch milliseconds; 0 means none, since the current time always exceeds
     * it.
     */
    private long reset_time;
    private long work_time;

    public Promoter(String name)
    {
        this.name = name;
        this.players = Sets.newHashSet();
        this.reset_time = 0;
        this.work_time = 0;
    }

    public String getName()
    {
        return name;
    }

    public Set<String> getPlayers()
    {
        return players;
    }

    public long getResetTime()
    {
        return reset_time;
    }

    public void setResetTime(long seconds)
    {
        // For example, 60 seconds at time T gives T + 60000, and hasCooldown stays true until
        // then.
        this.reset_time = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(seconds);
    }

    public boolean hasCooldown()
    {
        // Strictly greater, so at exactly the deadline the cooldown is already over.
        if (reset_time > System.currentTimeMillis())
        {
            return true;
        }
        return false;
    }

    public void setWorkTime(long seconds)
    {
        this.work_time = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(seconds);
    }

    public boolean hasWorkTime()
    {
        if (work_time > System.currentTimeMillis())
        {
            return true;
        }
        return false;
    }

    public void addPlayer(String name)
    {
        players.add(name);
    }

    public void removePlayer(String name)
    {
        players.remove(name);
    }

    public boolean isGaveAlready(String name)
    {
        return players.contains(name);
    }

    public void clearStats()
    {
        this.players.clear();
        this.reset_time = 0;
        this.work_time = 0;
    }

    public void removeAllLeaflets()
    {
        // Exact-name lookup, so an offline promoter has nothing removed.
        Player pl = Bukkit.getPlayerExact(name);
        if (pl == null)
        {
            return;
        }
        // Slots 0-35: hotbar and main inventory
        for (int i = 0; i < 36; i++)
        {
            ItemStack is = pl.getInventory().getItem(i);
            if (is != null && PromoterManager.getIntance().isLeaflet(is))
            {
                pl.getInventory().setItem(i, null);
            }
        }
    }

    public int getLeafles()
    {
        Player pl = Bukkit.getPlayerExact(name);
        if (pl == null)
        {
            return 0;
        }
        int count = 0;
        // Same slots 0-35 as removeAllLeaflets; slots beyond 35 are not counted.
        for (int i = 0; i < 36; i++)
        {
            ItemStack is = pl.getInventory().getItem(i);
            if (is != null && PromoterManager.getIntance().isLeaflet(is))
            {
                // Adds stack sizes, so a stack of 16 leaflets counts as 16, not 1.
                count += is.getAmount();
            }
        }
        return count;
    }
}
