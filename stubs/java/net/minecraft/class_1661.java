// Stand-in for Minecraft 1.20.1's Inventory: the hotbar and main slots, the offhand, the selected slot.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_1661 {
    public final List<class_1799> field_7547 = new ArrayList<>(Collections.nCopies(36, class_1799.field_8037)); // items
    public class_1799 field_7544 = class_1799.field_8037; // offhand
    public int field_7545; // selected
}
