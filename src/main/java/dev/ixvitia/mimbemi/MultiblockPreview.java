package dev.ixvitia.mimbemi;

import aztech.modern_industrialization.compat.rei.machines.MachineCategoryParams;
import aztech.modern_industrialization.compat.rei.machines.ReiMachineRecipes;
import aztech.modern_industrialization.machines.multiblocks.HatchFlags;
import aztech.modern_industrialization.machines.multiblocks.HatchType;
import aztech.modern_industrialization.machines.multiblocks.ShapeMatcher;
import aztech.modern_industrialization.machines.multiblocks.ShapeTemplate;
import aztech.modern_industrialization.machines.multiblocks.SimpleMember;

import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;

import guideme.scene.level.GuidebookLevel;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

import org.joml.Vector3f;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One shape template, pre-processed into a small in-memory world that is built on demand. the
 * simple members become real blocks, the hatch positions are recorded for tooltips and
 * highlighting, and the controller block is placed as well so the 3d view shows the machine.
 *
 * layout:  the controller sits at the origin so the preview does not have to apply any offsets.
 */
public class MultiblockPreview {
    private static final Logger LOGGER = LoggerFactory.getLogger(MiMbEmiMod.ID);

    private final ResourceLocation machineId; // the bare machine key, for logs and per-machine facts
    private final Block controllerBlock;
    private final EmiStack controllerStack;
    private final Component title;
    private final ShapeTemplate shape;

    /**
     * a positioned machine block: where it sits locally (controller at origin), the EMI stack for its
     * block, its tooltip lines, and whether it is a hatch position or the controller.
     */
    public record MemberInfo(BlockPos local, EmiStack stack, List<Component> tooltip, boolean hatch, boolean controller) {
    }

    public record PortInfo(HatchType type, Component name, int positions, List<EmiIngredient> examples) {
    }

    private final List<Integer> layerYs = new ArrayList<>();
    private final List<EmiIngredient> materials = new ArrayList<>();
    private final List<PortInfo> ports = new ArrayList<>();
    private final Map<BlockPos, MemberInfo> members = new HashMap<>();
    private final Set<BlockPos> visible = new HashSet<>();
    private final Set<BlockPos> hatchPositions = new HashSet<>();

    private GuidebookLevel world;
    /**
     * The world build is attempted once; after a failure getWorld keeps returning null.
     */
    private boolean broken; // world construction failed; do not retry every frame
    private boolean logged; // one-shot notes (the controller origin check) instead of repeated logging

    private Direction controllerFacing = Direction.NORTH; // which horizontal way the controller faces, a free side with north first; computed after the world exists

    private int layerMode; // 0 shows every slice, 1 the bottom slice, n the nth slice counting up
    private boolean cumulative = true;
    private HatchType highlightedPort; // null means no port is highlighted

    // short facts about the structure: size, block counts, layer count and a power-tier hint
    private final List<Component> facts = new ArrayList<>();
    // names of the MI recipe categories that list this machine as a workstation
    private final List<Component> recipeCategories = new ArrayList<>();

    private boolean showHatches;
    private final Vector3f center = new Vector3f();
    private float radius = 3f;

    public MultiblockPreview(ResourceLocation machineId, Block controllerBlock, EmiStack controllerStack, Component title, ShapeTemplate shape) {
        this.machineId = machineId;
        this.controllerBlock = controllerBlock; // may be null or air, then no controller is placed
        this.controllerStack = controllerStack;
        this.title = title;
        this.shape = shape;
        analyse();
    }

