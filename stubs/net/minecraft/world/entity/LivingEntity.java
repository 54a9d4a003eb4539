// Stand-in for Minecraft's LivingEntity (part of the host): a mob or player, with the player credited
// with killing it.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;

public class LivingEntity extends Entity {
    private final LivingEntity killCredit;

    public LivingEntity(Component name, LivingEntity killCredit) {
        super(name);
        this.killCredit = killCredit;
    }

    public LivingEntity getKillCredit() {
        return killCredit;
    }
}
