package aztech.modern_industrialization.machines.multiblocks;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;

/** Stand-in for MI's ShapeTemplate: members and hatch flags by position, the controller at the origin facing north. */
public class ShapeTemplate {
    public final Map<BlockPos, SimpleMember> simpleMembers = new LinkedHashMap<>();
    public final Map<BlockPos, HatchFlags> hatchFlags = new LinkedHashMap<>();
}
