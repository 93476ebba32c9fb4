package aztech.modern_industrialization.machines.multiblocks;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for MI's SimpleMember: the block shown at a position, its block entity, and tooltip lines. */
public class SimpleMember {
    private final BlockState previewState;
    private final List<Component> tooltip;

    public SimpleMember(BlockState previewState, List<Component> tooltip) {
        this.previewState = previewState;
        this.tooltip = tooltip;
    }

    public BlockState getPreviewState() {
        return previewState;
    }

    /** The block's block entity, or null when the block makes none. */
    public BlockEntity newBlockEntity(RegistryAccess registries, Level level, BlockPos pos, BlockState state) {
        return state.getBlock() instanceof EntityBlock entityBlock ? entityBlock.newBlockEntity(pos, state) : null;
    }

    public List<Component> getTooltipPreview(RegistryAccess registries) {
        return tooltip;
    }
}
