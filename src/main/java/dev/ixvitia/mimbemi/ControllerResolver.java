package dev.ixvitia.mimbemi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Находит блок контроллера MI-мультиблока по ID его формы.
 *
 * Стратегии, по порядку:
 * <ol>
 *   <li>ID формы = ID блока.</li>
 *   <li>ID формы = ID предмета, из которого ставится контроллер:
 *       {@code Block.byItem} → блок контроллера.</li>
 *   <li>Поиск по реестру блоков с тем же путём в любом неймспейсе; при нескольких
 *       совпадениях предпочитается первый по алфавиту блок не из {@code minecraft}.</li>
 * </ol>
 */
public final class ControllerResolver {
	private static final Logger LOGGER = LoggerFactory.getLogger(MiMbEmiMod.ID);

	private ControllerResolver() {
	}

	/**
	 * @param machine ID формы, как его отдаёт {@code ReiMachineRecipes.multiblockShapes}.
	 * @return блок контроллера, либо {@code null}, если он не найден ни одной стратегией.
	 */
	public static Block resolve(ResourceLocation machine) {
		// A null shape ID resolves to no controller without touching the registries.
		if (machine == null) {
			return null;
		}

		// 1. ID формы совпадает с ID блока
		Block asBlock = BuiltInRegistries.BLOCK.get(machine);
		// The block registry falls back to air for unknown IDs instead of returning null, so air
		// here means there is no block with this ID.
		if (isReal(asBlock)) {
			return asBlock;
		}

		// 2. ID формы совпадает с ID предмета, из которого ставится контроллер
		Item asItem = BuiltInRegistries.ITEM.get(machine);
		// The item registry likewise yields air for an unknown ID.
		if (asItem != null && asItem != Items.AIR) {
			Block fromItem = Block.byItem(asItem);
			if (isReal(fromItem)) {
				return fromItem;
			}
		}

		// 3. Ищем блоки с тем же путём в любом неймспейсе
		String path = machine.getPath();
		List<ResourceLocation> fuzzy = new ArrayList<>();
		for (Map.Entry<ResourceKey<Block>, Block> entry : BuiltInRegistries.BLOCK.entrySet()) {
			ResourceLocation id = entry.getKey().location();
			// The path must match exactly, and air entries are skipped.
			if (id.getPath().equals(path) && isReal(entry.getValue())) {
				fuzzy.add(id);
			}
		}
		if (fuzzy.size() == 1) {
			ResourceLocation resolved = fuzzy.get(0);
			LOGGER.info("[mimbemi] Controller for {} resolved by path to {}", machine, resolved);
			return BuiltInRegistries.BLOCK.get(resolved);
		}
		if (fuzzy.size() > 1) {
			// Сортировка делает выбор детерминированным; блоки не из minecraft в приоритете.
			fuzzy.sort(ResourceLocation::compareTo);
			// IDs are unique, so two or more candidates hold at most one minecraft entry and the
			// filter always finds a match. Example: a:x, minecraft:x, z:x picks a:x.
			ResourceLocation picked = fuzzy.stream()
					.filter(id -> !id.getNamespace().equals("minecraft"))
					.findFirst()
					.orElse(fuzzy.get(0));
			LOGGER.warn(
					"[mimbemi] Controller for {} is ambiguous ({} candidates: {}), using {}",
					machine, fuzzy.size(), fuzzy, picked);
			return BuiltInRegistries.BLOCK.get(picked);
		}

		LOGGER.warn(
				"[mimbemi] No controller block found for multiblock shape {} — the structure will still be shown, but without its controller.",
				machine);
		return null;
	}

	/**
	 * Treats both null and air as "no block".
	 */
	private static boolean isReal(Block block) {
		return block != null && block != Blocks.AIR;
	}
}
