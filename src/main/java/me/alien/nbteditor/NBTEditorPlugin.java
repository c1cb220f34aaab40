/*
 * Entry point for the Bukkit plugin. On enable it logs, binds the nbt command to an EditCommand
 * executor, registers the join listener and writes the default config if none exists. On disable
 * it only logs.
 */
package me.alien.nbteditor;

import me.alien.nbteditor.commands.EditCommand;
import me.alien.nbteditor.listeners.PlayerListener;

import org.bukkit.plugin.java.JavaPlugin;

public class NBTEditorPlugin extends JavaPlugin {
    
    @Override
    public void onEnable() {
        getLogger().info("NBTEditor plugin enabled!");
        
        // Register command
        getCommand("nbt").setExecutor(new EditCommand());
        
        // Register event listeners
        getServer().getPluginManager().registerEvents(new PlayerListener(), this);
        
        // Save default config if it doesn't exist
        saveDefaultConfig();
    }
    
    @Override
    public void onDisable() {
        getLogger().info("NBTEditor plugin disabled!");
    }
}