    private void analyse() {
        TreeSet<Integer> ys = new TreeSet<>();
        // Zero is always a layer, even when no member sits at y = 0, so the controller's slice can
        // be selected.
        ys.add(0); // the controller is part of the floor for layer-slicing purposes
        Map<Block, Integer> blockCount = new LinkedHashMap<>();
        Map<HatchType, Integer> portCount = new LinkedHashMap<>();
        for (var entry : shape.simpleMembers.entrySet()) {
            ys.add(entry.getKey().getY());
            // a member whose preview state crashes shall not abort the whole template: drop just that block
            try {
                // The counted block is the member's preview block, so it matches what the 3d view
                // places.
                blockCount.merge(entry.getValue().getPreviewState().getBlock(), 1, Integer::sum);
            } catch (Exception ignored) {
            }
        }
        for (var entry : shape.hatchFlags.entrySet()) {
            HatchFlags flags = entry.getValue();
            if (flags == null) {
                continue;
            }
            for (HatchType type : flags.values()) {
                // A position that accepts several hatch types counts once for each type, so
                // per-type totals can add up to more than the number of hatch positions.
                portCount.merge(type, 1, Integer::sum);
            }
        }
        layerYs.addAll(ys);
        if (!controllerStack.isEmpty()) {
            // The controller comes first in the materials list with an amount of one, ahead of the
            // member blocks.
            materials.add(controllerStack.copy().setAmount(1));
        }
        // The sort is by count, highest first. The stream is ordered, so the sort is stable and
        // ties keep the order in which blocks were first seen in the shape.
        blockCount.entrySet().stream().sorted(Map.Entry.<Block, Integer>comparingByValue().reversed())
                .forEach(entry -> {
                    EmiStack stack = EmiStack.of(entry.getKey());
                    if (!stack.isEmpty()) {
                        materials.add(stack.setAmount(entry.getValue()));
                    }
                });
        portCount.entrySet().stream().sorted(Map.Entry.<HatchType, Integer>comparingByValue().reversed())
                .forEach(entry -> ports.add(
                        new PortInfo(entry.getKey(), entry.getKey().description(), entry.getValue(), findHatchItems(entry.getKey()))));
        // This must run after ports and layerYs are filled, because the layer count and the
        // electric hint read them.
        buildFacts(blockCount);
    }

    private void buildFacts(Map<Block, Integer> blockCount) {
        // The bounds start at zero rather than at the first member, so the controller at the
        // origin is always inside the reported size.
        int minX = 0;
        int minY = 0;
        int minZ = 0;
        int maxX = 0;
        int maxY = 0;
        int maxZ = 0;
        for (BlockPos pos : shape.simpleMembers.keySet()) {
            minX = Math.min(minX, pos.getX());
            minY = Math.min(minY, pos.getY());
            minZ = Math.min(minZ, pos.getZ());
            maxX = Math.max(maxX, pos.getX());
            maxY = Math.max(maxY, pos.getY());
            maxZ = Math.max(maxZ, pos.getZ());
        }
        // local positions exclude the controller itself; the fact is about the whole structure
        int totalBlocks = shape.simpleMembers.size() + 1;
        facts.add(Component.translatable("mimbemi.fact.size",
                maxX - minX + 1, maxY - minY + 1, maxZ - minZ + 1));
        // The +1 adds the controller, which is not among the simple members, to both the block
        // total and the count of distinct blocks.
        facts.add(Component.translatable("mimbemi.fact.blocks", totalBlocks, blockCount.size() + 1));
        facts.add(Component.translatable("mimbemi.fact.layers", layerYs.size()));
        // power-tier hint: an energy port means electric, otherwise a steam/bronze/steel machine id means steam
        boolean electric = ports.stream().anyMatch(p -> p.type().id().getPath().contains("energy"));
        // This is a plain substring test on the id path, so any id containing one of these words
        // gets the steam hint when no energy port exists.
        boolean steam = machineId.getPath().contains("steam") || machineId.getPath().contains("bronze") || machineId.getPath().contains("steel");
        if (electric) {
            facts.add(Component.translatable("mimbemi.fact.electric"));
        } else if (steam) {
            facts.add(Component.translatable("mimbemi.fact.steam"));
        }
        // the recipe categories that list this machine as a workstation, by their english names
        try {
            // The set drops categories with the same english name and keeps the order in which
            // they were first found.
            LinkedHashSet<String> names = new LinkedHashSet<>();
            for (MachineCategoryParams params : ReiMachineRecipes.categories.values()) {
                if (params.workstations != null && params.workstations.contains(machineId)) {
                    names.add(params.englishName);
                }
            }
            for (String name : names) {
                recipeCategories.add(Component.literal(name));
            }
        } catch (Exception e) {
            LOGGER.warn("[mimbemi] Could not read recipe categories for {}", machineId, e);
        }
    }

