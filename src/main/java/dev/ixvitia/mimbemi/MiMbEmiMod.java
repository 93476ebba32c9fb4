package dev.ixvitia.mimbemi;

import net.neoforged.fml.common.Mod;

/** Минимальный мод-точка входа — вся работа с рецептами лежит в плагине. */
@Mod(MiMbEmiMod.ID)
public class MiMbEmiMod {
	/**
	 * Serves as the logger name and as the namespace of the category and recipe IDs.
	 */
	public static final String ID = "mimbemi";
}
