// Stand-in for the Bukkit API's Inventory: the names of the items it holds.
package org.bukkit.inventory;

import java.util.ArrayList;

public class Inventory extends ArrayList<String> {
}