    /** facts about the structure: dimensions, block variety, layer count, plus a power-tier line when
     * one can be read off the ports or the machine id. */
    public List<Component> getFacts() {
        return facts;
    }

    public List<Component> getRecipeCategories() {
        return recipeCategories;
    }

    public boolean isShowHatches() {
        return showHatches;
    }

    public void toggleShowHatches() {
        showHatches = !showHatches;
        if (!showHatches) {
            // Hiding hatches clears the highlight, so no port stays highlighted while hatches are
            // not shown.
            highlightedPort = null; // hiding the hatches also clears the highlight
        }
    }

    private static List<EmiIngredient> findHatchItems(HatchType type) {
        // tier variants end in "_{type}_hatch" and the plain one is named "{type}_hatch", so a suffix
        // scan over the item registry finds them without a hard-coded tier list; at most 8 examples
        List<EmiIngredient> result = new ArrayList<>();
        String suffix = "_" + type.id().getPath() + "_hatch";
        for (var entry : BuiltInRegistries.ITEM.entrySet()) {
            ResourceLocation loc = entry.getKey().location();
            // An item matches either a tiered name ending in the suffix or the exact plain name.
            // Examples follow registry iteration order and stop at 8.
            if (!loc.getPath().endsWith(suffix) && !loc.getPath().equals(type.id().getPath() + "_hatch")) {
                continue;
            }
            result.add(EmiStack.of(entry.getValue()));
            if (result.size() >= 8) {
                break;
            }
        }
        return result;
    }

    /** builds the block world on demand, so merely opening the guide stays cheap. */
    public GuidebookLevel getWorld() {
        if (world == null && !broken) {
            try {
                world = new GuidebookLevel();
                populate();
            } catch (Exception e) {
                // The flag stops getWorld from rebuilding, and failing again, on every call. The
                // partly built world is dropped, so callers get null rather than a half-filled
                // level.
                broken = true;
                world = null;
                LOGGER.error("[mimbemi] Could not build preview world for {}", machineId, e);
            }
        }
        return world;
    }

    public boolean isBroken() {
        return broken;
    }

    private boolean layerVisible(int localY) {
        if (layerMode == 0) {
            return true;
        }
        // layerYs is sorted ascending because it is copied from a TreeSet, so mode n reads index n
        // - 1. With ys {-1, 0, 1, 2}, mode 1 is y = -1 and mode 4 is y = 2; cumulative mode shows
        // that slice and everything below it.
        int sliceY = layerYs.get(layerMode - 1);
        return cumulative ? localY <= sliceY : localY == sliceY;
    }

