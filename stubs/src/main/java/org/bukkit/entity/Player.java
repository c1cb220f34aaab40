// Stand-in for the Bukkit API's Player: a player of the stand-in server, who starts as a fresh one does.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.potion.PotionEffect;

public class Player implements CommandSender {
    public final Map<String, PotionEffect> effects = new LinkedHashMap<>();
    private final String name;
    private final PrintStream out;
    private final AttributeInstance maxHealth = new AttributeInstance(20);
    private final Inventory inventory = new Inventory();
    private final Inventory enderChest = new Inventory();
    private double health = 20;
    private int totalExperience;
    private int level;
    private float exp;
    private int foodLevel = 20;
    private float saturation = 5;

    public Player(String name, PrintStream out) {
        this.name = name;
        this.out = out;
    }

    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        out.println("[" + name + "] " + message);
    }

    public double getHealth() {
        return health;
    }

    public void setHealth(double health) {
        if (health < 0 || health > getMaxHealth()) {
            throw new IllegalArgumentException("Health must be between 0 and " + getMaxHealth());
        }
        this.health = health;
    }

    public double getMaxHealth() {
        return maxHealth.getValue();
    }

    public AttributeInstance getAttribute(Attribute attribute) {
        return attribute == Attribute.GENERIC_MAX_HEALTH ? maxHealth : null;
    }

    public int getTotalExperience() {
        return totalExperience;
    }

    public void setTotalExperience(int totalExperience) {
        this.totalExperience = totalExperience;
    }

    public void setExp(float exp) {
        this.exp = exp;
    }

    public void giveExp(int amount) {
        totalExperience += amount;
        for (amount += Math.round(exp * getExpToLevel()); amount >= getExpToLevel(); level++) {
            amount -= getExpToLevel();
        }
        exp = (float) amount / getExpToLevel();
    }

    private int getExpToLevel() {
        return level >= 30 ? 9 * level - 158 : level >= 15 ? 5 * level - 38 : 2 * level + 7;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public float getSaturation() {
        return saturation;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Inventory getEnderChest() {
        return enderChest;
    }

    /**
     * Only prints the inventory's item names as a message and returns nothing, whereas Bukkit
     * opens the inventory for the player and returns its view.
     */
    public void openInventory(Inventory inventory) {
        sendMessage("Opened inventory: " + inventory);
    }

    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<>(effects.values());
    }

    public void removePotionEffect(String type) {
        effects.remove(type);
    }
}
