package aztech.modern_industrialization.compat.rei.machines;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for MI's machine recipe category: its English name and the machines that run it. */
public class MachineCategoryParams {
    public final String englishName;
    public final List<ResourceLocation> workstations;

    public MachineCategoryParams(String englishName, List<ResourceLocation> workstations) {
        this.englishName = englishName;
        this.workstations = workstations;
    }
}
