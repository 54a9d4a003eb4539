// Stand-in for NeoForge's OnlyIn marker (part of the host): it changes nothing here.
package net.neoforged.api.distmarker;

public @interface OnlyIn {
    Dist value();
}
