package aztech.modern_industrialization.compat.rei.machines;

import aztech.modern_industrialization.machines.multiblocks.ShapeTemplate;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for MI's recipe-viewer tables: the multiblock shapes and the machine recipe categories. */
public final class ReiMachineRecipes {
    public static final List<MultiblockShape> multiblockShapes = new ArrayList<>();
    public static final Map<ResourceLocation, MachineCategoryParams> categories = new LinkedHashMap<>();

    private ReiMachineRecipes() {
    }

    /** A machine's shape; alternative names a further shape of the same machine, or is null. */
    public record MultiblockShape(ResourceLocation machine, ShapeTemplate shapeTemplate, String alternative) {
    }
}
