package me.alien.nbteditor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class NBTEditorPluginTest {
    private static final Path CONFIG = Path.of("plugins/NBTEditor/config.yml");
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private Server server;
    private String started;
    private Player alex;

    @BeforeEach
    void start() throws Exception {
        // Deleting first means enableLogsAndSavesConfig passes only if enabling writes config.yml
        // anew.
        Files.deleteIfExists(CONFIG);
        server = new Server(new PrintStream(bytes, true, StandardCharsets.UTF_8));
        server.enable();
        started = type("join Steve", "join Alex");
        // Bukkit.getPlayer lowercases the name, so "alex" finds Alex; the same Player object is
        // kept, so tests read Alex's live state after each command.
        alex = Bukkit.getPlayer("alex");
    }

    private String type(String... lines) throws Exception {
        for (String line : lines) {
            server.type(line);
        }
        String out = bytes.toString(StandardCharsets.UTF_8);
        bytes.reset();
        return out;
    }

    @Test
    void enableLogsAndSavesConfig() {
        assertTrue(started.startsWith("[NBTEditor] NBTEditor plugin enabled!"));
        assertTrue(Files.exists(CONFIG));
    }

    @Test
    void joinLogsPlayerStats() throws Exception {
        assertTrue(started.contains("[Server] Steve joined: Health: 20.0/20.0 | XP: 0 | Level: 0 | Hunger: 20 | Saturation: 5.00"));
        // The second join reuses Steve's existing Player, so the level of 7 set beforehand shows
        // in the join line.
        assertTrue(type("Steve /nbt level 7", "join Steve").contains("[Server] Steve joined: Health: 20.0/20.0 | XP: 0 | Level: 7 |"));
    }

    @Test
    void noOrUnknownSubcommandShowsHelp() throws Exception {
        assertTrue(type("Steve /nbt").contains("[Steve] §6=== NBT Editor Help ==="));
        assertTrue(type("Steve /nbt fly").contains("[Steve] §e/nbt view [player] §7- View NBT data"));
    }

    @Test
    void consoleIsRefused() throws Exception {
        // assertEquals on the whole output also proves the console gets nothing but this one line.
        assertEquals("[console] §cThis command can only be used by players!\n", type("/nbt view"));
    }

    @Test
    void healthIsCappedAtMaxHealth() throws Exception {
        assertTrue(type("Steve /nbt health 5 Alex").contains("[Steve] §aSet Alex's health to §65.0"));
        // Without a target the sender is changed: Alex stays at 5, and Steve, already at his
        // maximum of 20, stays at 20.
        type("Steve /nbt health 50");
        assertEquals(5, alex.getHealth());
        assertEquals(20, Bukkit.getPlayer("Steve").getHealth());
        // With a maximum of 30 the same request gives exactly 30, so health is capped at the
        // current maximum; -5 ends at 0.
        type("Steve /nbt maxhealth 30", "Steve /nbt health 50");
        assertEquals(30, Bukkit.getPlayer("Steve").getHealth());
        type("Steve /nbt health -5");
        assertEquals(0, Bukkit.getPlayer("Steve").getHealth());
    }

    @Test
    void setsXpLevelHungerAndSaturation() throws Exception {
        type("Steve /nbt xp 100 Alex");
        // Levels 0 to 6 cost 7+9+11+13+15+17+19 = 91 points under the stub's 2 times level plus 7,
        // and the 9 left fall short of level 7's 21, so 100 points mean level 7.
        assertEquals(7, alex.getLevel());
        type("Steve /nbt level 3 Alex", "Steve /nbt hunger 25 Alex", "Steve /nbt saturation 2.5 Alex");
        // Setting the level leaves total experience at 100, and hunger 25 is expected to end at
        // 20.
        assertEquals(100, alex.getTotalExperience());
        assertEquals(3, alex.getLevel());
        assertEquals(20, alex.getFoodLevel());
        assertEquals(2.5f, alex.getSaturation());
    }

    @Test
    void viewShowsOwnAndOtherData() throws Exception {
        assertTrue(type("Steve /nbt view").contains("[Steve] §6=== NBT Data for Steve ===\n[Steve] §eHealth: §620.0§e/§620.0\n"
            + "[Steve] §eXP: §60\n[Steve] §eLevel: §60\n[Steve] §eHunger: §620\n[Steve] §eSaturation: §65.00\n"));
        type("Steve /nbt maxhealth 30 Alex");
        assertTrue(type("Steve /nbt view Alex").contains("=== NBT Data for Alex ===\n[Steve] §eHealth: §620.0§e/§630.0\n"));
    }

    @Test
    void viewsAndClearsInventoryAndEnderChest() throws Exception {
        type("give Alex DIAMOND", "chest Alex EMERALD");
        assertTrue(type("Steve /nbt inventory view Alex").contains("[Steve] Opened inventory: [DIAMOND]"));
        assertTrue(type("Steve /nbt echest view Alex").contains("[Steve] Opened inventory: [EMERALD]"));
        type("Steve /nbt inventory clear Alex", "Steve /nbt echest clear Alex");
        assertTrue(alex.getInventory().isEmpty());
        assertTrue(alex.getEnderChest().isEmpty());
    }

    @Test
    void clearsEffects() throws Exception {
        type("effect Alex SPEED", "effect Alex POISON", "Steve /nbt effects clear Alex");
        assertTrue(alex.getActivePotionEffects().isEmpty());
    }

    @Test
    void missingArgumentsGiveUsage() throws Exception {
        for (String sub : List.of("health", "maxhealth", "xp", "level", "hunger", "saturation", "echest", "inventory", "effects")) {
            // Only the text up to the opening angle bracket is checked, because the argument hint
            // differs between subcommands.
            assertTrue(type("Steve /nbt " + sub).contains("[Steve] §cUsage: /nbt " + sub + " <"), sub);
        }
        for (String sub : List.of("echest", "inventory")) {
            assertTrue(type("Steve /nbt " + sub + " open").contains("§cUsage: /nbt " + sub + " <clear|view> [player]"), sub);
        }
    }

    @Test
    void wordForNumberIsInvalid() throws Exception {
        for (String sub : List.of("health", "maxhealth", "xp", "level", "hunger", "saturation")) {
            assertTrue(type("Steve /nbt " + sub + " ten").contains("[Steve] §cInvalid number!"), sub);
        }
    }

    @Test
    void unknownPlayerIsNotFound() throws Exception {
        for (String sub : List.of("health", "maxhealth", "xp", "level", "hunger", "saturation", "echest", "inventory", "effects", "view")) {
            // The 1 fills the first argument so each subcommand gets as far as the player lookup,
            // and not-found is expected even where 1 is not a valid action.
            assertTrue(type("Steve /nbt " + sub + " 1 Nobody").contains("[Steve] §cPlayer not found!"), sub);
        }
    }
}
