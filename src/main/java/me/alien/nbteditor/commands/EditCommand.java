/*
 * Handles the /nbt command, which reads and changes live state on online players: health, max
 * health, XP, level, food, saturation, ender chest, inventory and potion effects. onCommand takes
 * the first argument as a subcommand and hands the full argument array to one handler. Most
 * handlers read a value from args[1] and an optional target name from args[2], and fall back to
 * the sender when no name is given. Every result and error is sent back to the sender as a
 * colour-coded chat message.
 */
package me.alien.nbteditor.commands;

import org.bukkit.Bukkit;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class EditCommand implements CommandExecutor {

    /**
     * Always returns true, so Bukkit never falls back to printing the usage text from the
     * command's descriptor; every error is reported through this class's own messages.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Console and command blocks are rejected because every handler messages the sender as a
        // Player, and the view actions open an inventory on them.
        if (!(sender instanceof Player)) {
            sender.sendMessage("§cThis command can only be used by players!");
            return true;
        }

        Player player = (Player) sender;
        
        if (args.length < 1) {
            sendHelp(player);
            return true;
        }

        // Lower-casing lets "/nbt Health" and "/nbt HEALTH" reach the same case; only args[0] is
        // normalised here, and the numeric handlers parse args[1] as typed.
        String subcommand = args[0].toLowerCase();
        
        switch (subcommand) {
            case "health":
                handleHealth(player, args);
                break;
            case "maxhealth":
                handleMaxHealth(player, args);
                break;
            case "xp":
                handleXP(player, args);
                break;
            case "level":
                handleLevel(player, args);
                break;
            case "hunger":
                handleHunger(player, args);
                break;
            case "saturation":
                handleSaturation(player, args);
                break;
            case "echest":
                handleEnderChest(player, args);
                break;
            case "inventory":
                handleInventory(player, args);
                break;
            case "effects":
                handleEffects(player, args);
                break;
            case "view":
                viewNBT(player, args);
                break;
            // Any unknown subcommand shows the help list instead of an error.
            default:
                sendHelp(player);
                break;
        }

        return true;
    }

    /**
     * The amount is parsed before the target is looked up, so a bad number gives "Invalid number!"
     * even when the named player is also offline.
     */
    private void handleHealth(Player player, String[] args) {
        if (args.length < 2) {
            player.sendMessage("§cUsage: /nbt health <amount> [player]");
            return;
        }

        try {
            double health = Double.parseDouble(args[1]);
            Player target = args.length > 2 ? Bukkit.getPlayer(args[2]) : player;
            
            if (target == null) {
                player.sendMessage("§cPlayer not found!");
                return;
            }

            // The value is clamped to [0, max health]. With a max of 20, an input of 25 sets 20
            // and an input of -5 sets 0.
            target.setHealth(Math.max(0, Math.min(health, target.getMaxHealth())));
            player.sendMessage("§aSet " + target.getName() + "'s health to §6" + health);
        } catch (NumberFormatException e) {
            player.sendMessage("§cInvalid number!");
        }
    }

    /**
     * Sets the attribute's base value with no clamp. If the target has no max-health attribute,
     * nothing changes and no message is sent.
     */
    private void handleMaxHealth(Player player, String[] args) {
        if (args.length < 2) {
            player.sendMessage("§cUsage: /nbt maxhealth <amount> [player]");
            return;
        }

        try {
            double maxHealth = Double.parseDouble(args[1]);
            Player target = args.length > 2 ? Bukkit.getPlayer(args[2]) : player;
            
            if (target == null) {
                player.sendMessage("§cPlayer not found!");
                return;
            }

            AttributeInstance attr = target.getAttribute(Attribute.GENERIC_MAX_HEALTH);
            if (attr != null) {
                attr.setBaseValue(maxHealth);
                player.sendMessage("§aSet " + target.getName() + "'s max health to §6" + maxHealth);
            }
        } catch (NumberFormatException e) {
            player.sendMessage("§cInvalid number!");
        }
    }

    private void handleXP(Player player, String[] args) {
        if (args.length < 2) {
            player.sendMessage("§cUsage: /nbt xp <amount> [player]");
            return;
        }

        try {
            int xp = Integer.parseInt(args[1]);
            Player target = args.length > 2 ? Bukkit.getPlayer(args[2]) : player;
            
            if (target == null) {
                player.sendMessage("§cPlayer not found!");
                return;
            }

            // Total, level and bar progress are all zeroed first so that giveExp builds the new
            // level and bar from zero; without this reset the amount would be added to the XP the
            // player already has.
            target.setTotalExperience(0);
            target.setLevel(0);
            target.setExp(0);
            target.giveExp(xp);
            player.sendMessage("§aSet " + target.getName() + "'s XP to §6" + xp);
        } catch (NumberFormatException e) {
            player.sendMessage("§cInvalid number!");
        }
    }

    /**
     * Only the level number is changed; total experience and bar progress are left as they were.
     */
    private void handleLevel(Player player, String[] args) {
        if (args.length < 2) {
            player.sendMessage("§cUsage: /nbt level <amount> [player]");
            return;
        }

        try {
            int level = Integer.parseInt(args[1]);
            Player target = args.length > 2 ? Bukkit.getPlayer(args[2]) : player;
            
            if (target == null) {
                player.sendMessage("§cPlayer not found!");
                return;
            }

            target.setLevel(level);
            player.sendMessage("§aSet " + target.getName() + "'s level to §6" + level);
        } catch (NumberFormatException e) {
            player.sendMessage("§cInvalid number!");
        }
    }

    private void handleHunger(Player player, String[] args) {
        if (args.length < 2) {
            player.sendMessage("§cUsage: /nbt hunger <amount> [player]");
            return;
        }

        try {
            int hunger = Integer.parseInt(args[1]);
            Player target = args.length > 2 ? Bukkit.getPlayer(args[2]) : player;
            
            if (target == null) {
                player.sendMessage("§cPlayer not found!");
                return;
            }

            // Only the upper bound is capped, at the 20-point food maximum, so 30 becomes 20; the
            // chat message still shows the typed value.
            target.setFoodLevel(Math.min(hunger, 20));
            player.sendMessage("§aSet " + target.getName() + "'s hunger to §6" + hunger);
        } catch (NumberFormatException e) {
            player.sendMessage("§cInvalid number!");
        }
    }

    /**
     * Parsed as a float and passed through with no clamping.
     */
    private void handleSaturation(Player player, String[] args) {
        if (args.length < 2) {
            player.sendMessage("§cUsage: /nbt saturation <amount> [player]");
            return;
        }

        try {
            float saturation = Float.parseFloat(args[1]);
            Player target = args.length > 2 ? Bukkit.getPlayer(args[2]) : player;
            
            if (target == null) {
                player.sendMessage("§cPlayer not found!");
                return;
            }

            target.setSaturation(saturation);
            player.sendMessage("§aSet " + target.getName() + "'s saturation to §6" + saturation);
        } catch (NumberFormatException e) {
            player.sendMessage("§cInvalid number!");
        }
    }

    private void handleEnderChest(Player player, String[] args) {
        if (args.length < 2) {
            player.sendMessage("§cUsage: /nbt echest <clear|view> [player]");
            return;
        }

        String action = args[1].toLowerCase();
        // The target is resolved before the action is checked, so a missing player is reported
        // ahead of an unknown action word.
        Player target = args.length > 2 ? Bukkit.getPlayer(args[2]) : player;
        
        if (target == null) {
            player.sendMessage("§cPlayer not found!");
            return;
        }

        switch (action) {
            case "clear":
                target.getEnderChest().clear();
                player.sendMessage("§aCleared " + target.getName() + "'s ender chest!");
                break;
            case "view":
                // Opens the target's own ender chest rather than a copy, so items moved in this
                // view change the target's storage directly.
                player.openInventory(target.getEnderChest());
                player.sendMessage("§aViewing " + target.getName() + "'s ender chest!");
                break;
            default:
                player.sendMessage("§cUsage: /nbt echest <clear|view> [player]");
                break;
        }
    }

    /**
     * Mirrors handleEnderChest but works on the target's player inventory.
     */
    private void handleInventory(Player player, String[] args) {
        if (args.length < 2) {
            player.sendMessage("§cUsage: /nbt inventory <clear|view> [player]");
            return;
        }

        String action = args[1].toLowerCase();
        Player target = args.length > 2 ? Bukkit.getPlayer(args[2]) : player;
        
        if (target == null) {
            player.sendMessage("§cPlayer not found!");
            return;
        }

        switch (action) {
            case "clear":
                target.getInventory().clear();
                player.sendMessage("§aCleared " + target.getName() + "'s inventory!");
                break;
            case "view":
                // As with the ender chest, this is the target's live inventory, so edits made in
                // the view apply to them at once.
                player.openInventory(target.getInventory());
                player.sendMessage("§aViewing " + target.getName() + "'s inventory!");
                break;
            default:
                player.sendMessage("§cUsage: /nbt inventory <clear|view> [player]");
                break;
        }
    }

    /**
     * Only "clear" has an effect; any other action word is silently ignored with no usage message.
     */
    private void handleEffects(Player player, String[] args) {
        if (args.length < 2) {
            player.sendMessage("§cUsage: /nbt effects <clear> [player]");
            return;
        }

        String action = args[1].toLowerCase();
        Player target = args.length > 2 ? Bukkit.getPlayer(args[2]) : player;
        
        if (target == null) {
            player.sendMessage("§cPlayer not found!");
            return;
        }

        if (action.equals("clear")) {
            // Each active effect is removed by its type, which leaves the target with no potion
            // effects.
            target.getActivePotionEffects().forEach(effect -> 
                target.removePotionEffect(effect.getType()));
            player.sendMessage("§aCleared " + target.getName() + "'s potion effects!");
        }
    }

    /**
     * No amount is taken here, so the optional target name is args[1], not args[2] as in the other
     * handlers.
     */
    private void viewNBT(Player player, String[] args) {
        Player target = args.length > 1 ? Bukkit.getPlayer(args[1]) : player;
        
        if (target == null) {
            player.sendMessage("§cPlayer not found!");
            return;
        }

        player.sendMessage("§6=== NBT Data for " + target.getName() + " ===");
        // Health and max health are shown to one decimal and saturation to two, the same format
        // that NBTUtils.getPlayerStats uses for the join log.
        player.sendMessage("§eHealth: §6" + String.format("%.1f", target.getHealth()) + "§e/§6" + 
            String.format("%.1f", target.getMaxHealth()));
        player.sendMessage("§eXP: §6" + target.getTotalExperience());
        player.sendMessage("§eLevel: §6" + target.getLevel());
        player.sendMessage("§eHunger: §6" + target.getFoodLevel());
        player.sendMessage("§eSaturation: §6" + String.format("%.2f", target.getSaturation()));
    }

    /**
     * Lists the same subcommands as the switch in onCommand, so both need to change together when
     * a subcommand is added or renamed.
     */
    private void sendHelp(Player player) {
        player.sendMessage("§6=== NBT Editor Help ===");
        player.sendMessage("§e/nbt health <amount> [player] §7- Set player health");
        player.sendMessage("§e/nbt maxhealth <amount> [player] §7- Set max health");
        player.sendMessage("§e/nbt xp <amount> [player] §7- Set XP");
        player.sendMessage("§e/nbt level <amount> [player] §7- Set level");
        player.sendMessage("§e/nbt hunger <amount> [player] §7- Set hunger");
        player.sendMessage("§e/nbt saturation <amount> [player] §7- Set saturation");
        player.sendMessage("§e/nbt echest <clear|view> [player] §7- Manage ender chest");
        player.sendMessage("§e/nbt inventory <clear|view> [player] §7- Manage inventory");
        player.sendMessage("§e/nbt effects <clear> [player] §7- Clear potion effects");
        player.sendMessage("§e/nbt view [player] §7- View NBT data");
    }
}
