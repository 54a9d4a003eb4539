// Stand-in for Minecraft's Player (part of the host): a name, an inventory, the items dropped and
// NeoForge's data attachments.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.attachment.AttachmentType;

public class Player extends LivingEntity {
    public final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
    public final List<ItemStack> dropped = new ArrayList<>();
    private final Inventory inventory = new Inventory();

    public Player(String name) {
        super(Component.literal(name), null);
    }

    @SuppressWarnings("unchecked")
    public <T> T getData(Supplier<AttachmentType<T>> type) {
        AttachmentType<T> attachment = type.get();
        return (T) attachments.computeIfAbsent(attachment, key -> attachment.defaultValue.apply(this));
    }

    public <T> void setData(Supplier<AttachmentType<T>> type, T value) {
        attachments.put(type.get(), value);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public void drop(ItemStack stack, boolean includeThrowerName) {
        if (!stack.isEmpty()) {
            dropped.add(stack);
        }
    }

    /** A client-side player has no one to send to. */
    public void sendSystemMessage(Component message) {
    }
}
