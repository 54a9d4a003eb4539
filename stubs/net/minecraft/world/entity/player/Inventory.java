// Stand-in for Minecraft's player Inventory (part of the host): 36 slots of stacks up to 64.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));

    /** Fills stacks of the same item, then empty slots; what fits is taken from the stack. False unless it all fit. */
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
                ItemStack slot = items.get(i);
                if (pass == 0 ? slot.isEmpty() || slot.getItem() != stack.getItem() : !slot.isEmpty()) {
                    continue;
                }
                if (slot.isEmpty()) {
                    slot = new ItemStack(stack.getItem(), 0);
                    items.set(i, slot);
                }
                int moved = Math.min(stack.getCount(), stack.getMaxStackSize() - slot.getCount());
                slot.setCount(slot.getCount() + moved);
                stack.setCount(stack.getCount() - moved);
            }
        }
        return stack.isEmpty();
    }
}
