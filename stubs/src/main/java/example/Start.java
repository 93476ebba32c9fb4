package example;

import aztech.modern_industrialization.compat.rei.machines.MachineCategoryParams;
import aztech.modern_industrialization.compat.rei.machines.ReiMachineRecipes;
import aztech.modern_industrialization.machines.multiblocks.HatchFlags;
import aztech.modern_industrialization.machines.multiblocks.HatchType;
import aztech.modern_industrialization.machines.multiblocks.ShapeTemplate;
import aztech.modern_industrialization.machines.multiblocks.SimpleMember;

import dev.emi.emi.api.EmiApi;
import dev.emi.emi.api.EmiEntrypoint;
import dev.emi.emi.api.EmiPlugin;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.screen.RecipeScreen;
import dev.ixvitia.mimbemi.MiMbEmiMod;
import dev.ixvitia.mimbemi.MiMbEmiPlugin;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.neoforged.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

/**
 * The start: does the host's part plainly. As MI it registers a few blocks, items and shapes; as NeoForge it
 * constructs the mod and loads its language file; as EMI it runs the plugin and shows the uses of a controller.
 * Then it plays the player's commands from standard input, one a line, rendering a frame after each.
 */
public final class Start {
    private static final String MI = "modern_industrialization";
    private static final Map<String, Integer> KEYS = Map.of("R", GLFW.GLFW_KEY_R, "U", GLFW.GLFW_KEY_U, "ESCAPE", GLFW.GLFW_KEY_ESCAPE);

    private Start() {
    }

    /** A controller: faces a side, can be formed, and makes a block entity. */
    static final class ControllerBlock extends Block implements EntityBlock {
        static final BlockEntityType<BlockEntity> TYPE = new BlockEntityType<>();

        ControllerBlock() {
            super(new Property<>("facing", Direction.class, List.of(Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST)),
                    new Property<>("formed", Boolean.class, List.of(false, true)));
        }

