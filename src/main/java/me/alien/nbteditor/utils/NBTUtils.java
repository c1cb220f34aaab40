/*
 * Builds a one-line text summary of a player's health, max health, total XP, level, food and
 * saturation, which is used for the join log.
 */
package me.alien.nbteditor.utils;

import org.bukkit.entity.Player;

public class NBTUtils {
    
    public static String getPlayerStats(Player player) {
        return String.format("Health: %.1f/%.1f | XP: %d | Level: %d | Hunger: %d | Saturation: %.2f",
            player.getHealth(),
            player.getMaxHealth(),
            player.getTotalExperience(),
            player.getLevel(),
            player.getFoodLevel(),
            player.getSaturation());
    }
}
