package dev.ixvitia.mimbemi;

import aztech.modern_industrialization.compat.rei.machines.ReiMachineRecipes;

import dev.emi.emi.api.EmiEntrypoint;
import dev.emi.emi.api.EmiPlugin;
import dev.emi.emi.api.EmiRegistry;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.stack.EmiStack;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * EMI-интеграция для мультиблоков Modern Industrialization.
 *
 * Берёт у MI реестр {@code ReiMachineRecipes.multiblockShapes} и для каждой формы
 * (включая альтернативные) регистрирует рецепт в категории {@link MiMbEmiPlugin#CATEGORY};
 * контроллер формы ищется через {@link ControllerResolver}.
 */
@EmiEntrypoint
public class MiMbEmiPlugin implements EmiPlugin {
	private static final Logger LOGGER = LoggerFactory.getLogger(MiMbEmiMod.ID);

	public static final ResourceLocation CATEGORY_ID = ResourceLocation.fromNamespaceAndPath(MiMbEmiMod.ID,
			"multiblock_structure");
	/**
	 * Built when the class loads, so the icon lookup runs at that point.
	 */
	public static final EmiRecipeCategory CATEGORY = new EmiRecipeCategory(CATEGORY_ID, categoryIcon());

	private static EmiStack categoryIcon() {
		// значок категории — электрическая доменная печь MI, а без неё — обычная печь
		Item icon = BuiltInRegistries.ITEM
				.getOptional(ResourceLocation.fromNamespaceAndPath("modern_industrialization", "electric_blast_furnace"))
				.orElse(Items.FURNACE);
		return EmiStack.of(icon);
	}

	@Override
	public void register(EmiRegistry registry) {
		registry.addCategory(CATEGORY);

		// Счётчик форм на одну машину: даёт каждой форме свой порядковый номер в ID рецепта.
		Map<ResourceLocation, Integer> sameControllerCount = new HashMap<>();
		// Several shapes can share a machine, so this set adds each machine's workstation only
		// once.
		Set<ResourceLocation> categoryWorkstationAdded = new HashSet<>();

		int registered = 0;
		int withoutController = 0;
		List<ReiMachineRecipes.MultiblockShape> shapes;
		try {
			// List.copyOf also throws on null elements, and that aborts all registration here.
			shapes = List.copyOf(ReiMachineRecipes.multiblockShapes);
		} catch (Throwable throwable) {
			// Ловим любой Throwable: при несовместимой версии MI здесь возможны и ошибки линковки.
			LOGGER.error(
					"[mimbemi] Could not read MI's multiblock shape registry — the mod probably needs an update for this Modern Industrialization version.",
					throwable);
			return;
		}
		for (ReiMachineRecipes.MultiblockShape shape : shapes) {
			ResourceLocation machine = shape.machine();
			Block controllerBlock = ControllerResolver.resolve(machine);
			Item controllerItem = controllerBlock == null ? null : controllerBlock.asItem();
			// A block without an item form returns air from asItem, and that is treated as no
			// item.
			if (controllerItem == Items.AIR) {
				controllerItem = null;
			}
			EmiStack catalyst = controllerItem == null ? EmiStack.EMPTY : EmiStack.of(controllerItem);
			// Shapes without a controller are still registered, so withoutController overlaps
			// registered rather than adding to it.
			if (controllerBlock == null) {
				withoutController++;
			}

			// merge returns the new count, so the first shape of a machine gets 0 and the next
			// gets 1.
			int ordinal = sameControllerCount.merge(machine, 1, Integer::sum) - 1;
			// Example: ns:Large/Boiler with ordinal 1 becomes mimbemi:ns/large_boiler/1.
			ResourceLocation id = ResourceLocation.fromNamespaceAndPath(MiMbEmiMod.ID,
					sanitize(machine.getNamespace()) + "/" + sanitize(machine.getPath()) + "/" + ordinal);
			try {
				registry.addRecipe(new MultiblockSceneRecipe(
						id,
						machine,
						controllerBlock,
						catalyst,
						buildTitle(controllerItem, machine, shape.alternative()),
						shape.shapeTemplate()));
				registered++;

				// The workstation is added only after the recipe was accepted, and only when there
				// is a controller item.
				if (controllerItem != null && categoryWorkstationAdded.add(machine)) {
					registry.addWorkstation(CATEGORY, EmiStack.of(controllerItem));
				}
			} catch (Exception exception) {
				// одна сломанная форма не должна мешать регистрации остальных
				LOGGER.error("[mimbemi] Failed to build multiblock structure display for {}", machine, exception);
			}
		}

		LOGGER.info("[mimbemi] Registered {} multiblock structure displays ({} without a controller block).", registered, withoutController);
	}

	private static String sanitize(String value) {
		// Lowercases the value and turns every character outside a-z, 0-9, '_', '.' and '-' into
		// '_', including '/'.
		return value.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_.-]", "_");
	}

	/**
	 * Название = название предмета контроллера, а без него — путь ID формы.
	 * У альтернативной формы добавляется хвост с её названием.
	 */
	private static Component buildTitle(Item controllerItem, ResourceLocation machine, String alternative) {
		Component base = controllerItem != null
				? new ItemStack(controllerItem).getHoverName()
				: Component.literal(machine.getPath());
		// A null or blank alternative keeps the plain title.
		if (alternative == null || alternative.isBlank()) {
			return base;
		}
		return Component.empty().append(base).append(Component.literal(" — " + prettify(alternative)));
	}

	/**
	 * Example: "big_variant" becomes "Big variant". Input made only of underscores or spaces is
	 * returned unchanged.
	 */
	private static String prettify(String identifier) {
		String human = identifier.replace('_', ' ').trim();
		if (human.isEmpty()) {
			return identifier;
		}
		return Character.toUpperCase(human.charAt(0)) + human.substring(1);
	}
}