        @Override
        public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
            return new BlockEntity(TYPE, pos, state);
        }
    }

    static <T extends Block> T block(String path, T block) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(MI, path);
        BuiltInRegistries.BLOCK.register(id, block);
        BuiltInRegistries.ITEM.register(id, new BlockItem(block));
        Language.put(block.getDescriptionId(), englishName(path));
        return block;
    }

    static void item(String path) {
        Item item = BuiltInRegistries.ITEM.register(ResourceLocation.fromNamespaceAndPath(MI, path), new Item());
        Language.put(item.getDescriptionId(), englishName(path));
    }

    static String englishName(String path) {
        StringBuilder name = new StringBuilder();
        for (String word : path.split("_")) {
            name.append(name.length() > 0 ? " " : "").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return name.toString();
    }

    static HatchType hatch(String path) {
        return new HatchType(ResourceLocation.fromNamespaceAndPath(MI, path), Component.literal(englishName(path) + " Hatch"));
    }

    public static SimpleMember member(Block block) {
        return new SimpleMember(block.defaultBlockState(), List.of(Component.literal("Accepts: " + englishName(BuiltInRegistries.BLOCK.getKey(block).getPath()))));
    }

    /** The electric blast furnace: a casing floor and roof around two rings of coils, the controller in the front middle. */
    static ShapeTemplate blastFurnace(Block casing, Block coil, HatchType... floorHatches) {
        ShapeTemplate shape = new ShapeTemplate();
        for (int y = 0; y <= 3; y++) {
            for (int x = -1; x <= 1; x++) {
                for (int z = 0; z <= 2; z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    boolean ring = y == 1 || y == 2;
                    if (pos.equals(BlockPos.ZERO) || ring && x == 0 && z == 1) {
                        continue;
                    }
                    shape.simpleMembers.put(pos, member(ring ? coil : casing));
                    if (y == 0) {
                        shape.hatchFlags.put(pos, new HatchFlags(floorHatches));
                    }
                }
            }
        }
        return shape;
    }

    public static void main(String[] args) throws Exception {
        host();
        play(new BufferedReader(new InputStreamReader(System.in)));
    }

    /** The host's part: MI's blocks and shapes, the mod as NeoForge loads it, its plugin as EMI runs it. */
    public static void host() throws Exception {
        Language.put("item.minecraft.furnace", "Furnace");
        Block ebf = block("electric_blast_furnace", new ControllerBlock());
        Block boiler = block("large_steam_boiler", new ControllerBlock());
        Block heatproof = block("heatproof_machine_casing", new Block());
        Block cupronickel = block("cupronickel_coil", new Block());
        Block kanthal = block("kanthal_coil", new Block());
        Block bricks = block("bronze_plated_bricks", new Block());
        Block fireClay = block("fire_clay_bricks", new Block());
        Block iridium = block("plasma_handling_iridium_machine_casing", new Block());
        for (String hatchItem : List.of("bronze_item_input_hatch", "steel_item_input_hatch", "bronze_item_output_hatch",
                "steel_item_output_hatch", "bronze_fluid_input_hatch", "steel_fluid_input_hatch", "steel_fluid_output_hatch",
                "lv_energy_input_hatch", "mv_energy_input_hatch")) {
            item(hatchItem);
        }
        HatchType itemIn = hatch("item_input");
        HatchType itemOut = hatch("item_output");
        HatchType fluidIn = hatch("fluid_input");
        HatchType fluidOut = hatch("fluid_output");
        HatchType energyIn = hatch("energy_input");

        ResourceLocation ebfId = ResourceLocation.fromNamespaceAndPath(MI, "electric_blast_furnace");
        ReiMachineRecipes.multiblockShapes.add(new ReiMachineRecipes.MultiblockShape(ebfId,
                blastFurnace(heatproof, cupronickel, itemIn, itemOut, fluidIn, fluidOut, energyIn), null));
        ReiMachineRecipes.multiblockShapes.add(new ReiMachineRecipes.MultiblockShape(ebfId,
                blastFurnace(heatproof, kanthal, itemIn, itemOut, energyIn), "high_temperature"));

        // the boiler sits east of its controller, over a firebox, so the controller faces a free side, west
        ShapeTemplate steam = new ShapeTemplate();
        for (int x = 0; x <= 2; x++) {
            for (int y = -1; y <= 1; y++) {
                for (int z = -1; z <= 1; z++) {
                    if (x != 0 || y != 0 || z != 0) {
                        steam.simpleMembers.put(new BlockPos(x, y, z), member(y < 0 ? fireClay : bricks));
                    }
                }
            }
        }
        steam.hatchFlags.put(new BlockPos(2, -1, 0), new HatchFlags(itemIn));
        steam.hatchFlags.put(new BlockPos(2, 0, 0), new HatchFlags(fluidIn));
        steam.hatchFlags.put(new BlockPos(1, 1, 0), new HatchFlags(fluidOut));
        ResourceLocation boilerId = ResourceLocation.fromNamespaceAndPath(MI, "large_steam_boiler");
        ReiMachineRecipes.multiblockShapes.add(new ReiMachineRecipes.MultiblockShape(boilerId, steam, null));

        // a machine whose controller has no block: the ring is shown without it
        ShapeTemplate ring = new ShapeTemplate();
        for (int x = -1; x <= 1; x++) {
            for (int z = 0; z <= 2; z++) {
                if (x != 0 || z != 1) {
                    ring.simpleMembers.put(new BlockPos(x, 0, z), member(iridium));
                }
            }
        }
        ReiMachineRecipes.multiblockShapes.add(new ReiMachineRecipes.MultiblockShape(
                ResourceLocation.fromNamespaceAndPath(MI, "fusion_reactor"), ring, null));

        ReiMachineRecipes.categories.put(ebfId, new MachineCategoryParams("Electric Blast Furnace", List.of(ebfId)));
        ReiMachineRecipes.categories.put(boilerId, new MachineCategoryParams("Steam Boiler", List.of(boilerId)));
        ReiMachineRecipes.categories.put(ResourceLocation.fromNamespaceAndPath(MI, "alloy_smelter"),
                new MachineCategoryParams("Alloy Smelter", List.of(ebfId)));

        // As NeoForge: construct the mod and load its language file.
        Mod mod = MiMbEmiMod.class.getAnnotation(Mod.class);
        // Only a no-argument constructor is tried here, while NeoForge can also hand a mod's
        // constructor its event bus and mod container.
        MiMbEmiMod.class.getConstructor().newInstance();
        // The language file is loaded at once here; in the game NeoForge loads language files
        // along with the other resources.
        Language.load(mod.value());

        // As EMI: run the plugin that it finds, then show the uses of a controller.
        if (MiMbEmiPlugin.class.isAnnotationPresent(EmiEntrypoint.class)) {
            EmiPlugin plugin = MiMbEmiPlugin.class.getConstructor().newInstance();
            plugin.register(EmiApi.REGISTRY);
        }
        EmiApi.displayUses(EmiStack.of(ebf));
    }

    /** The player's commands: move, click, release, drag, scroll, key, uses, page, shot. */
    static void play(BufferedReader in) throws Exception {
        Minecraft mc = Minecraft.getInstance();
        int mouseX = 0;
        int mouseY = 0;
        BufferedImage frame = mc.renderFrame(mouseX, mouseY);
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            String[] word = line.trim().split("\\s+");
            int[] n = new int[word.length];
            for (int i = 1; i < word.length; i++) {
                n[i] = word[i].matches("-?\\d+") ? Integer.parseInt(word[i]) : 0;
            }
            Screen screen = mc.screen;
            switch (word[0]) {
                case "move" -> { mouseX = n[1]; mouseY = n[2]; }
                case "click" -> { mouseX = n[1]; mouseY = n[2]; if (screen != null) screen.mouseClicked(mouseX, mouseY, word.length > 3 ? n[3] : 0); }
                case "release" -> { mouseX = n[1]; mouseY = n[2]; if (screen != null) screen.mouseReleased(mouseX, mouseY, 0); }
                case "drag" -> {
                    mouseX = n[1] + n[3];
                    mouseY = n[2] + n[4];
                    if (screen != null) screen.mouseDragged(mouseX, mouseY, 0, n[3], n[4]);
                }
                case "scroll" -> { mouseX = n[1]; mouseY = n[2]; if (screen != null) screen.mouseScrolled(mouseX, mouseY, 0, n[3]); }
                case "key" -> { if (screen != null) screen.keyPressed(KEYS.get(word[1]), 0, 0); }
                case "uses" -> EmiApi.displayUses(EmiStack.of(BuiltInRegistries.ITEM.get(ResourceLocation.parse(word[1]))));
                case "page" -> { if (screen instanceof RecipeScreen recipes) recipes.setPage(n[1] - 1); }
                case "shot" -> ImageIO.write(frame, "png", new File(word[1]));
                default -> { if (!word[0].isEmpty() && !word[0].startsWith("#")) System.err.println("Unknown command: " + line); }
            }
            frame = mc.renderFrame(mouseX, mouseY);
        }
    }
}
