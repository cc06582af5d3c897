// Stand-in of Forge's Event: what event buses post.
package net.minecraftforge.eventbus.api;

public class Event {
}
