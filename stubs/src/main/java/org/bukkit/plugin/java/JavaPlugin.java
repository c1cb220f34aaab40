// Stand-in for the Bukkit API's JavaPlugin: holds what the stand-in server hands the plug-in.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;

/**
 * Can be constructed under any class loader, whereas Bukkit's JavaPlugin constructor throws unless
 * the plug-in was loaded by Bukkit's plug-in class loader.
 */
public abstract class JavaPlugin {
    private Server server;
    private Logger logger;
    private File dataFolder;
    private Map<String, PluginCommand> commands;

    public final void init(Server server, Logger logger, File dataFolder, Map<String, PluginCommand> commands) {
        this.server = server;
        this.logger = logger;
        this.dataFolder = dataFolder;
        this.commands = commands;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Logger getLogger() {
        return logger;
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    public Server getServer() {
        return server;
    }

    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (file.exists()) return;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            if (in == null) throw new IllegalArgumentException("The plug-in holds no config.yml");
            dataFolder.mkdirs();
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