    private void populate() {
        members.clear();
        visible.clear();
        hatchPositions.clear();
        Direction facing = Direction.NORTH; // the shape is placed as facing north
        for (var entry : shape.simpleMembers.entrySet()) {
            BlockPos localPos = entry.getKey();
            SimpleMember member = entry.getValue();
            // any single member can fail on its calls; skipping that one tile must not break the
            // whole machine's preview, so the body is guarded as a unit and logs which position it gave up on
            try {
                BlockState state = member.getPreviewState();
                // Every member is placed with the controller at BlockPos.ZERO facing north.
                // members, visible and hatchPositions are keyed by this world position, while
                // MemberInfo.local keeps the shape key.
                BlockPos worldPos = ShapeMatcher.toWorldPos(BlockPos.ZERO, facing, localPos);
                state = ShapeMatcher.toWorldState(world, worldPos, state, facing);
                // The block is placed before its block entity is created, because newBlockEntity
                // receives the state that was placed.
                world.setBlockAndUpdate(worldPos, state);
                // place a block entity if the member provides one, so renderers that need it have
                // something to draw. newBlockEntity returns null for most members
                try {
                    BlockEntity blockEntity = member.newBlockEntity(world.registryAccess(), world, worldPos, state);
                    if (blockEntity != null) {
                        world.setBlockEntity(blockEntity);
                    }
                } catch (Exception ignored) {
                }

                List<Component> tooltip = new ArrayList<>();
                tooltip.add(Component.translatable("mimbemi.tooltip.position", localPos.getX(), localPos.getY(), localPos.getZ())
                        .withStyle(ChatFormatting.DARK_GRAY));
                try {
                    // the tooltip preview may fail; the position line is still shown then
                    tooltip.addAll(member.getTooltipPreview(world.registryAccess()));
                } catch (Exception ignored) {
                }
                HatchFlags flags = shape.hatchFlags.get(localPos);
                boolean hatch = flags != null && !flags.values().isEmpty();
                if (hatch) {
                    hatchPositions.add(worldPos);
                    tooltip.add(Component.translatable("mimbemi.tooltip.hatch_here").withStyle(ChatFormatting.GREEN));
                    // bullet the accepted types so a multi-type hatch position is legible
                    List<HatchType> sorted = new ArrayList<>(flags.values());
                    sorted.sort(Comparator.comparing(t -> t.id().toString()));
                    for (HatchType type : sorted) {
                        tooltip.add(Component.literal(" - ").append(type.description()).withStyle(ChatFormatting.DARK_GREEN));
                    }
                }
                // This put happens only when placement and the tooltip steps above did not throw,
                // so a skipped member has no MemberInfo and cannot be hovered.
                members.put(worldPos, new MemberInfo(localPos, EmiStack.of(state.getBlock()), tooltip, hatch, false));
                if (layerVisible(localPos.getY())) {
                    visible.add(worldPos);
                }
            } catch (Exception e) {
                LOGGER.warn("[mimbemi] Skipping shape member {} of {}", localPos, machineId, e);
            }
        }
        // The controller goes in after all members. Only then can pickVisibleFacing see which
        // neighbours are occupied, and the controller overwrites a member at the origin.
        placeController();
        try {
            // Lighting is prepared once, after every block including the controller is in place.
            world.prepareLighting(BlockPos.ZERO);
        } catch (Exception ignored) {
        }
        // The bounds are computed last, so they cover the controller as well.
        recomputeBounds();
    }

    private void placeController() {
        if (controllerBlock == null || controllerBlock == Blocks.AIR) {
            return; // no controller to place
        }
        // the controller wins the origin over a shape member placed there; noted once
        if (members.get(BlockPos.ZERO) != null && !logged) {
            LOGGER.info("[mimbemi] {}: a shape member occupied the controller origin, the controller takes precedence", machineId);
        }
        // face the controller towards a free horizontal side and mark it formed where the block
        // has such properties; blocks without them keep their default state
        controllerFacing = pickVisibleFacing();
        // The facing is stored in a field so getControllerFacing can report the side that was
        // actually used.
        BlockState state = orientController(controllerBlock.defaultBlockState(), controllerFacing);
        world.setBlockAndUpdate(BlockPos.ZERO, state);
        // create the controller's block entity if placing the block did not already do so
        try {
            if (world.getBlockEntity(BlockPos.ZERO) == null && controllerBlock instanceof EntityBlock entityBlock) {
                BlockEntity blockEntity = entityBlock.newBlockEntity(BlockPos.ZERO, state);
                if (blockEntity != null) {
                    world.setBlockEntity(blockEntity);
                }
            }
        } catch (Exception e) {
            LOGGER.warn("[mimbemi] {}: could not create the controller block entity", machineId, e);
        }
        // This replaces any shape member recorded at the origin, so getControllerPos can tell a
        // placed controller apart from a member.
        members.put(BlockPos.ZERO, new MemberInfo(BlockPos.ZERO, controllerStack, List.of(), false, true));
        if (layerVisible(0)) {
            visible.add(BlockPos.ZERO);
        }
        // sanity log once: the world block read back must be the controller
        if (!logged) {
            logged = true;
            Block actual = world.getBlockState(BlockPos.ZERO).getBlock();
            if (actual != controllerBlock) {
                LOGGER.warn("[mimbemi] {}: expected controller {} at the origin but found {}", machineId,
                        BuiltInRegistries.BLOCK.getKey(controllerBlock), BuiltInRegistries.BLOCK.getKey(actual));
            }
        }
    }

