/*
 * Logs each joining player's name with a stat summary from NBTUtils to the server logger; it only
 * fires after onEnable registers it.
 */
package me.alien.nbteditor.listeners;

import me.alien.nbteditor.utils.NBTUtils;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerListener implements Listener {

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Bukkit.getLogger().info(event.getPlayer().getName() + " joined: " + NBTUtils.getPlayerStats(event.getPlayer()));
    }
}
