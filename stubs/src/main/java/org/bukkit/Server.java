// Stand-in for a Bukkit server: loads the plug-in that plugin.yml names and runs it on lines of standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.yaml.snakeyaml.Yaml;

public class Server implements PluginManager {
    final Map<String, Player> players = new HashMap<>();
    final Logger logger;
    private final List<Listener> listeners = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final PrintStream out;
    private JavaPlugin plugin;

    public Server(PrintStream out) {
        this.out = out;
        logger = logger("Server");
        Bukkit.server = this;
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new PrintStream(System.out, true, StandardCharsets.UTF_8));
        server.enable();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            server.type(line);
        }
        server.plugin.onDisable();
    }

    private Logger logger(String name) {
        return new Logger(name, null) {
            @Override
            public void log(LogRecord record) {
                out.println("[" + name + "] " + record.getMessage());
            }
        };
    }

    @SuppressWarnings("unchecked")
    public void enable() throws Exception {
        Map<String, Object> yml = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        ((Map<String, Object>) yml.getOrDefault("commands", Map.of())).keySet()
            .forEach(name -> commands.put(name, new PluginCommand()));
        String name = (String) yml.get("name");
        plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, logger(name), new File("plugins", name), commands);
        plugin.onEnable();
    }

    /**
     * Returns the server itself, whereas Bukkit's getPluginManager returns a separate plugin
     * manager.
     */
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.add(listener);
    }

    public void type(String line) throws Exception {
        String[] words = line.trim().split(" +");
        Player player = words.length > 1 ? players.get(words[1].toLowerCase()) : null;
        switch (words[0]) {
            case "join" -> {
                player = players.computeIfAbsent(words[1].toLowerCase(), key -> new Player(words[1], out));
                PlayerJoinEvent event = new PlayerJoinEvent(player);
                for (Listener listener : listeners) {
                    for (Method method : listener.getClass().getMethods()) {
                        if (method.isAnnotationPresent(EventHandler.class)
                                && method.getParameterTypes()[0] == event.getClass()) {
                            method.invoke(listener, event);
                        }
                    }
                }
            }
            case "give", "chest" -> {
                Inventory inventory = words[0].equals("give") ? player.getInventory() : player.getEnderChest();
                inventory.add(words[2]);
                out.println(inventory);
            }
            case "effect" -> {
                player.effects.put(words[2], new PotionEffect(words[2]));
                out.println(player.effects.keySet());
            }
            default -> {
                boolean console = words[0].startsWith("/");
                CommandSender sender = console ? message -> out.println("[console] " + message)
                    : players.get(words[0].toLowerCase());
                String label = words[console ? 0 : 1].substring(1);
                PluginCommand command = commands.get(label);
                if (command == null) {
                    sender.sendMessage("Unknown command.");
                } else {
                    command.execute(sender, label, Arrays.copyOfRange(words, console ? 1 : 2, words.length));
                }
            }
        }
    }
}
