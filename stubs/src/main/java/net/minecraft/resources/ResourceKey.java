// Stand-in of Minecraft's ResourceKey: the id of a registry or of an entry such as a dimension.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation location) {
}
