package aztech.modern_industrialization.machines.multiblocks;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Stand-in for MI's HatchFlags: the hatch types that a position accepts. */
public final class HatchFlags {
    private final Set<HatchType> types;

    public HatchFlags(HatchType... types) {
        this.types = new LinkedHashSet<>(List.of(types));
    }

    public Set<HatchType> values() {
        return types;
    }

    public boolean allows(HatchType type) {
        return types.contains(type);
    }
}