    // names of boolean properties that mark a controller as formed; every one present is set to true.
    // matched by property name only, never by machine id
    private static final Set<String> FORMED_FLAGS = Set.of("formed", "assembled", "complete", "built", "valid", "structure");

    /** first horizontal side around the controller not occupied by a structure block, north preferred.
     * every side taken keeps north. */
    private Direction pickVisibleFacing() {
        // The sides are tried in this order, so north wins whenever it is free.
        for (Direction side : new Direction[]{Direction.NORTH, Direction.WEST, Direction.SOUTH, Direction.EAST}) {
            if (!members.containsKey(BlockPos.ZERO.relative(side))) {
                return side;
            }
        }
        return Direction.NORTH;
    }

    /** orients a controller state: sets its facing to the picked side (when the machine has such a
     * property and allows that value) and sets any conventional formed/built boolean to true.
     * properties the machine lacks stay as-is. */
    private static BlockState orientController(BlockState state, Direction facing) {
        for (Property<?> prop : state.getProperties()) {
            try {
                // The facing is set only when the property is named "facing", holds directions and
                // allows the chosen side; otherwise the default stays.
                if (prop.getValueClass() == Direction.class && prop.getName().equals("facing")
                        && prop.getPossibleValues().contains(facing)) {
                    state = withValue(state, prop, facing);
                } else if (prop.getValueClass() == Boolean.class && FORMED_FLAGS.contains(prop.getName())) {
                    state = withValue(state, prop, Boolean.TRUE);
                }
            } catch (Exception ignored) {
                // a property that refuses the value: skip it, the controller still renders
            }
        }
        return state;
    }

    /**
     * The cast is unchecked. Callers pass only a Direction to a direction property or a Boolean to
     * a boolean property, as orientController checks the value class first.
     */
    private static <T extends Comparable<T>> BlockState withValue(BlockState state, Property<?> prop, Object value) {
        @SuppressWarnings("unchecked")
        Property<T> typed = (Property<T>) prop;
        return state.setValue(typed, (T) value);
    }

    private void recomputeBounds() {
        if (members.isEmpty()) {
            // With no members, the view centres on the single block at the origin with a fixed
            // radius.
            center.set(0.5f, 0.5f, 0.5f);
            radius = 2f;
            return;
        }
        int minX = Integer.MAX_VALUE;
        int minY = Integer.MAX_VALUE;
        int minZ = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int maxY = Integer.MIN_VALUE;
        int maxZ = Integer.MIN_VALUE;
        for (BlockPos pos : members.keySet()) {
            minX = Math.min(minX, pos.getX());
            minY = Math.min(minY, pos.getY());
            minZ = Math.min(minZ, pos.getZ());
            maxX = Math.max(maxX, pos.getX());
            maxY = Math.max(maxY, pos.getY());
            maxZ = Math.max(maxZ, pos.getZ());
        }
        float sizeX = maxX - minX + 1f;
        float sizeY = maxY - minY + 1f;
        float sizeZ = maxZ - minZ + 1f;
        // A block at x fills x to x + 1, so the centre is min plus half the size, not the midpoint
        // of min and max. With min 0 and max 2 the size is 3 and the centre is 1.5.
        center.set(minX + sizeX / 2f, minY + sizeY / 2f, minZ + sizeZ / 2f);
        // The radius is half the box diagonal, so the whole structure fits inside the sphere. A
        // 3x3x3 box gives 0.5 * sqrt(27), about 2.6.
        radius = 0.5f * (float) Math.sqrt(sizeX * sizeX + sizeY * sizeY + sizeZ * sizeZ);
    }

    public ResourceLocation getMachineId() {
        return machineId;
    }

    public Component getTitle() {
        return title;
    }

    public EmiStack getControllerStack() {
        return controllerStack;
    }

    public List<EmiIngredient> getMaterials() {
        return materials;
    }

    public List<PortInfo> getPorts() {
        return ports;
    }

    /** true when any simple member's preview block has "hatch" in its registry id. */
    public boolean hasFixedHatchBlocks() {
        for (var entry : shape.simpleMembers.entrySet()) {
            try {
                ResourceLocation blockId = BuiltInRegistries.BLOCK.getKey(entry.getValue().getPreviewState().getBlock());
                if (blockId != null && blockId.getPath().contains("hatch")) {
                    return true;
                }
            } catch (Exception ignored) {
                // a member whose preview state fails is not counted
            }
        }
        return false;
    }

