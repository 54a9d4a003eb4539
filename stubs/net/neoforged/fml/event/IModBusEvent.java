// Stand-in for FML's IModBusEvent (part of the host): marks events that belong on a mod's own bus.
package net.neoforged.fml.event;

public interface IModBusEvent {
}
