package aztech.modern_industrialization.machines.multiblocks;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/** Stand-in for MI's HatchType: an id and a description. */
public record HatchType(ResourceLocation id, Component description) {
}
