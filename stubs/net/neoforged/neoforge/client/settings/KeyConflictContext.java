// Stand-in for NeoForge's KeyConflictContext (part of the host).
package net.neoforged.neoforge.client.settings;

public enum KeyConflictContext {
    IN_GAME
}
