package aztech.modern_industrialization.machines.multiblocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for MI's ShapeMatcher: places a shape's local positions around a controller that faces a side. */
public final class ShapeMatcher {
    private ShapeMatcher() {
    }

    /** Shapes are written facing north; other sides turn them about the controller. */
    public static BlockPos toWorldPos(BlockPos controllerPos, Direction facing, BlockPos local) {
        int x = local.getX();
        int z = local.getZ();
        return switch (facing) {
            case SOUTH -> controllerPos.offset(-x, local.getY(), -z);
            case EAST -> controllerPos.offset(-z, local.getY(), x);
            case WEST -> controllerPos.offset(z, local.getY(), -x);
            default -> controllerPos.offset(x, local.getY(), z);
        };
    }

    /** Preview states carry no facing of their own here, so they are placed as they are. */
    public static BlockState toWorldState(Level level, BlockPos pos, BlockState state, Direction facing) {
        return state;
    }
}
