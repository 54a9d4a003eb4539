// Stand-in for NeoForge's KeyModifier (part of the host).
package net.neoforged.neoforge.client.settings;

public enum KeyModifier {
    NONE
}
