// Stand-in for the Bukkit API's AttributeInstance.
package org.bukkit.attribute;

public class AttributeInstance {
    private double baseValue;

    public AttributeInstance(double baseValue) {
        this.baseValue = baseValue;
    }

    /**
     * Returns the base value alone; Bukkit's getValue also applies the attribute's modifiers.
     */
    public double getValue() {
        return baseValue;
    }

    public void setBaseValue(double baseValue) {
        this.baseValue = baseValue;
    }
}