    public Set<BlockPos> getVisible() {
        return visible;
    }

    public BlockPos getControllerPos() {
        MemberInfo member = members.get(BlockPos.ZERO);
        // This returns null when no controller was placed, even if a shape member sits at the
        // origin.
        return member != null && member.controller() ? BlockPos.ZERO : null;
    }

    public Direction getControllerFacing() {
        // the facing is computed lazily in populate(), so force the world to exist before asking
        getWorld();
        return controllerFacing;
    }

    public MemberInfo getMember(BlockPos pos) {
        return pos == null ? null : members.get(pos);
    }

    public boolean isHatch(BlockPos pos) {
        return hatchPositions.contains(pos);
    }

    /** true when this position accepts the highlighted hatch type. */
    public boolean isPortHighlighted(BlockPos pos) {
        if (highlightedPort == null) {
            return false;
        }
        HatchFlags flags = flagsAt(pos);
        return flags != null && flags.allows(highlightedPort);
    }

    /** the hatch flags declared for the local position of the member at this world position. */
    private HatchFlags flagsAt(BlockPos pos) {
        MemberInfo member = members.get(pos);
        // hatchFlags is keyed by shape-local position, so the lookup goes through the member's
        // local field, not the world position.
        return member == null ? null : shape.hatchFlags.get(member.local());
    }

    /** null clears the highlight. */
    public void setHighlightedPort(HatchType type) {
        this.highlightedPort = type;
    }

    public HatchType getHighlightedPort() {
        return highlightedPort;
    }

    public Vector3f getCenter() {
        return center;
    }

    public float getRadius() {
        return radius;
    }

    public int getLayerCount() {
        return layerYs.size();
    }

    public int getLayerMode() {
        return layerMode;
    }

    public boolean isCumulative() {
        return cumulative;
    }

    public boolean isLayerSelected() {
        return layerMode != 0;
    }

    /** moves the layer index by {@code delta}, wrapping over the 0 (all layers) to n (top) range.
     * returns false when the world is not built yet. */
    public boolean cycleLayer(int delta) {
        int span = layerYs.size() + 1;
        // span counts the "all layers" mode 0 plus one mode per layer. floorMod keeps stepping
        // back from 0 in range: with 4 layers the span is 5, so 0 + (-1) gives 4, the top layer,
        // and 4 + 1 wraps back to 0.
        layerMode = Math.floorMod(layerMode + delta, span);
        return refreshVisible();
    }

    public boolean toggleCumulative() {
        cumulative = !cumulative;
        return refreshVisible();
    }

    private boolean refreshVisible() {
        if (world == null) {
            // While the world is unbuilt, members is empty. populate reads layerMode and
            // cumulative itself, so the new setting still takes effect.
            return false; // not built yet; it will pick the new layer up when it first populates
        }
        visible.clear();
        for (var entry : members.entrySet()) {
            if (layerVisible(entry.getValue().local().getY())) {
                visible.add(entry.getKey());
            }
        }
        return true;
    }

    /** label for the current layer mode. */
    public Component getLayerLabel() {
        if (layerMode == 0) {
            return Component.translatable("mimbemi.label.all_layers", layerYs.size());
        }
        int y = layerYs.get(layerMode - 1);
        // Positive offsets get an explicit plus sign. 2 reads "+2", -1 reads "-1" and 0 reads "0".
        String offset = y > 0 ? "+" + y : String.valueOf(y);
        return Component.translatable(cumulative ? "mimbemi.label.layer_upto" : "mimbemi.label.layer",
                layerMode, layerYs.size(), offset);
    }

    /** construction hint for the current layer mode. */
    public Component getStepHint() {
        if (layerMode == 0) {
            return Component.translatable("mimbemi.hint.overview");
        }
        if (layerMode == 1) {
            return Component.translatable("mimbemi.hint.first_layer");
        }
        return Component.translatable("mimbemi.hint.next_layer", layerMode);
    }
}
